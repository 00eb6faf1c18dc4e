/*
 * Counts each start of an app in PromoStorage under the key "launches" for that package, for
 * PromoteNotification to read.
 */
package org.brivavan.promo;

import android.content.Context;

/**
 * Starts the promotion service of an app: each start is counted, so the promotions can take
 * turns.
 */
public class ServiceStarter {

	public static void start(Context context, String pkg, boolean freeApp) {
		// Reads the count, adds one and saves it back as a string; a first start finds no value
		// and saves "1".
		int launches = launches(context, pkg);
		PromoStorage.save(context, pkg, "launches", String.valueOf(launches + 1));
	}

	static int launches(Context context, String pkg) {
		String value = PromoStorage.getValue(context, pkg, "launches");
		// A missing value counts as 0.
		return value == null ? 0 : Integer.parseInt(value);
	}
}

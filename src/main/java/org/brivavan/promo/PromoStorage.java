/*
 * Stores strings in a private SharedPreferences file named "promo_" plus the package name, so each
 * package's values stay apart.
 */
package org.brivavan.promo;

import android.content.Context;

/**
 * Small values the promotion library keeps for each app package.
 */
public class PromoStorage {

	/**
	 * Returns null for a key that was never saved.
	 */
	public static String getValue(Context context, String pkg, String key) {
		return context.getSharedPreferences("promo_" + pkg, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void save(Context context, String pkg, String key, String value) {
		// apply() writes to disk in the background, but a getValue right after already sees the
		// new value.
		context.getSharedPreferences("promo_" + pkg, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}

/*
 * Compares this app's build with its entry in PromoteLoader's promotion list. The app finds the
 * entry as ownItem, or else by name. init() reports true when that entry has expired or lists a
 * higher versionNo than the build. getNewDetails then opens a moved app's new link, which is kept
 * in descript1, or else the given url.
 */
package org.brivavan.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.brivavan.promo.PromoteItem;
import org.brivavan.promo.PromoteLoader;

/**
 * The maker's market links, and whether this version of an app is superseded.
 */
public class Vendor {
	public static String vendor = "market://search?q=pub:Cat+Studio";
	public static String starwars = "market://details?id=com.brivavan.starwars";
	public static String starwarsfree = "market://details?id=com.brivavan.starwarsfree_v1";

	/** The promotion list's entry for the app: its own entry, else the one of that name. */
	private static PromoteItem entry(String appName) {
		// ownItem takes priority; the list is searched by name only when it is null.
		if (PromoteLoader.ownItem != null) {
			return PromoteLoader.ownItem;
		}
		for (int i = 0; i < PromoteLoader.promoteItems.size(); i++) {
			PromoteItem item = PromoteLoader.promoteItems.get(i);
			// The first item with that exact name wins.
			if (item.name.equals(appName)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * True when the promotion list says this version is superseded: the app has moved to a new
	 * link, or the list knows a newer version than versionName ("1.6.0" is version 160).
	 */
	public static boolean init(String appName, String versionName) {
		PromoteItem item = entry(appName);
		if (item == null) {
			return false;
		}
		// Keeps only the digits, so "1.6.0" becomes "160" and then "0160", which parses to 160;
		// the leading "0" turns a name with no digits into 0.
		int version = Integer.parseInt("0" + versionName.replaceAll("[^0-9]", ""));
		// An expired entry counts as superseded whatever its version number.
		return PromoteLoader.isExpired(item) || item.versionNo > version;
	}

	/** Opens the app's market page: its new link when it has moved, else url. */
	public static void getNewDetails(Context context, String url) {
		// Only ownItem is checked here, not an entry found by name.
		PromoteItem item = PromoteLoader.ownItem;
		if (item != null && PromoteLoader.isExpired(item)) {
			url = item.descript1;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

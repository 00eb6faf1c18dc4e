/*
 * Shows a Yes/No dialog for one game of PromoteLoader.promoteItems, chosen by this app's launch
 * count, which ServiceStarter.start stores and raises. Consecutive launches therefore step through
 * the list in order and wrap around. Yes opens the game's url, while No only closes the dialog.
 * Nothing is shown while the list is empty.
 */
package org.brivavan.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Vector;

/**
 * Promotes one game of the promotion list in a dialog; the games take turns, one a start of the
 * app.
 */
public class PromoteNotification {
	/**
	 * Holds the application context rather than an activity, so keeping it in a static field does
	 * not hold an activity alive.
	 */
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The game whose turn it is, or null when the list is empty. */
	static PromoteItem next(Context context) {
		Vector<PromoteItem> items = PromoteLoader.promoteItems;
		if (items.isEmpty()) {
			return null;
		}
		// Falls back to the caller's context when init was never called; both give the same
		// package name.
		Context c = appContext != null ? appContext : context;
		// The launch count modulo the list size picks the game; for example, 7 launches with 3
		// items gives index 1.
		return items.get(ServiceStarter.launches(c, c.getPackageName()) % items.size());
	}

	public static void showDialog(final Context context) {
		final PromoteItem item = next(context);
		if (item == null) {
			return;
		}
		// The title comes from name and the message from descript0; Yes dismisses before opening
		// url, and No has no listener, so it only closes.
		new AlertDialog.Builder(context).setTitle(item.name).setMessage(item.descript0)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
					}
				}).setNegativeButton("No", null).show();
	}
}

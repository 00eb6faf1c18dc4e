/*
 * Sends one PNG picture, with subject, body text and a single recipient address, through the
 * system chooser.
 */
package com.brivavan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sharing from the game.
 */
public class Share {

	/** Offers a picture with its subject and text to the apps that send, e-mail first. */
	public static void sharePic(Context context, File picture, String title, String subject, String text, String email) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		// The picture goes as a file Uri, so the receiving app must be able to read that path.
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
		send.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		// createChooser shows the picker under title every time, even when a default sending app
		// is set.
		context.startActivity(Intent.createChooser(send, title));
	}
}

/*
 * Holds one promoted game's styled name and text, market link and icon for one row of the exit
 * list.
 */
package org.brivavan.exitpromo;

import android.graphics.Bitmap;
import android.text.Spanned;

/**
 * A game shown in the exit dialog.
 */
public class PromoGameBean {
	public Spanned name;
	public Spanned descript;
	public String url;
	public Bitmap icon;
}

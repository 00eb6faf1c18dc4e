/*
 * Carries one promoted game's data and moves it through a Data stream in a fixed order: seven
 * strings with writeUTF, then six ints. The two bitmaps are never written or read, so they must be
 * filled some other way after readPreview. writePreview and readPreview must list the fields in
 * exactly the same order, or every value after the first difference lands in the wrong field.
 */
package org.brivavan.promo;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A promoted game of the list: its texts, market link, icon and picture file names, price, the
 * reward points for installing it, its downloads, promotion type, id, place in the list and
 * newest version number.
 */
public class PromoteItem {
	public int id;
	public String name;
	public String descript0;
	public String descript1;
	public String url;
	public String iconName;
	public String thumbName;
	public String price;
	public int points;
	public int downloads;
	public int type;
	public int viewPosition;
	public int versionNo;
	/**
	 * Neither bitmap is part of the stream; readPreview leaves both as they were.
	 */
	public Bitmap iconBitmap;
	public Bitmap thumbBitmap;

	public PromoteItem() {
	}

	/**
	 * Arguments arrive with id after type, not first as in the field list, so a call passes type,
	 * id, viewPosition and versionNo in that order.
	 */
	public PromoteItem(String name, String descript0, String descript1, String url, String iconName, String thumbName,
			String price, int points, int downloads, int type, int id, int viewPosition, int versionNo) {
		this.name = name;
		this.descript0 = descript0;
		this.descript1 = descript1;
		this.url = url;
		this.iconName = iconName;
		this.thumbName = thumbName;
		this.price = price;
		this.points = points;
		this.downloads = downloads;
		this.type = type;
		this.id = id;
		this.viewPosition = viewPosition;
		this.versionNo = versionNo;
	}

	/** Reads an item as writePreview wrote it: the texts (writeUTF), then the numbers (ints). */
	public void readPreview(DataInputStream din) throws IOException {
		// Reads each value at the same position writePreview wrote it; a field added to one method
		// goes at the same place in the other.
		name = din.readUTF();
		descript0 = din.readUTF();
		descript1 = din.readUTF();
		url = din.readUTF();
		iconName = din.readUTF();
		thumbName = din.readUTF();
		price = din.readUTF();
		points = din.readInt();
		downloads = din.readInt();
		type = din.readInt();
		id = din.readInt();
		viewPosition = din.readInt();
		versionNo = din.readInt();
	}

	public void writePreview(DataOutputStream dou) throws IOException {
		// writeUTF throws NullPointerException on a null string, so all seven strings must be set
		// before writing, and each is limited to 65535 bytes of modified UTF-8.
		dou.writeUTF(name);
		dou.writeUTF(descript0);
		dou.writeUTF(descript1);
		dou.writeUTF(url);
		dou.writeUTF(iconName);
		dou.writeUTF(thumbName);
		dou.writeUTF(price);
		dou.writeInt(points);
		dou.writeInt(downloads);
		dou.writeInt(type);
		dou.writeInt(id);
		dou.writeInt(viewPosition);
		dou.writeInt(versionNo);
	}

	/**
	 * Prints one summary line to standard output for logging.
	 */
	public void print() {
		System.out.println("promote item " + id + " " + name + " " + price + " " + url + " v" + versionNo + " at "
				+ viewPosition);
	}
}

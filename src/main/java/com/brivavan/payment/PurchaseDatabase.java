/*
 * Keeps a count per product in a local SQLite table. The helper creates the table when the file is
 * first made, and the constructor opens the database for writing. addPurchase reads a product's
 * row and rewrites it with one more, and queryAllPurchasedItems returns a cursor over every row.
 */
package com.brivavan.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The purchases the store reported: each purchased item by product id (_id) with its quantity.
 */
public class PurchaseDatabase {
	private static final String DATABASE_NAME = "purchase.db";
	private static final String PURCHASED_ITEMS = "purchased";

	private final SQLiteDatabase db;

	public PurchaseDatabase(Context context) {
		// getWritableDatabase opens the file on the calling thread, and creates it on first use.
		db = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + PURCHASED_ITEMS + " (_id TEXT PRIMARY KEY, quantity INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** Records one more of a purchased product and returns how many are owned now. */
	public synchronized int addPurchase(String productId) {
		// Synchronized so two calls cannot read the same count and lose one. No row gives 1; a row
		// holding 2 gives 3.
		int quantity = 1;
		Cursor c = db.query(PURCHASED_ITEMS, new String[] { "quantity" }, "_id=?", new String[] { productId }, null,
				null, null);
		try {
			if (c.moveToFirst()) {
				quantity += c.getInt(0);
			}
		} finally {
			c.close();
		}
		ContentValues item = new ContentValues();
		item.put("_id", productId);
		item.put("quantity", quantity);
		// replace inserts the row, or swaps out the row with the same _id, so each product keeps
		// one row.
		db.replace(PURCHASED_ITEMS, null, item);
		return quantity;
	}

	/** Every purchased item: _id is the product id, quantity how many are owned. */
	public Cursor queryAllPurchasedItems() {
		// The caller closes the cursor.
		return db.query(PURCHASED_ITEMS, new String[] { "_id", "quantity" }, null, null, null, null, null);
	}
}

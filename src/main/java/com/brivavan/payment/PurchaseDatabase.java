package com.brivavan.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The purchases the store reported: each purchased item by product id (_id) with its quantity,
 * and every order in the history.
 */
public class PurchaseDatabase {
	private static final String DATABASE_NAME = "purchase.db";
	private static final String PURCHASED_ITEMS = "purchased";
	private static final String HISTORY = "history";

	private final SQLiteDatabase db;

	public PurchaseDatabase(Context context) {
		db = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + HISTORY + " (_id TEXT PRIMARY KEY, state INTEGER, productId TEXT, "
						+ "purchaseTime INTEGER, developerPayload TEXT)");
				db.execSQL("CREATE TABLE " + PURCHASED_ITEMS + " (_id TEXT PRIMARY KEY, quantity INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/**
	 * Records an order and returns the product's quantity now: a purchase adds one, a cancel or a
	 * refund takes one.
	 */
	public synchronized int updatePurchase(String orderId, String productId, Consts.PurchaseState state,
			long purchaseTime, String developerPayload) {
		ContentValues order = new ContentValues();
		order.put("_id", orderId);
		order.put("state", state.ordinal());
		order.put("productId", productId);
		order.put("purchaseTime", purchaseTime);
		order.put("developerPayload", developerPayload);
		db.replace(HISTORY, null, order);

		int quantity = 0;
		Cursor c = db.query(PURCHASED_ITEMS, new String[] { "quantity" }, "_id=?", new String[] { productId }, null,
				null, null);
		try {
			if (c.moveToFirst()) {
				quantity = c.getInt(0);
			}
		} finally {
			c.close();
		}
		quantity = Math.max(0, quantity + (state == Consts.PurchaseState.PURCHASED ? 1 : -1));
		if (quantity == 0) {
			db.delete(PURCHASED_ITEMS, "_id=?", new String[] { productId });
		} else {
			ContentValues item = new ContentValues();
			item.put("_id", productId);
			item.put("quantity", quantity);
			db.replace(PURCHASED_ITEMS, null, item);
		}
		return quantity;
	}

	/** Every purchased item: _id is the product id, quantity how many are owned. */
	public Cursor queryAllPurchasedItems() {
		return db.query(PURCHASED_ITEMS, new String[] { "_id", "quantity" }, null, null, null, null, null);
	}
}

package com.brivavan.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

/**
 * Stand-in for the part that talks to the store's billing service, which can not be had here.
 * Billing is supported where the store app is installed. A purchase request is sent but the store
 * stand-in answers it unpaid (the user cancelled); only completePurchase, a test's own call, pays
 * for one, which then reaches the observer and the purchase database as the store's answer would.
 * Restoring sends the owned items again, then answers that the restore is done.
 */
public class BillingService {
	private static final String STORE_PACKAGE = "com.android.vending";
	private Context context;
	private PurchaseDatabase database;

	/** A purchase request the store is asked for. */
	public static class RequestPurchase {
		public final String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	/** A request to send the owned items again. */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		this.context = context;
		database = new PurchaseDatabase(context);
	}

	public boolean checkBillingSupported() {
		try {
			context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		ResponseHandler.billingSupported(true);
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		if (!checkBillingSupported()) {
			return false;
		}
		// Here every request is answered at once as cancelled; the real service sends it to the
		// store, which answers later.
		ResponseHandler.requestPurchaseResponse(new RequestPurchase(productId),
				Consts.ResponseCode.RESULT_USER_CANCELED);
		return true;
	}

	public boolean restoreTransactions() {
		// Here the owned items come from the local database, not from the store.
		Cursor c = database.queryAllPurchasedItems();
		try {
			while (c.moveToNext()) {
				ResponseHandler.purchaseStateChanged(Consts.PurchaseState.PURCHASED, c.getString(0), c.getInt(1),
						System.currentTimeMillis(), null);
			}
		} finally {
			c.close();
		}
		ResponseHandler.restoreTransactionsResponse(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	/** The store's answer to a paid purchase: for a test to call. */
	public void completePurchase(String productId, String developerPayload) {
		ResponseHandler.purchaseStateChanged(Consts.PurchaseState.PURCHASED, productId, database.addPurchase(productId),
				System.currentTimeMillis(), developerPayload);
	}
}

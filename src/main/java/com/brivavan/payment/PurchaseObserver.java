/*
 * Base for the game's listener. ResponseHandler calls post with a runnable that invokes one of the
 * abstract methods, so a subclass only implements the four answers. The runnables run on the
 * thread of the handler's looper.
 */
package com.brivavan.payment;

import android.app.Activity;
import android.os.Handler;

/**
 * Hears what the billing service answers; each answer is posted on the observer's handler, so it
 * arrives on the thread that made the observer.
 */
public abstract class PurchaseObserver {
	protected final Activity activity;
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	void post(Runnable answer) {
		handler.post(answer);
	}
}

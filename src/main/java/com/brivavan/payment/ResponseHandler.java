/*
 * Holds one static observer for the whole process. The billing code calls the package methods, and
 * each of them, under the class lock, posts the matching callback to the observer's handler
 * instead of calling it directly.
 */
package com.brivavan.payment;

/**
 * Hands the billing service's answers to the registered observer, if there is one.
 */
public class ResponseHandler {
	/**
	 * There is only one at a time; register replaces any earlier one.
	 */
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver o) {
		observer = o;
	}

	public static synchronized void unregister(PurchaseObserver o) {
		// Only the registered observer can clear it, so an old observer unregistering late does
		// not remove a newer one.
		if (observer == o) {
			observer = null;
		}
	}

	static synchronized void billingSupported(final boolean supported) {
		if (observer != null) {
			// Captured now, so the posted callback reaches this observer even if it is
			// unregistered before the handler runs it.
			final PurchaseObserver o = observer;
			o.post(new Runnable() {
				public void run() {
					o.onBillingSupported(supported);
				}
			});
		}
	}

	static synchronized void purchaseStateChanged(final Consts.PurchaseState state, final String itemId,
			final int quantity, final long time, final String payload) {
		if (observer != null) {
			final PurchaseObserver o = observer;
			o.post(new Runnable() {
				public void run() {
					o.onPurchaseStateChange(state, itemId, quantity, time, payload);
				}
			});
		}
	}

	static synchronized void requestPurchaseResponse(final BillingService.RequestPurchase request,
			final Consts.ResponseCode code) {
		if (observer != null) {
			final PurchaseObserver o = observer;
			o.post(new Runnable() {
				public void run() {
					o.onRequestPurchaseResponse(request, code);
				}
			});
		}
	}

	static synchronized void restoreTransactionsResponse(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode code) {
		if (observer != null) {
			final PurchaseObserver o = observer;
			o.post(new Runnable() {
				public void run() {
					o.onRestoreTransactionsResponse(request, code);
				}
			});
		}
	}
}

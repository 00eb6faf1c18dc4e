package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Tapjoy offer-wall SDK, which no registry serves. It keeps the user's points as
 * the Tapjoy server would: a request before requestTapjoyConnect fails, spending more than the
 * balance fails, and points are earned only by completing an offer (completeOffer, which a test
 * calls, since there is no offer wall here). Answers come later, as the server's would, posted to
 * the main thread.
 */
public class TapjoyConnect {
	private static final Handler answers = new Handler(Looper.getMainLooper());
	private static TapjoyConnect instance;
	private static int points;
	private Context context;
	private TapjoyEarnedPointsNotifier earnedNotifier;
	public boolean offersShown;

	/**
	 * appId and secretKey go unused here; the Tapjoy SDK sends them to its server.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		getTapjoyConnectInstance().context = context;
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedNotifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		if (context == null) {
			answers.post(new Runnable() {
				public void run() {
					notifier.getUpdateTapPointsFailed("not connected");
				}
			});
		} else {
			int total = points;
			answers.post(new Runnable() {
				public void run() {
					notifier.getUpdateTapPoints("points", total);
				}
			});
		}
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (context == null || amount > points) {
			String error = context == null ? "not connected" : "not enough points";
			answers.post(new Runnable() {
				public void run() {
					notifier.getSpendPointsResponseFailed(error);
				}
			});
		} else {
			points -= amount;
			int total = points;
			answers.post(new Runnable() {
				public void run() {
					notifier.getSpendPointsResponse("points", total);
				}
			});
		}
	}

	/**
	 * Sets only a flag, while the Tapjoy SDK opens its offer wall.
	 */
	public void showOffers() {
		offersShown = true;
	}

	public void getDisplayAd(TapjoyDisplayAdNotifier notifier) {
		if (context == null) {
			answers.post(new Runnable() {
				public void run() {
					notifier.getDisplayAdResponseFailed("not connected");
				}
			});
		} else {
			answers.post(new Runnable() {
				public void run() {
					// A blank view here; the Tapjoy SDK's holds an ad from its server.
					notifier.getDisplayAdResponse(new View(context));
				}
			});
		}
	}

	/** A completed offer of the wall: its points are the user's, and the earned notifier hears. */
	public void completeOffer(int amount) {
		points += amount;
		if (earnedNotifier != null) {
			earnedNotifier.earnedTapPoints(amount);
		}
	}
}

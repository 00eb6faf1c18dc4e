package com.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the WAPS offer-wall SDK, which no registry serves. It keeps the user's points as
 * the WAPS server would: spending more than the balance fails, and points are earned only by
 * completing an offer (completeOffer, which a test calls, since there is no offer wall here).
 * Answers come later, as the server's would, posted to the main thread.
 */
public class AppConnect {
	private static final Handler answers = new Handler(Looper.getMainLooper());
	private static AppConnect instance;
	private int points;
	public boolean offersShown;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		int total = points;
		answers.post(new Runnable() {
			public void run() {
				notifier.getUpdatePoints("points", total);
			}
		});
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			answers.post(new Runnable() {
				public void run() {
					notifier.getUpdatePointsFailed("not enough points");
				}
			});
		} else {
			points -= amount;
			int total = points;
			answers.post(new Runnable() {
				public void run() {
					notifier.getUpdatePoints("points", total);
				}
			});
		}
	}

	/**
	 * Only a flag is set and the context goes unused in this stub, while the WAPS SDK opens its
	 * offer wall here.
	 */
	public void showOffers(Context context) {
		offersShown = true;
	}

	/* There is no push server and no ad here: no push ad comes, and its icon, sound and the ad
	 * colours are not kept. */

	public void setPushIcon(int resId) {
	}

	public void setPushAudio(boolean open) {
	}

	public void getPushAd() {
	}

	public void setAdBackColor(int color) {
	}

	public void setAdForeColor(int color) {
	}

	public void completeOffer(int amount) {
		points += amount;
	}
}

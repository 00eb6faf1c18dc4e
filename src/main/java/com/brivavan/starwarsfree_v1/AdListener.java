/*
 * Logs under the tag AdListener whether a banner's ad request returned an ad or failed, and does
 * nothing else with the MMAdView.
 */
package com.brivavan.starwarsfree_v1;

import android.util.Log;

import com.millennialmedia.android.MMAdView;

/**
 * Hears how the banner's ad requests end.
 */
public class AdListener implements MMAdView.MMAdListener {
	private static final String TAG = "AdListener";

	@Override
	public void MMAdReturned(MMAdView adview) {
		Log.i(TAG, "ad returned");
	}

	@Override
	public void MMAdFailed(MMAdView adview) {
		Log.i(TAG, "no ad");
	}
}

package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Millennial Media banner view, whose SDK no registry serves: a plain view that
 * serves no ads, so each request is answered to its listener as failed.
 */
public class MMAdView extends View {

	public interface MMAdListener {
		void MMAdReturned(MMAdView adview);

		void MMAdFailed(MMAdView adview);
	}

	private MMAdListener listener;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	public void callForAd() {
		if (listener != null) {
			// This stub always reports failure, while the real SDK view requests a banner and can
			// report it returned.
			listener.MMAdFailed(this);
		}
	}
}

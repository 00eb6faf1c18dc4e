package com.waps;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the WAPS mini banner, whose SDK no registry serves: DisplayAd puts a plain view,
 * the banner's place, into the given layout; there is nothing to refresh.
 */
public class MiniAdView {
	private final Context context;
	private final LinearLayout layout;

	public MiniAdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd(int seconds) {
		layout.removeAllViews();
		layout.addView(new View(context), new LinearLayout.LayoutParams(320, 30));
	}
}

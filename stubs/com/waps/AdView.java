package com.waps;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the WAPS banner, whose SDK no registry serves: DisplayAd puts a plain view, the
 * banner's place, into the given layout.
 */
public class AdView {
	private final Context context;
	private final LinearLayout layout;

	public AdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd() {
		layout.removeAllViews();
		layout.addView(new View(context), new LinearLayout.LayoutParams(320, 50));
	}
}

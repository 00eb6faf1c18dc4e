package com.tapjoy;

import android.view.View;

/**
 * Stand-in for the Tapjoy SDK's callback of the same name (no registry serves the SDK).
 */
public interface TapjoyDisplayAdNotifier {
	void getDisplayAdResponse(View adView);

	void getDisplayAdResponseFailed(String error);
}

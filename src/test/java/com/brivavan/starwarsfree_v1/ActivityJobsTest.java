package com.brivavan.starwarsfree_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

	private StarWarsActivity launch() {
		ActivityController<StarWarsActivity> c = Robolectric.buildActivity(StarWarsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	@Test
	public void a1LaunchShowsTheGameFullScreenWithItsAdViews() {
		StarWarsActivity a = launch();
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		FrameLayout game = a.findViewById(R.id.gameView);
		assertEquals(1, game.getChildCount());
		assertNotNull(a.findViewById(R.id.tapjoyAd));
		MMAdView ad = a.findViewById(R.id.mmAd);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(a.getString(R.string.billing_not_supported_message), ShadowToast.getTextOfLatestToast());
	}
}

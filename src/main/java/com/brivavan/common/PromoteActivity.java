/*
 * onCreate lists PromoteLoader.promoteItems, and a tap saves an offered mark in PromoStorage under
 * the app key before opening the item's url. onResume, which runs again whenever the screen
 * returns, rewards each offered game that is now installed. Both steps identify a game by the
 * package name that pkg takes from its url.
 */
package com.brivavan.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.brivavan.promo.PromoStorage;
import org.brivavan.promo.PromoteItem;
import org.brivavan.promo.PromoteLoader;

/**
 * The reward screen: the promoted games with the points each gives. A game picked here is opened
 * in the market; once it is installed, its points go to the reward handler, once for each app key
 * (the "app_key" extra) and game.
 */
public class PromoteActivity extends Activity {
	/** Takes the points granted here. */
	public static RewardHandler rewardHandler;
	private String appKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appKey = getIntent().getStringExtra("app_key");
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < PromoteLoader.promoteItems.size(); i++) {
			final PromoteItem item = PromoteLoader.promoteItems.get(i);
			TextView row = new TextView(this);
			row.setText(item.name + " (+" + item.points + ")");
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The mark is saved before leaving, so the game counts as offered even when
					// the user comes back without installing it.
					PromoStorage.save(PromoteActivity.this, appKey, "offered:" + pkg(item), "1");
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
				}
			});
			list.addView(row);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	private static String pkg(PromoteItem item) {
		// Takes the package name from a market url by dropping its prefix; a url of another form
		// is kept whole.
		return item.url.replace("market://details?id=", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (int i = 0; i < PromoteLoader.promoteItems.size(); i++) {
			PromoteItem item = PromoteLoader.promoteItems.get(i);
			String pkg = pkg(item);
			if (PromoStorage.getValue(this, appKey, "offered:" + pkg) != null
					&& PromoStorage.getValue(this, appKey, "rewarded:" + pkg) == null && installed(pkg)) {
				// The rewarded mark is saved before the points are given, so each game is rewarded
				// at most once per app key; with no handler set, no points are passed on.
				PromoStorage.save(this, appKey, "rewarded:" + pkg, "1");
				if (rewardHandler != null) {
					rewardHandler.addRewardPoints(item.points);
				}
			}
		}
	}

	private boolean installed(String pkg) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed.
			getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

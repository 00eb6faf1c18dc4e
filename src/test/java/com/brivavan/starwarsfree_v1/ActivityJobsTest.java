/*
 * Drives StarWarsActivity through Robolectric, one test per Android job, and checks what the user
 * would see: dialogs, toasts, views, started intents and game state. The @Before method resets
 * static state that outlives each activity, such as the promotion list, the Tapjoy flag and the
 * recorded analytics events. launch() builds the activity and runs its posted main-looper work.
 * installMarket() makes the store app present, which turns on billing and lets market links
 * resolve. startGame() creates and renders the game objects, so it is called only after launch().
 */
package com.brivavan.starwarsfree_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.brivavan.HeadlessGdx;
import com.brivavan.common.PromoteActivity;
import com.brivavan.payment.BillingService;
import com.brivavan.starwars.TowerDefenseMain;
import com.millennialmedia.android.MMAdView;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyConnect;
import com.waps.AppConnect;

import org.brivavan.promo.PromoStorage;
import org.brivavan.promo.PromoteItem;
import org.brivavan.promo.PromoteLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * The Android jobs A1 to A12, each driven through StarWarsActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
	private static final String MARKET = "com.android.vending";

	/**
	 * These fields are static and would otherwise carry one test's promotions, ad choice and
	 * recorded events into the next test.
	 */
	@Before
	public void clean() {
		PromoteLoader.promoteItems.clear();
		PromoteLoader.ownItem = null;
		StarWarsActivity.useTapJoy = true;
		MobclickAgent.events.clear();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static StarWarsActivity launch() {
		// setup() takes the activity through create, start and resume; the idle() that follows
		// runs whatever those steps posted to the main looper.
		StarWarsActivity a = Robolectric.buildActivity(StarWarsActivity.class).setup().get();
		idle();
		return a;
	}

	/** The store app, installed with a launcher activity and taking market links. */
	private static void installMarket() {
		PackageInfo info = new PackageInfo();
		info.packageName = MARKET;
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(MARKET, MARKET + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, main);
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("market");
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, links);
	}

	/** The game's own objects: created as the GL thread would, with a GL that draws nothing. */
	private static TowerDefenseMain startGame() {
		Gdx.gl = HeadlessGdx.nothingGl();
		Gdx.gl20 = Gdx.gl;
		// Reads the static TowerDefenseMain.instance, so this only works after launch() has run in
		// the same test.
		TowerDefenseMain main = TowerDefenseMain.instance;
		main.create();
		main.setFps(0);
		for (int i = 0; i < 102; i++) {
			main.render();
		}
		return main;
	}

	private static PromoteItem item(String name, String pkg, int points) {
		// Builds an item whose link is the market page of pkg; only name, package and reward
		// points vary, and the other numbers are zero.
		return new PromoteItem(name, "Play " + name, "A game", "market://details?id=" + pkg, "ic.png", "th.png", "FREE",
				points, 0, 0, 0, 0, 0);
	}

	private static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the runtime class itself, so a name declared in a
		// superclass would throw NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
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
		// No store app is installed, so the activity's billing check fails at launch and reports
		// it in a single toast.
		assertEquals("no store app: no billing", a.getString(R.string.billing_not_supported_message),
				ShadowToast.getTextOfLatestToast());
		assertEquals("shown once", 1, ShadowToast.shownToastCount());
	}

	@Test
	public void a2BuyingIsUnpaidUntilTheStoreCompletesItAndRestoresOnce() throws Exception {
		StarWarsActivity a = launch();
		// Without a store, buying falls back to opening the Tapjoy offer wall.
		a.buy(1);
		idle();
		assertTrue("no billing: the offers open", TapjoyConnect.getTapjoyConnectInstance().offersShown);

		installMarket();
		a = launch();
		TowerDefenseMain main = startGame();
		// After a relaunch with the store present, the startup restore has run and recorded
		// db_initialized in the activity's preferences.
		assertTrue("restored once", a.getPreferences(0).getBoolean("db_initialized", false));
		a.buy(1);
		idle();
		// The billing service answers every purchase request as cancelled, so the level stays
		// locked until the test pays for it.
		assertFalse("unpaid", main.game.cover.buyLevels[1]);
		BillingService billing = (BillingService) field(a, "mBillingService");
		// buy(1) pays for the product "open_level2", so completing that product unlocks
		// buyLevels[1].
		billing.completePurchase("open_level2", null);
		idle();
		assertTrue(main.game.cover.buyLevels[1]);
		float points = main.game.cover.point;
		billing.completePurchase("buy_4000_points", null);
		idle();
		// Completing "buy_4000_points" adds exactly 4000 points to the cover's total.
		assertEquals(points + 4000, main.game.cover.point, 0);
		// The two completed purchases are the only rows in the purchase database.
		assertEquals("the owned items", 2, countOwned(a));
	}

	private static int countOwned(StarWarsActivity a) throws Exception {
		android.database.Cursor c = ((com.brivavan.payment.PurchaseDatabase) field(a, "mPurchaseDatabase"))
				.queryAllPurchasedItems();
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void a3ScoreEntryStoresTheTypedName() {
		StarWarsActivity a = launch();
		TowerDefenseMain main = startGame();
		// Sets a level and a score of 4321 on the game, which submitScore reads when it stores the
		// entry.
		main.game.mm.setLevel(2, 0, 1, new int[] { 0, 1, 2, 3 });
		main.game.mm.score = 4321;
		PromoteLoader.promoteItems.add(item("Other Game", "com.example.other", 100));
		a.submitScore(4321, 2);
		idle();
		AlertDialog dialog = latestAlert();
		EditText name = (EditText) shadowOf(dialog).getView();
		// The name field starts with the default player text from the resources.
		assertEquals(a.getString(R.string.str_player), name.getText().toString());
		name.setText("Ann");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// A confirmed name of "Ann" with score 4321 and difficulty 1 is stored at index 20 of the
		// cover's local score tables.
		assertEquals("Ann", main.game.cover.localName[20]);
		assertEquals(4321, main.game.cover.localScore[20]);
		assertEquals(1, main.game.cover.difficulty[20]);
		// Once the score is saved, a promotion dialog follows, titled with the name of the only
		// promoted game.
		assertEquals("Other Game", shadowOf(latestAlert()).getTitle().toString());
	}

	@Test
	public void a4ShopInfoDialogBuysPointsOrCloses() {
		StarWarsActivity a = launch();
		a.showEnterShopDialog("Need more points");
		idle();
		AlertDialog dialog = latestAlert();
		assertEquals("Need more points", shadowOf(dialog).getMessage().toString());
		// The negative button only closes the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		a.showEnterShopDialog("Need more points");
		idle();
		// The positive button tries to buy points, and without a store that ends in the
		// billing-not-supported toast.
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("buying points without billing", a.getString(R.string.billing_not_supported_message),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void a5ToastsAndAdsShowAndHide() {
		StarWarsActivity a = launch();
		a.showToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		View ad = a.findViewById(R.id.mmAd);
		// Disabling ad requests hides the banner, and enabling them shows it again.
		a.setEnableAdRequest(false);
		idle();
		assertEquals(View.INVISIBLE, ad.getVisibility());
		a.setEnableAdRequest(true);
		idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		// With useTapJoy off, enabling ad requests leaves the banner hidden.
		StarWarsActivity.useTapJoy = false;
		a.setEnableAdRequest(true);
		idle();
		assertEquals("ads only with tapjoy", View.INVISIBLE, ad.getVisibility());
		// The waps banner becomes visible with one child view and is hidden again by hideWapsAd.
		a.showWapsAd();
		LinearLayout waps = a.findViewById(R.id.wapsAd);
		assertEquals(View.VISIBLE, waps.getVisibility());
		assertEquals(1, waps.getChildCount());
		a.hideWapsAd();
		assertEquals(View.INVISIBLE, waps.getVisibility());
	}

	@Test
	public void a6LaterInitPicksTheOfferWallAndStartsThePromotions() {
		StarWarsActivity a = launch();
		a.laterInit();
		idle();
		// Without a store, laterInit chooses the waps offer wall and turns useTapJoy off.
		assertFalse("no market: waps", StarWarsActivity.useTapJoy);
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.wapsAd)).getChildCount());
		// Each laterInit counts a launch in PromoStorage; the count persists within the test, so
		// the second launch reads "2".
		assertEquals("1", PromoStorage.getValue(a, a.getPackageName(), "launches"));

		installMarket();
		StarWarsActivity.useTapJoy = true;
		a = launch();
		a.laterInit();
		idle();
		assertTrue(StarWarsActivity.useTapJoy);
		// -1 is a marker value: reading 0 afterwards shows that the Tapjoy callback actually
		// delivered the balance.
		a.tapPoints = -1;
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(a);
		idle();
		assertEquals("tapjoy connected", 0, a.tapPoints);
		assertEquals("2", PromoStorage.getValue(a, a.getPackageName(), "launches"));
	}

	@Test
	public void a7ASupersededVersionOffersTheUpgrade() throws Exception {
		PromoteItem own = item("Galaxy Wars Tower Defense FREE", "com.brivavan.starwarsfree_v1", 0);
		// versionNo 170 is newer than the installed app's version, so an upgrade is offered.
		own.versionNo = 170;
		PromoteLoader.ownItem = own;
		StarWarsActivity a = launch();
		// The wait outlasts the 10 s delay before the upgrade offer is shown; idle() then runs the
		// posted dialog.
		Thread.sleep(10500);
		idle();
		AlertDialog dialog = latestAlert();
		assertEquals("Confirm", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Confirming opens this app's own market page.
		assertEquals(Uri.parse("market://details?id=com.brivavan.starwarsfree_v1"), market.getData());
	}

	@Test
	public void a8ScreenshotIsSharedFromItsDialog() throws Exception {
		StarWarsActivity a = launch();
		// The proxy reports a back buffer of 80 by 48 pixels: method names starting with
		// "getBackBuffer" and ending in "Width" give 80, and the others give 48. Other int methods
		// give 0 and everything else gives null.
		Graphics sized = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(proxy, method, args) -> method.getName().startsWith("getBackBuffer") ? (method.getName().endsWith("Width") ? 80 : 48)
						: method.getReturnType() == int.class ? 0 : null);
		Gdx.gl = HeadlessGdx.nothingGl();
		Gdx.graphics = sized;
		// The path is relative to /sdcard; the file is checked at the full path, and the share
		// dialog shows that full path.
		a.makeScreenShot("brivavan/Galaxy Wars/cap_test.png");
		idle();
		File file = new File("/sdcard/brivavan/Galaxy Wars/cap_test.png");
		assertTrue(file.length() > 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(file.getPath(), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageView1)).getDrawable());
		((EditText) dialog.findViewById(R.id.editText1)).setText("look");
		dialog.findViewById(R.id.imageButton1).performClick();
		// The share button starts a chooser that wraps an ACTION_SEND intent with the image as its
		// stream and the typed text at the start of the message.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("look"));
		// The second button closes the dialog without sharing.
		dialog.findViewById(R.id.imageButton2).performClick();
		assertFalse(dialog.isShowing());
		file.delete();
	}

	@Test
	public void a9ExitDialogListsGamesAndCanHideForAWeek() {
		StarWarsActivity a = launch();
		PromoteLoader.promoteItems.add(item("Other Game", "com.example.other", 100));
		// Neither package is installed, so both items are listed, together in one row of two.
		PromoteLoader.promoteItems.add(item("Market", MARKET, 100));
		a.exitGame();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup list = dialog.findViewById(R.id.exitPromoList);
		assertEquals(1, list.getChildCount());
		assertEquals("the store is not installed here either", 2, ((ViewGroup) list.getChildAt(0)).getChildCount());
		dialog.findViewById(R.id.nobtn).performClick();
		assertFalse(dialog.isShowing());

		a.exitGame();
		idle();
		dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(true);
		dialog.findViewById(R.id.yesbtn).performClick();
		assertTrue(a.isFinishing());
		assertNotNull(PromoStorage.getValue(a, a.getPackageName(), "dont_show_exit"));

		a = launch();
		a.exitGame();
		idle();
		dialog = ShadowDialog.getLatestDialog();
		// After a relaunch, the stored flag gives the short exit dialog, which has no checkbox.
		assertNull("the short form", dialog.findViewById(R.id.checkBox1));
		dialog.findViewById(R.id.nobtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void a10RewardViewGrantsPointsForAnInstalledGame() {
		StarWarsActivity a = launch();
		TowerDefenseMain main = startGame();
		PromoteLoader.promoteItems.add(item("Other Game", "com.example.other", 300));
		a.showRewardView();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(PromoteActivity.class.getName(), open.getComponent().getClassName());
		// The reward list opens in PromoteActivity with the key "starwars_free".
		assertEquals("starwars_free", open.getStringExtra("app_key"));
		PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class, open).setup().get();
		ViewGroup scroll = (ViewGroup) ((ViewGroup) promote.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup list = (ViewGroup) scroll.getChildAt(0);
		// Clicking the first row opens the market page of that item's package.
		list.getChildAt(0).performClick();
		assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(promote).getNextStartedActivity().getData());
		float points = main.game.cover.point;
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.other";
		shadowOf(app().getPackageManager()).installPackage(info);
		// Once the package is installed, the next start of PromoteActivity credits the item's 300
		// points to the game.
		Robolectric.buildActivity(PromoteActivity.class, open).setup();
		assertEquals(points + 300, main.game.cover.point, 0);
		// A further start gives no more points, so each installed game pays out only once.
		Robolectric.buildActivity(PromoteActivity.class, open).setup();
		assertEquals("once", points + 300, main.game.cover.point, 0);
	}

	@Test
	public void a11MarketLinksOpenOrToastWithoutAMarket() {
		StarWarsActivity a = launch();
		// With this on, starting an intent that no activity resolves throws, so the activity falls
		// back to its "Need Android Market." toast.
		shadowOf(app()).checkActivities(true);
		a.showDetails("market://details?id=com.example.other");
		idle();
		assertEquals("Need Android Market.", ShadowToast.getTextOfLatestToast());
		installMarket();
		a.getFullVersion();
		assertEquals(Uri.parse("market://details?id=com.brivavan.starwars"), shadowOf(a).getNextStartedActivity().getData());
		a.getLiteVersion();
		assertEquals(Uri.parse("market://details?id=com.brivavan.starwarsfree_v1"),
				shadowOf(a).getNextStartedActivity().getData());
		a.showVendor();
		// showVendor opens a market link; only its scheme is checked.
		assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void a12AnalyticsAndOfferPoints() throws Exception {
		installMarket();
		org.robolectric.android.controller.ActivityController<StarWarsActivity> c = Robolectric
				.buildActivity(StarWarsActivity.class).setup();
		StarWarsActivity a = c.get();
		// An event with a value is recorded as "name:value"; an event without one is recorded by
		// name only.
		a.notifyEvents("start_game", "level 1");
		a.notifyEvents("opened");
		// Pausing and resuming the activity record "pause" and "resume".
		c.pause().resume();
		assertTrue(MobclickAgent.events.contains("start_game:level 1"));
		assertTrue(MobclickAgent.events.contains("opened"));
		assertTrue(MobclickAgent.events.contains("pause"));
		assertTrue(MobclickAgent.events.contains("resume"));

		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(a);
		a.laterInit();
		idle();
		// Tapjoy credits 100 for a completed offer, and the following read fetches the new
		// balance.
		TapjoyConnect.getTapjoyConnectInstance().completeOffer(100);
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(a);
		idle();
		int start = a.getTapPoints();
		a.spendTapPoints(30);
		// Spending lowers the displayed balance at once; after idle() the offer wall's answer
		// keeps the same value.
		assertEquals("shown at once", start - 30, a.getTapPoints());
		idle();
		assertEquals("as the wall answers", start - 30, a.getTapPoints());
		// Adding 5 after spending 30 leaves the balance 25 below the start.
		a.addTapPoints(5);
		assertEquals(start - 25, a.getTapPoints());
		a.enterTapJoyOffers();
		assertTrue(TapjoyConnect.getTapjoyConnectInstance().offersShown);

		StarWarsActivity.useTapJoy = false;
		AppConnect waps = AppConnect.getInstance(a);
		waps.completeOffer(40);
		// A failed points update is retried after 10 s; the wait lets the retry read the 40 waps
		// points.
		a.getUpdatePointsFailed("offline");
		Thread.sleep(10500);
		idle();
		assertEquals("a failed update is asked again 10 s later", 40, a.getTapPoints());
	}
}

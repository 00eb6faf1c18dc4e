/*
 * Hosts the libGDX tower-defense game in a full-screen Android activity and answers the game's
 * callbacks through ITowerDefenseHandler: purchases, score entry, dialogs, screenshots, ads and
 * offer-wall points. Most callbacks only post a message to the handler field, whose switch builds
 * dialogs and toasts on the main thread where that handler was created. In-app billing runs from
 * buy through BillingService to DungeonsPurchaseObserver, which unlocks levels or credits points
 * on TowerDefenseMain.instance.game.cover and saves them. Offer-wall points come from
 * TapjoyConnect or AppConnect, chosen once in _laterInit through useTapJoy, and every balance
 * callback overwrites tapPoints. The static instance set in onCreate is how the static helpers and
 * AppConnect calls reach this activity.
 */
package com.brivavan.starwarsfree_v1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.common.PromoteActivity;
import com.brivavan.common.RewardHandler;
import com.brivavan.engine.Global;
import com.brivavan.payment.BillingService;
import com.brivavan.payment.Consts;
import com.brivavan.payment.PurchaseDatabase;
import com.brivavan.payment.PurchaseObserver;
import com.brivavan.payment.ResponseHandler;
import com.brivavan.starwars.ITowerDefenseHandler;
import com.brivavan.starwars.TowerDefenseMain;
import com.brivavan.starwars.lan.EN;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.Share;
import com.millennialmedia.android.MMAdView;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.MiniAdView;
import com.waps.UpdatePointsNotifier;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.brivavan.exitpromo.ExitPromoListInitializer;
import org.brivavan.exitpromo.PromoGameBean;
import org.brivavan.promo.PromoStorage;
import org.brivavan.promo.PromoteItem;
import org.brivavan.promo.PromoteLoader;
import org.brivavan.promo.PromoteNotification;
import org.brivavan.promo.ServiceStarter;
import org.brivavan.tool.Tool;
import org.brivavan.vendor.Vendor;

/**
 * One object acts as the game's handler, as PromoteActivity's reward handler and as the listener
 * for both point providers, so callbacks from all of them share the fields below.
 */
public class StarWarsActivity extends AndroidApplication implements RewardHandler, Application, ITowerDefenseHandler,
        TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyDisplayAdNotifier, TapjoyAwardPointsNotifier,
        TapjoyEarnedPointsNotifier, UpdatePointsNotifier {

    private static final String TAG = "Star_Wars";
    /**
     * Key in this activity's private preferences marking transactions as restored; it is written
     * only after a successful restore, so restoreDatabase keeps asking until one succeeds.
     */
    private static final String DB_INITIALIZED = "db_initialized";
    private static final String LOG_TEXT_KEY = "Star_Wars_LOG_TEXT";
    public static final boolean FORCE_TAPJOY = false;

    /**
     * Selects the points provider: true uses TapjoyConnect, false uses AppConnect. It starts true
     * and only _laterInit clears it, so anything that branches on it before later-init takes the
     * TapjoyConnect path.
     */
    public static boolean useTapJoy = true;

    /**
     * Assigned in onCreate; getInstance, the static helpers and the AppConnect calls depend on it,
     * so they must not run before the first onCreate.
     */
    private static StarWarsActivity instance;

    /**
     * Tags catalog entries: level unlocks are MANAGED and point packs UNMANAGED.
     */
    private enum Managed {
        MANAGED, UNMANAGED
    }

    /* 静态数据，价目表编号，物品名称编号 */
    private static class CatalogEntry {
        /**
         * Billing product id sent with requestPurchase; onPurchaseStateChange matches the same
         * strings when crediting, so a change here must be made there too.
         */
        public String sku;
        public int nameId;
        public Managed managed;

        public CatalogEntry(String sku, int nameId, Managed managed) {
            this.sku = sku;
            this.nameId = nameId;
            this.managed = managed;
        }
    }

    /**
     * Array position is the index passed to buy: 0 is the 4000-point pack, 1 to 11 unlock levels 2
     * to 12, and 12 to 15 are the larger point packs. The shop dialog and buyLevel rely on this
     * order, so entries must not be moved. Example: buy(5) requests open_level6.
     */
    private static final CatalogEntry[] CATALOG = new CatalogEntry[] {
            new CatalogEntry("buy_4000_points", R.string.buy_4000_points, Managed.UNMANAGED),
            new CatalogEntry("open_level2", R.string.unlock_level_2, Managed.MANAGED),
            new CatalogEntry("open_level3", R.string.unlock_level_3, Managed.MANAGED),
            new CatalogEntry("open_level4", R.string.unlock_level_4, Managed.MANAGED),
            new CatalogEntry("open_level5", R.string.unlock_level_5, Managed.MANAGED),
            new CatalogEntry("open_level6", R.string.unlock_level_6, Managed.MANAGED),
            new CatalogEntry("open_level7", R.string.unlock_level_7, Managed.MANAGED),
            new CatalogEntry("open_level8", R.string.unlock_level_8, Managed.MANAGED),
            new CatalogEntry("open_level9", R.string.unlock_level_9, Managed.MANAGED),
            new CatalogEntry("open_level10", R.string.unlock_level_10, Managed.MANAGED),
            new CatalogEntry("open_level11", R.string.unlock_level_11, Managed.MANAGED),
            new CatalogEntry("open_level12", R.string.unlock_level_12, Managed.MANAGED),

            new CatalogEntry("buy_13000_points", R.string.buy_13000_points, Managed.UNMANAGED),
            new CatalogEntry("buy_22000_points_1", R.string.buy_22000_points, Managed.UNMANAGED),
            new CatalogEntry("buy_45000_points_1", R.string.buy_45000_points, Managed.UNMANAGED),
            new CatalogEntry("buy_100000_points", R.string.buy_100000_points, Managed.UNMANAGED), };

    /**
     * Receives billing results through ResponseHandler while registered, from onCreate or onStart
     * until onStop, and applies them to the saved game state.
     */
    private class DungeonsPurchaseObserver extends PurchaseObserver {
        private static final String TAG = "DungeonsPurchaseObserver";

        public DungeonsPurchaseObserver(Handler handler) {
            super(StarWarsActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // Supported billing leads to a one-time restore of earlier transactions; unsupported
            // billing blocks buy for the rest of this instance and shows a toast.
            if (supported) {
                restoreDatabase();
            } else {
                cantPurchase = true;
                showToast(getString(R.string.billing_not_supported_message));
                System.out.println("showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);//TODO 弹出不可购买的菜单");
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
                long purchaseTime, String developerPayload) {
            Log.i(TAG, "itemId: " + itemId + " " + purchaseState.toString());
            // Only PURCHASED changes game state; other states are just logged. Level items map
            // open_levelN to buyLevels[N-1], so open_level5 sets index 4, and are saved with
            // saveBuyRMS; point items add to cover.point and are saved with saveShopRMS. An
            // unknown id falls through with buyIndex left at 1, which affects only the log line.
            if (purchaseState == Consts.PurchaseState.PURCHASED) {
                int buyIndex = 1;
                if (itemId != null) {

                    if (itemId.equals("open_level2")) {
                        buyIndex = 1;
                        // The level is marked bought in memory first, then the whole purchase
                        // record is persisted.
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level3")) {
                        buyIndex = 2;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level4")) {
                        buyIndex = 3;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level5")) {
                        buyIndex = 4;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level6")) {
                        buyIndex = 5;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level7")) {
                        buyIndex = 6;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level8")) {
                        buyIndex = 7;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level9")) {
                        buyIndex = 8;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level10")) {
                        buyIndex = 9;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level11")) {
                        buyIndex = 10;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    } else if (itemId.equals("open_level12")) {
                        buyIndex = 11;
                        TowerDefenseMain.instance.game.cover.buyLevels[buyIndex] = true;
                        TowerDefenseMain.instance.game.cover.saveBuyRMS();
                    }

                    else if (itemId.equals("buy_4000_points")) {
                        // 99 marks a point pack; buyIndex is read only by the log below.
                        buyIndex = 99;
                        // The credited amount is fixed per sku here and has to match the pack
                        // named in CATALOG.
                        TowerDefenseMain.instance.game.cover.point += 4000;
                        TowerDefenseMain.instance.game.cover.saveShopRMS();
                    } else if (itemId.equals("buy_13000_points")) {
                        buyIndex = 99;
                        TowerDefenseMain.instance.game.cover.point += 13000;
                        TowerDefenseMain.instance.game.cover.saveShopRMS();
                    } else if (itemId.equals("buy_22000_points_1")) {
                        buyIndex = 99;
                        TowerDefenseMain.instance.game.cover.point += 22000;
                        TowerDefenseMain.instance.game.cover.saveShopRMS();
                    } else if (itemId.equals("buy_45000_points_1")) {
                        buyIndex = 99;
                        TowerDefenseMain.instance.game.cover.point += 45000;
                        TowerDefenseMain.instance.game.cover.saveShopRMS();
                    } else if (itemId.equals("buy_100000_points")) {
                        buyIndex = 99;
                        TowerDefenseMain.instance.game.cover.point += 100000;
                        TowerDefenseMain.instance.game.cover.saveShopRMS();
                    }

                    Log.i(TAG, "TowerDefenseDesktop.buyLevel()" + buyIndex);
                }
            }
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
            // Only logs; whether the item was actually bought arrives separately through
            // onPurchaseStateChange.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                Log.i(TAG, request.mProductId + " sending purchase request");
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                Log.i(TAG, request.mProductId + " dismissed purchase dialog");
            } else {
                Log.i(TAG, request.mProductId + " request purchase returned ");
            }
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
            // Recording success here is what stops restoreDatabase from asking again; a failed
            // restore leaves the flag false so the next supported-billing report retries.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                SharedPreferences prefs = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                edit.commit();
            }
        }
    }

    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    private BillingService mBillingService;
    private PurchaseDatabase mPurchaseDatabase;
    private Handler mHandler;
    /**
     * Set when billing is unsupported or a request fails; once true, buy never contacts
     * BillingService again in this instance and opens the offer wall instead.
     */
    private boolean cantPurchase;
    /**
     * Name and sku of the last item requested by buy, used for its log line.
     */
    private String mItemName;
    private String mSku;

    // tapjoy
    public View tapJoyAdView;
    /**
     * Local copy of the offer-wall balance; each provider callback replaces it, and spendTapPoints
     * and addTapPoints change it locally.
     */
    public int tapPoints;

    /**
     * Message codes for handler. The derived ones are distinct compile-time values (SHOW_UPGRADE
     * 3, SHOW_TOAST 4, REC_SCORE 5, SHOW_SHOP_INFO 6, SHOW_CAP 7, HEYZAP_CHECKIN 8, SHOW_EXIT 9,
     * SHOW_CONFIRM_DIALOG 10, SHOW_BUY_DIALOG 12, LATER_INIT 13), which the switch in
     * handleMessage needs; two codes with one value would stop it compiling.
     */
    public final int SHOW_AD = 1;
    public final int HIDE_AD = 2;
    private final int SHOW_UPGRADE = SHOW_AD + 2;
    private final int SHOW_TOAST = SHOW_AD + 3;
    private final int REC_SCORE = SHOW_AD + 4;
    private final int SHOW_SHOP_INFO = SHOW_AD + 5;
    private final int SHOW_CAP = SHOW_AD + 6;
    private final int HEYZAP_CHECKIN = SHOW_AD + 7;
    private final int SHOW_EXIT = SHOW_AD + 8;
    private final int SHOW_CONFIRM_DIALOG = SHOW_AD + 9;
    private final int SHOW_BUY_DIALOG = SHOW_AD + 11;
    private final int LATER_INIT = SHOW_AD + 12;

    private TowerDefenseMain main;
    private View gameView;

    /**
     * Fallback version string: getVersionName returns it when the package lookup fails, and
     * checkVendor overwrites it with the installed version.
     */
    public String versionName = "1.6.0";

    /**
     * Non-null only when the backend's view is a GLSurfaceView; onPause and onResume forward to
     * it.
     */
    private GLSurfaceView gameSurfaceView;

    private FrameLayout game;
    /**
     * True once _laterInit has finished; onResume polls the point balance only after that, because
     * no provider is set up before.
     */
    private boolean isLaterInited;
    private LinearLayout tapjoyAd;
    private LinearLayout wapsAd;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除状态栏
        // Clearing force-not-fullscreen lets the fullscreen flag set above take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 屏幕常亮

        // The game layout holds the game frame, the two ad containers and the MMAdView banner
        // found further down.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.game, null);
        setContentView(layout);
        game = (FrameLayout) findViewById(R.id.gameView);

        tapjoyAd = (LinearLayout) findViewById(R.id.tapjoyAd);
        wapsAd = (LinearLayout) findViewById(R.id.wapsAd);

        // initializeForView starts the libGDX backend for the game and returns the view it renders
        // into, which goes into the game frame.
        main = new TowerDefenseMain(this);
        gameView = initializeForView(main);
        game.addView(gameView);
        if (gameView instanceof GLSurfaceView) {
            gameSurfaceView = (GLSurfaceView) gameView;
        }

        // Published only once the game view exists, so getInstance returns null before this point
        // of the first onCreate.
        instance = this;
        // A separate handler from the handler field, used only by the billing observer.
        mHandler = new Handler();
        mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        mPurchaseDatabase = new PurchaseDatabase(this);
        // Registered here and again in onStart; onStop unregisters it.
        ResponseHandler.register(mDungeonsPurchaseObserver);
        // A false result disables purchasing for this instance up front and shows the unsupported
        // toast.
        if (!mBillingService.checkBillingSupported()) {
            cantPurchase = true;
            showToast(getString(R.string.billing_not_supported_message));
            System.out.println("=========================!mBillingService.checkBillingSupported()");
        } else {
            System.out.println("=========================++++mBillingService.checkBillingSupported()");
        }

        adView = (MMAdView) findViewById(R.id.mmAd);
        adView.setListener(new AdListener());
        adView.callForAd();
        // Alpha 50 out of 255 keeps the banner background mostly see-through over the game.
        adView.getBackground().setAlpha(50);

    }

    @Override
    public void laterInit() {
        // Deferred through the handler so provider setup runs on the main thread whichever thread
        // the game calls from.
        handler.sendEmptyMessage(LATER_INIT);
    }

    public void _laterInit() {
        // TapjoyConnect is used only when a launcher activity of the com.android.vending package
        // is installed and Tool.getSPInChina is false; otherwise useTapJoy is cleared and
        // AppConnect supplies points and a mini banner. Either branch requests the balance, which
        // arrives through the matching callback into tapPoints.
        if (checkPackage("com.android.vending", "") && !Tool.getSPInChina(this)) {
            TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
            TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
        } else {
            useTapJoy = false;
            AppConnect.getInstance(this);
            AppConnect.getInstance(getInstance()).getPoints(this);
            showMiniAd();
        }
        // Promotion services start after the provider choice, and isLaterInited is set last so
        // onResume only polls a provider that has been set up.
        ServiceStarter.start(this, getPackageName(), true);
        PromoteLoader.init(this, getPackageName(), true);
        PromoteNotification.init(this);
        isLaterInited = true;
    }

    @Override
    public int getChannel() {
        // Always 0 in this build.
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();

        ResponseHandler.register(mDungeonsPurchaseObserver);
        // The purchase database is read each time the activity becomes visible.
        initializeOwnedItems();
    }

    private void initializeOwnedItems() {
        // A null cursor means there is nothing to read, so the method ends early.
        Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
        if (cursor == null) {
            return;
        }

        final Vector<String> ownedItems = new Vector<String>();
        try {
            // getColumnIndexOrThrow throws when the _id column is missing; the finally block still
            // closes the cursor.
            int productIdCol = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                String productId = cursor.getString(productIdCol);
                ownedItems.add(productId);
                Log.i(TAG, "own item: " + productId);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Billing callbacks stop while the activity is not visible; onStart registers again.
        ResponseHandler.unregister(mDungeonsPurchaseObserver);
    }

    private void restoreDatabase() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // Defaults to false, so a fresh install restores exactly once after a successful response.
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
        if (!initialized) {
            mBillingService.restoreTransactions();
        }
    }

    /**
     * index selects a CATALOG entry and must lie in 0 to 15, or the array access throws. When
     * purchasing is blocked the user gets a toast and the offer wall as another way to earn
     * points.
     */
    public void buy(int index) {
        if (!cantPurchase) {
            mItemName = getString(CATALOG[index].nameId);
            mSku = CATALOG[index].sku;
            Log.d(TAG, "buying: " + mItemName + " sku: " + mSku);
            // A false return from requestPurchase disables purchasing for the rest of this
            // instance, so later calls go straight to the offer wall.
            if (!mBillingService.requestPurchase(mSku, null/* 扩展信息 */)) {
                cantPurchase = true;
                showToast(getString(R.string.billing_not_supported_message));
            }
        } else {
            showToast(getString(R.string.billing_not_supported_message));
            enterTapJoyOffers();
        }
    }

    /**
     * Returns the activity set in onCreate, or null before the first onCreate.
     */
    public static StarWarsActivity getInstance() {
        return instance;
    }

    @Override
    public String getVersionName() {
        String versionName;
        try {
            // Reads the installed versionName; if the lookup fails the versionName field is
            // returned instead.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = this.versionName;
        }
        return versionName;
    }

    @Override
    public void checkinSDK(int id) {
        handler.sendEmptyMessage(HEYZAP_CHECKIN);
    }

    @Override
    public void showEnterShopDialog(String info) {
        // info travels in msg.obj and becomes the dialog text; the dialog's buy button goes to
        // buy(0), the 4000-point pack.
        Message msg = new Message();
        msg.what = SHOW_SHOP_INFO;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    @Override
    public void setEnableAdRequest(boolean enable) {
        // With AppConnect as provider the MMAdView banner is always hidden, whatever the game asks
        // for.
        if (!StarWarsActivity.useTapJoy) {
            enable = false;
        }
        handler.sendEmptyMessage(enable ? SHOW_AD : HIDE_AD);
    }

    @Override
    public void buyLevel(int level) {
        // level is used directly as the CATALOG index, so level 1 buys open_level2 and level 11
        // buys open_level12.
        buy(level);
    }

    @Override
    public void makeScreenShot(String name) {
        try {
            // The capture goes to the given name under /sdcard/; any failure is printed and no
            // share dialog appears.
            File file = AndroidTools.makeCapture("/sdcard/" + name);
            Message msg = new Message();
            msg.what = SHOW_CAP;
            msg.obj = file;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBuyDialog() {
        // Posted so the shop dialog is built on the main thread.
        Message msg = new Message();
        msg.what = SHOW_BUY_DIALOG;
        handler.sendMessage(msg);
    }

    @Override
    public boolean isLiteVersion() {
        return true;
    }

    @Override
    public void checkVendor() {
        try {
            // Refreshes the versionName field before the background check reads it; on failure the
            // earlier value stays.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Waits 10 seconds off the main thread before calling Vendor.init, then posts SHOW_UPGRADE
        // so the dialog is built by the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean changed = Vendor.init(getString(R.string.app_name), versionName);
                if (changed) {
                    System.out.println("=============================vendor changed");
                    handler.sendEmptyMessage(SHOW_UPGRADE);
                } else {
                    System.out.println("=============================vendor not change");
                }
            }
        }).start();

    }

    @Override
    public void showDetails(String url) {
        try {
            // When no activity can open the url, startActivity throws; the catch turns that into a
            // short toast posted through the handler.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = SHOW_TOAST;
            msg.arg1 = Toast.LENGTH_SHORT;
            msg.obj = "Need Android Market.";
            handler.sendMessage(msg);
        }
    }

    @Override
    public void getFullVersion() {
        try {
            // Same pattern as showDetails, with the link taken from Vendor.starwars.
            Uri uri = Uri.parse(Vendor.starwars);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = SHOW_TOAST;
            msg.arg1 = Toast.LENGTH_SHORT;
            msg.obj = "Need Android Market.";
            handler.sendMessage(msg);
        }
    }

    @Override
    public void getLiteVersion() {
        try {
            // Same pattern as showDetails, with the link taken from Vendor.starwarsfree.
            Uri uri = Uri.parse(Vendor.starwarsfree);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = SHOW_TOAST;
            msg.arg1 = Toast.LENGTH_SHORT;
            msg.obj = "Need Android Market.";
            handler.sendMessage(msg);
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may build
     * dialogs; methods that could be called from other threads post here instead of touching
     * views.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REC_SCORE: {
                // Values are read when the message is handled, not when submitScore posts it;
                // round is the wave plus one, so wave 4 is saved as round 5.
                final int level = main.game.mm.level;
                final int diff = main.game.mm.diff;
                final int round = main.game.mm.handler.wave + 1;
                final int score = main.game.mm.score;

                final EditText dialogEditText = new EditText(StarWarsActivity.this);
                dialogEditText.setText(getString(R.string.str_player));
                // setMaxEms caps the field's width at 8 ems; it does not limit how many characters
                // can be typed.
                dialogEditText.setMaxEms(8);
                new AlertDialog.Builder(StarWarsActivity.this)
                        .setTitle(getString(R.string.str_entername))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(dialogEditText)
                        .setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = dialogEditText.getText().toString();
                                // The score is saved only on OK, where Cancel drops it; the
                                // promotion dialog follows each saved score.
                                main.game.cover.putScore(name, score, diff, round, level);
                                
                                PromoteNotification.showDialog(StarWarsActivity.getInstance());
                            }
                        }).setNegativeButton(getString(R.string.str_cancel), null).show();
            }
                break;
            case SHOW_SHOP_INFO: {
                String info = (String) msg.obj;
                AlertDialog dlg = new AlertDialog.Builder(StarWarsActivity.this).create();
                dlg.setTitle(getString(R.string.str_tips));
                dlg.setMessage(info);

                DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        /* 转向游戏币物品购买界面 */
                        buy(0);
                    }
                };
                // setButton and setButton2 fill the dialog's first and second button slots.
                dlg.setButton(getString(R.string.str_buypoints), lis);

                DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                dlg.setButton2(getString(R.string.str_knowthat), lis2);
                dlg.show();
            }
                break;
            case SHOW_TOAST: {
                // arg1 carries the toast duration and obj the text; obj must not be null.
                Toast.makeText(StarWarsActivity.this, msg.obj.toString(), msg.arg1).show();
            }
                break;
            case HIDE_AD: {
                // Both ad cases toggle only the MMAdView banner; the null checks cover a message
                // handled before onCreate assigns it.
                if (adView != null) {
                    adView.setVisibility(View.INVISIBLE);
                }

            }
                break;
            case SHOW_AD: {

                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }

            }
                break;
            case LATER_INIT: {
                // Provider and promotion setup run here, on the main thread.
                _laterInit();
            }
                break;
            case SHOW_UPGRADE: {
                AlertDialog dlg = new AlertDialog.Builder(StarWarsActivity.this).create();
                dlg.setTitle("Confirm");
                dlg.setMessage("There is a new version of \"" + getString(R.string.app_name)
                        + "\", and the old one is expired, please upgrade to new version and delete the old one.");

                DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Yes opens the new listing through Vendor.getNewDetails with the
                        // Vendor.starwarsfree link.
                        Vendor.getNewDetails(StarWarsActivity.this, Vendor.starwarsfree);
                    }
                };
                dlg.setButton("Yes", lis);

                DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                dlg.setButton2("No", lis2);
                dlg.show();
            }
                break;
            case SHOW_CAP: {
                final File file = (File) msg.obj;
                // A null file skips the dialog altogether.
                if (file != null) {
                    final Dialog dialog = new Dialog(StarWarsActivity.this);
                    dialog.setTitle(R.string.share_title);

                    RelativeLayout layout = (RelativeLayout) View.inflate(StarWarsActivity.this, R.layout.cap_share,
                            null);
                    dialog.setContentView(layout);

                    TextView txt = (TextView) layout.findViewById(R.id.textView1);
                    txt.setText(file.getPath());

                    ImageView img = (ImageView) layout.findViewById(R.id.imageView1);
                    // The capture is decoded at full size for the preview image.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    img.setImageBitmap(bitmap);

                    final EditText editText = (EditText) layout.findViewById(R.id.editText1);
                    ImageButton btn = (ImageButton) layout.findViewById(R.id.imageButton1);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picture is sent with the user's text and the device model
                            // appended to it.
                            Share.sharePic(
                                    StarWarsActivity.this,
                                    file,
                                    getString(R.string.share_title),
                                    getString(R.string.share_email_title),
                                    editText.getText().toString() + " \n Send By " + Build.MODEL,
                                    getString(R.string.email));
                        }
                    });

                    ImageButton btn2 = (ImageButton) layout.findViewById(R.id.imageButton2);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
                break;
            case SHOW_EXIT: {
                showExitDialog();
            }
                break;
            case SHOW_CONFIRM_DIALOG: {
                // obj must be a String array holding title, message and button label in that
                // order, at least three elements long.
                String[] infos = (String[]) msg.obj;
                AlertDialog dlg = new AlertDialog.Builder(StarWarsActivity.this).create();
                dlg.setTitle(infos[0]);
                dlg.setMessage(infos[1]);

                DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                dlg.setButton(infos[2], lis);
                dlg.show();
            }
                break;
            case SHOW_BUY_DIALOG: {
                final AlertDialog dlg = new AlertDialog.Builder(StarWarsActivity.this).create();
                // Shown before its window content is replaced; an AlertDialog installs its own
                // layout when first shown, which would otherwise cover buy_points.
                dlg.show();

                Window window = dlg.getWindow();
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(StarWarsActivity.this).inflate(
                        R.layout.buy_points, null);
                window.setContentView(layout);

                // Buttons map to CATALOG indexes: button0 to 0 (4000 points), button1 to 12,
                // button2 to 13, button3 to 14 and button4 to 15 (13000, 22000, 45000 and 100000
                // points); button5 opens the reward screen instead of billing.
                Button btn0 = (Button) layout.findViewById(R.id.button0);
                btn0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(0);
                    }
                });

                Button btn1 = (Button) layout.findViewById(R.id.button1);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(12);
                    }
                });
                Button btn2 = (Button) layout.findViewById(R.id.button2);
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(13);
                    }
                });
                Button btn3 = (Button) layout.findViewById(R.id.button3);
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(14);
                    }
                });
                Button btn4 = (Button) layout.findViewById(R.id.button4);
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(15);
                    }
                });

                Button btn5 = (Button) layout.findViewById(R.id.button5);
                btn5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRewardView();
                    }
                });
                // Only OK closes the dialog; the buy buttons leave it open so several packs can be
                // bought in a row.
                Button btnOK = (Button) layout.findViewById(R.id.buttonOK);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
            }
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void showRewardView() {
        // Asks for a balance refresh before switching screens.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);

        // 定义Intent和要跳转的Activity
        Intent intent = new Intent();
        final Bundle extras = new Bundle();
        extras.putString("app_key", "starwars_free");
        intent.putExtras(extras);

        intent.setClass(this, PromoteActivity.class);
        // rewardHandler is static, so it points at whichever activity set it last; rewards reach
        // that activity's addRewardPoints.
        PromoteActivity.rewardHandler = this;
        startActivity(intent);
    }

    @Override
    public void addRewardPoints(int sum) {
        // Adds to the game's shop balance, not to tapPoints, and saves straight away.
        TowerDefenseMain.instance.game.cover.point += sum;
        TowerDefenseMain.instance.game.cover.saveShopRMS();
    }

    @Override
    public void openFeint() {
    }

    @Override
    public void showLeaderBoards() {
    }

    @Override
    public void showToast(String str) {
        // Posted rather than shown directly so a toast can be requested from any thread; duration
        // is always LENGTH_LONG.
        Message msg = new Message();
        msg.what = SHOW_TOAST;
        msg.arg1 = Toast.LENGTH_LONG;
        msg.obj = str;
        handler.sendMessage(msg);
    }

    @Override
    public void showVendor() {
        try {
            Uri uri = Uri.parse(Vendor.vendor);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = SHOW_TOAST;
            msg.arg1 = Toast.LENGTH_SHORT;
            msg.obj = "Need Android Market.";
            handler.sendMessage(msg);
        }
    }

    private boolean inited;

    @Override
    public void init() {
        // Sets the resource root suffix and initialises EN; inited records that this ran so
        // isInited can report it.
        Global.setRootSuffix("td2/rpg/");
        EN.init();
        inited = true;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void submitScore(int score, int id) {
        // Only triggers the name-entry dialog; the dialog reads the score from game state, not
        // from these parameters.
        Message msg = new Message();
        msg.what = REC_SCORE;
        handler.sendMessage(msg);
        if (!networkEnable()) {
            return;
        }
    }



    @Override
    public void achievement(int id) {
    }

    @Override
    public void achievement(int id, final float progress, final int mode) {

    }



    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session pauses together with the GL view.
        MobclickAgent.onPause(this);
        if (gameSurfaceView != null) {
            gameSurfaceView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (gameSurfaceView != null) {
            gameSurfaceView.onResume();
        }
        // Refreshes the balance from whichever provider _laterInit chose; skipped until it has
        // run.
        if (isLaterInited) {
            if (useTapJoy) {
                TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
            } else {
                AppConnect.getInstance(getInstance()).getPoints(this);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The process is ended after destruction, so static state such as instance, useTapJoy and
        // the provider singletons never outlives the activity.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void exit() {
        // finish is requested and then the process is killed at once, so callbacks that would
        // follow finish may not run.
        finish();
        Process.killProcess(Process.myPid());
    }

    public boolean networkEnable() {
        // True whenever any active network info exists, without checking that it is actually
        // connected.
        ConnectivityManager mgrConn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = mgrConn.getActiveNetworkInfo();
        if (nwInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void exitGame() {
        // The exit dialog is built by the handler on the main thread.
        handler.sendEmptyMessage(SHOW_EXIT);
    }

  

    private void showExitDialog() {
        // savedate holds a day count, milliseconds since the epoch divided by 86,400,000. The
        // -9999 default, kept when the stored value is missing or not a number, makes the gap
        // large so the full dialog shows.
        int savedate = -9999;
        try {
            savedate = Integer.parseInt(PromoStorage.getValue(getApplicationContext(),
                    getApplicationContext().getPackageName(), "dont_show_exit"));
        } catch (Exception e) {
            
        }
        // The promotion dialog shows when at least 7 days lie between today and the saved day;
        // example: saved day 19000 and today 19005 give 5, so the short exit2 dialog appears
        // instead. Math.abs also handles a saved day later than today.
        if (Math.abs(new Date().getTime() / (24 * 60 * 60 * 1000L) - savedate) >= 7) {
            final AlertDialog dlg = new AlertDialog.Builder(StarWarsActivity.this).create();
            dlg.show();

            Window window = dlg.getWindow();
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(StarWarsActivity.this).inflate(
                    R.layout.exit, null);
            window.setContentView(layout);

            RelativeLayout promoLayout = (RelativeLayout) this.findViewById(R.id.exitPromoList);
            Vector<PromoGameBean> games = new Vector<PromoGameBean>();
            // addSum counts listed games; installSum counts already installed ones starting from
            // 1, so with 3 items of which 2 are installed it reports 3.
            int addSum = 0;
            int installSum = 1;

            // Each item's name shows its price in red; addGame keeps only items whose package is
            // not installed.
            for (int i = 0; i < PromoteLoader.promoteItems.size(); i++) {
                PromoteItem item = PromoteLoader.promoteItems.get(i);
                if (addGame(games, Html.fromHtml(item.name + "(<font color=\"#ff0000\">" + item.price + "</font>)"),
                        Html.fromHtml(item.descript1), item.url, item.thumbBitmap)) {
                    addSum++;
                } else {
                    installSum++;
                }
            }
            notifyEvents("install_sum", installSum + "");
            // When nothing is listed, a single vendor entry fills the list so it is never empty.
            if (addSum == 0) {
                addGame(games, Html.fromHtml("The most popular customer"),
                        Html.fromHtml("Seems that you have installed all the Cat Studio Games! Wow! that's amazing!"),
                        Vendor.vendor, R.drawable.promo_team);
            }

            new ExitPromoListInitializer(StarWarsActivity.this, layout, games);

            final CheckBox check = (CheckBox) layout.findViewById(R.id.checkBox1);
            System.out.println("========================================check=" + check);

            Button yes = (Button) layout.findViewById(R.id.yesbtn);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ticked box stores today's day number, which hides the promotion dialog for
                    // the next 7 days.
                    if (check.isChecked()) {
                        Date date = new Date();
                        int today = (int) (date.getTime() / (24 * 60 * 60 * 1000L));
                        PromoStorage.save(StarWarsActivity.this, getPackageName(), "dont_show_exit", today + "");
                    }
                    StarWarsActivity.this.exit();
                }
            });

            Button no = (Button) layout.findViewById(R.id.nobtn);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking the box works the same on No, which keeps the game running.
                    if (check.isChecked()) {
                        Date date = new Date();
                        int today = (int) (date.getTime() / (24 * 60 * 60 * 1000L));
                        PromoStorage.save(StarWarsActivity.this, getPackageName(), "dont_show_exit", today + "");
                    }
                    dlg.dismiss();
                }
            });
        } else {
            // Inside the 7-day window a plain confirm dialog without promotions is shown.
            final AlertDialog dlg = new AlertDialog.Builder(StarWarsActivity.this).create();
            dlg.show();

            Window window = dlg.getWindow();
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(StarWarsActivity.this).inflate(
                    R.layout.exit2, null);
            window.setContentView(layout);

            Button yes = (Button) layout.findViewById(R.id.yesbtn);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StarWarsActivity.this.exit();
                }
            });

            Button no = (Button) layout.findViewById(R.id.nobtn);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }

    }



    public boolean addGame(Vector<PromoGameBean> games, Spanned name, Spanned info, String url, Bitmap thumbBitmap) {
        boolean added = false;
        final PromoGameBean g = new PromoGameBean();
        g.name = name;
        g.descript = info;
        g.url = url;
        g.icon = thumbBitmap;

        String pkg = g.url.replace("market://details?id=", "");
        if (!checkPackage(pkg, "")) {
            games.add(g);
            added = true;
        }
        return added;
    }

    /**
     * Same as above but with an icon from a resource; a resource that decodes to null falls back
     * to the ic_marketplace_apps drawable.
     */
    public boolean addGame(Vector<PromoGameBean> games, Spanned name, Spanned info, String url, int resIcon) {
        boolean added = false;
        final PromoGameBean g = new PromoGameBean();
        g.name = name;
        g.descript = info;
        g.url = url;
        Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), resIcon);
        if (bitmapIcon == null) {
            g.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marketplace_apps);
        } else {
            g.icon = bitmapIcon;
        }
        String pkg = g.url.replace("market://details?id=", "");
        if (!checkPackage(pkg, "")) {
            games.add(g);
            added = true;
        }
        return added;
    }

    /**
     * Scans only activities answering MAIN with CATEGORY_LAUNCHER, so an installed package without
     * a launcher activity counts as absent. A match on package name or on activity class name is
     * enough; callers here pass an empty class name, so the package decides.
     */
    public boolean checkPackage(String packName, String actvityName) {
        boolean flag = false;
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : apps) {
            String pkg = ri.activityInfo.packageName;
            String cls = ri.activityInfo.name;
            if (pkg.equals(packName) || cls.equals(actvityName)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    @Override
    public boolean enableComment() {
        return true;
    }

    @Override
    public void notifyEvents(String... params) {
        // One parameter sends a plain event, two send an event with a value; any other count is
        // ignored.
        if (params.length == 1) {
            System.out.println("StarWarsActivity.notifyEvents()" + params[0]);
            MobclickAgent.onEvent(this, params[0]);
        } else if (params.length == 2) {
            System.out.println("StarWarsActivity.notifyEvents()" + params[0] + " " + params[1]);
            MobclickAgent.onEvent(this, params[0], params[1]);
        }

    }

    @Override
    public int getTapPoints() {
        // Returns the cached balance without contacting a provider.
        return tapPoints;
    }

    @Override
    public void spendTapPoints(int sum) {
        // The local balance drops at once so the game sees the spend immediately; the provider's
        // reply later replaces tapPoints with its own total.
        if (useTapJoy) {
            TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(sum, this);
        } else {
            AppConnect.getInstance(getInstance()).spendPoints(sum, instance);
        }
        tapPoints -= sum;
    }

    @Override
    public void addTapPoints(int sum) {
        // Changes only the local copy; no provider is told about it.
        tapPoints += sum;
    }

    @Override
    public void enterTapJoyOffers() {
        if (useTapJoy) {
            TapjoyConnect.getTapjoyConnectInstance().showOffers();
        } else {
            AppConnect.getInstance(getInstance()).showOffers(getInstance());
        }
    }
    
    /**
     * Static counterpart of enterTapJoyOffers for callers without the activity; instance must
     * already be set.
     */
    public static void _enterAppOffers(){
        if (useTapJoy) {
            TapjoyConnect.getTapjoyConnectInstance().showOffers();
        } else {
            AppConnect.getInstance(getInstance()).showOffers(getInstance());
        }
    }

    @Override
    public void getAwardPointsResponse(String currencyName, int pointTotal) {
        // Every balance callback overwrites tapPoints with the provider's total instead of adding
        // to it.
        tapPoints = pointTotal;
        System.out.println("StarWarsActivity.getAwardPointsResponse() " + currencyName + ": " + pointTotal);
    }

    @Override
    public void getAwardPointsResponseFailed(String error) {
        // Retries the balance request after 10 seconds on a new thread; each failure schedules
        // another attempt, with no limit on their number.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TapjoyConnect.getTapjoyConnectInstance().getTapPoints(StarWarsActivity.this);
            }
        }).start();
    }

    @Override
    public void getSpendPointsResponse(String currencyName, int pointTotal) {
        // adjust display of virtual currency
        tapPoints = pointTotal;
        System.out.println("StarWarsActivity.getSpendPointsResponse()" + pointTotal);
    }

    @Override
    public void getSpendPointsResponseFailed(String error) {
        System.out.println("StarWarsActivity.getSpendPointsResponseFailed()" + error);
    }

    @Override
    public void getUpdateTapPoints(String currencyName, int pointTotal) {
        tapPoints = pointTotal;
        System.out.println("StarWarsActivity.getUpdateTapPoints()" + pointTotal);
    }

    @Override
    public void getUpdateTapPointsFailed(String error) {
        // Same 10-second retry through TapjoyConnect after a failed balance update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TapjoyConnect.getTapjoyConnectInstance().getTapPoints(StarWarsActivity.this);
            }
        }).start();
    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        tapPoints = pointTotal;
        System.out.println("StarWarsActivity.getUpdatePoints()" + pointTotal);
    }

    @Override
    public void getUpdatePointsFailed(String error) {
        // Same 10-second retry, asking AppConnect for the balance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppConnect.getInstance(getInstance()).getPoints(StarWarsActivity.this);
            }
        }).start();

    }

    @Override
    public void earnedTapPoints(int amount) {
        // Only logs; the balance itself comes through the other callbacks.
        System.out.println("StarWarsActivity.earnedTapPoints()" + amount);
    }

    /**
     * Whether the TapjoyConnect banner should be visible; getDisplayAdResponse keeps a returned
     * view only while this is true.
     */
    private boolean showAd;

    @Override
    public void getDisplayAdResponse(View adView) {
        if (showAd) {

            tapJoyAdView = adView;
        }
        System.out.println("StarWarsActivity.getDisplayAdResponse()");
    }

    public void showTapJoyAd() {
        // The flag is set first so a view arriving later is kept; the container and view are shown
        // now only if one is already held.
        showAd = true;
        if (tapJoyAdView != null) {
            tapjoyAd.setVisibility(View.VISIBLE);
            tapJoyAdView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTapJoyAd() {
        showAd = false;
        if (tapJoyAdView != null) {
            // The held view stays referenced, so showTapJoyAd can show it again without a new
            // request.
            tapjoyAd.setVisibility(View.INVISIBLE);

            tapJoyAdView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getDisplayAdResponseFailed(String error) {
        System.out.println("StarWarsActivity.getDisplayAdResponseFailed()" + error);
        // Retries getDisplayAd after 10 seconds; the result lands in getDisplayAdResponse again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(StarWarsActivity.getInstance());
            }
        }).start();
    }

    public void showWapsAd() {
        // Shows the container and places a fresh AdView in it on every call.
        wapsAd.setVisibility(View.VISIBLE);

        AdView adView = new AdView(getInstance(), wapsAd);
        adView.DisplayAd();
    }

    public void hideWapsAd() {
        wapsAd.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置推送图标的资源ID
     */
    public static void setPushIcon(int Res_Id) {
        AppConnect.getInstance(getInstance()).setPushIcon(Res_Id);
    }

    /**
     * 关闭或开启消息推送音效提醒
     * isOpen为true打开，为false关闭。
     */
    public void setPushAudio(boolean isOpen) {
        AppConnect.getInstance(getInstance()).setPushAudio(isOpen);
    }

    /**
     * 获取推送广告
     * */
    public void getPushAd() {
        AppConnect.getInstance(getInstance()).getPushAd();
    }

    /**
     * 动态设置带透明度的广告条的背景色
     */
    public void setMiniBackColor(int alpha, int red, int green, int blue) {
        // Color.argb packs the four 0 to 255 components into one int; example: (128, 255, 0, 0) is
        // half-transparent red.
        AppConnect.getInstance(getInstance()).setAdBackColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * 动态设置带透明度的广告条的文字颜色
     */
    public void setMiniForeColor(int alpha, int red, int green, int blue) {
        AppConnect.getInstance(getInstance()).setAdForeColor(Color.argb(alpha, red, green, blue));
    }

    public void showMiniAd() {
        // Called from _laterInit when AppConnect is the provider; each call places a new
        // MiniAdView in the container.
        wapsAd.setVisibility(View.VISIBLE);
        MiniAdView miniAdview = new MiniAdView(getInstance(), wapsAd);
        miniAdview.DisplayAd(30);
    }

    public void hideMiniAd() {
        wapsAd.setVisibility(View.INVISIBLE);
    }

    /**
     * MMAdView banner assigned in onCreate; the SHOW_AD and HIDE_AD cases toggle its visibility.
     */
    private MMAdView adView;

}

/*
 * Runs PromoteLoader under Robolectric against a local PromoServer that reads stubs/promo-data.
 * Each test starts the server on a free port, routes HTTPS to it through the JVM proxy properties
 * and installs a socket factory that accepts its certificate; all three are undone after the test.
 * load() starts the loader and polls until it reports done, and pictures() waits for the images
 * that keep downloading after that. The tests cover the server list, the on-disk cache and the
 * built-in list.
 */
package org.brivavan.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import promoserver.PromoServer;

/**
 * PromoteLoader against the promotion server stand-in, reached over HTTPS through the JVM's proxy
 * setting: the list, its pictures and the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoteLoaderTest {
	private static final File FOLDER = new File("/sdcard/Android/data/org.brivavan.promo/");
	/**
	 * The JVM-wide default socket factory is saved here so stopServer can put it back after each
	 * test.
	 */
	private static final SSLSocketFactory DEFAULT_SSL = HttpsURLConnection.getDefaultSSLSocketFactory();
	private PromoServer server;

	@Before
	public void startServer() throws Exception {
		// The cache folder is emptied so that a list or pictures cached by an earlier test cannot
		// answer this one; listFiles is null when the folder does not exist.
		for (File f : FOLDER.listFiles() == null ? new File[0] : FOLDER.listFiles()) {
			f.delete();
		}
		// Port 0 lets the system pick a free port; getPort gives the one actually bound, which the
		// proxy setting then uses.
		server = new PromoServer(0, new File("stubs/promo-data"));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
		// The loader's HTTPS connections must accept the server's certificate, so the default
		// factory is replaced with one built from the server's own context.
		HttpsURLConnection.setDefaultSSLSocketFactory(PromoServer.context(new File("stubs/promo-data")).getSocketFactory());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		HttpsURLConnection.setDefaultSSLSocketFactory(DEFAULT_SSL);
	}

	private Activity activity;

	private void load() throws Exception {
		// JUnit creates a new test object per test, so the activity is built once per test and
		// reused by repeated load calls.
		if (activity == null) {
			activity = Robolectric.buildActivity(Activity.class).setup().get();
		}
		// The flags are reset so the poll below waits for this load rather than seeing a finished
		// earlier one.
		PromoteLoader.initFinished = false;
		PromoteLoader.ownItem = null;
		PromoteLoader.init(activity, "com.brivavan.starwarsfree_v1", true);
		// Polls up to 100 times at 100 ms, about 10 s, then fails if the loader has still not
		// finished.
		for (int i = 0; i < 100 && !PromoteLoader.initFinished; i++) {
			Thread.sleep(100);
		}
		assertTrue(PromoteLoader.initFinished);
	}

	/** Waits for the pictures that the load goes on fetching. */
	private static void pictures() throws InterruptedException {
		// Waits up to about 10 s for every item to have both bitmaps; it does not fail on timeout,
		// so the checks that follow catch any missing picture.
		for (int i = 0; i < 100; i++) {
			boolean all = true;
			for (int j = 0; j < PromoteLoader.promoteItems.size(); j++) {
				all &= PromoteLoader.promoteItems.get(j).iconBitmap != null && PromoteLoader.promoteItems.get(j).thumbBitmap != null;
			}
			if (all) {
				return;
			}
			Thread.sleep(100);
		}
	}

	@Test
	public void theListComesFromTheServerWithItsPicturesAndAnUpgrade() throws Exception {
		load();
		assertEquals(2, PromoteLoader.promoteItems.size());
		PromoteItem first = PromoteLoader.promoteItems.get(0);
		assertEquals("sorted by place", "Road Builder", first.name);
		assertEquals(800, first.points);
		// The app's own entry is taken out of the list and kept as ownItem, so two of the server's
		// entries remain.
		assertEquals("own entry removed", "Galaxy Wars Tower Defense FREE", PromoteLoader.ownItem.name);
		pictures();
		assertTrue(new File(FOLDER, "ic_roadbuilder.png").length() > 0);
		assertTrue(new File(FOLDER, "cache").exists());
		assertNotNull(PromoteLoader.promoteItems.get(1).thumbBitmap);

		// version 170 in the list is newer than the app's 160: the upgrade is offered 10 s later
		Thread.sleep(10300);
		// The upgrade dialog is posted about 10 s after loading, so the main looper is run after
		// the wait.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Found new version!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.brivavan.starwarsfree_v1"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void theCacheServesTheNextStartAndTheBuiltInListServesWithoutIt() throws Exception {
		load();
		pictures();
		// With the server stopped, the next load can only use the cache written by the first load.
		server.stop();
		load();
		assertEquals("from the cache, the server down", 2, PromoteLoader.promoteItems.size());
		assertNotNull(PromoteLoader.promoteItems.get(0).iconBitmap);
		new File(FOLDER, "cache").delete();
		load();
		// Without the server and the cache, the built-in list gives 11 items once the app's own
		// entry is removed.
		assertEquals("the built-in list, less the app itself", 11, PromoteLoader.promoteItems.size());
		assertFalse(PromoteLoader.isExpired(PromoteLoader.ownItem));
	}
}

/*
 * Keeps a static list of promotional items for other screens to read, filled by a background
 * thread started from init. The list comes first from an on-disk cache or a built-in default set.
 * If the cache is missing or older than a day, a fresh list is fetched from a randomly chosen
 * server and cached, and icons and thumbnails are downloaded on their own threads. After each
 * load, clearOwnPackage removes the running app's own entry, may schedule an upgrade dialog
 * through the static handler, and renumbers ids; swap then orders the list by viewPosition.
 */
package org.brivavan.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.brivavan.tool.Tool;
import org.brivavan.vendor.R;

/**
 * All state is static, so there is one list per process, and each init call rebuilds it on a new
 * thread.
 */
public class PromoteLoader {
	/**
	 * Written only by the loader thread, as its last step; readers can poll it to learn when the
	 * list has stopped changing, though image downloads may still be running.
	 */
	public static boolean initFinished = false;
	/**
	 * Starts as the value passed to init, but clearOwnPackage overwrites it from the price of the
	 * app's own entry when one is found.
	 */
	public static boolean freeApp = true;
	/**
	 * Only the four-argument init sets this, so the three-argument form keeps whatever an earlier
	 * call left.
	 */
	public static boolean showUpgrade=true;
	/**
	 * Replaced in place rather than reassigned, so references held elsewhere see each reload.
	 */
	public static Vector<PromoteItem> promoteItems = new Vector<PromoteItem>();
	/**
	 * The entry whose store link matches the running package; it is left out of promoteItems.
	 */
	public static PromoteItem ownItem;
	/**
	 * Reset by every init, so at most one upgrade dialog is scheduled per init, even though
	 * clearOwnPackage can run twice.
	 */
	private static boolean upgradeOffered;
	private static final int SHOW_DIALOG = 99;
	/**
	 * Kept for the later work that needs it: reading the installed version code, building the
	 * dialog and starting the store activity.
	 */
	public static Context context;
	/**
	 * Sets showUpgrade before delegating, so the worker thread reads the new value.
	 */
	public final static void init(Context context,String thisPkg,boolean freeApp,boolean showUpgrade){
		PromoteLoader.showUpgrade = showUpgrade;
		init(context,thisPkg,freeApp);
	}
	/**
	 * Returns at once; the list is filled asynchronously and initFinished turns true when loading
	 * ends.
	 */
	public final static void init(final Context context,final String thisPkg,boolean freeApp) {
		PromoteLoader.context = context;
		PromoteLoader.freeApp = freeApp;
		upgradeOffered = false;
		// Network and file work run here, off the calling thread.
		Thread promoThread = new Thread(new Runnable() {

			@Override
			public void run() {
				promoteItems.clear();
				// Binary cache: an int count followed by that many items in writePreview format,
				// with images stored as separate files named by iconName and thumbName in the same
				// folder.
				File cache = new File("/sdcard/Android/data/org.brivavan.promo/cache");
				if(cache.exists()){
					promoteItems.removeAllElements();
					System.out.println("========================use cache=======================");
					// A truncated or corrupt cache stops the loop at the read error, keeping the
					// items read so far.
					try (DataInputStream din = new DataInputStream(new FileInputStream(cache))) {
						int sum = din.readInt();
						for (int i = 0; i < sum; i++) {
							PromoteItem b = new PromoteItem();
							b.readPreview(din);
							// Images missing from disk leave the bitmap null; the cache path never
							// downloads them.
							if (new File("/sdcard/Android/data/org.brivavan.promo/"+b.iconName).exists()) {
								b.iconBitmap = BitmapFactory.decodeFile("/sdcard/Android/data/org.brivavan.promo/"+b.iconName);
							}
							if (new File("/sdcard/Android/data/org.brivavan.promo/"+b.thumbName).exists()) {
								b.thumbBitmap = BitmapFactory.decodeFile("/sdcard/Android/data/org.brivavan.promo/"+b.thumbName);
							}
							promoteItems.add(b);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{System.out.println("========================use default=======================");
		
					// With no cache, a fixed set of twelve items is built, with images decoded
					// from bundled resources. This set is never written to the cache, so the next
					// start without a cache still goes to the network.
					PromoteItem item_sog = new PromoteItem("Soldiers of Glory: World War 2",
					"Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
					"A tower defense game, which is truly unfolding the European battlefield during World War II.",
					"market://details?id=com.brivavan.soldierofglory", "ic_soldier.png"
					, "promo_sog.png", "$3.99", 6000, 0, 2, 0,0,0);
					item_sog.iconBitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_soldier);
					item_sog.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sog);
					promoteItems.add(item_sog);
					
					PromoteItem item_sogfree = new PromoteItem("Soldiers of Glory: WW II Free",
					"Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
					"A tower defense game, which is truly unfolding the European battlefield during World War II.",
					"market://details?id=com.brivavan.soldierofgloryfree", "ic_soldier_free.png"
					, "promo_sog.png", "FREE", 400, 0, 2, 1,1,0);
					item_sogfree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_soldier_free);
					item_sogfree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sog);
					promoteItems.add(item_sogfree);
					
					PromoteItem item_epic = new PromoteItem("Epic Defense - The Elements",
					"This is a Tower Defense game you’ve never played before!",
					"A tower defense game with special designed gameplay from 'Dream Studio', a Tower Defense game you’ve never played before.",
					"market://details?id=com.dreamstudio.epicdefense", "ic_epic.png"
					, "promo_epic.png", "FREE", 600, 0, 0, 2,2,0);
					item_epic.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_epic);
					item_epic.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_epic);
					promoteItems.add(item_epic);
					
					PromoteItem item_sogmw = new PromoteItem("Soldiers of Glory: Modern War",
					"This is definitely the terminator of tower defense games!",
					"This is definitely the terminator of tower defense games!",
					"market://details?id=com.brivavan.sogmw", "ic_mw.png"
					, "promo_mw.png", "FREE", 600, 0, 2, 3,3,0);
					item_sogmw.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_mw);
					item_sogmw.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_mw);
					promoteItems.add(item_sogmw);
					
					PromoteItem item_gw = new PromoteItem("Galaxy Wars Tower Defense",
					"A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
					"A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
					"market://details?id=com.brivavan.starwars", "ic_galaxywars.png"
					, "promo_gw.png", "$3.99", 6000, 0, 0, 4,4,0);
					item_gw.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_galaxywars);
					item_gw.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_gw);
					promoteItems.add(item_gw);
					
					PromoteItem item_gwfree = new PromoteItem("Galaxy Wars Tower Defense FREE",
					"A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
					"A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
					"market://details?id=com.brivavan.starwarsfree_v1", "ic_galaxywars_free.png"
					, "promo_sog.png", "FREE", 400, 0, 0, 5,5,0);
					item_gwfree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_galaxywars_free);
					item_gwfree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_gw);
					promoteItems.add(item_gwfree);
					
					PromoteItem item_nd = new PromoteItem("Neon Defense Full",
					"Stunning effects! Explosive graphics! The most shining tower defense game on Android.",
					"A classic TD game like Vector TD.",
					"market://details?id=com.brivavan.neondefense", "ic_neondefense.png"
					, "promo_neon.png", "$1.99", 3000, 0, 0, 6,6,0);
					item_nd.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_neondefense);
					item_nd.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_neon);
					promoteItems.add(item_nd);
					
					PromoteItem item_ndfull = new PromoteItem("Neon Defense FREE",
					"Stunning effects! Explosive graphics! The most shining tower defense game on Android.",
					"A classic TD game like Vector TD.",
					"market://details?id=com.brivavan.neondefensefree", "ic_neondefense_free.png"
					, "promo_neon.png", "FREE", 400, 0, 0, 7,7,0);
					item_ndfull.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_neondefense_free);
					item_ndfull.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_neon);
					promoteItems.add(item_ndfull);
					
					PromoteItem item_cc = new PromoteItem("Crayon Cannon Full",
					"Crayon Cannon is a hand-drawing style physics game.",
					"A cute physics ragdoll shoot game with 120 well designed levels.",
					"market://details?id=com.brivavan.crayoncannonpro", "ic_crayoncannon.png"
					, "promo_cc.png", "$0.99", 1500, 0, 0, 8,8,0);
					item_cc.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_crayoncannon);
					item_cc.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_cc);
					promoteItems.add(item_cc);
					
					PromoteItem item_ccfree = new PromoteItem("Crayon Cannon FREE",
					"Crayon Cannon is a hand-drawing style physics game.",
					"A cute physics ragdoll shoot game with 120 well designed levels.",
					"market://details?id=com.brivavan.crayoncannon", "ic_crayoncannon_free.png"
					, "promo_cc.png", "FREE", 400, 0, 0, 9,9,0);
					item_ccfree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_crayoncannon_free);
					item_ccfree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_cc);
					promoteItems.add(item_ccfree);
					
					PromoteItem item_sogzb = new PromoteItem("Soldiers of Glory: World War 2 Halloween Version",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"market://details?id=com.brivavan.sogzb", "ic_sogzb.png"
					, "promo_sogzb.png", "$3.99", 6000, 0, 0, 10,10,0);
					item_sogzb.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_sogzb);
					item_sogzb.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sogzb);
					promoteItems.add(item_sogzb);
					
					PromoteItem item_sogzbfree = new PromoteItem("Soldiers of Glory: World War 2 Halloween Free",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"market://details?id=com.brivavan.sogzbfree", "ic_sogzb.png"
					, "promo_sogzb.png", "FREE", 500, 0, 0, 11,11,0);
					item_sogzbfree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_sogzbfree);
					item_sogzbfree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sogzb);
					promoteItems.add(item_sogzbfree);
					
				}
				// Runs on the cached or default list first, so the own entry is removed and a
				// pending upgrade is noticed even if the network step later fails.
				clearOwnPackage(thisPkg);
				swap();
				// Skips the network while the cache is less than 24 hours old, 86,400,000 ms; for
				// example, a cache written 23 hours ago, 82,800,000 ms, is reused as it is.
				if (cache.exists()  && (System.currentTimeMillis() - cache.lastModified()) < 1000 * 60 * 60 * 24) {
					// 60s * 60m * 24h
					System.out.println("modify time=" + (System.currentTimeMillis() - cache.lastModified()));
					initFinished = true;
				} else {
					try {
			            File f = new File("/sdcard/Android/data/org.brivavan.promo/");
			            if(!f.exists())f.mkdirs();
			            // Files from the older folder are moved into the current one, so images
			            // already fetched there are not fetched again.
			            File f2 = new File("/sdcard/brivavan/promote/");
			            if(f2.exists()){
			            	File[] list = f2.listFiles();
			            	for (int i = 0; i < list.length; i++) {
								list[i].renameTo(new File("/sdcard/Android/data/org.brivavan.promo/"+list[i].getName()));
							}
			            }
						// The first address appears four times among the twenty entries.
						String[] hosts = new String[]{"https://promo.example/promote/greet"
								,"https://promo.example/promote/greet"
								,"https://promo.example/promote/greet"
								,"https://promo.example/promote/greet"

								,"https://promo01.example/promote/greet"
								,"https://promo02.example/promote/greet"
								,"https://promo03.example/promote/greet"
								,"https://promo04.example/promote/greet"
								,"https://promo05.example/promote/greet"
								,"https://promo06.example/promote/greet"
								
								,"https://promo10.example/promote/greet"
								,"https://promo11.example/promote/greet"
								,"https://promo12.example/promote/greet"
								,"https://promo13.example/promote/greet"
								,"https://promo14.example/promote/greet"
								,"https://promo15.example/promote/greet"
								,"https://promo16.example/promote/greet"
								,"https://promo17.example/promote/greet"
								,"https://promo18.example/promote/greet"
								,"https://promo19.example/promote/greet"
								};
						// Uses the index Tool.getRandom returns for the array length.
						String host = hosts[Tool.getRandom(hosts.length)];
						URL url = new URL(host);
						System.out.println("visit "+host);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("POST");
						conn.setDoInput(true);
						conn.setDoOutput(true);
						DataOutputStream dou = new DataOutputStream(conn.getOutputStream()); 
						// A single request byte of 2 asks for the list; image downloads send 0
						// followed by a name.
						dou.writeByte(2);
						dou.flush();
						dou.close();
						DataInputStream din2 = new DataInputStream(conn.getInputStream());
						// The reply starts with a status int: 0 is followed by the list, 1 is only
						// logged, and any other value is ignored; in both cases the current list
						// is kept.
						switch (din2.readInt()) {
						case 0:
							System.out.println("============================================已经连接到服务器=======");
							// The count is a signed byte, so the loop only runs for counts from 1
							// to 127.
							int sum = din2.readByte();
							System.out.println("sum= " + sum);
							Vector<PromoteItem> items = new Vector<PromoteItem>();
							for (int i = 0; i < sum; i++) {
								final PromoteItem b = new PromoteItem();
								b.readPreview(din2);
								b.print();
								items.add(b);
								final File iconFile = new File("/sdcard/Android/data/org.brivavan.promo/"+b.iconName);
								// Names are checked after they are joined to the folder path; one
								// such as "../x" resolves outside the folder and is skipped,
								// leaving that bitmap null.
								if (!isInPromoDir(iconFile)) {
									System.out.println("skip icon " + b.iconName);
								} else if (!iconFile.exists()) {
									// The download thread fills b.iconBitmap later, after b is
									// already visible in promoteItems, so readers may see null
									// until it finishes.
									final String fHost = host;
									new Thread(new Runnable() {
										@Override
										public void run() {
											downloadIcon(fHost, b, iconFile);
										}
									}).start();
								} else {
									b.iconBitmap = BitmapFactory.decodeFile("/sdcard/Android/data/org.brivavan.promo/"+b.iconName);
								}
								final File thumbFile = new File("/sdcard/Android/data/org.brivavan.promo/"+b.thumbName);
								if (!isInPromoDir(thumbFile)) {
									System.out.println("skip thumb " + b.thumbName);
								} else if (!thumbFile.exists()) {
									final String fHost = host;
									new Thread(new Runnable() {
										@Override
										public void run() {
											downloadThumb(fHost, b, thumbFile);
										}
									}).start();
			
								} else {
									b.thumbBitmap = BitmapFactory.decodeFile("/sdcard/Android/data/org.brivavan.promo/"+b.thumbName);
								}
								if (b.type != 0)
									System.out.println("============================================"
											+ "抓取列表完成" + 1 + "个,符合推广条件" + b.type + "=======");
								else
									System.out.println("============================================"
											+ "抓取列表完成" + 1 + "个=======");
							}
							// The old list is replaced only after every item has been read, so a
							// read error partway leaves the previous list untouched.
							promoteItems.clear();
							promoteItems.addAll(items);
							File cache1 = new File("/sdcard/Android/data/org.brivavan.promo/cache");
							if (!cache1.exists())
								cache1.createNewFile();
							DataOutputStream dou2 = new DataOutputStream(
									new FileOutputStream(cache1));
							// If the cache write fails, the partly written file is deleted so that
							// the next start does not read it, and the error is rethrown to the
							// outer handler.
							try {
								dou2.writeInt(items.size());
								for (int i = 0; i < items.size(); i++) {
									items.get(i).writePreview(dou2);
								}
								dou2.close();
							} catch (IOException e) {
								dou2.close();
								cache1.delete();
								throw e;
							}
							break;
						case 1:
							System.out.println("list fail");
							break;
						default:
							break;
						}
						conn.disconnect();
					} catch (Exception e) {
						System.out.println("============================================无法连接到服务器=======");
						e.printStackTrace();
					}
					// Runs again because the fetched list may contain the own entry again and has
					// its own order; upgradeOffered stops a second dialog.
					clearOwnPackage(thisPkg);
					swap();
					initFinished = true;
				}
			}
		});
		promoThread.start();
	}

	/**
	 * Compares canonical paths, so "." and ".." parts and symbolic links are resolved before the
	 * prefix test. The trailing separator makes a sibling folder whose name merely begins the same
	 * way fail the test.
	 */
	private static boolean isInPromoDir(File file) {
		try {
			// Fails closed: if either path cannot be resolved, the file counts as outside.
			String base = new File("/sdcard/Android/data/org.brivavan.promo/").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs on its own thread per image. It posts the name, streams the reply body into the file,
	 * then decodes it into the item's icon.
	 */
	protected static void downloadIcon(String host,PromoteItem b,File file){
		HttpURLConnection conn = null;
		DataOutputStream dou2 = null;
		try{
			URL url = new URL(host);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			DataOutputStream dou = new DataOutputStream(conn.getOutputStream());
			dou.writeByte(0);
			dou.writeUTF(b.iconName);
			dou.flush();
			dou.close();
			
            DataInputStream din2 = new DataInputStream(conn.getInputStream());
            // An existing file is removed before writing, and the output stream then creates it
            // new.
            if (file.exists())
                file.delete();
            else
                file.createNewFile();
            dou2 = new DataOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int needRead = 0;
            // A read of 0 bytes just loops again; only -1, the end of the stream, ends the copy.
            while (true) {
                needRead = din2.read(buffer);
                if (needRead > 0)
                    dou2.write(buffer, 0, needRead);
                else if (needRead < 0)
                    break;
            }
            dou2.close();
            conn.disconnect();
            // The path is rebuilt from the name, which matches the file that was just written.
            b.iconBitmap = BitmapFactory.decodeFile("/sdcard/Android/data/org.brivavan.promo/"+b.iconName);
            System.out.println(b.iconName+"  下载完成");
		}catch(Exception e){
			e.printStackTrace();
			// Any failure, including a bad reply or a full disk, hands cleanup to abandon.
			abandon(conn, dou2, file);
		}
	}
	/**
	 * Same as downloadIcon, but for thumbName and thumbBitmap.
	 */
	protected static void downloadThumb(String host,PromoteItem b,File file){
		HttpURLConnection conn = null;
		DataOutputStream dou2 = null;
		try{
			URL url = new URL(host);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			DataOutputStream dou = new DataOutputStream(conn.getOutputStream());
			// Request byte 0 followed by the UTF name asks for that one file.
			dou.writeByte(0);
			dou.writeUTF(b.thumbName);
			dou.flush();
			dou.close();
			
            DataInputStream din2 = new DataInputStream(conn.getInputStream());
            if (file.exists())
                file.delete();
            else
                file.createNewFile();
            dou2 = new DataOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int needRead = 0;
            while (true) {
                needRead = din2.read(buffer);
                if (needRead > 0)
                    dou2.write(buffer, 0, needRead);
                else if (needRead < 0)
                    break;
            }
            dou2.close();
            conn.disconnect();
            b.thumbBitmap = BitmapFactory.decodeFile("/sdcard/Android/data/org.brivavan.promo/"+b.thumbName);
            System.out.println(b.thumbName + "  下载完成");
		}catch(Exception e){
			e.printStackTrace();
			abandon(conn, dou2, file);
		}
	}

	/**
	 * A download that breaks off is closed and leaves no part of its file, so a later start fetches
	 * it again.
	 */
	private static void abandon(HttpURLConnection conn, DataOutputStream dou2, File file) {
		// The file is deleted only once its output stream was opened.
		if (dou2 != null) {
			try {
				dou2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			file.delete();
		}
		// Covers failures that happen before any file was touched.
		if (conn != null)
			conn.disconnect();
	}

	/**
	 * Exchange sort, ascending by viewPosition, in O(n^2). With positions [3,1,2]: i=0 swaps with
	 * j=1 to give [1,3,2]; then i=1 swaps with j=2 to give [1,2,3].
	 */
	protected static void swap() {
		for (int i = 0; i < promoteItems.size(); i++) {
			for (int j = i + 1; j < promoteItems.size(); j++) {
				PromoteItem rec1 = promoteItems.get(i);
				PromoteItem rec2 = promoteItems.get(j);
				// Only a strictly larger value swaps, so equal positions are never exchanged with
				// each other directly.
				if (rec1.viewPosition > rec2.viewPosition) {
					promoteItems.set(i, rec2);
					promoteItems.set(j, rec1);
				}
			}
		}
	}

	/**
	 * Stops at the first entry whose store link, with its prefix removed, equals thisPkg; it then
	 * renumbers ids whether or not a match was found.
	 */
	protected static void clearOwnPackage(String thisPkg) {
		for (int i = 0; i < promoteItems.size(); i++) {
			final PromoteItem p = promoteItems.get(i);
			if (p.url.replace("market://details?id=", "").equals(thisPkg)) {
				// For example, "FREE" and "free" both make freeApp true, while a price such as
				// "$1.99" makes it false.
				freeApp = p.price.equalsIgnoreCase("free");
				ownItem = p;
				promoteItems.remove(p);
				// Stays 0 if the package info cannot be found, which makes any versionNo above 0
				// count as newer.
				int versionCode = 0;
				try {
					versionCode = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Offered only when the list's versionNo is higher than the installed versionCode,
				// upgrades are enabled, and no offer is pending since the last init.
				if (p.versionNo > versionCode && showUpgrade && !upgradeOffered) {
					upgradeOffered = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The dialog waits 10 seconds after the list loads; the message is
								// sent to the handler because a dialog must be built on a thread
								// with a looper.
								Thread.sleep(10000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							System.out.println("=====================found upgrade!");
							Message msg = new Message();
							msg.obj = p;
							msg.what = SHOW_DIALOG;
							handler.sendMessage(msg);
						}
					}).start();
				}
				// Removing the item during the loop is only harmless because the loop ends right
				// away.
				break;
			}
		}
		// Ids are set to list positions after removal, so they stay 0..size-1 without a gap; swap
		// runs after this, so ids follow the order before sorting.
		for (int i = 0; i < promoteItems.size(); i++) {
			PromoteItem p = promoteItems.get(i);
			p.id = i;
		}
	}

	/**
	 * Created when the class is initialized, so it delivers messages on the looper of the thread
	 * that first loads the class.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				final PromoteItem item = (PromoteItem) msg.obj;
				String title, message;
				// An expired item changes only the wording; both Yes paths go through
				// downloadGame.
				boolean expired = isExpired(item);
				title = expired ? "The old version is expired!"
						: "Found new version!";
				message = expired ? "The old version will not be supported in the future, "
						+ "please download the new version from the new link of this app,"
						+ " and all your game data will remain!"
						: "Would you like to upgrade the game?";
				AlertDialog dlg = new AlertDialog.Builder(context).create();
				dlg.setTitle(title);
				dlg.setMessage(message);
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadGame(item);
						dialog.dismiss();
					}
				};
				// Yes opens the store page and then closes the dialog; No only closes it.
				dlg.setButton("Yes", lis);
				lis = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
				dlg.setButton2("No", lis);
				dlg.show();
				break;
			}
		}
	};

	/**
	 * Treats a store link placed in descript1 as the sign that the app has moved to a new listing.
	 */
	public static boolean isExpired(PromoteItem bean) {
		return bean.descript1.contains("details?id=");
	}

	/**
	 * Opens the store page with ACTION_VIEW. The link comes from descript1 when it holds a store
	 * link, and from url otherwise.
	 */
	public static boolean downloadGame(PromoteItem bean) {
		boolean flag = false;
		try {
			Uri uri;
			// The same test as isExpired, so an expired item always opens its new listing.
			if (bean.descript1.contains("details?id=")) {
				uri = Uri.parse(bean.descript1);
				flag = true;
			} else {
				uri = Uri.parse(bean.url);
			}
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True means the descript1 link was chosen, not that the activity started; launch errors
		// are only printed.
		return flag;
	}

}

/*
 * Small helpers for the promotion library: a shared random source and a check of whether the
 * device is in China.
 */
package org.brivavan.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.Random;

/**
 * Helpers of the promotion library.
 */
public class Tool {
	private static final Random random = new Random();

	/** 0 to n - 1. */
	public static int getRandom(int n) {
		// n must be positive, or nextInt throws IllegalArgumentException.
		return random.nextInt(n);
	}

	/**
	 * Whether the device is in China: by the network's or the SIM's country (mobile country code
	 * 460), else by the device's locale.
	 */
	public static boolean getSPInChina(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			String country = tm.getNetworkCountryIso();
			// The network country is empty when no network is registered, so the SIM's country is
			// tried next.
			if (country == null || country.isEmpty()) {
				country = tm.getSimCountryIso();
			}
			if (country != null && !country.isEmpty()) {
				return country.equalsIgnoreCase("cn");
			}
			// The first three digits of the SIM operator code are the mobile country code.
			String operator = tm.getSimOperator();
			if (operator != null && operator.length() >= 3) {
				return operator.startsWith("460");
			}
		}
		// Reached when there is no telephony service or neither country nor operator is known.
		return Locale.getDefault().getCountry().equalsIgnoreCase("CN");
	}
}

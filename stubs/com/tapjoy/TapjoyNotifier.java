package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's callback of the same name (no registry serves the SDK).
 */
public interface TapjoyNotifier {
	void getUpdateTapPoints(String currencyName, int pointTotal);

	void getUpdateTapPointsFailed(String error);
}

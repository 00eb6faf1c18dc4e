package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's callback of the same name (no registry serves the SDK).
 */
public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}

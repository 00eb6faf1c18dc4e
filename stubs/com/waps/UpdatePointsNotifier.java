package com.waps;

/**
 * Stand-in for the WAPS SDK's points callback (no registry serves the SDK).
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}

package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's callback of the same name (no registry serves the SDK).
 */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}

/*
 * Set as PromoteActivity.rewardHandler, which passes it each newly rewarded game's points.
 */
package com.brivavan.common;

/**
 * Takes the reward points that the promotion screen grants.
 */
public interface RewardHandler {
	void addRewardPoints(int sum);
}

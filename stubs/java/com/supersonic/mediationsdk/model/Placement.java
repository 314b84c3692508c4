// Stand-in for the Supersonic mediation SDK (not served): a rewarded placement.
package com.supersonic.mediationsdk.model;

public class Placement {

    private final String rewardName;
    private final int rewardAmount;

    public Placement(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}

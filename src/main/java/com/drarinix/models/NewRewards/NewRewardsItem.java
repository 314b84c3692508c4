/*
 * One reward entry that Gson reads from the rewards array of NewRewardsResponse, with its id,
 * image, points and title all kept as strings.
 */
package com.drarinix.models.NewRewards;

import com.google.gson.annotations.SerializedName;

public class NewRewardsItem {

    @SerializedName("rew_id")
    public String rewardId;

    @SerializedName("rew_image")
    public String rewardImage;

    /**
     * Points arrive as text, so any comparison or arithmetic needs a parse first. A missing key
     * leaves the field null, which a parse would reject.
     */
    @SerializedName("rew_points")
    public String rewardPoints;

    @SerializedName("rew_title")
    public String rewardTitle;


    public String getRewardId() {
        return this.rewardId;
    }

    public String getRewardImage() {
        return this.rewardImage;
    }

    public String getRewardPoints() {
        return this.rewardPoints;
    }

    public String getRewardTitle() {
        return this.rewardTitle;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

}

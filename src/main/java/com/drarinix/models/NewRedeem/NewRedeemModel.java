/*
 * Holds one redeem or withdrawal record that Gson reads from JSON, with each value kept as a raw
 * string. The records arrive as elements of the redeem_data list in NewRedeemResponse. The fields
 * are public and also have plain getters and setters, so either route reads or changes the same
 * value with no checks or conversion.
 */
package com.drarinix.models.NewRedeem;

import com.google.gson.annotations.SerializedName;

public class NewRedeemModel {

    /**
     * Gson binds by the annotated key, not by the field name, so the Java field can be renamed
     * freely but the key text must match the server.
     */
    @SerializedName("redeem_date")
    public String redeemDate;

    @SerializedName("rew_image")
    public String rewardImage;

    @SerializedName("rew_title")
    public String rewardTitle;

    @SerializedName("wd_points")
    public String withdrawalPoints;

    @SerializedName("wd_processed")
    public String withdrawalProcessed;

    @SerializedName("wd_reason")
    public String withdrawalReason;


    public String getRedeemDate() {
        return this.redeemDate;
    }

    public String getRewardImage() {
        return this.rewardImage;
    }

    public String getRewardTitle() {
        return this.rewardTitle;
    }

    public String getWithdrawalPoints() {
        return this.withdrawalPoints;
    }

    public String getWithdrawalProcessed() {
        return this.withdrawalProcessed;
    }

    public String getWithdrawalReason() {
        return this.withdrawalReason;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public void setWithdrawalPoints(String withdrawalPoints) {
        this.withdrawalPoints = withdrawalPoints;
    }

    public void setWithdrawalProcessed(String withdrawalProcessed) {
        this.withdrawalProcessed = withdrawalProcessed;
    }

    public void setWithdrawalReason(String withdrawalReason) {
        this.withdrawalReason = withdrawalReason;
    }

}

/*
 * Top-level Gson target for a redeem-history reply: a result string plus the list of
 * NewRedeemModel records under redeem_data.
 */
package com.drarinix.models.NewRedeem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewRedeemResponse {

    /**
     * Stays null, not empty, when the reply has no redeem_data key, so callers must check before
     * iterating.
     */
    @SerializedName("redeem_data")
    public ArrayList<NewRedeemModel> redeemData;

    @SerializedName("result")
    public String result;


    public ArrayList<NewRedeemModel> getRedeemData() {
        return this.redeemData;
    }

    public String getResult() {
        return this.result;
    }

    public void setRedeemData(ArrayList<NewRedeemModel> redeemData) {
        this.redeemData = redeemData;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

/*
 * Gson model for a biller-info reply: a response code and the list under key biller, typed as
 * BillerItemNew and returned by getBillerItem.
 */
package com.drarinix.models;

import com.drarinix.models.PrepaidModel.PrepaidBillerItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillerInfoModel {
    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("biller")
    public List<BillerItemNew> biller;

    public String getResponseCode() {
        return responseCode;
    }

    public List<BillerItemNew> getBillerItem() {
        return biller;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setBillerItem(List<PrepaidBillerItem> billerItem) {
        this.biller = biller;
    }

    /**
     * Prints the list through List.toString, so the output depends on BillerItemNew's own
     * toString.
     */
    @Override
    public String toString() {
        return
                "BillerInfoModel{" +
                        "responseCode = '" + responseCode + '\'' +
                        ",biller = '" + biller + '\'' +
                        "}";
    }
}

/*
 * Envelope for a single deal: Gson copies the top-level result text into result and parses the
 * data object into singleDealItem. A missing data key leaves that field null, so check it before
 * use.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

public class SingleDealResponse {

    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public SingleDealItem singleDealItem;

    public String getResult() {
        return result;
    }

    public SingleDealItem getSingleDealItem() {
        return singleDealItem;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSingleDealItem(SingleDealItem singleDealItem) {
        this.singleDealItem = singleDealItem;
    }
}

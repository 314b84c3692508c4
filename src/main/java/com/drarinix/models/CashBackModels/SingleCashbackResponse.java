/*
 * Uses the same result-plus-data envelope as CashBackGetModel, but parses the data object as a
 * BestOffers, so its shape follows that class; a missing data key leaves the field null.
 */
package com.drarinix.models.CashBackModels;

import com.drarinix.models.BestOffers;
import com.google.gson.annotations.SerializedName;

public class SingleCashbackResponse {

    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public BestOffers data;

    public BestOffers getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(BestOffers data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

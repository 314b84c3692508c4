/*
 * Wraps a cashback summary response: Gson copies the top-level result text into result and parses
 * the nested data object into a CashBackDataModel, leaving data null when the key is absent.
 */
package com.drarinix.models.CashBackModels;

import com.google.gson.annotations.SerializedName;

public class CashBackGetModel {

    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public CashBackDataModel data;

    public CashBackDataModel getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(CashBackDataModel data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

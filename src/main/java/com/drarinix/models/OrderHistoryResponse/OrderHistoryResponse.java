/*
 * Top-level Gson target for an order-history reply: a result string plus the OrderHistoryModel
 * list.
 */
package com.drarinix.models.OrderHistoryResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderHistoryResponse {

    /**
     * Bound to the data key; it is null rather than empty when the reply omits that key.
     */
    @SerializedName("data")
    public ArrayList<OrderHistoryModel> arrayList;

    @SerializedName("result")
    public String result;


    public ArrayList<OrderHistoryModel> getArrayList() {
        return this.arrayList;
    }

    public String getResult() {
        return this.result;
    }

    public void setArrayList(ArrayList<OrderHistoryModel> arrayList) {
        this.arrayList = arrayList;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

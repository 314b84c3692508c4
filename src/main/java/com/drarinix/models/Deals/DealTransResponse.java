/*
 * Envelope for a deal transaction list: Gson reads the data array into dealTransModelArrayList,
 * one DealTransModel per element in order, and copies result as text. The field name differs from
 * the data key, so the annotation is what fills it.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealTransResponse {

    @SerializedName("data")
    public ArrayList<DealTransModel> dealTransModelArrayList;
    @SerializedName("result")
    public String result;

    public ArrayList<DealTransModel> getDealTransModelArrayList() {
        return dealTransModelArrayList;
    }

    public String getResult() {
        return result;
    }

    public void setDealTransModelArrayList(ArrayList<DealTransModel> dealTransModelArrayList) {
        this.dealTransModelArrayList = dealTransModelArrayList;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Envelope for a deal list: the data array becomes an ArrayList of DealItem, in array order, under
 * the field arrayList, and result is kept as text. An absent data key leaves the list null.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealsResponse {

    @SerializedName("data")
    public ArrayList<DealItem> arrayList;
    @SerializedName("result")
    public String result;

    public ArrayList<DealItem> getArrayList() {
        return arrayList;
    }

    public String getResult() {
        return result;
    }

    public void setArrayList(ArrayList<DealItem> arrayList) {
        this.arrayList = arrayList;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

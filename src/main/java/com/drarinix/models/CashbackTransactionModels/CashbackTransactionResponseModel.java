/*
 * Envelope for a list of cashback transactions: Gson builds an ArrayList of
 * CashbackTransactionItemModel from the data array in array order and copies result as text. A
 * missing or null data key leaves the list null rather than empty.
 */
package com.drarinix.models.CashbackTransactionModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CashbackTransactionResponseModel {

    @SerializedName("data")
    public ArrayList<CashbackTransactionItemModel> data;
    @SerializedName("result")
    public String result;

    public ArrayList<CashbackTransactionItemModel> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(ArrayList<CashbackTransactionItemModel> data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

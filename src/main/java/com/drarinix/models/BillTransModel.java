/*
 * Gson model for a list reply: a result string plus Bill records under key data; data stays null
 * when that key is absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillTransModel {

    @SerializedName("result")
    public String result;

    @SerializedName("data")
    public ArrayList<Bill> data;

    public String getResult() {
        return result;
    }

    public ArrayList<Bill> getData() {
        return data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(ArrayList<Bill> data) {
        this.data = data;
    }
}

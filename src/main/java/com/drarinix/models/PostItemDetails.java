/*
 * Gson binding for a response carrying a result string and a data array read as an ArrayList of
 * ProfilePostItem; both stay null if their keys are absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostItemDetails {

    @SerializedName("data")
    public ArrayList<ProfilePostItem> data;

    @SerializedName("result")
    public String result;

    public ArrayList<ProfilePostItem> getData() {
        return data;
    }

    public void setData(ArrayList<ProfilePostItem> data) {
        this.data = data;
    }

    public String getResult(){
        return result;
    }

    public void setResult(String result){
        this.result = result;
    }

}

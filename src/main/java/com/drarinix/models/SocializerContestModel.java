/*
 * Response wrapper that pairs a result string with a list of contest entries, both filled by Gson
 * from the result and data keys; either stays null when its key is absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocializerContestModel {

    @SerializedName("data")
    public ArrayList<PeopleInContestModel> data;

    @SerializedName("result")
    public String result;

    public ArrayList<PeopleInContestModel> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(ArrayList<PeopleInContestModel> data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Top-level Gson target for a rewards reply, pairing the result string with the NewRewardsItem
 * list.
 */
package com.drarinix.models.NewRewards;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewRewardsResponse {

    /**
     * Bound to the rewards key despite the generic field name, and null when that key is absent.
     */
    @SerializedName("rewards")
    public ArrayList<NewRewardsItem> arrayList;

    @SerializedName("result")
    public String result;


    public ArrayList<NewRewardsItem> getArrayList() {
        return this.arrayList;
    }

    public String getResult() {
        return this.result;
    }

    public void setArrayList(ArrayList<NewRewardsItem> arrayList) {
        this.arrayList = arrayList;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

/*
 * Wraps a feed reply whose "meme" array Gson turns into a list of FeedPostModel; the list stays
 * null when that key is absent.
 */
package com.drarinix.models.FeedModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedResponseModel {

    @SerializedName("meme")
    public ArrayList<FeedPostModel> arrayList;

    public ArrayList<FeedPostModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<FeedPostModel> arrayList) {
        this.arrayList = arrayList;
    }
}

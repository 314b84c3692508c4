/*
 * Gson target whose "meme" JSON array is parsed into a list of TrendingPostModel objects, and
 * getMemesList returns that same list, not a copy.
 */
package com.drarinix.models.TrendingPostModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendingPostResponseModel {
    @SerializedName("meme")
    public ArrayList<TrendingPostModel> memesList;

    public ArrayList<TrendingPostModel> getMemesList() {
        return memesList;
    }

    public void setMemesList(ArrayList<TrendingPostModel> memesList) {
        this.memesList = memesList;
    }
}

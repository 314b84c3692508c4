/*
 * Reads the JSON array under the key meme into a list of SocialFeedModel; the list stays null if
 * the key is absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MemeArrayModel {

    @SerializedName("meme")
    public ArrayList<SocialFeedModel> memeList;

    public ArrayList<SocialFeedModel> getMemeList() {
        return memeList;
    }

    public void setMemeList(ArrayList<SocialFeedModel> memeList) {
        this.memeList = memeList;
    }
}

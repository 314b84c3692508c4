/*
 * Gson target for a response whose "data" array is parsed into PeopleInContestModel entries. Gson
 * leaves the field null when the key is absent.
 */
package com.drarinix.models.SocialFollowing;

import com.drarinix.models.PeopleInContestModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FollowingListResponse{
    @SerializedName("data")
    public ArrayList<PeopleInContestModel> data;

    public void setData(ArrayList<PeopleInContestModel> data){
        this.data = data;
    }

    public ArrayList<PeopleInContestModel> getData(){
        return data;
    }
}

/*
 * Holds one user's profile as parsed by Gson, with each public field filled from the JSON key in
 * its @SerializedName. The getters and setters only read or replace those fields. Counts and the
 * following flag arrive as strings, so callers must parse them before doing arithmetic or tests. A
 * key absent from the JSON leaves its field null.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocializeUserProfile {

    @SerializedName("profile_pic")
    public String profilePic;

    /**
     * Kept as the raw string from the response, not a boolean, so callers compare its text to
     * decide the follow state.
     */
    @SerializedName("is_following")
    public String is_following;

    @SerializedName("follower_count")
    public String followerCount;

    @SerializedName("id")
    public String id;

    /**
     * The list is read from the key meme_data, not data, and a missing key leaves it null rather
     * than empty.
     */
    @SerializedName("meme_data")
    public ArrayList<ProfilePostItem> data;

    /**
     * Filled from the key total_haha, whatever the field name suggests.
     */
    @SerializedName("total_haha")
    public String likeCount;

    @SerializedName("total_comments")
    public String total_comments;

    @SerializedName("username")
    public String username;

    public ArrayList<ProfilePostItem> getData() {
        return data;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public String getId() {
        return id;
    }

    public String getIs_following() {
        return is_following;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getTotal_comments() {
        return total_comments;
    }

    public String getUsername() {
        return username;
    }

    public void setData(ArrayList<ProfilePostItem> data) {
        this.data = data;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_following(String is_following) {
        this.is_following = is_following;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

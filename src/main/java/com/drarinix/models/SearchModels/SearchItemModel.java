/*
 * Gson-mapped search result entry, where each JSON key named in a SerializedName annotation fills
 * the matching public field. The getters and setters only read or replace those fields.
 */
package com.drarinix.models.SearchModels;

import com.google.gson.annotations.SerializedName;

public class SearchItemModel {
    @SerializedName("id")
    public String id;
    @SerializedName("username")
    public String username;
    @SerializedName("profile_pic")
    public String profilePic;
    /**
     * The field name differs from the JSON key "followers", and the annotation decides the
     * mapping, so renaming the field leaves parsing unchanged while editing the key string breaks
     * it.
     */
    @SerializedName("followers")
    public String followerCount;
    /**
     * Counts arrive and stay as strings, so callers must parse them before comparing or adding.
     */
    @SerializedName("total_memes")
    public String postCount;

    public String getFollowerCount() {
        return followerCount;
    }

    public String getId() {
        return id;
    }

    public String getPostCount() {
        return postCount;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUsername() {
        return username;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

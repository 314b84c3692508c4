/*
 * Holds one contest participant parsed by Gson: id, username, profile_pic and two counts, each
 * bound to the JSON key of the same name.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class PeopleInContestModel {

    @SerializedName("id")
    public String id;

    /**
     * total_comments and total_count arrive as strings, so sorting or comparing them as text puts
     * "10" before "9"; parse them to numbers first.
     */
    @SerializedName("total_comments")
    public String total_comments;

    @SerializedName("profile_pic")
    public String profile_pic;

    @SerializedName("total_count")
    public String total_count;

    @SerializedName("username")
    public String username;


    public String getId() {
        return id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getTotal_comments() {
        return total_comments;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

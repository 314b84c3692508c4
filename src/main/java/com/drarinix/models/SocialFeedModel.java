/*
 * Holds one post in the social feed as Gson parses it. The annotations here use the same
 * snake_case names as the fields, so the getters and setters mirror the keys one for one. It
 * differs from ProfilePostItem in using meme_hahacount and meme_comments as keys. There is no
 * toString override, so printing shows the default Object form.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class SocialFeedModel {

    @SerializedName("meme_id")
    public String meme_id;

    @SerializedName("meme_desc")
    public String meme_desc;

    @SerializedName("meme_image")
    public String meme_image;

    @SerializedName("meme_createdat")
    public String meme_createdat;

    @SerializedName("meme_userid")
    public String meme_userid;

    /**
     * Read from meme_comments, not the meme_commentcount key the profile post uses.
     */
    @SerializedName("meme_comments")
    public String meme_comments;

    @SerializedName("profile_pic")
    public String profile_pic;

    /**
     * Read from meme_hahacount; ProfilePostItem reads a similar count from haha_count.
     */
    @SerializedName("meme_hahacount")
    public String meme_hahacount;

    @SerializedName("is_liked")
    public String is_liked;

    @SerializedName("username")
    public String username;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared after its accessors and unannotated, so Gson fills it only from a key named type.
     */
    public String type;

    public String getMeme_id() {
        return meme_id;
    }

    public void setMeme_id(String meme_id) {
        this.meme_id = meme_id;
    }

    public String getMeme_desc() {
        return meme_desc;
    }

    public void setMeme_desc(String meme_desc) {
        this.meme_desc = meme_desc;
    }

    public String getMeme_image() {
        return meme_image;
    }

    public void setMeme_image(String meme_image) {
        this.meme_image = meme_image;
    }

    public String getMeme_createdat() {
        return meme_createdat;
    }

    public void setMeme_createdat(String meme_createdat) {
        this.meme_createdat = meme_createdat;
    }

    public String getMeme_userid() {
        return meme_userid;
    }

    public void setMeme_userid(String meme_userid) {
        this.meme_userid = meme_userid;
    }

    public String getMeme_comments() {
        return meme_comments;
    }

    public void setMeme_comments(String meme_comments) {
        this.meme_comments = meme_comments;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getMeme_hahacount() {
        return meme_hahacount;
    }

    public void setMeme_hahacount(String meme_hahacount) {
        this.meme_hahacount = meme_hahacount;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

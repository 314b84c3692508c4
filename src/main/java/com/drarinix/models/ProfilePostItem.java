/*
 * Holds one post from a user's profile feed as Gson parses it. Several fields take keys that
 * differ from their names: memeid from meme_id, desc from meme_desc, date from meme_createdat and
 * likeCount from haha_count. The getters and setters touch only those fields. There is no toString
 * override, so printing an instance shows the default Object form.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ProfilePostItem {

    @SerializedName("meme_id")
    public String memeid;

    @SerializedName("meme_desc")
    public String desc;

    @SerializedName("meme_image")
    public String memeImage;


    /**
     * Raw meme_createdat text; nothing here parses it into a date type.
     */
    @SerializedName("meme_createdat")
    public String date;


    @SerializedName("meme_userid")
    public String userid;

    @SerializedName("profile_pic")
    public String profilePic;

    /**
     * Filled from the haha_count key. Renaming the annotation value, not the field, is what
     * changes the mapping.
     */
    @SerializedName("haha_count")
    public String likeCount;


    @SerializedName("username")
    public String username;


    /**
     * The commentCount and comment_count fields are bound to two different keys, meme_commentcount
     * and comment_count. Each stays null when its own key is absent, so a reader must choose the
     * one the response actually carries.
     */
    @SerializedName("meme_commentcount")
    public String commentCount;


    /**
     * A String flag, not a boolean; its text is compared as sent.
     */
    @SerializedName("is_liked")
    public String isLiked;

    @SerializedName("comment_count")
    public String comment_count;

    /**
     * Explicit no-arg constructor that Gson can call; no field gets a starting value here.
     */
    public ProfilePostItem() {
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getMemeImage() {
        return memeImage;
    }

    public String getMemeid() {
        return memeid;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setMemeImage(String memeImage) {
        this.memeImage = memeImage;
    }

    public void setMemeid(String memeid) {
        this.memeid = memeid;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class CommentSocialModel {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("username")
    public String userName;

    @SerializedName("profile_pic")
    public String profilePic;

    @SerializedName("meme_comment")
    public String memeComment;

    @SerializedName("date")
    public String date;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getMemeComment() {
        return memeComment;
    }

    public String getDate() {
        return date;
    }
}

/*
 * Gson-mapped post record for a trending feed, where each annotated field receives the value of
 * the JSON key named in its annotation. The getter and setter pairs only expose those fields.
 * Every value, including counts, the creation time and the like flag, is kept as a String, so
 * consumers convert it themselves.
 */
package com.drarinix.models.TrendingPostModels;

import com.google.gson.annotations.SerializedName;

public class TrendingPostModel {
    @SerializedName("meme_id")
    public String meme_id;
    @SerializedName("meme_userid")
    public String meme_userid;
    @SerializedName("meme_image")
    public String meme_image;
    @SerializedName("meme_language")
    public String meme_language;
    /**
     * The Java name drops the prefix that the JSON key "meme_desc" has, and the annotation keeps
     * the mapping intact.
     */
    @SerializedName("meme_desc")
    public String memeDesc;
    @SerializedName("meme_comments")
    public String meme_comments;
    /**
     * A string count that must be parsed before incrementing or comparing, for example "12" to 12,
     * since "9" sorts after "12" as text.
     */
    @SerializedName("meme_hahacount")
    public String meme_hahacount;
    /**
     * Filled from the "meme_createdat" key, not "meme_date", even though the getter and setter
     * follow the field name.
     */
    @SerializedName("meme_createdat")
    public String meme_date;
    /**
     * The like state arrives as a string, and nothing here gives its values a meaning.
     */
    @SerializedName("is_liked")
    public String is_liked;
    @SerializedName("username")
    public String username;
    /**
     * Author fields come inside each post object, next to the post's own fields.
     */
    @SerializedName("profile_pic")
    public String profilePic;

    public String getIs_liked() {
        return is_liked;
    }

    public String getMemeDesc() {
        return memeDesc;
    }

    public String getMeme_comments() {
        return meme_comments;
    }

    public String getMeme_date() {
        return meme_date;
    }

    public String getMeme_hahacount() {
        return meme_hahacount;
    }

    public String getMeme_id() {
        return meme_id;
    }

    public String getMeme_image() {
        return meme_image;
    }

    public String getMeme_language() {
        return meme_language;
    }

    public String getMeme_userid() {
        return meme_userid;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUsername() {
        return username;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public void setMemeDesc(String memeDesc) {
        this.memeDesc = memeDesc;
    }

    public void setMeme_comments(String meme_comments) {
        this.meme_comments = meme_comments;
    }

    public void setMeme_date(String meme_date) {
        this.meme_date = meme_date;
    }

    public void setMeme_hahacount(String meme_hahacount) {
        this.meme_hahacount = meme_hahacount;
    }

    public void setMeme_id(String meme_id) {
        this.meme_id = meme_id;
    }

    public void setMeme_image(String meme_image) {
        this.meme_image = meme_image;
    }

    public void setMeme_language(String meme_language) {
        this.meme_language = meme_language;
    }

    public void setMeme_userid(String meme_userid) {
        this.meme_userid = meme_userid;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

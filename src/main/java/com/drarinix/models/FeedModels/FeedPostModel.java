/*
 * Holds one feed post as Gson fills it from JSON. Each field takes the value of the key named in
 * its @SerializedName, so the JSON key decides the mapping, not the Java name. Every field is a
 * String, including the counts, the date and the like flag. A key missing from the payload leaves
 * its field null. The getters and setters only read and write the public fields.
 */
package com.drarinix.models.FeedModels;

import com.google.gson.annotations.SerializedName;

public class FeedPostModel {

    @SerializedName("mid")
    public String memeId;

    @SerializedName("img")
    public String memeImage;

    @SerializedName("profile_pic")
    public String profilePic;

    @SerializedName("username")
    public String username;

    /**
     * The JSON key is "haha_count", while the field and its accessors use the name likeCount.
     * Renaming the field does not break parsing, but changing the annotation string does.
     */
    @SerializedName("haha_count")
    public String likeCount;

    @SerializedName("description")
    public String description;

    @SerializedName("meme_date")
    public String meme_date;

    /**
     * Kept as the raw string from the payload. Nothing here turns it into a boolean, so callers
     * must compare the text themselves.
     */
    @SerializedName("is_liked")
    public String is_liked;

    @SerializedName("meme_comments")
    public String meme_comments;

    @SerializedName("uid")
    public String userId;

    public String getDescription() {
        return description;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getMemeId() {
        return memeId;
    }

    public String getMemeImage() {
        return memeImage;
    }

    public String getMeme_comments() {
        return meme_comments;
    }

    public String getMeme_date() {
        return meme_date;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setMemeId(String memeId) {
        this.memeId = memeId;
    }

    public void setMemeImage(String memeImage) {
        this.memeImage = memeImage;
    }

    public void setMeme_comments(String meme_comments) {
        this.meme_comments = meme_comments;
    }

    public void setMeme_date(String meme_date) {
        this.meme_date = meme_date;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Carries a promotion's message text and image URL string, which Gson reads from the "message" and
 * "img_url" keys; either stays null if its key is absent.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

public class GiftPromotionModel {
    @SerializedName("message")
    public String message;

    @SerializedName("img_url")
    public String img_url;

    public String getImg_url() {
        return img_url;
    }

    public String getMessage() {
        return message;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package com.drarinix.models.PaypalModels;

import com.google.gson.annotations.SerializedName;

public class PaypalLinksModel {

    @SerializedName("href")
    public String href;

    @SerializedName("rel")
    public String rel;

    public String getHref() {
        return this.href;
    }

    public String getRel() {
        return this.rel;
    }
}

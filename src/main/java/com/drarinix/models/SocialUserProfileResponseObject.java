/*
 * Wraps a social profile reply as a result string and a data object, both bound by Gson
 * annotations. Either is null when its key is absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class SocialUserProfileResponseObject {
    @SerializedName("data")
    public SocializeUserProfile data;

    @SerializedName("result")
    public String result;

    public SocializeUserProfile getData() {
        return data;
    }

    public void setData(SocializeUserProfile data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }
}

package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class UserImageModel {

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("profile_pic")
        public String profile_pic;

        public String getProfile_pic() {
            return profile_pic;
        }
    }
}

package com.drarinix.models.NotificationModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationResponseModel {

    @SerializedName("data")
    public ArrayList<NotificationModel> data;

    public ArrayList<NotificationModel> getData() {
        return this.data;
    }
}

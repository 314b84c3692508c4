/*
 * Wraps the count key of an unread-notifications reply, which Gson reads as a list of
 * UnReadNotificationsModel objects rather than as a single number.
 */
package com.drarinix.models.NotificationModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnReadNotificationsCount {

    @SerializedName("count")
    public ArrayList<UnReadNotificationsModel> count;


    public ArrayList<UnReadNotificationsModel> getCount() {
        return this.count;
    }

    public void setCount(ArrayList<UnReadNotificationsModel> count) {
        this.count = count;
    }

}

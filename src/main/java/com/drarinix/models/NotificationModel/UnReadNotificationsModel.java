/*
 * One element of the count list in UnReadNotificationsCount; its notifications key is kept as a
 * string, so any numeric use needs parsing.
 */
package com.drarinix.models.NotificationModel;

import com.google.gson.annotations.SerializedName;

public class UnReadNotificationsModel {

    @SerializedName("notifications")
    public String notifications;


    public String getNotifications() {
        return this.notifications;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

}

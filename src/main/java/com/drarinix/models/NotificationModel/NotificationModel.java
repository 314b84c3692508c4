/*
 * Carries one notification as Gson reads it from JSON: the user it concerns, a profile picture,
 * its type and time, a read flag and an extra payload. Every value is a string. Plain getters and
 * setters wrap the public fields with no checks or conversion.
 */
package com.drarinix.models.NotificationModel;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @SerializedName("extra")
    public String extra;

    /**
     * The read flag is a string, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    @SerializedName("is_read")
    public String isRead;

    @SerializedName("notif_time")
    public String notifTime;

    @SerializedName("notif_id")
    public String notificationID;

    /**
     * Named as its JSON key stands. Like every field here, it is null when the key is missing from
     * the reply.
     */
    @SerializedName("nqid")
    public String nqid ;

    @SerializedName("profile_pic")
    public String profilePic;

    @SerializedName("type")
    public String type;

    @SerializedName("username")
    public String username;


    public String getExtra() {
        return this.extra;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public String getNotifTime() {
        return this.notifTime;
    }

    public String getNotificationID() {
        return this.notificationID;
    }

    public String getNqid() {
        return this.nqid;
    }

    public String getProfilePic() {
        return this.profilePic;
    }

    public String getType() {
        return this.type;
    }

    public String getUsername() {
        return this.username;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setNotifTime(String notifTime) {
        this.notifTime = notifTime;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public void setNqid(String nqid) {
        this.nqid = nqid;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}

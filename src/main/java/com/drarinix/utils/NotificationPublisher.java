/*
 * Broadcast receiver that posts a notification carried inside the incoming intent. The sender must
 * put the Notification under notificationKey and its int id under notificationIdKey, then deliver
 * the intent to this receiver.
 */
package com.drarinix.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * These keys are public static and non-final, so sender and receiver must use the same current
     * values.
     */
    public static String notificationIdKey = "notification-id";
    public static String notificationKey = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(notificationKey);
        // Without an id extra the default 0 is used, so every such notification replaces the
        // previous one.
        int id = intent.getIntExtra(notificationIdKey, 0);
        notificationManager.notify(id, notification);
    }
}

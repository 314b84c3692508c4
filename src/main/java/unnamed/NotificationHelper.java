/*
 * Builds a reminder notification and hands it to AlarmManager as a broadcast to
 * NotificationPublisher, with the reminder id and the built notification as intent extras. Each
 * call creates the channel first on API 26 and later, then builds the notification, then schedules
 * the alarm. show and showNotification only forward their arguments to scheduleNotification.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.brirora.R;
import com.drarinix.utils.NotificationPublisher;

/**
 * Reminders: a notification that AlarmManager hands to NotificationPublisher once the delay has
 * passed. A reminder with the same id replaces the one pending.
 */
public class NotificationHelper {

    /**
     * Used both to create the channel and to build the notification, so the two always name the
     * same channel.
     */
    public static final String CHANNEL_ID = "reminders";

    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void scheduleNotification(String title, String text, int id, long delayMs) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, and creating a channel whose id already
        // exists does not add a second one, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.notificationIdKey, id);
        intent.putExtra(NotificationPublisher.notificationKey, notification);
        // The reminder id is also the request code. With FLAG_UPDATE_CURRENT, a second call with
        // the same id reuses the pending intent with the new extras, and the new alarm replaces
        // the earlier one.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, so wall-clock changes do not
        // move the alarm and it can wake the device. For example, delayMs 60000 fires about a
        // minute after the call, though on API 19 and later set is inexact and may deliver later.
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pending);
    }

    public void show(String title, String text, int id, long delayMs) {
        scheduleNotification(title, text, id, delayMs);
    }

    public void showNotification(String title, String text, int id, long delayMs) {
        scheduleNotification(title, text, id, delayMs);
    }
}

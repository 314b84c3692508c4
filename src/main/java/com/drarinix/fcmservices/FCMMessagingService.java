/*
 * Turns each incoming push data message into a system notification that opens the login screen or
 * the home screen, depending on whether the stored session reports a logged-in user.
 * onMessageReceived reads title, message, screenkey and the optional img_url and voucherId from
 * the data map, fetches any image through downloadBitmap, wraps the target screen in a
 * PendingIntent and posts the notification. The fields screenKey, title, message and bigPicture
 * carry one message's values between these steps. onNewToken stores each refreshed token in shared
 * preferences.
 */
package com.drarinix.fcmservices;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import android.support.v4.app.NotificationCompat;

import com.brirora.R;
import com.bumptech.glide.Glide;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.activity.LoginActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.PreferenceStore;

public class FCMMessagingService extends FirebaseMessagingService {

    public String logTag="FCMToken";
    public String screenKey="",title="",message="";
    /**
     * Set only when a message has img_url and the download succeeds; reset to null after each
     * notification is posted.
     */
    public Bitmap bigPicture;
    public PreferenceStore userSession;
    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;

    public FCMMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
         userSession=new PreferenceStore(getApplicationContext());

        Map<String, String> data = remoteMessage.getData();
        screenKey=data.get("screenkey");
        title=data.get("title");
        message=data.get("message");

        Log.i(logTag, "onMessageReceived: "+data.toString());

        // The Glide call blocks until the bitmap arrives or fails, which works because
        // onMessageReceived runs off the main thread.
        if (data.get("img_url")!=null){
            bigPicture =downloadBitmap(data.get("img_url"));
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent=null;

        if (!userSession.isLoggedIn())
            intent =new Intent(this, LoginActivity.class);
        else
            intent =new Intent(this, HomeScreenNewActivity.class);

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target at the top of the
        // stack, through onNewIntent, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (data.get("voucherId")!=null){
            Log.i(logTag, "onMessageReceived: voucherId: "+data.get("voucherId"));
            intent.putExtra("voucherId",data.get("voucherId"));
        }

        intent.putExtra("screenkey",screenKey);

        // Request code 100 is fixed, so every message reuses one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with this message's screenkey and voucherId.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setSound(defaultSoundUri);
        notification.setContentTitle((CharSequence) title);
        notification.setContentText((CharSequence) message);
        notification.setAutoCancel(true);
        notification.setContentIntent(pendingIntent);

        NotificationCompat.Style notiStyle;
        // With an image, the expanded view shows the picture and bigLargeIcon(null) hides the
        // large icon while expanded; otherwise the full message text is shown when expanded.
        if (bigPicture !=null) {
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
            notiStyle = bigPicStyle;
            bigPicStyle.bigLargeIcon((Bitmap) null);
            bigPicStyle.bigPicture(bigPicture );
        }
        else {
            NotificationCompat.BigTextStyle bigTexStyle = new NotificationCompat.BigTextStyle();
            notiStyle=bigTexStyle;
            bigTexStyle.bigText(message);
        }

        notification.setStyle(notiStyle);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            // This runs on every message, but re-registering id 1002 keeps the settings from its
            // first creation, so later edits to lights, colour or vibration here do not reach
            // devices that already have the channel.
            NotificationChannel mChannel = new NotificationChannel("1002", "Earn Points", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notification.setChannelId("1002");

            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id 100 makes each new notification replace the previous one rather than add
        // another.
        mNotificationManager.notify(100, notification.build());
        bigPicture=null;

    }

    @Override
    public void onNewToken(String token) {

        // Each refresh overwrites FCM_TOKEN in the "CNG" file.
        prefs = getSharedPreferences("CNG",Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("FCM_TOKEN",token);
        prefsEditor.apply();
    }

    /**
     * Asks Glide for a 512 by 512 bitmap and waits for it; any exception is printed and becomes
     * null, which sends the caller to big-text style.
     */
    public Bitmap downloadBitmap(String url) {

        try {
            return Glide.with(FCMMessagingService.this)
                    .load(url)
                    .asBitmap()
                    .into(512, 512)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

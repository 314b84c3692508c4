package in.mitenex.echosdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Not part of the app: README's short example of an app that embeds the echo SDK, run on the
 * start's host (./start --activity in.mitenex.echosdk.EchoExampleActivity ...). The app's part is
 * onCreate's last line. The two buttons and the seeded advertising id stand in for the device
 * until the host has them as steps (a Wi-Fi change, a tap on a notification) and answers
 * AdvertisingIdClient as Play services do.
 */
public class EchoExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("An app with the echo SDK");
        layout.addView(title);
        layout.addView(button("Join cafe-mocha", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID("cafe-mocha");
                shadowOf(info).setBSSID("0a:00:00:00:00:41");
                shadowOf((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
                sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }));
        layout.addView(button("Open newest notification", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarNotification newest = null;
                for (StatusBarNotification posted : ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
                    newest = newest == null || posted.getPostTime() >= newest.getPostTime() ? posted : newest;
                }
                try {
                    newest.getNotification().contentIntent.send();
                } catch (Exception e) {
                    throw new IllegalStateException("no notification to open", e);
                }
            }
        }));
        setContentView(layout);
        if (getSharedPreferences(CommonHelper.prefName, MODE_PRIVATE).getString(Constants.ESTL_PREF_DEVICE_ID, null) == null) {
            getSharedPreferences(CommonHelper.prefName, MODE_PRIVATE).edit().putString(Constants.ESTL_PREF_DEVICE_ID, "example-gaid").commit();
        }

        EchoSdk.Initialize().with(this).setApiKey("echo-demo-key").setApplication(getApplication()).start();
    }

    Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}

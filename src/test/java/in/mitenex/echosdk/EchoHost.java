package in.mitenex.echosdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.mitenex.echosdk.awareness.java.EchoAware;
import in.mitenex.echosdk.awareness.java.RecognizeActivity;
import in.mitenex.echosdk.naas.NaaSSdk;
import in.mitenex.echosdk.naas.NaaSUtils;
import in.mitenex.echosdk.network.NetworkCounters;
import in.mitenex.echosdk.receivers.NetworkChangeReceiver;
import in.mitenex.library.echoAdUnits.AdUnitCache;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import host.Host;
import stubserver.EchoRoutes;

/**
 * The SDK keeps its state in process-wide singletons; each test starts from a fresh process as
 * the app would, with the advertising id that Play services gave earlier in the SDK's
 * preferences (Robolectric has no Play services to ask).
 */
public abstract class EchoHost extends Host {

    protected Application app;
    protected String deviceId;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        EchoSdk.mInstance.mContext = null;
        EchoSdk.mInstance.mApiKey = null;
        EchoSdk.mInstance.mIsStarted = false;
        EchoSdk.mInstance.mIsMainProcess = false;
        if (EchoSdkMainThread.mInstance != null) {
            EchoSdkMainThread.mInstance.quit();
            EchoSdkMainThread.mInstance = null;
        }
        if (NaaSSdk.mInstance.thread != null) {
            NaaSSdk.mInstance.thread.quit();
            NaaSSdk.mInstance.thread = null;
        }
        NaaSSdk.mInstance.mIsStarted = false;
        NaaSUtils.mInstance = null;
        CommonHelper.mInstance = null;
        CommonHelper.isServiceInitiated = false;
        CommonHelper.AppId = null;
        ExperienceManagement.mInstance = null;
        NetworkCounters.mInstance = null;
        AdUnitCache.mAdUnitCache = null;
        EchoAware.mEchoAware = null;
        RecognizeActivity.recognizeActivity = null;
        NetworkChangeReceiver.mListeners.clear();
        deviceId = "gaid-" + System.nanoTime();
        app.getSharedPreferences(CommonHelper.prefName, Context.MODE_PRIVATE).edit().putString("ESTL_deviceId", deviceId).commit();
    }

    protected EchoRoutes server() {
        return EchoRoutes.current;
    }

    /** Runs the main looper, and with it the SDK's clock, until the condition holds (20 s at most). */
    protected void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device connects to the Wi-Fi and tells the app its network changed. */
    protected void connectTo(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The text a notification's collapsed or expanded view shows in the view with that id. */
    protected String shown(android.widget.RemoteViews views, int id) {
        View view = views.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

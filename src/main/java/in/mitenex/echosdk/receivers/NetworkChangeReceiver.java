/*
 * Keeps a static list of listeners shared by every receiver instance. On each broadcast it checks
 * the active network itself and calls all listeners with either connected or disconnected. The
 * static checks read ConnectivityManager through the application context, so they can be called
 * with any context.
 */
package in.mitenex.echosdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when the device goes on or off line, and answers whether it is
 * on line now, and on Wi-Fi.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkConnectedListener {
        void onNetworkConnected();

        void onNetworkDisconnected();
    }

    /**
     * Copy-on-write, so onReceive iterates a snapshot: a listener that registers or unregisters
     * during dispatch neither breaks the loop nor changes this round.
     */
    public static final CopyOnWriteArrayList<NetworkConnectedListener> mListeners = new CopyOnWriteArrayList<>();

    public static void registerConnectivityListener(NetworkConnectedListener listener) {
        // addIfAbsent keeps a listener from being called twice per broadcast.
        mListeners.addIfAbsent(listener);
    }

    public static void unregisterConnectivityListener(NetworkConnectedListener listener) {
        mListeners.remove(listener);
    }

    public static boolean isConnectedToInternet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectedToWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_WIFI counts, so a connected ethernet or mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the current state, not the intent's extras, so repeated broadcasts can repeat the
        // same call to listeners.
        boolean connected = isConnectedToInternet(context);
        for (NetworkConnectedListener listener : mListeners) {
            if (connected) {
                listener.onNetworkConnected();
            } else {
                listener.onNetworkDisconnected();
            }
        }
    }
}

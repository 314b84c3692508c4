package in.mitenex.echosdk.network;

import android.content.Context;

import in.mitenex.echosdk.util.SharedPreferencesHelper;

/**
 * Counts the SDK's own network use (requests, bytes sent and received) in its preferences, so
 * the heartbeat can report it. A new device id starts the count afresh.
 */
public class NetworkCounters {

    public static final String SPREF_NAME = "NETWORK_COUNTERS";
    public static final String REQUESTS = "REQUESTS";
    public static final String BYTES_SENT = "BYTES_SENT";
    public static final String BYTES_RECEIVED = "BYTES_RECEIVED";

    public static NetworkCounters mInstance;
    public SharedPreferencesHelper mPrefs;

    public NetworkCounters(Context context) {
        mPrefs = SharedPreferencesHelper.init(context, SPREF_NAME);
    }

    public static synchronized NetworkCounters getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetworkCounters(context.getApplicationContext());
        }
        return mInstance;
    }

    public synchronized void count(long sent, long received) {
        mPrefs.putLong(REQUESTS, mPrefs.getLong(REQUESTS, 0) + 1);
        mPrefs.putLong(BYTES_SENT, mPrefs.getLong(BYTES_SENT, 0) + sent);
        mPrefs.putLong(BYTES_RECEIVED, mPrefs.getLong(BYTES_RECEIVED, 0) + received);
    }

    public long getRequests() {
        return mPrefs.getLong(REQUESTS, 0);
    }

    public synchronized void resetNetworkLog() {
        mPrefs.clearAll();
    }
}

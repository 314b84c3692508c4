package in.mitenex.echosdk.location;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.util.SharedPreferencesHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Learns the user's home and work spots from the Wi-Fi the device is connected to. Each
 * IdentifyLocations call adds the time spent on the previous Wi-Fi since the last call to that
 * Wi-Fi's week summary (counts and minutes, by night and by day, LocationConstants.INDEX_*). After
 * the learning period a Wi-Fi with enough night time is home and one with enough day time is work.
 * The spot found last is kept with its time; the spot listeners hear when home or work is entered
 * or left.
 */
public class LocationInfoHelper {

    public static final String TAG = "LIH";

    public interface HomeSpotLocationListener {
        void homeSpotLocation(boolean detected);
    }

    public interface WorkSpotLocationListener {
        void workSpotLocation(boolean detected);
    }

    public Context mContext;
    public SharedPreferencesHelper mPrefs;
    public CopyOnWriteArrayList<HomeSpotLocationListener> mHomeSpotListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<WorkSpotLocationListener> mWorkSpotListeners = new CopyOnWriteArrayList<>();

    public LocationInfoHelper(Context context) {
        mContext = context;
        mPrefs = SharedPreferencesHelper.init(context, LocationConstants.SHARED_PREF_LOCATION_INFO_KEY);
        if (mPrefs.getLong(LocationConstants.SHARED_PREF_FIRST_TIME_INIT_TS, 0) == 0) {
            mPrefs.putLong(LocationConstants.SHARED_PREF_FIRST_TIME_INIT_TS, System.currentTimeMillis());
        }
    }

    public boolean isLearningPeriodCompleted() {
        return System.currentTimeMillis() - mPrefs.getLong(LocationConstants.SHARED_PREF_FIRST_TIME_INIT_TS, 0)
                >= LocationConstants.LOCATION_INITIAL_LEARNING_PERIOD;
    }

    /**
     * {spot, time in ms} of the spot found last; {SPOT_IN_DETEMINING_STATE, 0} when there is none
     * or it is older than LOCATION_EXPIRY_FOR_SPREF.
     */
    public long[] getLastknownLocation() {
        long time = mPrefs.getLong(LocationConstants.SHARED_PREF_LOCATION_TIMESTAMP, 0);
        if (time == 0 || System.currentTimeMillis() - time > LocationConstants.LOCATION_EXPIRY_FOR_SPREF) {
            return new long[]{LocationConstants.SPOT_IN_DETEMINING_STATE, 0};
        }
        return new long[]{mPrefs.getInt(LocationConstants.SHARED_PREF_LOCATION_INFO, LocationConstants.SPOT_IN_DETEMINING_STATE), time};
    }

    /**
     * Identifies the spot now and sends it to handler as message what with arg1 and obj {spot,
     * time}; an undetermined spot carries the delay after which to ask again instead of a time.
     */
    public void getLocationInfo(Handler handler, int what, int arg1) {
        IdentifyLocations();
        long[] info = getLastknownLocation();
        if (info[0] == LocationConstants.SPOT_IN_DETEMINING_STATE) {
            info[1] = LocationConstants.NO_LOCATION_SHORT_DELAY;
        }
        handler.sendMessage(handler.obtainMessage(what, arg1, 0, info));
    }

    public void IdentifyLocations() {
        try {
            long now = System.currentTimeMillis();
            String wifiId = getConnectedWifiId();
            String previousWifiId = mPrefs.getString(LocationConstants.SHARED_PREF_PREVIOUS_WIFI_ID, null);
            long lastTs = mPrefs.getLong(LocationConstants.SHARED_PREF_LAST_TS, 0);
            if (previousWifiId != null && lastTs > 0 && now - lastTs <= LocationConstants.MAX_OFFLINE_DURATION) {
                addDwell(previousWifiId, lastTs, now);
            }
            mPrefs.putString(LocationConstants.SHARED_PREF_PREVIOUS_WIFI_ID, wifiId);
            mPrefs.putLong(LocationConstants.SHARED_PREF_LAST_TS, now);

            int previousSpot = (int) getLastknownLocation()[0];
            int spot = wifiId == null ? LocationConstants.SPOT_IN_DETEMINING_STATE : getSpot(wifiId);
            mPrefs.putInt(LocationConstants.SHARED_PREF_LOCATION_INFO, spot);
            mPrefs.putLong(LocationConstants.SHARED_PREF_LOCATION_TIMESTAMP, now);
            EchoLogger.v(TAG, "IdentifyLocations: " + LocationConstants.SPOT_INFO[spot]);

            if (spot != previousSpot) {
                if (spot == LocationConstants.SPOT_HOME_LOCATION || previousSpot == LocationConstants.SPOT_HOME_LOCATION) {
                    for (HomeSpotLocationListener listener : mHomeSpotListeners) {
                        listener.homeSpotLocation(spot == LocationConstants.SPOT_HOME_LOCATION);
                    }
                }
                if (spot == LocationConstants.SPOT_WORK_LOCATION || previousSpot == LocationConstants.SPOT_WORK_LOCATION) {
                    for (WorkSpotLocationListener listener : mWorkSpotListeners) {
                        listener.workSpotLocation(spot == LocationConstants.SPOT_WORK_LOCATION);
                    }
                }
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * The week summary and the spot, for the heartbeat; null before anything was learned.
     */
    public JSONObject getRawLocationData() {
        try {
            String week = mPrefs.getString(LocationConstants.SHARED_PREF_WEEK_ONE_DATA, null);
            if (week == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("wifi", new JSONArray(week));
            json.put("spot", getLastknownLocation()[0]);
            return json;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Once the week has turned, the uploaded week summary is dropped and a new week begins.
     */
    public void clearPreviousWeekData() {
        long nextWeek = mPrefs.getLong(LocationConstants.SHARED_PREF_NEXT_WEEKLY_TASK_TS, 0);
        if (System.currentTimeMillis() >= nextWeek) {
            mPrefs.removePref(LocationConstants.SHARED_PREF_WEEK_ONE_DATA);
            mPrefs.putLong(LocationConstants.SHARED_PREF_NEXT_WEEKLY_TASK_TS, LocationConstants.getNextWeekTs());
        }
    }

    public void registerHomeSpotLocationListener(HomeSpotLocationListener listener) {
        mHomeSpotListeners.addIfAbsent(listener);
    }

    public void unregisterHomeSpotLocationListener(HomeSpotLocationListener listener) {
        mHomeSpotListeners.remove(listener);
    }

    public void registerWorkSpotLocationListener(WorkSpotLocationListener listener) {
        mWorkSpotListeners.addIfAbsent(listener);
    }

    public void unregisterWorkSpotLocationListener(WorkSpotLocationListener listener) {
        mWorkSpotListeners.remove(listener);
    }

    public String getConnectedWifiId() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        String wifiId = info.getSSID() + "_" + info.getBSSID();
        return LocationConstants.INVALID_WIFI_ID.equals(wifiId) || LocationConstants.INVALID_BSSID.equals(info.getBSSID()) ? null : wifiId;
    }

    public int getSpot(String wifiId) {
        if (!isLearningPeriodCompleted()) {
            return LocationConstants.SPOT_UNKNOWN;
        }
        HashMap<String, Integer[]> week = LocationConstants.jsonTo1DHashMap(mPrefs.getString(LocationConstants.SHARED_PREF_WEEK_ONE_DATA, null));
        Integer[] fields = week != null ? week.get(wifiId) : null;
        if (fields == null) {
            return LocationConstants.SPOT_UNKNOWN;
        }
        if (fields[LocationConstants.INDEX_NIGHT_DURATION] >= LocationConstants.MIN_NIGHT_DURATION_FOR_HOME / LocationConstants.MINUTE_IN_MILLS) {
            return LocationConstants.SPOT_HOME_LOCATION;
        }
        if (fields[LocationConstants.INDEX_DAY_DURATION] >= LocationConstants.MIN_DAY_DURATION_FOR_WORK / LocationConstants.MINUTE_IN_MILLS) {
            return LocationConstants.SPOT_WORK_LOCATION;
        }
        return LocationConstants.SPOT_UNKNOWN;
    }

    /**
     * Adds the minutes from since to now on wifiId to the night or the day fields, by the hour
     * the stay began.
     */
    public void addDwell(String wifiId, long since, long now) {
        HashMap<String, Integer[]> week = LocationConstants.jsonTo1DHashMap(mPrefs.getString(LocationConstants.SHARED_PREF_WEEK_ONE_DATA, null));
        if (week == null) {
            week = new HashMap<>();
        }
        Integer[] fields = week.get(wifiId);
        if (fields == null) {
            fields = new Integer[]{0, 0, 0, 0, 0, 0};
        }
        int minutes = (int) ((now - since) / LocationConstants.MINUTE_IN_MILLS);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(since);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean night = hour >= LocationConstants.ESTL_NIGHT_START || hour < LocationConstants.ESTL_MORNING_START;
        fields[night ? LocationConstants.INDEX_NIGHT_COUNT : LocationConstants.INDEX_DAY_COUNT]++;
        fields[night ? LocationConstants.INDEX_NIGHT_DURATION : LocationConstants.INDEX_DAY_DURATION] += minutes;
        fields[LocationConstants.INDEX_TOTAL_COUNT]++;
        fields[LocationConstants.INDEX_TOTAL_DURATION] += minutes;
        week.put(wifiId, fields);
        mPrefs.putString(LocationConstants.SHARED_PREF_WEEK_ONE_DATA, LocationConstants.hashMap1DToJson(week));
    }
}

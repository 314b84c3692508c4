/*
 * Defines timing thresholds, preference key strings, spot codes and row-index constants, plus
 * static helpers that merge, summarise and serialise per-Wi-Fi statistics. Each statistics row is
 * an Integer[] of TOTAL_FIELDS counters addressed by the INDEX_* constants; a weekly record is a
 * TOTAL_DAYS by TOTAL_FIELDS grid per key. Weekly grids are parsed from JSON by the
 * jsonTo2DdHashMap methods, collapsed to one row per key by the summariseMap methods, merged
 * across maps by addThreeMap and addTwoMap, and written back to JSON by the hashMap*ToJson
 * methods. The remaining helpers compute local clock boundaries from the ESTL hour constants and
 * check location permission, provider and scan state.
 */
package in.mitenex.echosdk.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.intf.Wifi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.content.ContextCompat;

/**
 * Every member is static. The only shared object with state is dateFormat, which getFormattedDate
 * reuses on every call.
 */
public class LocationConstants {
    public static final String TAG = "LocConstants";

    /**
     * Each unit is built from the one above, so DAY_IN_MILLS = 24 * 60 * 60 * 1000 = 86,400,000
     * ms. Because SECOND_IN_MILLS is a long, every product derived from it is computed in long
     * arithmetic.
     */
    public static final long SECOND_IN_MILLS = 1000;
    public static final long MINUTE_IN_MILLS = 60 * SECOND_IN_MILLS;
    public static final long HOUR_IN_MILLS = 60 * MINUTE_IN_MILLS;
    public static final long DAY_IN_MILLS = 24 * HOUR_IN_MILLS;
    /**
     * 3 * 86,400,000 = 259,200,000 ms.
     */
    public static final long LOCATION_INITIAL_LEARNING_PERIOD = 3 * DAY_IN_MILLS; // 3 Day
    /**
     * Fixes the row count of every weekly grid. The serialisers, parsers and summarisers below all
     * loop or size arrays by it.
     */
    public static final int TOTAL_DAYS = 7;  // 7 Week days
    public static final long LOCATION_EXPIRY_TIME = 1 * MINUTE_IN_MILLS;    // 1 minute
    public static final long LOCATION_DWELL_TIME = 15 * MINUTE_IN_MILLS;    // 15 minutes
    public static final long MAX_TIME_SPENT_FOR_WORK_IN_NIGHT = 5 * HOUR_IN_MILLS;   // 5 hours
    /**
     * 240 * 60,000 = 14,400,000 ms, the same as the 4 hours in the trailing note.
     */
    public static final long MIN_TIME_SPENT_FOR_SERVER_UPLOAD = 240 * MINUTE_IN_MILLS;  // 4 hours
    public static final int MAX_THRESHOLD_LOC_COUNT = 5;
    public static final long NO_LOCATION_DELAY = 10 * MINUTE_IN_MILLS;  // 10 minutes
    public static final long NO_LOCATION_SHORT_DELAY = 2 * MINUTE_IN_MILLS;  // 2 minutes
    public static final long LOCATION_REQUEST_DELAY = SECOND_IN_MILLS * 30;  // 30 SECONDS
    public static final long NO_LOCATION_DELAY_EXPIRY = 5 * MINUTE_IN_MILLS;  // 5 minutes
    public static final long MAX_OFFLINE_DURATION = 30 * MINUTE_IN_MILLS;  // 30 minutes
    /**
     * 270 * 60,000 = 16,200,000 ms. MIN_DAY_DURATION_FOR_WORK and MIN_DAY_DURATION_FOR_FREQ_LOC
     * are both derived from this value, so changing it also moves those two.
     */
    public static final long MIN_DAY_DURATION_FOR_HOME = 270 * MINUTE_IN_MILLS; // 4.5 hours
    /**
     * Twice the home minimum: 2 * 16,200,000 = 32,400,000 ms.
     */
    public static final long MIN_DAY_DURATION_FOR_WORK = 2 * MIN_DAY_DURATION_FOR_HOME; // 9 hours
    public static final long MIN_NIGHT_DURATION_FOR_HOME = 9 * HOUR_IN_MILLS; // 9 hours
    public static final long MIN_NIGHT_DURATION_FOR_WORK = 0; // 0 hours
    public static final long MAX_ECHO_LOC_EXPIRY = 30 * MINUTE_IN_MILLS;
    public static final long LOCATION_EXPIRY_FOR_SPREF = 30 * MINUTE_IN_MILLS;
    public static final int THRESHOLD_MINIMUM_WIFIs_TO_BE_MONITORED = 5;
    public static final int THRESHOLD_MATCHED_WifiIDs = 2;
    /**
     * Follows the home day minimum, currently 16,200,000 ms.
     */
    public static final long MIN_DAY_DURATION_FOR_FREQ_LOC = MIN_DAY_DURATION_FOR_HOME;
    /**
     * Follows the work night minimum, which is 0.
     */
    public static final long MIN_NIGHT_DURATION_FOR_FREQ_LOC = MIN_NIGHT_DURATION_FOR_WORK;
    public static final long MAX_TIME_DIFFERENCE = 1 * HOUR_IN_MILLS;   // 60 minutes
    /**
     * Hours on the 24-hour clock. They are passed to Calendar.HOUR_OF_DAY by
     * getMorningStartTImeMillis (6), getNextWeekTs (23) and getNightStartTs (23).
     */
    public static final int ESTL_MORNING_START = 6;
    public static final int ESTL_NIGHT_START = 23;

    public static final String SHARED_PREF_VERSION = "PREF_VERSION";

    /**
     * Only the string values act as keys, so changing a value changes which key is read or
     * written, even when the constant name stays the same.
     */
    public static final String SHARED_PREF_LOCATION_INFO_KEY = "LOCATION_INFO_SPREF";
    public static final String SHARED_PREF_ECHO_LOC_KEY = "ECHO_LOC_SPREF";
    public static final String SHARED_PREF_SCAN_WIFI_KEY = "SCAN_WIFI_SPREF";
    public static final String SHARED_PREF_CONN_WIFI_KEY = "CONN_WIFI_SPREF";

    //region SCAN KEYS
    public static final String SHARED_PREF_IS_SCAN_TURNED_OFF = "IS_SCAN_TURNED_OFF";
    public static final String SHARED_PREF_WIFI_DATA = "WIFI_DATA";
    public static final String SHARED_PREF_LAST_TS = "LAST_TS";
    public static final String SHARED_PREF_WEEK_ONE_DATA = "WEEK_ONE_DATA";
    public static final String SHARED_PREF_WEEK_TWO_DATA = "WEEK_TWO_DATA";
    public static final String SHARED_PREF_WEEK_OLD_DATA = "WEEK_OLD_DATA";
    public static final String SHARED_PREF_PREVIOUS_WIFI_SCAN =
            "PREVIOUS_WIFI_SCAN";
    public static final String SHARED_PREF_PREVIOUS_WEEK_DATA = "PREVIOUS_WEEK_DATA";
    public static final String SHARED_PREF_PREVIOUS_WIFI_ID = "PREVIOUS_WIFI_ID";
    public static final String SHARED_PREF_NEXT_WEEKLY_TASK_TS = "NEXT_WEEKLY_TASK_TS";
    public static final String
            SHARED_PREF_IS_PREVIOUS_WEEK_SCAN_DATA_CLEAR_REQ = "IS_PREVIOUS_WEEK_SCAN_DATA_CLEAR_REQ";
    public static final String SHARED_PREF_FIRST_TIME_INIT_TS = "FIRST_TIME_INIT_TS";
    public static final String
            SHARED_PREF_INITIAL_LEARNING_PERIOD = "INITIAL_LEARNING_PERIOD";
    public static final String
            SHARED_PREF_SPOT_ANALYSIS_ON_SERVER = "SPOT_ANALYSIS_ON_SERVER";
    public static final String SHARED_PREF_MIN_TIME_SPENT_FOR_SERVER_UPLOAD =
            "MIN_TIME_SPENT_FOR_SERVER_UPLOAD";
    public static final String SHARED_PREF_MAX_TIME_SPENT_FOR_WORK_IN_NIGHT =
            "MAX_TIME_SPENT_FOR_WORK_IN_NIGHT";
    public static final String SHARED_PREF_MIN_DAY_DURATION_FOR_HOME = "MIN_DAY_DURATION_FOR_HOME";
    public static final String SHARED_PREF_MIN_DAY_DURATION_FOR_WORK = "MIN_DAY_DURATION_FOR_WORK";
    public static final String SHARED_PREF_MIN_NIGHT_DURATION_FOR_HOME = "MIN_NIGHT_DURATION_FOR_HOME";
    public static final String SHARED_PREF_MIN_NIGHT_DURATION_FOR_WORK = "MIN_NIGHT_DURATION_FOR_WORK";
    public static final String SHARED_PREF_LOCATION_EXPIRY_TIME = "LOCATION_EXPIRY_TIME";
    public static final String SHARED_PREF_DWELL_TIME = "DWELL_TIME";
    public static final String
            SHARED_PREF_THRESHOLD_MINIMUM_WIFIs_TO_BE_MONITORED =
            "THRESHOLD_MINIMUM_WIFIs_TO_BE_MONITORED";
    public static final String SHARED_PREF_THRESHOLD_MATCHED_WifiIDs = "THRESHOLD_MATCHED_WifiIDs";
    public static final String SHARED_PREF_THRESHOLD_MATCHED_Locs = "THRESHOLD_MATCHED_Locs";
    public static final String
            SHARED_PREF_NO_LOCATION_SHORT_DELAY = "NO_LOCATION_SHORT_DELAY";
    public static final String SHARED_PREF_LOCATION_REQUEST_DELAY = "LOCATION_REQUEST_DELAY";
    public static final String
            SHARED_PREF_NO_LOCATION_DELAY_EXPIRY = "NO_LOCATION_DELAY_EXPIRY";
    public static final String SHARED_PREF_MAX_OFFLINE_DURATION = "MAX_OFFLINE_DURATION";
    public static final String SHARED_PREF_MAX_ECHO_LOC_EXPIRY = "MAX_ECHO_LOC_EXPIRY";
    public static final String
            SHARED_PREF_MIN_DAY_DURATION_FOR_FREQ_LOC = "MIN_DAY_DURATION_FOR_FREQ_LOC";
    public static final String
            SHARED_PREF_MIN_NIGHT_DURATION_FOR_FREQ_LOC = "MIN_NIGHT_DURATION_FOR_FREQ_LOC";
    public static final String SHARED_PREF_MAX_TIME_DIFFERENCE = "MAX_TIME_DIFFERENCE";
    /**
     * The codes 0 through 4 equal their positions in SPOT_INFO, so SPOT_INFO[code] yields the
     * label. A new code has to be appended at the matching position in that array.
     */
    public static final int SPOT_UNKNOWN = 0;
    public static final int SPOT_HOME_LOCATION = 1;
    public static final int SPOT_WORK_LOCATION = 2;
    public static final int SPOT_IN_DETEMINING_STATE = 3;
    public static final int SPOT_FREQUENT_LOCATION = 4;
    public static final String[] SPOT_INFO = new String[]{"SPOT_UNKNOWN", "SPOT_HOME_LOCATION", "SPOT_WORK_LOCATION", "SPOT_IN_DETEMINING_STATE", "SPOT_FREQUENT_LOCATION"};
    //endregion

    //region(LOCATION KEYS)
    public static final String SHARED_PREF_LOCATION_INFO = "SPOT_INFO";
    public static final String SHARED_PREF_LOCATION_TIMESTAMP = "TIMESTAMP";
    public static final String SHARED_PREF_ZONES = "zones";
    public static final String SHARED_PREF_SPOTS = "spots";
    public static final String SHARED_PREF_TURN_OFF = "TURN_OFF";
    public static final String SHARED_PREF_GROUPS = "groups";
    public static final String SHARED_PREF_DEFAULT_LOC_ID = "DEFAULT_LOC_ID";
    public static final String SHARED_PREF_NO_LOCATION_DELAY = "NO_LOCATION_DELAY";
    public static final String SHARED_PREF_DETERMINED_SPOTS =
            "DETERMINED_HOME_WORK_SPOTS";
    public static final String SHARED_PREF_IS_CONN_TURNED_OFF = "IS_CONN_TURNED_OFF";
    public static final String SHARED_PREF_IS_ECHO_TURNED_OFF = "IS_ECHO_TURNED_OFF";
    public static final String
            SHARED_PREF_IS_PREVIOUS_WEEK_ECHO_DATA_CLEAR_REQ = "IS_PREVIOUS_WEEK_ECHO_DATA_CLEAR_REQ";
    public static final String
            SHARED_PREF_IS_PREVIOUS_WEEK_CONN_DATA_CLEAR_REQ = "IS_PREVIOUS_WEEK_CONN_DATA_CLEAR_REQ";
    //endregion

    //region(TASK CONSTANTS)
    public static final String SHARED_PREF_NEXT_SPOT_ANALYSIS_TS = "NEXT_SPOT_ANALYSIS_TS";
    public static final String SHARED_PREF_PREVIOUS_ECHO_LOC = "PREVIOUS_ECHO_LOC";
    //endregion

    public static final String JSON_KEY_HOME = "home";
    public static final String JSON_KEY_WORK = "work";
    public static final String JSON_KEY_FREQUENT = "frequent";

    /**
     * The values are distinct powers of two (1, 2, 4, 8), so any OR-combination stays decodable.
     * For example, CLEAR_CONSTANTS | CLEAR_WEEKLY_DATA = 6.
     */
    public static final int CLEAR_ALL_PREF = 1;
    public static final int CLEAR_CONSTANTS = 2;
    public static final int CLEAR_WEEKLY_DATA = 4;
    public static final int CLEAR_DETERMINED_LOCATIONS = 8;

    /**
     * A three-element JSON array string, the same shape that echoLocToJson returns.
     */
    public static final String DEFAULT_LOCATION_IDs = "[1,1,0]";
    /**
     * Android reports this BSSID and this SSID as placeholders when the app lacks location access.
     */
    public static final String INVALID_BSSID = "02:00:00:00:00:00";
    public static final String INVALID_SSID = "<unknown ssid>";
    /**
     * Evaluates to "<unknown ssid>_02:00:00:00:00:00". It follows the ssid + "_" + bssid pattern
     * that the loops below use for map keys.
     */
    public static final String INVALID_WIFI_ID = INVALID_SSID + "_" + INVALID_BSSID;

    /**
     * Row layout: 0 night count, 1 day count, 2 total count, 3 day duration, 4 night duration, 5
     * total duration. Every row helper assumes arrays of at least this length.
     */
    public static final int TOTAL_FIELDS = 6;
    public static final int INDEX_NIGHT_COUNT = 0;
    public static final int INDEX_DAY_COUNT = 1;
    public static final int INDEX_TOTAL_COUNT = 2;
    public static final int INDEX_DAY_DURATION = 3;
    public static final int INDEX_NIGHT_DURATION = 4;
    public static final int INDEX_TOTAL_DURATION = 5;
    /**
     * These reuse the values 0 and 1 but are not positions in the six-field statistics row.
     */
    public static final int INDEX_LOCATION_INFO = 0;
    public static final int INDEX_TIMESTAMP = 1;

    /**
     * "hh" with "aa" gives a 12-hour clock with an AM/PM marker, so 14:05:09 prints as 02:05:09
     * followed by the marker. The marker text follows the device's default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa",
            Locale.getDefault());

    /**
     * Returns a new HashMap, so firstMap itself gains no keys. Keys that are only in secondMap are
     * stored with secondMap's own array object. Both maps must be non-null, because new
     * HashMap(null) and keySet() on null throw. Example: first {"a":[1,0,1,0,0,0]} and second
     * {"a":[0,2,2,0,0,0],"b":[0,1,1,5,0,5]} give {"a":[1,2,3,0,0,0],"b":[0,1,1,5,0,5]}.
     */
    public static HashMap<String, Integer[]> addTwoMap(HashMap<String, Integer[]> firstMap,
                                                       HashMap<String, Integer[]> secondMap) {
        // copy of first map
        HashMap<String, Integer[]> tempMap = new HashMap<String, Integer[]>(firstMap);

        // insert key and value of second map; if same key present in both maps then add the values
        for (String ssid_bssd : secondMap.keySet()) {

            if (tempMap.containsKey(ssid_bssd)) {

                Integer[] tempValues = tempMap.get(ssid_bssd);
                Integer[] secondMapValues = secondMap.get(ssid_bssd);
                // A fresh array holds the sum, so the arrays in both input maps keep their values.
                Integer[] finalValues = new Integer[TOTAL_FIELDS];

                // add each field
                for (int i = 0; i < TOTAL_FIELDS; i++) {
                    // Unboxes both sides. A null element in either row throws NullPointerException
                    // here.
                    finalValues[i] = tempValues[i] + secondMapValues[i];
                }
                // replace existing values with updated values
                tempMap.put(ssid_bssd, finalValues);
            } else {
                // insert only
                tempMap.put(ssid_bssd, secondMap.get(ssid_bssd));
            }
        }
        return tempMap;
    }

    /**
     * Null and empty are treated alike for every argument. Branches that pass through a single map
     * return that caller's object itself. Only the branches that go through addTwoMap return a new
     * map. When all three maps are non-empty, the result is (first + second) + third, summed field
     * by field per key.
     */
    public static HashMap<String, Integer[]> addThreeMap(HashMap<String, Integer[]> firstMap,
                                                         HashMap<String, Integer[]> secondMap,
                                                         HashMap<String, Integer[]> thirdMap) {

        // the third map is only added when the second map is not empty
        if (firstMap == null || firstMap.isEmpty()) {
            // Reaching this point means firstMap is empty. An empty secondMap then yields null
            // even when thirdMap has entries.
            if (secondMap == null || secondMap.isEmpty()) {
                return null;
            } else {
                // second map is not empty
                if (thirdMap == null || thirdMap.isEmpty()) {
                    return secondMap;
                } else {
                    // second and third map is not empty
                    return addTwoMap(secondMap, thirdMap);
                }
            }
        } else {
            // first map is not empty
            if (secondMap == null || secondMap.isEmpty()) {
                // secondMap is empty here, so thirdMap is never looked at and firstMap is returned
                // uncopied.
                return firstMap;
            } else {
                // first and second map is not empty
                if (thirdMap == null || thirdMap.isEmpty()) {
                    return addTwoMap(firstMap, secondMap);
                } else {
                    // all maps are not empty
                    return addTwoMap(addTwoMap(firstMap, secondMap), thirdMap);
                }
            }
        }
    }

    /**
     * Converts the given location ids to a JSONArray string,
     * in the order [is24HourSpot, workId, homeId].
     */
    public static String echoLocToJson(int homeId, int workId, int is24HourSpot) {
        // The stored order reverses the parameter order. For example, homeId 5, workId 7,
        // is24HourSpot 0 produce "[0,7,5]". If JSONArray throws, the exception is logged and null
        // is returned.
        try {
            JSONArray locs = new JSONArray();
            locs.put(0, is24HourSpot);
            locs.put(1, workId);
            locs.put(2, homeId);
            return locs.toString();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return null;
    }

    /**
     * Builds six lists of distinct positive values, one list per field, gathered across all keys.
     * Lists are filled in HashMap iteration order, which is unspecified, so callers must not rely
     * on element order. The array is a raw List[] whose elements all hold Integer. A null or empty
     * map yields null instead of six empty lists.
     */
    public static List[] getAllLists(HashMap<String, Integer[]> wifiList, long currentTs) {
        if (wifiList != null && !wifiList.isEmpty()) {

            // array of list for 6 fields
            List[] lists = new List[TOTAL_FIELDS];

            // list for day count
            List<Integer> daysList = new ArrayList<Integer>();

            // list for day duration.
            List<Integer> dayDurationList = new ArrayList<Integer>();

            // list for night count
            List<Integer> nightList = new ArrayList<Integer>();

            // list for night duration
            List<Integer> nightDurationList = new ArrayList<Integer>();

            // list for total count
            List<Integer> totalsList = new ArrayList<Integer>();

            // list for total duration
            List<Integer> totalDurationList = new ArrayList<Integer>();

            // Each list is stored at its INDEX_* slot, so callers read lists[INDEX_DAY_COUNT] and
            // receive the day-count list.
            lists[INDEX_NIGHT_COUNT] = nightList;
            lists[INDEX_DAY_COUNT] = daysList;
            lists[INDEX_TOTAL_COUNT] = totalsList;
            lists[INDEX_DAY_DURATION] = dayDurationList;
            lists[INDEX_NIGHT_DURATION] = nightDurationList;
            lists[INDEX_TOTAL_DURATION] = totalDurationList;

            // collect the distinct positive values of each field
            for (String ssid_bssid : wifiList.keySet()) {

                Integer[] values = wifiList.get(ssid_bssid);

                // add values into list if condition satisfy
                if (!daysList.contains(values[INDEX_DAY_COUNT]) &&
                        values[INDEX_NIGHT_DURATION] <= (currentTs / 1000) &&
                        values[INDEX_DAY_COUNT] > 0) {
                    daysList.add(values[INDEX_DAY_COUNT]);
                }

                if (!dayDurationList.contains(values[INDEX_DAY_DURATION]) &&
                        values[INDEX_NIGHT_DURATION] <= (currentTs / 1000) &&
                        values[INDEX_DAY_DURATION] > 0) {
                    dayDurationList.add(values[INDEX_DAY_DURATION]);
                }

                // The remaining four fields need only to be positive and not already present.
                // contains is a linear scan, so each check costs time proportional to the list's
                // size.
                if (!nightList.contains(values[INDEX_NIGHT_COUNT]) &&
                        values[INDEX_NIGHT_COUNT] > 0) {
                    nightList.add(values[INDEX_NIGHT_COUNT]);
                }

                if (!totalsList.contains(values[INDEX_TOTAL_COUNT]) &&
                        values[INDEX_TOTAL_COUNT] > 0) {
                    totalsList.add(values[INDEX_TOTAL_COUNT]);
                }

                if (!nightDurationList.contains(values[INDEX_NIGHT_DURATION]) &&
                        values[INDEX_NIGHT_DURATION] > 0) {
                    nightDurationList.add(values[INDEX_NIGHT_DURATION]);
                }

                if (!totalDurationList.contains(values[INDEX_TOTAL_DURATION]) &&
                        values[INDEX_TOTAL_DURATION] > 0) {
                    totalDurationList.add(values[INDEX_TOTAL_DURATION]);
                }
            }
            return lists;
        } else {
            // wifiList is not available
            return null;
        }
    }

    /**
     * Adding a day and then zeroing the time fields gives the next local midnight. Called at
     * 22:30, it returns 00:00 of the following day. It uses the default time zone.
     */
    public static long getDayEndTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A zero timestamp returns "0" instead of being formatted as the epoch.
     */
    public static String getFormattedDate(long timeInMillis) {
        if (timeInMillis == 0)
            return "0";
        return dateFormat.format(timeInMillis);
    }

    /**
     * Always tomorrow at ESTL_MORNING_START, even if that hour has not yet come today. Called at
     * 02:00, it returns 06:00 of the next day, 28 hours later.
     */
    public static long getMorningStartTImeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, ESTL_MORNING_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // return Next week timestamp which is the sunday at night start
    public static long getNextWeekTs() {
        // The week is advanced first, and then the day is set to Sunday within that calendar week.
        // Which Sunday that is depends on the locale's first day of the week. The time is
        // ESTL_NIGHT_START, 23:00, on that day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, ESTL_NIGHT_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today at 23:00 local time. If called after 23:00, the result is earlier than the current
     * time.
     */
    public static long getNightStartTs() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, ESTL_NIGHT_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Output is a JSON array of single-key objects, [{"key":[f0,f1,f2,f3,f4,f5]}, ...], which is
     * the format jsonTo1DHashMap reads back. Null or empty input and a JSONException both give
     * null.
     */
    public static String hashMap1DToJson(HashMap<String, Integer[]> mapData) {

        if (mapData != null && !mapData.isEmpty()) {
            try {
                // convert hashmap(mapData) into JSONArray string
                JSONArray locationHashList = new JSONArray();
                Iterator<String> itr = mapData.keySet().iterator();
                while (itr.hasNext()) {
                    JSONObject locJO = new JSONObject();
                    String key = itr.next();
                    Integer[] locValues = mapData.get(key);

                    JSONArray locJS = new JSONArray();
                    for (int i = 0; i < TOTAL_FIELDS; i++) {
                        locJS.put(i, locValues[i]);
                    }
                    locJO.put(key, locJS);

                    locationHashList.put(locJO);
                }
                return locationHashList.toString();
            } catch (JSONException e) {

                EchoLogger.exception(TAG, e);
            }
        }
        return null;
    }

    /**
     * Each Integer key becomes its decimal string, which jsonTo2DdHashMapInt turns back into an
     * Integer. Every grid must be at least 7 by 6, because only JSONException is caught and a
     * shorter array throws out of this method. The output is [{"key":[[6 values] x 7]}, ...].
     */
    public static String hashMap2DToJsonInt(ConcurrentHashMap<Integer, Integer[][]> weeklyData) {
        try {
            // convert hashmap(weeklyData) into JSONArray string
            JSONArray locationHashList = new JSONArray();

            for (Integer key : weeklyData.keySet()) {
                JSONObject dayJO = new JSONObject();
                Integer[][] locDaysArray = weeklyData.get(key);

                JSONArray daysJA = new JSONArray();
                for (int i = 0; i < TOTAL_DAYS; i++) {
                    JSONArray dayJA = new JSONArray();
                    for (int j = 0; j < TOTAL_FIELDS; j++) {
                        dayJA.put(j, locDaysArray[i][j]);
                    }
                    daysJA.put(i, dayJA);
                }
                dayJO.put(String.valueOf(key), daysJA);
                locationHashList.put(dayJO);
            }

            return locationHashList.toString();
        } catch (JSONException e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Same layout as the Integer-key version, keeping the string key unchanged. A separate
     * overload is needed because ConcurrentHashMap does not extend HashMap.
     */
    public static String hashMap2DToJsonStr(HashMap<String, Integer[][]> weeklyData) {
        try {
            // convert hashmap(weeklyData) into JSONArray string
            JSONArray locationHashList = new JSONArray();

            for (String key : weeklyData.keySet()) {
                JSONObject dayJO = new JSONObject();
                Integer[][] locDaysArray = weeklyData.get(key);

                JSONArray daysJA = new JSONArray();
                for (int i = 0; i < TOTAL_DAYS; i++) {
                    JSONArray dayJA = new JSONArray();
                    for (int j = 0; j < TOTAL_FIELDS; j++) {
                        dayJA.put(j, locDaysArray[i][j]);
                    }
                    daysJA.put(i, dayJA);
                }
                dayJO.put(key, daysJA);
                locationHashList.put(dayJO);
            }
            return locationHashList.toString();
        } catch (JSONException e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Identical to the HashMap overload. It accepts the concurrent maps that jsonTo2DdHashMapStr
     * fills.
     */
    public static String hashMap2DToJsonStr(ConcurrentHashMap<String, Integer[][]> weeklyData) {
        try {
            // convert hashmap(weeklyData) into JSONArray string
            JSONArray locationHashList = new JSONArray();

            for (String key : weeklyData.keySet()) {
                JSONObject dayJO = new JSONObject();
                Integer[][] locDaysArray = weeklyData.get(key);

                JSONArray daysJA = new JSONArray();
                for (int i = 0; i < TOTAL_DAYS; i++) {
                    JSONArray dayJA = new JSONArray();
                    for (int j = 0; j < TOTAL_FIELDS; j++) {
                        dayJA.put(j, locDaysArray[i][j]);
                    }
                    daysJA.put(i, dayJA);
                }
                dayJO.put(key, daysJA);
                locationHashList.put(dayJO);
            }
            return locationHashList.toString();
        } catch (JSONException e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Either permission is enough. Coarse access alone returns true.
     */
    public static boolean isLocationPermissionsGiven(Context context) {
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Either the GPS provider or the network provider being enabled counts as available. A missing
     * LocationManager gives false.
     */
    public static boolean isLocationServiceAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * returns true if wifi scanning is possible
     *
     * @param context context
     */
    public static boolean isScanAvailable(Context context) {
        // Stricter than isLocationServiceAvailable: the GPS provider specifically must be on, and
        // Wi-Fi scanning must be always available. The network provider alone is not enough.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (locationManager != null && wifiManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    wifiManager.isScanAlwaysAvailable())
                return true;
        }
        return false;
    }

    /**
     * Each element is read with getString, so numbers in the array come back in their string form.
     * Any exception, including a parse failure, is logged and results in null.
     */
    public static ArrayList<String> jsonArrToList(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return null;
    }

    /**
     * Reverses hashMap1DToJson. Every key in every object becomes a map entry, and a key repeated
     * in a later object overwrites the earlier one. Each field is read with getLong and then cast
     * to int. Null or empty text and a JSONException give null.
     */
    public static HashMap<String, Integer[]> jsonTo1DHashMap(String jsonStringData) {
        if (jsonStringData != null && !jsonStringData.isEmpty()) {
            try {
                HashMap<String, Integer[]> wifiHashMap = new HashMap<String, Integer[]>();
                JSONArray jACD = new JSONArray(jsonStringData);
                JSONObject joCD;
                for (int j = 0; j < jACD.length(); j++) {
                    joCD = jACD.getJSONObject(j);
                    Iterator<String> itCD = joCD.keys();
                    while (itCD.hasNext()) {
                        String key = itCD.next();
                        JSONArray ja = joCD.optJSONArray(key);
                        Integer[] totalj = new Integer[TOTAL_FIELDS];
                        for (int h = 0; h < TOTAL_FIELDS; h++) {
                            totalj[h] = (int) ja.getLong(h);
                        }
                        wifiHashMap.put(key, totalj);
                    }
                }
                return wifiHashMap;
            } catch (JSONException e) {
                EchoLogger.exception(TAG, e);
            }
        }
        return null;
    }


    /**
     * Writes into the caller's map and returns nothing. Keys found in the JSON replace existing
     * entries, and other entries are left untouched. Entries put before a JSONException stay in
     * the map. Keys are restored with Integer.parseInt.
     */
    public static void jsonTo2DdHashMapInt(ConcurrentHashMap<Integer, Integer[][]> weeklyGenericData, String jsonStringData) {
        if (jsonStringData != null && !jsonStringData.isEmpty()) {
            try {
                JSONArray jACD = new JSONArray(jsonStringData);
                JSONObject joCD;
                for (int j = 0; j < jACD.length(); j++) {
                    joCD = jACD.getJSONObject(j);
                    Iterator<String> itCD = joCD.keys();
                    while (itCD.hasNext()) {
                        String key = itCD.next();
                        JSONArray daysja = joCD.optJSONArray(key);
                        // The grid is always 7 by 6. Cells with no JSON value stay null, and
                        // summing them in summariseMapInt would fail on unboxing. More than 7 days
                        // or 6 fields overruns the array.
                        Integer[][] daysjj = new Integer[TOTAL_DAYS][TOTAL_FIELDS];   //7X6
                        for (int dayi = 0; dayi < daysja.length(); dayi++) {
                            //looping for the days
                            JSONArray ja = daysja.getJSONArray(dayi);
                            for (int locDataFieldInd = 0; locDataFieldInd < ja.length(); locDataFieldInd++) {
                                //looping for all the fields (6) of each day
                                daysjj[dayi][locDataFieldInd] = (int) ja.getLong(locDataFieldInd);
                            }
                        }
                        weeklyGenericData.put(Integer.parseInt(key), daysjj);
                    }
                }
            } catch (JSONException e) {
                EchoLogger.exception(TAG, e);
            }
        }
    }

    /**
     * Same parsing as the Integer-key version, except the JSON key is stored as-is.
     */
    public static void jsonTo2DdHashMapStr(ConcurrentHashMap<String, Integer[][]> weeklyGenericData, String jsonStringData) {
        if (jsonStringData != null && !jsonStringData.isEmpty()) {
            try {
                JSONArray jACD = new JSONArray(jsonStringData);
                JSONObject joCD;
                for (int j = 0; j < jACD.length(); j++) {
                    joCD = jACD.getJSONObject(j);
                    Iterator<String> itCD = joCD.keys();
                    while (itCD.hasNext()) {
                        String key = itCD.next();
                        JSONArray daysja = joCD.optJSONArray(key);
                        Integer[][] daysjj = new Integer[TOTAL_DAYS][TOTAL_FIELDS];   //7X6
                        for (int dayi = 0; dayi < daysja.length(); dayi++) {
                            //looping for the days
                            JSONArray ja = daysja.getJSONArray(dayi);
                            for (int locDataFieldInd = 0; locDataFieldInd < ja.length(); locDataFieldInd++) {
                                //looping for all the fields (6) of each day
                                daysjj[dayi][locDataFieldInd] = (int) ja.getLong(locDataFieldInd);
                            }
                        }
                        weeklyGenericData.put(key, daysjj);
                    }
                }
            } catch (JSONException e) {
                EchoLogger.exception(TAG, e);
            }
        }
    }

    /**
     * Collapses each key's 7-day grid into one six-field row by summing each field across the
     * days. For example, a day count of 1 on three days and 0 on the others gives 3. Keys become
     * strings, so the result has the same map type as the addTwoMap and addThreeMap inputs. Null
     * or empty input is logged and returns null.
     */
    public static HashMap<String, Integer[]> summariseMapInt(ConcurrentHashMap<Integer, Integer[][]> wifiList) {
        if (wifiList != null && !wifiList.isEmpty()) {
            HashMap<String, Integer[]> summarizedDataMap = new HashMap<String, Integer[]>();
            for (Integer key : wifiList.keySet()) {
                Integer[][] locData = wifiList.get(key);
                int day_count = 0, day_duration = 0, night_count = 0,
                        night_duration = 0, total_count = 0, total_duration = 0;
                for (int day = 0; day < TOTAL_DAYS; day++) {
                    day_count += locData[day][INDEX_DAY_COUNT];
                    day_duration += locData[day][INDEX_DAY_DURATION];
                    total_count += locData[day][INDEX_TOTAL_COUNT];
                    total_duration += locData[day][INDEX_TOTAL_DURATION];
                    night_count += locData[day][INDEX_NIGHT_COUNT];
                    night_duration += locData[day][INDEX_NIGHT_DURATION];
                }
                Integer[] summaryData = new Integer[LocationConstants.TOTAL_FIELDS];
                summaryData[LocationConstants.INDEX_DAY_COUNT] = day_count;
                summaryData[LocationConstants.INDEX_NIGHT_COUNT] = night_count;
                summaryData[LocationConstants.INDEX_TOTAL_DURATION] = total_duration;
                summaryData[LocationConstants.INDEX_NIGHT_DURATION] = night_duration;
                summaryData[LocationConstants.INDEX_DAY_DURATION] = day_duration;
                summaryData[LocationConstants.INDEX_TOTAL_COUNT] = total_count;
                summarizedDataMap.put(String.valueOf(key), summaryData);
            }
            return summarizedDataMap;
        } else
            EchoLogger.v(TAG, "summariseMapInt: wifiList is null or empty.");
        return null;
    }

    /**
     * Same per-field weekly sums as summariseMapInt, keeping the string keys.
     */
    public static HashMap<String, Integer[]> summariseMapStr(ConcurrentHashMap<String, Integer[][]> wifiList) {
        if (wifiList != null && !wifiList.isEmpty()) {
            HashMap<String, Integer[]> summarizedDataMap = new HashMap<String, Integer[]>();
            for (String key : wifiList.keySet()) {
                Integer[][] locData = wifiList.get(key);
                int day_count = 0, day_duration = 0, night_count = 0,
                        night_duration = 0, total_count = 0, total_duration = 0;
                for (int day = 0; day < TOTAL_DAYS; day++) {
                    day_count += locData[day][INDEX_DAY_COUNT];
                    day_duration += locData[day][INDEX_DAY_DURATION];
                    total_count += locData[day][INDEX_TOTAL_COUNT];
                    total_duration += locData[day][INDEX_TOTAL_DURATION];
                    night_count += locData[day][INDEX_NIGHT_COUNT];
                    night_duration += locData[day][INDEX_NIGHT_DURATION];
                }
                Integer[] summaryData = new Integer[LocationConstants.TOTAL_FIELDS];
                summaryData[LocationConstants.INDEX_DAY_COUNT] = day_count;
                summaryData[LocationConstants.INDEX_NIGHT_COUNT] = night_count;
                summaryData[LocationConstants.INDEX_TOTAL_DURATION] = total_duration;
                summaryData[LocationConstants.INDEX_NIGHT_DURATION] = night_duration;
                summaryData[LocationConstants.INDEX_DAY_DURATION] = day_duration;
                summaryData[LocationConstants.INDEX_TOTAL_COUNT] = total_count;
                summarizedDataMap.put(key, summaryData);
            }
            return summarizedDataMap;
        } else
            EchoLogger.v(TAG, "summariseMapStr: wifiList is null or empty.");
        return null;
    }

    /**
     * converts JSONString to Wifi ID List
     */
    public static List<Wifi> wifiListFromJson(String realtimeScanResult) {

        // check for valid data
        if (realtimeScanResult != null && !realtimeScanResult.isEmpty()) {
            // The list is created before parsing and returned even if parsing fails. An error
            // part-way leaves the Wifi entries already read, and a malformed string gives an empty
            // list instead of null. Each object must carry the "bs" (BSSID) and "ss" (SSID) keys.
            List<Wifi> mWifis = new ArrayList<Wifi>();

            try {
                JSONArray wifiListArray = new JSONArray(realtimeScanResult);
                for (int i = 0; i < wifiListArray.length(); i++) {

                    JSONObject wifiJO = wifiListArray.getJSONObject(i);

                    String mBssid = wifiJO.getString("bs");
                    String mSsid = wifiJO.getString("ss");

                    mWifis.add(new Wifi(mBssid, mSsid));
                }
            } catch (Exception e) {
                EchoLogger.exception(TAG, e);
            }
            return mWifis;
        }
        return null;
    }

    /**
     * Writes the "bs" and "ss" keys that wifiListFromJson expects, one object per Wifi, in list
     * order. A null or empty list returns null.
     */
    public static String wifiListToJson(List<Wifi> realTimeScanResults) {
        if (realTimeScanResults != null && realTimeScanResults.size() > 0) {
            try {
                JSONArray ja = new JSONArray();
                for (Wifi wifi : realTimeScanResults) {
                    JSONObject jo = new JSONObject();
                    jo.put("bs", wifi.getBssid());
                    jo.put("ss", wifi.getSsid());
                    ja.put(jo);
                }
                return ja.toString();
            } catch (Exception e) {
                EchoLogger.exception(TAG, e);
            }
        }
        return null;
    }
}

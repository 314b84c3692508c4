/*
 * Holds the shared values the SDK reads from one place: integer codes for its internal messages,
 * keys for stored preferences, bit flags for scheduling, features and permissions, millisecond
 * durations built up from SECOND, endpoint strings, and a table that turns message codes into
 * readable names. All members are static, so callers read them without an instance. Most fields
 * are final compile-time constants, which Java copies into the classes that use them, so changing
 * one means rebuilding those classes. The few non-final statics (log settings and endpoint base
 * strings) can be reassigned at runtime. The endpoint finals are built from the base strings only
 * once, when the class loads.
 */
package in.mitenex.echosdk;

import android.os.Build;
import com.drarinix.retrofit.ServerUrl;

/**
 * Only static members, so the class is used as a namespace and never needs to be instantiated.
 */
public class Constants {

    public static final float ECHOSDK_VERSION = 2.26f;
    public static final int ECHOSDK_PREF_VERSION = 5;
    /**
     * Prefix for every ESTL_PREF_* key below, so ESTL_PREF_REG_STATUS becomes "ESTL_regStatus".
     * Changing this prefix renames every such key, and values already stored under the old keys
     * would no longer be found by them.
     */
    public static final String ESTL_VARIABLE_NAME = "ESTL_";

    /**
     * SDK role values, with 0 kept as the invalid or unset marker so that a zero-initialised int
     * never reads as a real role.
     */
    public static final int ESTL_SDK_INVALID = 0;
    public static final int ESTL_PRIMARY_SDK = 1;
    public static final int ESTL_SECONDARY_SDK = 2;

    public static final int MIN_SUPPORTED_OS_VERSION = 18;

    /**
     * Single-bit flags, so they can be OR'ed into one int and each can be tested on its own with a
     * bitwise AND.
     */
    public static final int ESTL_ENABLE_SCHEDULING = 0x01;
    public static final int ESTL_ENABLE_WORK_MANAGER = 0x02;
    public static final int ESTL_ENABLE_SERVICE = 0x04;

    /**
     * Evaluated once, when the class loads, from the running device's API level. On API 28 (P) and
     * above it is 0x01|0x02 = 3. On API 26–27 (O) it is 1. Below 26 it is 0x01|0x04 = 5.
     */
    public static final int DEFAULT_SDK_SCHEDULING = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
            (ESTL_ENABLE_SCHEDULING | ESTL_ENABLE_WORK_MANAGER) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ESTL_ENABLE_SCHEDULING :
            (ESTL_ENABLE_SCHEDULING | ESTL_ENABLE_SERVICE);

    /**
     * Feature bits that can be combined the same way as the scheduling flags, e.g. both features
     * together give 0x03.
     */
    public static final int ESTL_FEATURE_AD_UNIT = 0x01;
    public static final int ESTL_FEATURE_CPI = 0x02;

    /**
     * Base time unit in milliseconds; MINUTE, HOUR and DAY are built from it, so every duration in
     * this class is in milliseconds.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int HOUR = 60 * MINUTE;
    /**
     * DAY is 86,400,000 ms, computed in int arithmetic. Int multiples of DAY stay in range only up
     * to 24 days, because 25 * DAY = 2,160,000,000 exceeds Integer.MAX_VALUE (2,147,483,647) and
     * wraps negative.
     */
    public static final int DAY = 24 * HOUR;

    /**
     * Android Messages.
     */
    public static final int ESTL_MSG_SCHEDULE_TASK = 1;
    /**
     * Message codes run consecutively from 1 with no gaps. ESTL_MSG_NAMES lists names in the same
     * order after a leading "Unknown", so ESTL_MSG_NAMES[ESTL_MSG_HEARTBEAT] (8) is "HEARTBEAT". A
     * new code needs its name inserted at the matching position.
     */
    public static final int ESTL_MSG_PERMISSION_RESULT = 2;
    public static final int ESTL_MSG_INIT = 3;
    public static final int ESTL_MSG_REGISTRATION_INIT = 4;
    public static final int ESTL_MSG_REG_COMP = 5;
    public static final int ESTL_MSG_SDK_TYPE_CHNG = 6;
    public static final int ESTL_MSG_REGISTRATION_RESP = 7;
    public static final int ESTL_MSG_HEARTBEAT = 8;
    public static final int ESTL_MSG_HEARTBEAT_RESP = 9;
    public static final int ESTL_MSG_AWARENESS_UPDT = 10;
    public static final int ESTL_MSG_NETWORK_UPDT = 11;
    public static final int ESTL_MSG_LOCATION_UPDT = 12;
    public static final int ESTL_MSG_ENGAGEMENT = 13;

    /**
     * Timeout and event codes continue the same numbering from 14 rather than starting a new
     * range, so they share one code space with the messages above.
     */
    public static final int ESTL_MSG_DWELL_TOUT = 14;
    public static final int ESTL_MSG_CONTEXT_TOUT = 15;
    public static final int ESTL_MSG_ENGAGEMENT_TOUT = 16;
    public static final int ESTL_MSG_ENGAGEMENT_EXPIRY_TOUT = 17;
    public static final int ESTL_MSG_INTER_APP = 18;
    public static final int ESTL_MSG_NIGHT_START = 19;
    public static final int ESTL_MSG_NIGHT_END = 20;
    public static final int ESTL_MSG_BATTERY_EVENT = 21;
    public static final int ESTL_MSG_LOC_TOUT = 22;
    public static final int ESTL_MSG_ZONE_TOUT = 23;
    public static final int ESTL_MSG_NOT_TOUT = 24;
    public static final int ESTL_MSG_OPT_OUT = 25;
    public static final int ESTL_MSG_ENG_DELAY_TOUT = 26;
    public static final int ESTL_MSG_PERIODIC_QUERY = 27;
    public static final int ESTL_MSG_NOTIFICATION_REQ = 28;
    public static final int ESTL_MSG_NOTIFICATION_CLEAR = 29;
    public static final int ESTL_MSG_USER_STATE_TOUT = 30;
    public static final int ESTL_MSG_NW_FAIL_TOUT = 31;
    public static final int ESTL_MSG_HOME_LOC_DET = 32;
    public static final int ESTL_MSG_WORK_LOC_DET = 33;
    public static final int ESTL_MSG_GPS_QUERY = 34;
    public static final int ESTL_MSG_REQ_CONTEXTUAL_PUSH = 35;
    public static final int ESTL_MSG_RES_CONTEXTUAL_PUSH = 36;
    public static final int ESTL_MSG_APP_IN_FOREGROUND = 37;
    public static final int ESTL_MSG_ENGAGEMENT_STATUS_REQUEST = 38;
    public static final int ESTL_MSG_ENGAGEMENT_STATUS_RESPONSE = 39;
    public static final int ESTL_MSG_ENGAGEMENT_STATUS_REQUEST_TOUT = 40;
    public static final int ESTL_MSG_USER_ACTIVITY_DWELL_COMP = 41;
    public static final int ESTL_MSG_USER_ACTIVITY_UPDATE = 42;
    public static final int ESTL_MSG_PROXIMITY_FENCE_QUERY_REQUEST = 43;
    public static final int ESTL_MSG_PROXIMITY_FENCE_QUERY_RESPONSE = 44;

    /**
     * One above the highest code (44). In ESTL_MSG_NAMES, index 45 holds "UNKNOWN".
     */
    public static final int ESTL_MSG_MAX = 45;

    /**
     * Named booleans so that a handler's return value reads as processed or not processed rather
     * than as a bare true or false.
     */
    public static final boolean MESSAGE_PROCESSED = true;
    public static final boolean MESSAGE_NOT_PROCESSED = false;

    /**
     * Shared Preferences Constants .
     */
    public static final String ESTL_PREF_REG_STATUS = ESTL_VARIABLE_NAME + "regStatus";
    /**
     * Each key is ESTL_VARIABLE_NAME plus a suffix. Suffix spellings are part of the stored data,
     * so renaming a suffix leaves any value saved under the old key unreachable.
     */
    public static final String ESTL_PREF_OPTED_STATUS = ESTL_VARIABLE_NAME + "optedOut";
    public static final String ESTL_PREF_DONOT_TRACK = ESTL_VARIABLE_NAME + "doNotTrack";
    public static final String ESTL_PREF_SDK_TYPE = ESTL_VARIABLE_NAME + "sdkType";
    public static final String ESTL_PREF_DEVICE_ID = ESTL_VARIABLE_NAME + "deviceId";
    public static final String ESTL_PREF_OS_VERSION = ESTL_VARIABLE_NAME + "osVersion";
    public static final String ESTL_PREF_SDK_VERSION = ESTL_VARIABLE_NAME + "sdkVersion";
    public static final String ESTL_PREF_PERMISSIONS_AVAILABLE = ESTL_VARIABLE_NAME + "permissions_available";
    public static final String ESTL_PREF_LAUNCH_TS = ESTL_VARIABLE_NAME + "launchTs";
    public static final String ESTL_PREF_PREF_VERSION = ESTL_VARIABLE_NAME + "prefVersion";
    public static final String ESTL_PREF_SDK_SCHEDULING = ESTL_VARIABLE_NAME + "sdkScheduling";
    public static final String ESTL_PREF_ENG_URL = ESTL_VARIABLE_NAME + "engURL";
    public static final String ESTL_PREF_ENG_ID = ESTL_VARIABLE_NAME + "engId";
    public static final String ESTL_PREF_API_KEY = ESTL_VARIABLE_NAME + "app_api_key";
    public static final String ESTL_PREF_NEXT_HEARTBEAT_TS = ESTL_VARIABLE_NAME + "nextHbTs";
    public static final String ESTL_PREF_NEXT_FULL_HEARTBEAT_TS = ESTL_VARIABLE_NAME + "nextFullHbTs";
    public static final String ESTL_PREF_APP_VERSION = ESTL_VARIABLE_NAME + "appVersion";
    public static final String ESTL_PREF_LAST_LUNCH_TS = ESTL_VARIABLE_NAME + "lastLaunchTs";
    public static final String ESTL_PREF_NOTIFICATION_ID = ESTL_VARIABLE_NAME + "notification_id";
    public static final String ESTL_PREF_RESOURCE_LOCATION = ESTL_VARIABLE_NAME + "resourceLocation";
    public static final String ESTL_PREF_APP_HISTORIC_LIST = ESTL_VARIABLE_NAME + "appHistoricList";
    public static final String ESTL_PREF_JOB_ID = ESTL_VARIABLE_NAME + "jobid";
    /**
     * A duration rather than a key, despite its position: 2 * MINUTE = 120,000 ms.
     */
    public static final long PROXIMITY_DETECTION_QUERY_DELAY = 2 * MINUTE;

    /**
     * Unlike the ESTL_PREF_* keys, these SPREF_* keys carry no ESTL_ prefix and are stored exactly
     * as written, e.g. "NEXT_CLEAR_TS".
     */
    public static final String SPREF_NEXT_CLEAR_TS = "NEXT_CLEAR_TS";
    public static final String SPREF_LAST_INIT_TS = "LAST_INIT_TS";
    public static final String SPREF_LAUNCH_COUNT_JSON = "LAUNCH_COUNT_JSON";
    public static final String SPREF_OVERALL_LAUNCH_COUNT = "OVERALL_LAUNCH_COUNT";
    public static final String SPREF_SHORT_LAUNCH_COUNT = "SHORT_LAUNCH_COUNT";
    public static final String SPREF_LAUNCH_COUNTERS_PREF_KEY = "LAUNCH_COUNTERS_PREF";

    /**
     * Timers
     */
    public static final long MIN_SERVICE_RUNNING_DURATION = 10 * MINUTE;
    /**
     * 30 * MINUTE = 1,800,000 ms. ESTL_FULL_HB_PERIOD on the next line is one DAY, i.e. 48
     * keep-alive periods.
     */
    public static final int ESTL_KEEP_ALIVE_TIMER = 30 * MINUTE;
    public static final int ESTL_FULL_HB_PERIOD = DAY;
    public static final int NOTIFICATION_TIMER = 14400;
    public static final long ENGAGEMENT_REQUEST_DELAY_TIMER = 3 * MINUTE;
    public static final long SYNC_QUERY_EXPIRY = 2 * MINUTE;
    public static final long UNKNOWN_ACTIVITY_SCAN_DELAY = 30 * SECOND;

    /**
     * Countdown timers
     */
    public static final long CONTEXT_PUSH_DELAY_FOR_WORK_ENTRY = 15 * MINUTE;
    public static final long CONTEXT_PUSH_DELAY_FOR_HOME_ENTRY = 15 * MINUTE;
    public static final long CONTEXT_PUSH_DELAY_FOR_WORK_EXIT = 15 * MINUTE;
    public static final long CONTEXT_PUSH_DELAY_FOR_HOME_EXIT = 15 * MINUTE;
    public static final long CONTEXT_PUSH_PERIODIC_DELAY = 30 * MINUTE;
    public static final long CONTEXT_PUSH_DELAY_ZONE_EXIT = 15 * MINUTE;
    public static final long CONTEXT_PUSH_DELAY_APP_LAUNCH = MINUTE;
    public static final long CONTEXT_PUSH_DELAY_VEHICLE_EXIT = 15 * MINUTE;
    public static final long CONTEXT_PUSH_PERIODIC_NO_INTERNET_DELAY = 10 * MINUTE;
    public static final long CONTEXT_PUSH_PERIODIC_ON_NETWORK_CONN_DURATION = 10 * MINUTE;
    /**
     * Retry spacing of 15,000 ms. The next line is a count, not a time, so five failed status
     * queries at this spacing span 75 seconds.
     */
    public static final long ENG_STATUS_QUERY_RETRY_DELAY = 15 * SECOND;
    public static final int MAX_ENG_STATUS_QUERY_FAIL_COUNT = 5;
    public static final long CONTEXT_PUSH_ENGAGEMENT_REQ_DELAY = 10 * MINUTE;
    public static final long ENGAGEMENT_REQUEST_USER_STATE_DELAY_TIMER = 3 * MINUTE;
    /**
     * Declared int rather than long like its neighbours; 15 * MINUTE = 900,000 ms fits easily.
     */
    public static final int ACTIVITY_EXPIRY_DURATION = 15 * MINUTE;
    public static final long STATUS_REQUEST_TOUT = 2 * MINUTE;
    public static final long SAVED_STATE_EXPIRY = 3 * HOUR;
    public static final int SHORT_LAUNCH_BACKOFF_DELAY = 2 * MINUTE;
    public static final int SHORT_LAUNCH_RESET_PERIOD = 10 * MINUTE;
    /**
     * Unitless multipliers, not durations. Applied to SHORT_LAUNCH_BACKOFF_DELAY (120,000 ms), a
     * factor of 2.0 gives 240,000 ms.
     */
    public static final float SHORT_LAUNCH_FACTOR_FOR_DELAY = 2.0f;
    public static final float SHORT_LAUNCH_FACTOR_FOR_COUNTERS = 2.0f;
    public static final long LOCATION_CACHING_DURATION = MINUTE;
    /**
     * Offsets in milliseconds. The start is 9 * HOUR = 32,400,000 ms, and the end is 86,340,000
     * ms, one MINUTE short of DAY, so both fall inside a single day.
     */
    public static final long CONTEXT_PUSH_ENGAGEMENT_START_OFFSET = (9 * HOUR);
    public static final long CONTEXT_PUSH_ENGAGEMENT_END_OFFSET = (23 * HOUR) + (59 * MINUTE);
    public static final long MAX_WIFI_LOC_EXPIRY_FOR_GPS = 10 * MINUTE;
    public static final long MAX_LOC_TOUT_DELAY = 8 * MINUTE;
    public static final long MIN_LOC_TOUT_DELAY = 2 * MINUTE;
    public static final long MAX_TIME_SPENT_IN_LOCATION = 24 * HOUR;
    public static final long MIN_GPS_QUERY_DELAY = 5 * MINUTE;
    /**
     * A plain multiplier of 30 with no time unit, even though it is typed long and sits among
     * millisecond values.
     */
    public static final long MAX_LOC_TOUT_DWELL_FACTOR = 30;
    public static final long NULL_ENGAGEMENT_DELAY = 2 * MINUTE;

    /**
     * Millisecond initial delays: 30,000 ms at minimum, 180,000 ms for the activity variant, and
     * 60,000 ms for the first run.
     */
    public static final long MIN_INIT_DELAY = 30 * SECOND;
    public static final long MIN_INIT_DELAY_ACTIVITY = 3 * MINUTE;
    public static final long FIRST_TIME_DELAY = MINUTE;
    public static final long DWELL_EXPIRY_DURATION = 5 * MINUTE;
    public static final long MAX_ECHO_LOCATION_AGE = 10 * MINUTE;
    public static final long PERIODIC_ALARM_DELAY = 30 * MINUTE;
    public static final long NO_LOCATION_DURATION_FOR_ZONE = 30 * SECOND;
    public static final long MAX_NO_LOCATION_DURATION = 10 * MINUTE;
    public static final long MIN_NO_LOCATION_DURATION = MINUTE;
    /**
     * Counts of attempts, not durations, unlike the *_DURATION fields around them.
     */
    public static final int MAX_NO_LOCATION_COUNT = 10;
    public static final int MAX_NO_LOCATION_COUNT_FOR_ZONE = 15;
    public static final long MAX_NO_LOCATION_DURATION_FOR_ZONE = 20 * MINUTE;
    public static final long NO_LOCATION_DURATION_FOR_READY = 2 * MINUTE;
    public static final int MAX_NO_LOCATION_COUNT_FOR_READY = 10;
    public static final long MAX_NO_LOCATION_QUERY_DURATION = 3 * MINUTE;
    /**
     * Maximum number of scans, paired with UNKNOWN_ACTIVITY_SCAN_DELAY (30,000 ms). Twenty scans
     * at that spacing cover 600,000 ms, i.e. ten minutes.
     */
    public static final int MAX_UNKNOWN_ACTIVITY_SCAN_COUNT = 20;
    public static final int NO_LOCATION_DURATION_DWELL_FACTOR = 30;

    /**
     * 3 * DAY = 259,200,000 ms, computed in int and still below Integer.MAX_VALUE.
     */
    public static final int DEFAULT_ADUNIT_EXPIRY = 3 * DAY;
    public static final boolean SCAN_WHEN_IN_VEHICLE = false;
    public static final boolean SCAN_WHEN_NO_INTERNET = false;

    /**
     * Not final. These four can be reassigned at runtime, and readers in other classes see the
     * current value because non-final fields are not copied into those classes at compile time.
     */
    public static long LOG_PERIOD = HOUR;
    public static long INIT_DELAY = 5 * SECOND;
    public static boolean UPLOAD_LOG = false;
    public static boolean SHOW_TOASTS = false;

    public static final boolean DEF_GPS_PROXIMITY_ENABLED = false;
    public static final int MAX_NO_NW_ENG_COUNT = 5;

    /**
     * Each mask is a distinct single bit, so a set of permissions packs into one int. For example,
     * INTERNET | READ_PHONE_STATE = 0x30000, and either can be tested with a bitwise AND.
     */
    public static final int ESTL_PERMISSION_BATTERY_OPTIMIZATIONS_DISABLED = 0x8;
    public static final int ESTL_PERMISSION_ACCESS_NETWORK_STATE = 0x10;
    public static final int ESTL_PERMISSION_ACCESS_WIFI_STATE = 0x20;
    public static final int ESTL_PERMISSION_CHANGE_WIFI_STATE = 0x40;
    public static final int ESTL_PERMISSION_BLUETOOTH = 0x100;
    public static final int ESTL_PERMISSION_BLUETOOTH_ADMIN = 0x200;
    public static final int ESTL_PERMISSION_READ_EXTERNAL_STORAGE = 0x1000;
    public static final int ESTL_PERMISSION_WRITE_EXTERNAL_STORAGE = 0x2000;
    public static final int ESTL_PERMISSION_INTERNET = 0x10000;
    public static final int ESTL_PERMISSION_READ_PHONE_STATE = 0x20000;
    public static final int ESTL_PERMISSION_RECORD_AUDIO = 0x100000;
    /**
     * The two location permissions take the lowest bits, 0x1 and 0x2, which none of the masks
     * above use.
     */
    public static final int ESTL_PERMISSION_ACCESS_COARSE_LOCATION = 0x1;
    public static final int ESTL_PERMISSION_ACCESS_FINE_LOCATION = 0x2;

    /**
     * Each *_NAME pairs with the mask of the same stem above. All except the battery entry are
     * standard android.permission strings.
     */
    public static final String ESTL_PERMISSION_BATTERY_OPTIMIZATIONS_DISABLED_NAME = "android.battery.optimisations";
    public static final String ESTL_PERMISSION_ACCESS_NETWORK_STATE_NAME = "android.permission.ACCESS_NETWORK_STATE";
    public static final String ESTL_PERMISSION_ACCESS_WIFI_STATE_NAME = "android.permission.ACCESS_WIFI_STATE";
    public static final String ESTL_PERMISSION_CHANGE_WIFI_STATE_NAME = "android.permission.CHANGE_WIFI_STATE";
    public static final String ESTL_PERMISSION_BLUETOOTH_NAME = "android.permission.BLUETOOTH";
    public static final String ESTL_PERMISSION_BLUETOOTH_ADMIN_NAME = "android.permission.BLUETOOTH_ADMIN";
    public static final String ESTL_PERMISSION_READ_EXTERNAL_STORAGE_NAME = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String ESTL_PERMISSION_WRITE_EXTERNAL_STORAGE_NAME = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String ESTL_PERMISSION_INTERNET_NAME = "android.permission.INTERNET";
    public static final String ESTL_PERMISSION_READ_PHONE_STATE_NAME = "android.permission.READ_PHONE_STATE";
    public static final String ESTL_PERMISSION_RECORD_AUDIO_NAME = "android.permission.RECORD_AUDIO";
    public static final String ESTL_PERMISSION_ACCESS_COARSE_LOCATION_NAME = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ESTL_PERMISSION_ACCESS_FINE_LOCATION_NAME = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * Default Url Indexes 
     */
    public static final int ESTL_API_COMMUNICATION_WIFI_URL_INDEX = 1;
    public static final int ESTL_API_COMMUNICATION_GPS_URL_INDEX = 2;
    public static final int ESTL_API_COMMUNICATION_GPS_PROXIMITY_URL_INDEX = 3;
    public static final int ESTL_API_COMMUNICATION_ENG_URL_INDEX = 4;
    public static final int ESTL_API_COMMUNICATION_CONTEXT_URL_INDEX = 5;
    public static final int ESTL_API_COMMUNICATION_TRACKING_URL_INDEX = 6;
    public static final int ESTL_API_COMMUNICATION_LOCATION_UPDATE_URL_INDEX = 7;
    public static final int ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_URL_INDEX = 8;
    public static final int ESTL_API_COMMUNICATION_CONTEXT_PUSH_URL_INDEX = 9;
    public static final int ESTL_API_COMMUNICATION_NAAS_URL_INDEX = 10;

    /**
     * Module identifiers 1 to 4. Values 1 and 2 equal ESTL_PRIMARY_SDK and ESTL_SECONDARY_SDK.
     */
    public static final int MODULE_ID_PRIMARY_SDK = 1;
    public static final int MODULE_ID_SECONDARY_SDK = 2;
    public static final int MODULE_ID_PRIMARY_NAAS = 3;
    public static final int MODULE_ID_SECONDARY_NAAS = 4;

    /**
     * Registration and Heartbeat Constants
     */
    public static final int ESTL_REG_PENDING = 1;
    public static final int ESTL_REG_FINISHED = 2;
    public static final int ESTL_REG_RESET_PENDING = 3;

    /**
     * Response outcomes, with 0 meaning success.
     */
    public static final int ESTL_RESPONSE_SUCCESS = 0;
    public static final int ESTL_RESPONSE_FAILURE = 1;
    public static final int ESTL_RESPONSE_TIMEOUT = 2;

    /**
     * The disabled codes start at 101, so they cannot collide with the 0–2 response codes above.
     */
    public static final int ESTL_DISABLED_SDK = 101;
    public static final int ESTL_DISABLED_TEMP_SDK = 102;
    public static final int ESTL_DISABLED_VERSION_SDK = 103;
    public static final int ESTL_DISABLED_ON_NETWORK_SDK = 104;

    //WIFI-AL SPECIFIC RELATED CONSTANTS

    public static final int LOCATION_QUERY_WIFI = 0;
    public static final int LOCATION_QUERY_GPS = 1;
    public static final int LOCATION_QUERY_FUSED_GPS = 2;
    public static final int LOCATION_QUERY_GPS_PROXIMITY = 3;

    /**
     * Location levels from finest to coarsest: spot 1, group 2, zone 3.
     */
    public static final int LOCATION_HIERARCHY_SPOT = 1;
    public static final int LOCATION_HIERARCHY_GROUP = 2;
    public static final int LOCATION_HIERARCHY_ZONE = 3;

    /**
     * Array positions. ACCURACY and DISTANCE share index 2, so any one array holds only one of
     * them in its third slot.
     */
    public static final int LATITUDE = 0;
    public static final int LONGITUDE = 1;
    public static final int ACCURACY = 2;
    public static final int DISTANCE = 2;

    /**
     * Battery states use 1 to 8. BATTERY_THRESHOLD_LEVEL (20) is a level, not a state, and does
     * not overlap that range.
     */
    public static final int BATTERY_LOW = 1;
    public static final int BATTERY_NORMAL = 2;
    public static final int BATTERY_CHARGING = 3;
    public static final int BATTERY_UNPLUGGED = 4;
    public static final int BATTERY_THRESHOLD_LEVEL = 20;
    public static final int BATTERY_DOZE_MODE_ON = 5;
    public static final int BATTERY_DOZE_MODE_OFF = 6;
    public static final int BATTERY_POWER_SAVE_ON = 7;
    public static final int BATTERY_POWER_SAVE_OFF = 8;

    /**
     * URL Definitions
     */
    public static final String ESTL_API_COMMUNICATION_REG = ServerUrl.of("https://reg2.sdkservice.example:8200/appmanagement/");
    public static final String ESTL_API_COMMUNICATION_HB = ServerUrl.of("https://hb.sdkservice.example:8200/appmanagement/");


    /**
     * The base strings are non-final, but each derived endpoint final is built from the base value
     * present when the class loads. Reassigning a base field later does not change the endpoint
     * built from it.
     */
    public static String ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL = "https://lup.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_LOCATION_UPDATE = ServerUrl.of(ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL + ":8260/locationUpdate/");
    public static String ESTL_API_COMMUNICATION_TRACKING_BASE_URL = "https://pro.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_TRACKING = ServerUrl.of(ESTL_API_COMMUNICATION_TRACKING_BASE_URL + ":8250/engUpdate/tracking/");
    public static String ESTL_API_COMMUNICATION_WIFI_BASE_URL = "https://wp1.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_WIFI = ServerUrl.of(ESTL_API_COMMUNICATION_WIFI_BASE_URL + ":8210/wifiquery/locationquery/wifi");
    public static String ESTL_API_COMMUNICATION_GPS_BASE_URL = "https://gfp.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_GPS = ServerUrl.of(ESTL_API_COMMUNICATION_GPS_BASE_URL + ":8220/locationquery/gps");
    public static String ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL = "https://gfproxim.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_GPS_PROXIMITY = ServerUrl.of(ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL + ":8280/locationquery/proximityQuery");
    public static String ESTL_API_COMMUNICATION_ENG_BASE_URL = "https://eng.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_ENG = ServerUrl.of(ESTL_API_COMMUNICATION_ENG_BASE_URL + ":8230/engagement/");
    public static String ESTL_API_COMMUNICATION_CONTEXT_BASE_URL = "https://cont.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_CONTEXT = ServerUrl.of(ESTL_API_COMMUNICATION_CONTEXT_BASE_URL + ":8240/contextmngmt/");
    /**
     * Uses the same base string and port as the location update endpoint, differing only in path.
     */
    public static String ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL = "https://lup.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_ACTIVITY_UPDATE = ServerUrl.of(ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL + ":8260/activityUpdate/");

    public static String ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL = "https://push1.sdkservice.example";
    public static final String ESTL_API_COMMUNICATION_CONTEXT_PUSH = ServerUrl.of(ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL + ":8270/engagement/contextualPush/");


    /**
     * Holds 51 names: index 0 is "Unknown", indices 1–44 follow the message codes, and 45–50 are
     * "UNKNOWN". Any code from 0 to 50 maps to a string, while a negative code or one above 50
     * used as an index throws ArrayIndexOutOfBoundsException.
     */
    public static final String ESTL_MSG_NAMES[] = {"Unknown", "SCHEDULE_TASK", "PERMISSION_RESULT",
            "INIT", "REGISTRATION_INIT", "REG_COMP", "SDK_TYPE_CHANGE", "REGISTRATION_RESP", "HEARTBEAT",
            "HEARTBEAT_RESP", "AWARENESS_UPDATE", "NETWORK_UPDATE", "LOCATION_UPDATE", "ENGAGEMENT",
            "DWELL_TOUT", "CONTEXT_TOUT", "ENGAGEMENT_TOUT", "ENGAGEMENT_EXPIRY_TOUT",
            "INTER_APP", "NIGHT_START", "NIGHT_END", "BATTERY_EVENT", "LOCATION TOUT", "ZONE TOUT",
            "NOTIFICATION_TOUT", "OPT_OUT", "ENG_DELAY_TOUT", "PERIODIC_LOC_QUERY", "NOTIFICATION_REQUEST",
            "NOTIFICATION_CLEAR_REQUEST", "USER_STATE_TOUT", "NW_FAIL_TOUT", "HOME_LOCATION_DETECTED",
            "WORK_LOCATION_DETECTED", "GPS_QUERY", "REQUEST_CONTEXTUAL_PUSH", "RESPONSE_CONTEXTUAL_PUSH",
            "APP_IN_FOREGROUND", "ENG_STATUS_REQUEST", "ENG_STATUS_RESPONSE", "ENG_STATUS_REQUEST_TOUT",
            "USER_ACTIVITY_DWELL_COMP", "USER_ACTIVITY_UPDATE", "PROXIMITY_FENCE_QUERY_REQUEST",
            "PROXIMITY_FENCE_QUERY_RESPONSE", "UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN",};

}

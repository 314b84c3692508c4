/*
 * Holds the fixed values shared by the notification SDK: server endpoints, timing intervals in
 * milliseconds, handler message codes with a name table, campaign status codes, engagement event
 * codes, location and display flags, preference and intent-extra keys, and cross-app message
 * codes. The message and event name arrays are laid out so that a code's numeric value is its
 * index in the array.
 */
package in.mitenex.echosdk.naas;

import com.drarinix.retrofit.ServerUrl;

public class NaaSConstants {
    /**
     * This field is not final, but the three URLs below are computed once, when the class
     * initialises, so assigning a new value later does not change them. The query and status URLs
     * use port 8310 and the tracking URL uses port 8320.
     */
    public static String ESTL_API_COMMUNICATION_NAAS_BASE_URL = "https://naas.example";
    public static final String PERIODIC_NOTIFICATION_QUERY_URL = ServerUrl.of(ESTL_API_COMMUNICATION_NAAS_BASE_URL + ":8310/naas/notifications/");
    public static final String NOTIFICATION_STATUS_QUERY_URL = ServerUrl.of(ESTL_API_COMMUNICATION_NAAS_BASE_URL + ":8310/naas/notifications/");
    public static final String NOTIFICATION_PROGRESS_REPORTING_URL = ServerUrl.of(ESTL_API_COMMUNICATION_NAAS_BASE_URL + ":8320/notification/tracking/");

    /**
     * One minute in milliseconds (1000 * 60 = 60000), so every delay built from it is also in
     * milliseconds; for example PERIODIC_QUERY_DELAY is 30 * 60000 = 1800000.
     */
    public static final long MINUTES = 1000 * 60;

    /**
     * Both values are 10 * 60 * 1000 = 600000 ms, ten minutes, written out without MINUTES;
     * SYNC_QUERY_EXPIRY below is 2 * 60000 = 120000 ms.
     */
    public static final long MIN_NOTIF_DISPLAY_DELAY = 10 * 60 * 1000;
    public static final long ENDING_CAMPAIGN_MIN_DURATION = 10 * 60 * 1000;
    public static final long SYNC_QUERY_EXPIRY = 2 * MINUTES;

    /**
     * INITIAL_DELAY is 300000 ms and LOCATION_EXPIRY_DELAY is a single MINUTES, 60000 ms.
     */
    public static final long INITIAL_DELAY = 5 * MINUTES;
    public static final long PERIODIC_QUERY_DELAY = 30 * MINUTES;
    public static final long LOCATION_EXPIRY_DELAY = MINUTES;

    /**
     * Handler message codes run from 1 to 11 with no gaps, and each matches the position of its
     * name in MSG_TYPE.
     */
    public static final int MSG_INITIALISE_NOTIFICATION_SERVICE  = 1;
    public static final int MSG_PERIODIC_NOTIFICATION_QUERY      = 2;
    public static final int MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY = 3;
    public static final int MSG_NOTIFICATION_STATUS_QUERY        = 4;
    public static final int MSG_RESPONSE_NOTIFICATION_STATUS_QUERY   = 5;
    public static final int MSG_NOTIFICATION_CLEAR               = 6;
    public static final int MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME  = 7;
    public static final int MSG_LOC_UPDATE                       = 8;
    public static final int MSG_CHECK_AFTER_DELAY                = 9;
    public static final int MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN     = 10;
    public static final int MSG_NOTIF_STATUS_FROM_SEC_SDK        = 11;

    /**
     * Index 0 and the trailing indexes 12 and 13 hold UNKNOWN, so MSG_TYPE[code] gives a readable
     * name for any code from 0 to 13; for example MSG_TYPE[8] is MSG_LOC_UPDATE. A code above 13
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] MSG_TYPE = {
            "UNKNOWN",
            "MSG_INITIALISE_NOTIFICATION_SERVICE",
            "MSG_PERIODIC_NOTIFICATION_QUERY",
            "MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY",
            "MSG_NOTIFICATION_STATUS_QUERY",
            "MSG_RESPONSE_NOTIFICATION_STATUS_QUERY",
            "MSG_NOTIFICATION_CLEAR",
            "MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME" ,
            "MSG_LOC_UPDATE",
            "MSG_CHECK_AFTER_DELAY",
            "MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN",
            "MSG_NOTIF_STATUS_FROM_SEC_SDK",
            "UNKNOWN",
            "UNKNOWN"};

    /**
     * Per-campaign status codes; NaaSUtils sets STATUS_PENDING on every campaign it parses from a
     * server response.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_TIMER_RUNNING = 1;
    public static final int STATUS_SELECTED_FOR_SHOWING = 2;
    public static final int STATUS_SHOW_AT_CAMPAIGN_END_TIME = 3;
    public static final int STATUS_NOTIF_COMPLETED = 4;
    public static final int STATUS_CHECK_AFTER_DELAY = 5;
    public static final int STATUS_NOTIF_TIMEOUT_ACTIVE = 7;
    public static final int STATUS_DO_NOT_DISPLAY = 8;

    /**
     * Engagement event codes 0 to 4, which also index EVENT_TYPES. NaaSUtils reports
     * NOTIFICATION_FAILED in progress reports and sends a literal event=2, the value of
     * NOTIFICATION_CLEARED, when it clears a notification.
     */
    public static final int NOTIFICATION_FAILED = 0;
    public static final int NOTIFICATION_SERVED = 1;
    public static final int NOTIFICATION_CLEARED = 2;
    public static final int NOTIFICATION_DISMISSED = 3;
    public static final int NOTIFICATION_CLICKED = 4;

    public static final String[] EVENT_TYPES = {
            "NOTIFICATION_FAILED",
            "NOTIFICATION_SERVED",
            "NOTIFICATION_CLEARED",
            "NOTIFICATION_DISMISSED",
            "NOTIFICATION_CLICKED"};

    /**
     * Location values are single bits (1, 2, 4). NaaSUtils.isHome and isWork test bits 0x01 and
     * 0x02, and getLocation maps anything other than 1 or 2 to 4.
     */
    public static final int NOTIFICATION_AT_HOME = 1;
    public static final int NOTIFICATION_AT_WORK = 2;
    public static final int NOTIFICATION_AT_UNKNOWN_LOCATION = 4;

    public static final int NOTIFICATION_STATUS_DO_NOT_DISPLAY = 1;
    public static final int NOTIFICATION_STATUS_DISPLAY = 2;
    public static final int NOTIFICATION_STATUS_CHECK_AFTER_DELAY = 3;

    /**
     * Keys inside the preference file named by NAAS_SPREF_KEY, where the campaign list is stored
     * as a JSON array together with its save time.
     */
    public static final String SPREF_CAMPAIGN_INFO = "CAMPAIGN_INFO";
    public static final String SPREF_LAST_UPDATE_TS = "LAST_UPDATE_TIMESTAMP";

    /**
     * Keys of the extras map that NaaSUtils.showNotification attaches to each notification it
     * shows.
     */
    public static final String EXTRA_SERVED_AT_KEY = "EXTRA_SERVED_AT";
    public static final String EXTRA_CAMPAIGN_KEY = "EXTRA_CAMPAIGN";
    public static final String EXTRA_ENGAGEMENT_TYPE_KEY = "EXTRA_ENGAGEMENT_TYPE_KEY";
    public static final String EXTRA_LAUNCH_PARAM_KEY = "EXTRA_LAUNCH_PARAM";
    public static final String EXTRA_TARGETED_APP_KEY = "EXTRA_TARGETED_APP_KEY";
    public static final String EXTRA_PRIMARY_APP_KEY = "EXTRA_PRIMARY_APP";
    public static final String EXTRA_PRIMARY_APP_NOTIF_ID_KEY = "EXTRA_PRIMARY_APP_NOTIF_ID";

    public static final int REQ_LOCATION = 0x1;
    public static final int RES_LOCATION = 0x2;

    public static final String NAAS_SPREF_KEY = "NAAS_S_PREF";
    /**
     * A compile-time constant false, so any branch that tests it is fixed when the code is built.
     */
    public static final boolean TURN_OFF_NAAS_SDK = false;

    /**
     * Message codes 1 to 8 for exchanges between apps; they are a separate set from the handler
     * codes above even though the numbers overlap.
     */
    public static final int NAAS_MSG_NOTIF_REQUEST          = 0x1;
    public static final int NAAS_MSG_NOTIF_CLEAR            = 0x2;
    public static final int NAAS_MSG_NOTIF_PERMISSION_MISMATCH = 0x3;
    public static final int NAAS_MSG_NOTIF_COMPLETE_SUCESS  = 0x4;
    public static final int NAAS_MSG_NOTIF_COMPLETE_FAILED  = 0x5;
    public static final int NAAS_MSG_NOTIF_APP_IN_LIST_CHECK = 0x6;
    public static final int NAAS_MSG_NOTIF_FOUND_APP_IN_LIST = 0x7;
    public static final int NAAS_MSG_NOTIF_NOT_FOUND_APP_IN_LIST = 0x8;
}

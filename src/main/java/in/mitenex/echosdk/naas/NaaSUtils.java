/*
 * Shared helper for the notification engine. It keeps the in-memory campaign map, loads it from
 * and writes it to JSON, parses server responses into campaign objects, shows notifications,
 * reports their progress over HTTP, and sends campaign status to other apps by broadcast.
 * getInstance hands out one lazily built object bound to the first Context passed in. The campaign
 * map and the preferences helper are created on first use and then shared by every caller. The
 * NaaSStateMachine set by NaaSSdk.Start is held here so that other code can reach it.
 */
package in.mitenex.echosdk.naas;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.R;
import in.mitenex.echosdk.location.LocationConstants;
import in.mitenex.echosdk.naas.beans.NotifCampaignInfo;
import in.mitenex.echosdk.naas.beans.NotifStatusInfo;
import in.mitenex.echosdk.network.QueueManager;
import in.mitenex.echosdk.receivers.EchoReceiver;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.EchoMessage;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.echosdk.util.SharedPreferencesHelper;
import in.mitenex.library.echoNotifications.EchoNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ApplySharedPref")
public class NaaSUtils {
    public static NaaSUtils mInstance = null;
    public static final String TAG = "NH";
    public Context mContext = null;
    public NaaSStateMachine mNaaSHandler;
    public ConcurrentHashMap<Long, NotifCampaignInfo> notifCampaigns;
    public SharedPreferencesHelper mSharedPreferencesHelper;
    public NotificationManager mNotificationManager;
    public static final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");

    public NaaSUtils(Context context) {
        mContext = context;
    }

    public static NaaSUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NaaSUtils(context);
        }
        return mInstance;
    }

    /**
     * Packs notifId into the upper 16 bits and the low 16 bits of campaignId into the lower half:
     * notifId 3 with campaignId 5 gives 0x00030005 = 196613. Bits of notifId above the low 16 are
     * shifted out, and a campaignId above 65535 is cut, so 70000 keeps only 4464.
     */
    public static int genIntId(int notifId, int campaignId) {
        return ((notifId << 16) | (campaignId & 0xffff));
    }

    /**
     * Both 32-bit IDs fit without loss: notifId 3 with campaignId 5 gives 3 * 4294967296 + 5 =
     * 12884901893. The 0xffffffffL mask stops a negative campaignId from sign-extending into the
     * upper half, so -1 fills only the low word.
     */
    public static long genLongId(int notifId, int campaignId) {
        return (long) (((long) notifId << 32) | (campaignId & 0xffffffffL));
    }

    /**
     * Zero or negative times, such as an unset timestamp, print as "0" instead of a 1970 date; all
     * other values use the day-first 12-hour pattern with an AM/PM marker.
     */
    public static String getFormattedDate(long msFrom1970) {
        if (msFrom1970 <= 0)
            return "0";
        return df.format(msFrom1970);
    }

    public NaaSStateMachine getNaaSHandler() {
        return mNaaSHandler;
    }

    public void setNaaSHandler(NaaSStateMachine naaSStateMachine) {
        this.mNaaSHandler = naaSStateMachine;
    }

    /**
     * Builds the map only on the first call and returns that same map afterwards, even if it is
     * empty. Saved campaigns are restored only when the stored save time is later than 86400000 ms
     * (24 hours) before LocationConstants.getDayEndTimeMillis(); a missing save time reads as 0.
     */
    public ConcurrentHashMap<Long, NotifCampaignInfo> getNotifCampaigns() {
        if (notifCampaigns == null) {
            notifCampaigns = new ConcurrentHashMap<>();
            if (mSharedPreferencesHelper == null) {
                mSharedPreferencesHelper = SharedPreferencesHelper.init(mContext, NaaSConstants.NAAS_SPREF_KEY);
            }

            long prevDataTs = mSharedPreferencesHelper.getLong(NaaSConstants.SPREF_LAST_UPDATE_TS, 0);
            String campaignListStr = mSharedPreferencesHelper.getString(NaaSConstants.SPREF_CAMPAIGN_INFO, null);

            if (prevDataTs > (LocationConstants.getDayEndTimeMillis() - 86400000L) && campaignListStr != null) {
                // The stored JSON is parsed once here only to log the count, and parsed again
                // separately for putAll.
                EchoLogger.v(TAG, "Data of same day  found, Adding all:" + getCampaignListFromJson(campaignListStr).size());
                notifCampaigns.putAll(getCampaignListFromJson(campaignListStr));
            }
            EchoLogger.v(TAG, "fetch: notifCampaignList    : " + getJsonFromCampaignList(notifCampaigns));
            EchoLogger.v(TAG, "fetch: lastUpdateTime       : " + NaaSUtils.getFormattedDate(prevDataTs));
        }
        return notifCampaigns;
    }

    /**
     * Keys each entry by its stored unique ID, so a later entry with the same ID replaces an
     * earlier one. Entries for which fromJson returns null are dropped. On malformed JSON the
     * exception is logged and the entries parsed so far are returned, never null.
     */
    public ConcurrentHashMap<Long, NotifCampaignInfo> getCampaignListFromJson(String listStr) {
        ConcurrentHashMap<Long, NotifCampaignInfo> notifInfoMap = new ConcurrentHashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(listStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject json_data = jsonArray.getJSONObject(i);
                NotifCampaignInfo campaignInfo = NotifCampaignInfo.fromJson(json_data);
                if (campaignInfo != null) {
                    notifInfoMap.put(campaignInfo.getUniqueID(), campaignInfo);
                }
            }
        } catch (JSONException ex) {
            EchoLogger.exception(TAG, ex);
        }
        return notifInfoMap;
    }


    /**
     * Unlike the stored form, any failure here returns null instead of a partial list. Every field
     * is optional: a missing one keeps the NotifCampaignInfo default, and a missing id or
     * campaignId counts as 0 when the unique ID is built.
     */
    public List<NotifCampaignInfo> getCampaignListFromResponse(String respStr) {
        List<NotifCampaignInfo> notifCampInfoList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(respStr);

            for (int i = 0; i < jsonArray.length(); i++) {
                int notifId = 0;
                int campaignId = 0;
                JSONObject json_data = jsonArray.getJSONObject(i);
                NotifCampaignInfo notifInfo = new NotifCampaignInfo();
                if (json_data.has("id")) {
                    notifId = json_data.getInt("id");
                    notifInfo.setNotifID(notifId);
                }

                if (json_data.has("campaignId")) {
                    campaignId = json_data.getInt("campaignId");
                    notifInfo.setCampaignID(campaignId);
                }

                if (json_data.has("app")) {
                    notifInfo.setSecApp(json_data.getString("app"));
                }

                if (json_data.has("appNotfId")) {
                    notifInfo.setSecAppNotifId(json_data.getString("appNotfId"));
                }

                if (json_data.has("location")) {
                    notifInfo.setLocation(json_data.getInt("location"));
                }

                if (json_data.has("restrictions")) {
                    notifInfo.setRestrictions(json_data.getInt("restrictions"));
                }

                if (json_data.has("startTime")) {
                    notifInfo.setStartTime(json_data.getLong("startTime"));
                }

                if (json_data.has("endTime")) {
                    notifInfo.setEndTime(json_data.getLong("endTime"));
                }

                if (json_data.has("delay")) {
                    notifInfo.setDelay(json_data.getInt("delay"));
                }

                if (json_data.has("appForInstallation")) {
                    notifInfo.setAppForInstallation(json_data.getString("appForInstallation"));
                }

                // The key is derived from the parsed IDs rather than read from the response, so it
                // matches the genLongId keys that SendMessageToSecSdk uses when it removes a
                // campaign.
                notifInfo.setUniqueID(NaaSUtils.genLongId(notifId, campaignId));
                notifInfo.setNotifStatus(NaaSConstants.STATUS_PENDING);

                notifCampInfoList.add(notifInfo);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
        return notifCampInfoList;
    }

    /**
     * Returns null, not "[]", for a null or empty map and when any entry fails to serialise. The
     * array order follows the map's key iteration, not insertion order.
     */
    public String getJsonFromCampaignList(ConcurrentHashMap<Long, NotifCampaignInfo> notifCampaignInfo) {
        if (notifCampaignInfo != null && !notifCampaignInfo.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                Set<Long> notificationSet = notifCampaignInfo.keySet();
                for (long keyID : notificationSet) {
                    NotifCampaignInfo campaignInfo = notifCampaignInfo.get(keyID);
                    // An entry that another thread removes between keySet and get comes back as
                    // null and is skipped.
                    if (campaignInfo != null) {
                        JSONObject jsonObject = campaignInfo.toJsonObj();
                        jsonArray.put(jsonObject);
                    }
                }
                return jsonArray.toString();
            } catch (Exception ex) {
                EchoLogger.exception(TAG, ex);
            }
        } else {
            EchoLogger.v(TAG, "getJsonFromCampaignList: notifCampaignInfo is null.");
        }
        return null;
    }

    /**
     * Any value other than 1 or 2 becomes 4, so 0 and the combined home-and-work value 3 are both
     * reported as unknown.
     */
    public int getLocation(int location) {
        switch (location) {
            case NaaSConstants.NOTIFICATION_AT_HOME:
                return NaaSConstants.NOTIFICATION_AT_HOME;
            case NaaSConstants.NOTIFICATION_AT_WORK:
                return NaaSConstants.NOTIFICATION_AT_WORK;
            default:
                return NaaSConstants.NOTIFICATION_AT_UNKNOWN_LOCATION;
        }
    }

    // Show Notification on notification bar.
    public void showNotification(CommonHelper commonHelper, NotifStatusInfo notifStatusInfo, boolean isSecSdk) {
        // Any exception while building the extras or the notification is logged and swallowed, so
        // the caller gets no signal that nothing was shown.
        try {
            String deviceType = "none";
            String appId = commonHelper.getAppId();

            String publisherId = notifStatusInfo.getPublisherId();
            // Starts from the common postback map for this app and publisher, with the device type
            // fixed to "none", then adds the campaign, location, engagement and target-app values
            // as strings.
            HashMap<String, String> appExtras = PostBackUtil.postBackParameterMap(commonHelper, deviceType, appId, publisherId);
            appExtras.put(NaaSConstants.EXTRA_CAMPAIGN_KEY, Integer.toString(notifStatusInfo.getCampaignId()));
            // EXTRA_SERVED_AT carries the current location code, not a time.
            appExtras.put(NaaSConstants.EXTRA_SERVED_AT_KEY, Integer.toString(notifStatusInfo.getCurrLocationInfo()));
            appExtras.put(NaaSConstants.EXTRA_ENGAGEMENT_TYPE_KEY, Integer.toString(notifStatusInfo.getEngagementType()));
            appExtras.put(NaaSConstants.EXTRA_TARGETED_APP_KEY, notifStatusInfo.getTargetAppPackageName());

            //if this notification is not on behalf of sec sdk, we want to know primary sdk package and na appNotficationId.
            if (!isSecSdk) {
                appExtras.put(NaaSConstants.EXTRA_PRIMARY_APP_KEY, notifStatusInfo.getPrimaryApp());
                appExtras.put(NaaSConstants.EXTRA_PRIMARY_APP_NOTIF_ID_KEY, notifStatusInfo.getPrimaryAppNotifId());
            }

            // Launch parameters are added only when the converted array is non-empty, so otherwise
            // the key is absent rather than holding "[]".
            JSONArray launchParams = CommonMethodUtil.toJsonStringArr(notifStatusInfo.getLaunchParameters());
            if (launchParams != null && launchParams.length() > 0) {
                appExtras.put(NaaSConstants.EXTRA_LAUNCH_PARAM_KEY, launchParams.toString());
            }

            PostBackUtil.setPostBackForEng(appExtras, notifStatusInfo.getPostbackParameters());

            // The notification is posted under the notif ID alone, so clearNotification must be
            // given that same ID for NotificationManager.cancel to remove it. Events on the
            // notification are routed to NaasNotifEventHandler.
            EchoNotification.with(mContext)
                    .appExtras(appExtras)
                    .setNotificationID(notifStatusInfo.getNotifId())
                    .setRxClass(R.class)
                    .setNotificationHandler(NaasNotifEventHandler.class)
                    .fetchFromJson(notifStatusInfo.getNotificationContent());
        } catch (Exception ex) {
            EchoLogger.exception(TAG, ex);
        }
    }

    public void sendNotifProgress(QueueManager mQueueManager, String deviceId, int campaignId, int notificationId,
                                     int location) {
        long currentTs = System.currentTimeMillis() / 1000;

        // Without a queue manager or a non-empty device ID, the report is logged and dropped;
        // nothing is retried.
        if (mQueueManager == null || deviceId == null || deviceId.isEmpty()) {
            EchoLogger.v(TAG, "sendNotifProgress: Strange!! NotifProgress not sent. QueueManager:" +
                    mQueueManager + " deviceId:" + deviceId);
            return;
        }
        // Always reports NOTIFICATION_FAILED (event=0) with failureType=16, giving for example the
        // tracking URL followed by dev1/12/7?event=0&failureType=16&location=1&ts=<seconds>.
        String url = NaaSConstants.NOTIFICATION_PROGRESS_REPORTING_URL + deviceId + "/" + campaignId
                + "/" + notificationId + "?event=" + NaaSConstants.NOTIFICATION_FAILED
                + "&failureType=16" + "&location=" + location
                + "&ts=" + currentTs;
        mQueueManager.sendAsyncRequest(url, "GET");
    }

    /**
     * Restrictions are bit flags: bit 0x04 answers the driving check and bit 0x08 the running
     * check, so restrictions 12 makes both true and 4 only the driving one.
     */
    public static boolean isDrivingRestrictionRequired(int restrictions) {
        return (restrictions & 0x04) == 0x04;
    }

    public static boolean isRunningRestrictionRequired(int restrictions) {
        return (restrictions & 0x08) == 0x08;
    }

    /**
     * These bits match NOTIFICATION_AT_HOME (1) and NOTIFICATION_AT_WORK (2), so a value of 3
     * tests as both home and work.
     */
    public static boolean isHome(int location) {
        return (location & 0x01) == 1;
    }

    public static boolean isWork(int location) {
        return (location & 0x02) == 2;
    }

    /**
     * True if the home or work bit is set in either argument, so location 4 with restrictions 1
     * still needs a location. The low two bits of restrictions are read with the same masks as
     * location.
     */
    public static boolean isLocRequired(int restrictions, int location) {
        return isHome(location) || isWork(location) || isWork(restrictions)
                || isHome(restrictions);
    }

    /**
     * Sends the status as an explicit broadcast to EchoReceiver inside secApp, but only after
     * CommonHelper confirms the receiver exists. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast
     * reach an app in the stopped state. The message is tagged MSG_NOTIFICATION_STATUS_QUERY and
     * carries the caller's event type and the secondary app's own notification ID.
     */
    public void SendMessageToSecSdk(CommonHelper commonHelper, String secApp, String secAppNotifId,
                                          NotifStatusInfo notifStatusInfo, int eventType) {
        if (commonHelper.isValidReceiver(secApp, secApp + ".echoMsg")) {
            Intent intent = new Intent();
            EchoMessage msgToSecApp = new EchoMessage(
                    NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY, eventType, secAppNotifId,
                    notifStatusInfo.toJson());
            intent.setAction(secApp);
            intent.putExtra("message", msgToSecApp);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setComponent(new ComponentName(secApp, EchoReceiver.class.getCanonicalName()));
            mContext.sendBroadcast(intent);
            EchoLogger.v(TAG, "Sent intent to " + secApp + " Component " + new ComponentName(secApp, secApp + ".echoMsg").toString());
        }
        else {
            // When the receiver is not found, the campaign is dropped from the in-memory map only
            // and the stored preferences are not rewritten here. Nothing is removed if the map was
            // never loaded, because the field is read directly rather than through
            // getNotifCampaigns.
            EchoLogger.v(TAG, "Notification received for app not on device " +
                    secApp + " removing notifCampaign.");
            long uniqueNotifId = genLongId(notifStatusInfo.getNotifId(), notifStatusInfo.getCampaignId());
            if (notifCampaigns != null)
                notifCampaigns.remove(uniqueNotifId);
        }
    }

    /**
     * Works like SendMessageToSecSdk, but for the primary app named in the status, with message
     * code 3 and the primary app's notification ID. When that receiver is missing it only logs and
     * leaves the campaign map unchanged.
     */
    public void SendMessageToPrimarySdk(CommonHelper commonHelper, NotifStatusInfo notifStatusInfo, int eventType) {
        if (commonHelper.isValidReceiver(notifStatusInfo.getPrimaryApp(), notifStatusInfo.getPrimaryApp() + ".echoMsg")) {
            EchoLogger.v(TAG, "SendMessageToPrimarySdk: Notification Served.");
            Intent intent = new Intent();

            EchoMessage msgToSecApp = new EchoMessage(
                    3, eventType,
                    notifStatusInfo.getPrimaryAppNotifId(), notifStatusInfo.toJson());
            intent.setAction(notifStatusInfo.getPrimaryApp());
            intent.putExtra("message", msgToSecApp);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setComponent(new ComponentName(notifStatusInfo.getPrimaryApp(), EchoReceiver.class.getCanonicalName()));
            mContext.sendBroadcast(intent);
            EchoLogger.v(TAG, "Sent intent to " + notifStatusInfo.getPrimaryApp() + " Component " +
                    new ComponentName(notifStatusInfo.getPrimaryApp(), notifStatusInfo.getPrimaryApp() + ".echoMsg").toString());
        }
        else {
            EchoLogger.v(TAG, "Notification received for app not on device " + notifStatusInfo.getPrimaryApp());
        }
    }

    /**
     * Lazily creates the helper for the NAAS_SPREF_KEY file. getNotifCampaigns fills the same
     * field, so both share one instance.
     */
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        if (mSharedPreferencesHelper == null)
            mSharedPreferencesHelper = SharedPreferencesHelper.init(mContext, NaaSConstants.NAAS_SPREF_KEY);
        return mSharedPreferencesHelper;
    }

    /**
     * Cancels the shown notification, then reports a clear event (event=2) to the tracking URL
     * with ts in seconds. Any failure, including a missing notification service, is logged and
     * swallowed.
     */
    public void clearNotification(int notifId, int campId, int location, CommonHelper commonHelper) {
        try {
            if (mNotificationManager == null)
                mNotificationManager = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

            EchoLogger.v(TAG, "Removing notification after timeout.");
            mNotificationManager.cancel(notifId);

            // Reports 0 and 3 as NOTIFICATION_AT_UNKNOWN_LOCATION (4), the same way getLocation
            // treats them; 1, 2 and any other value pass through unchanged.
            if (location == 0 || location == 3)
                location = NaaSConstants.NOTIFICATION_AT_UNKNOWN_LOCATION;

            long currentTimeStamp = (System.currentTimeMillis()) / 1000;
            // send notification event 2 for clear...
            if (commonHelper.getRestApiHelper() != null && commonHelper.getDeviceId() != null) {
                String url = NaaSConstants.NOTIFICATION_PROGRESS_REPORTING_URL
                        + commonHelper.getDeviceId() + "/"
                        + campId + "/" + notifId + "?event=2"
                        + "&location=" + location
                        + "&ts=" + currentTimeStamp;
                commonHelper.getRestApiHelper().sendAsyncRequest(url, "GET");
            } else {
                EchoLogger.e(TAG, "clearNotification: Failed to send naas progress report for campId:" + campId + " notifId:" + notifId);
            }
        } catch (Exception ex) {
            EchoLogger.exception(TAG, ex);
        }
    }
}

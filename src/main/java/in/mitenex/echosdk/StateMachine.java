package in.mitenex.echosdk;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import in.mitenex.echosdk.awareness.intf.ActivityUpdateListener;
import in.mitenex.echosdk.awareness.java.EchoAware;
import in.mitenex.echosdk.intf.ContextUpdateRequest;
import in.mitenex.echosdk.intf.EngagementRequest;
import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.intf.LocationInfo;
import in.mitenex.echosdk.location.LocationConstants;
import in.mitenex.echosdk.location.LocationInfoHelper;
import in.mitenex.echosdk.naas.NaaSConstants;
import in.mitenex.echosdk.network.NetworkCounters;
import in.mitenex.echosdk.receivers.NetworkChangeReceiver;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.LogUploader;
import in.mitenex.echosdk.util.PostBackUtil;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The SDK's engine, run by EchoSdkMainThread on its own thread. It registers this app instance
 * with the SDK server (apiKey and advertising id; the answer gives the instance's resource
 * location, the SDK type and the settings), then sends a heartbeat to that resource every
 * heartbeat period. Once registered it starts the NaaS notification service. A server answer with
 * a disabled SDK type (CommonHelper.shouldStartService) stops it. Messages are the
 * Constants.ESTL_MSG_* codes; server answers come back from QueueManager with arg2 a
 * Constants.ESTL_RESPONSE_* code.
 * While the service runs it also starts activity awareness and uploads each determined activity
 * once it ends (activity, entry and exit in seconds, time spent), and uploads each move from one
 * Wi-Fi (or none) to another that a network change shows (spot type, SSID and BSSID hashes, since
 * when).
 * At the context moments (the app's launch, entering or leaving home or work, any other move to
 * another Wi-Fi or none, leaving a vehicle) it asks, once the moment's Constants.CONTEXT_PUSH_DELAY_*
 * has passed, and then every CONTEXT_PUSH_PERIODIC_DELAY between the day's
 * CONTEXT_PUSH_ENGAGEMENT_START_OFFSET and END_OFFSET: it sends the context (activity, Wi-Fi spot)
 * to the context server and asks the engagement server for an engagement. The answer becomes what
 * it says: nothing, a notification, or an ad unit prepared whose notification opens it, now or
 * after its delay (dropped if a new moment comes first); its notification goes when its context
 * expires, if its removal criteria say so.
 */
public class StateMachine implements ActivityUpdateListener, NetworkChangeReceiver.NetworkConnectedListener {

    public static final String TAG = "SM";

    public CommonHelper mHelper;
    public Context mContext;
    public Handler mHandler;
    public long mActivitySince;
    public String mWifiId;
    public int mSpot;
    public long mWifiSince;
    public EngagementResponse mEngagement;

    /** EngagementRequest.ER_USER_STATE_* by activity state, ER_LOCATION_* by spot (LocationConstants.SPOT_*). */
    public static final int[] USER_STATES = {0, 2, 3, 1, 4};
    public static final int[] LOCATION_TYPES = {1, 2, 3, 1, 4};

    public StateMachine(CommonHelper helper, Context context, Handler handler) {
        mHelper = helper;
        mContext = context;
        mHandler = handler;
    }

    public void start() {
        mHandler.sendEmptyMessage(Constants.ESTL_MSG_INIT);
    }

    public void processMessage(Message msg) {
        EchoLogger.v(TAG, "processMessage: " + Constants.ESTL_MSG_NAMES[msg.what < Constants.ESTL_MSG_MAX ? msg.what : 0]);
        try {
            switch (msg.what) {
                case Constants.ESTL_MSG_INIT:
                    mHelper.isDeviceIdResetRequired();
                    mHelper.setPeriodicTimer(mContext);
                    mHandler.sendEmptyMessage(mHelper.isInitComplete() ? Constants.ESTL_MSG_REG_COMP : Constants.ESTL_MSG_REGISTRATION_INIT);
                    break;
                case Constants.ESTL_MSG_SCHEDULE_TASK:
                    mHelper.setPeriodicTimer(mContext);
                    if (!mHelper.isInitComplete()) {
                        mHandler.sendEmptyMessage(Constants.ESTL_MSG_REGISTRATION_INIT);
                    } else if (System.currentTimeMillis() / 1000 >= mHelper.getNextHeartbeatTime()) {
                        mHelper.sendMessageRemovePrevious(Constants.ESTL_MSG_HEARTBEAT);
                    }
                    break;
                case Constants.ESTL_MSG_REGISTRATION_INIT:
                    register();
                    break;
                case Constants.ESTL_MSG_REGISTRATION_RESP:
                    if (msg.arg2 != Constants.ESTL_RESPONSE_SUCCESS) {
                        EchoLogger.e(TAG, "Registration failed: " + msg.obj);
                        mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_REGISTRATION_INIT, Constants.ESTL_KEEP_ALIVE_TIMER);
                        break;
                    }
                    JSONObject registration = new JSONObject((String) msg.obj);
                    mHelper.setResourceLocation(registration.getString("resourceLocation"));
                    mHelper.setRegistrationStatus(Constants.ESTL_REG_FINISHED);
                    mHelper.storeLaunchTime(mHelper.getFirstLaunchTime());
                    applyAnswer(registration);
                    mHelper.updatePreferences();
                    if (mHelper.shouldStartService()) {
                        mHandler.sendEmptyMessage(Constants.ESTL_MSG_REG_COMP);
                    }
                    break;
                case Constants.ESTL_MSG_REG_COMP:
                    if (!mHelper.shouldStartService()) {
                        break;
                    }
                    mHelper.getNaasSdk().Start();
                    long wait = mHelper.getNextHeartbeatTime() - System.currentTimeMillis() / 1000;
                    mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_HEARTBEAT, 0, Math.max(0, wait) * 1000);
                    startAwareness();
                    contextMoment(Constants.CONTEXT_PUSH_DELAY_APP_LAUNCH);
                    break;
                case Constants.ESTL_MSG_HEARTBEAT:
                    heartbeat();
                    break;
                case Constants.ESTL_MSG_HEARTBEAT_RESP:
                    if (msg.arg2 != Constants.ESTL_RESPONSE_SUCCESS) {
                        EchoLogger.e(TAG, "Heartbeat failed: " + msg.obj);
                        mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_HEARTBEAT, Constants.ESTL_KEEP_ALIVE_TIMER);
                        break;
                    }
                    mHelper.clearAppDataSaved();
                    mHelper.clearExp();
                    applyAnswer(new JSONObject((String) msg.obj));
                    if (Constants.UPLOAD_LOG && LogUploader.isUploadPending(mHelper)) {
                        new LogUploader().sendLogs(mContext);
                    }
                    if (mHelper.shouldStartService()) {
                        mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_HEARTBEAT, 0,
                                (mHelper.getNextHeartbeatTime() - System.currentTimeMillis() / 1000) * 1000);
                    }
                    break;
                case Constants.ESTL_MSG_USER_ACTIVITY_UPDATE:
                    long now = System.currentTimeMillis() / 1000;
                    if (msg.arg1 != mHelper.mActivityState) {
                        mHelper.sendActivityUpdate(mHelper.mActivityState, mActivitySince, now, (int) (now - mActivitySince));
                        if (mHelper.mActivityState == 4) {
                            contextMoment(Constants.CONTEXT_PUSH_DELAY_VEHICLE_EXIT);
                        }
                        mHelper.setActivityState(msg.arg1);
                        mActivitySince = now;
                    }
                    break;
                case Constants.ESTL_MSG_NETWORK_UPDT:
                    updateLocation();
                    break;
                case Constants.ESTL_MSG_REQ_CONTEXTUAL_PUSH:
                    contextualPush(msg.arg1 == 1);
                    break;
                case Constants.ESTL_MSG_ENGAGEMENT:
                    if (msg.obj instanceof EngagementResponse) {
                        engage((EngagementResponse) msg.obj);
                        break;
                    }
                    if (msg.arg2 != Constants.ESTL_RESPONSE_SUCCESS) {
                        EchoLogger.e(TAG, "Engagement request failed: " + msg.obj);
                        mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_REQ_CONTEXTUAL_PUSH, 0, Constants.ENGAGEMENT_REQUEST_DELAY_TIMER);
                        break;
                    }
                    EngagementResponse engagement = EngagementResponse.fromJson((String) msg.obj);
                    if (engagement != null && engagement.getAction() == EngagementResponse.ENGAGEMENT_ACTION_IMMEDIATE) {
                        engage(engagement);
                    } else if (engagement != null && engagement.getAction() == EngagementResponse.ENGAGEMENT_ACTION_DELAYED) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.ESTL_MSG_ENGAGEMENT, engagement), engagement.getDelay() * 1000L);
                    }
                    break;
                case Constants.ESTL_MSG_CONTEXT_TOUT:
                    if (mEngagement != null && CommonMethodUtil.checkBit(mEngagement.getNotificationRemovalCriteria(),
                            EngagementResponse.NOTIFICATION_REMOVAL_CRITERIA_CONTEXT_EXPIRY)) {
                        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mEngagement.getEngagementId());
                        mHelper.getExperienceManagement().mEchoAdUnitUtil.AdUnitClear(mEngagement.getEngagementId(), mEngagement.getEngagement());
                        mHelper.SendEngagementReport(mEngagement.getEngagementId(), NaaSConstants.NOTIFICATION_CLEARED,
                                EngagementResponse.NOTIFICATION_REMOVAL_CRITERIA_CONTEXT_EXPIRY);
                    }
                    mEngagement = null;
                    break;
                default:
                    EchoLogger.v(TAG, "Nothing to do for " + msg.what);
            }
        } catch (Exception e) {
            mHelper.storeExp(TAG, e);
        }
    }

    /**
     * The registration waits for the advertising id, which identifies the device to the server.
     */
    public void register() throws Exception {
        if (mHelper.getApiKey() == null || mHelper.getDeviceId() == null) {
            EchoLogger.e(TAG, "Registration needs the api key and the advertising id");
            mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_REGISTRATION_INIT, Constants.ESTL_KEEP_ALIVE_TIMER);
            return;
        }
        JSONObject body = new JSONObject();
        body.put("apiKey", mHelper.getApiKey());
        body.put("deviceId", mHelper.getDeviceId());
        body.put("doNotTrack", mHelper.getDonotTrack());
        body.put("notificationId", mHelper.getNotificationId());
        body.put("packageName", mContext.getPackageName());
        body.put("appVersion", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
        body.put("sdkVersion", String.valueOf(Constants.ECHOSDK_VERSION));
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("model", Build.MODEL);
        body.put("permissions", mHelper.permissionsGranted(mContext.getPackageManager(), mContext.getPackageName()));
        body.put("features", mHelper.getSupportedFeature());
        body.put("operatorData", PostBackUtil.getOperatorData(mContext));
        body.put("firstLaunch", mHelper.getFirstLaunchTime());
        mHelper.getRestApiHelper().sendSyncRequest(Constants.ESTL_MSG_REGISTRATION_RESP, 0, Constants.ESTL_API_COMMUNICATION_REG,
                "POST", body.toString(), System.currentTimeMillis() + Constants.SYNC_QUERY_EXPIRY, mHandler);
    }

    public void heartbeat() throws Exception {
        JSONObject body = new JSONObject();
        body.put("deviceId", mHelper.getDeviceId());
        body.put("doNotTrack", mHelper.getDonotTrack());
        body.put("optedOut", mHelper.getOptedOut());
        body.put("permissions", mHelper.permissionsGranted(mContext.getPackageManager(), mContext.getPackageName()));
        body.put("requests", NetworkCounters.getInstance(mContext).getRequests());
        body.put("appData", mHelper.getAppDataJson());
        body.put("exceptions", mHelper.getExp());
        mHelper.getRestApiHelper().sendSyncRequest(Constants.ESTL_MSG_HEARTBEAT_RESP, 0,
                Constants.ESTL_API_COMMUNICATION_HB + mHelper.getResourceLocation(), "POST", body.toString(),
                System.currentTimeMillis() + Constants.SYNC_QUERY_EXPIRY, mHandler);
    }

    /**
     * The SDK type, the next heartbeat time (now plus heartbeatPeriod seconds, else the full
     * heartbeat period) and the settings of a registration or heartbeat answer. A disabled type
     * stops the NaaS service.
     */
    public void applyAnswer(JSONObject answer) {
        mHelper.setSdkType(answer.optInt("sdkType", mHelper.getSdkType()));
        long period = answer.optLong("heartbeatPeriod", Constants.ESTL_FULL_HB_PERIOD / 1000);
        mHelper.storeNextHeartbeatTs(System.currentTimeMillis() / 1000 + period);
        JSONObject settings = answer.optJSONObject("settings");
        if (settings != null && mHelper.getSdkSettings().parseSdkSettings(settings.toString())) {
            mHelper.getSdkSettings().processSettings();
        }
        if (!mHelper.shouldStartService()) {
            EchoLogger.v(TAG, "SDK disabled by the server, type " + mHelper.getSdkType());
            if (mHelper.getNaasSdk().isStarted()) {
                mHelper.getNaasSdk().Stop();
            }
            mHelper.removeMessage(Constants.ESTL_MSG_HEARTBEAT);
            mHelper.removeMessage(Constants.ESTL_MSG_REQ_CONTEXTUAL_PUSH);
            NetworkChangeReceiver.unregisterConnectivityListener(this);
            EchoAware.getInstance(mContext).Stop();
        }
    }

    public void startAwareness() {
        if (mActivitySince == 0) {
            mActivitySince = System.currentTimeMillis() / 1000;
        }
        EchoAware.getInstance(mContext).registerActivityUpdateListener(this).Start();
        NetworkChangeReceiver.registerConnectivityListener(this);
        updateLocation();
    }

    /**
     * The first Wi-Fi seen is where the device is; a later change is uploaded as a move from the
     * previous one.
     */
    public void updateLocation() {
        LocationInfoHelper locations = mHelper.getLocationInfoHelper();
        String wifiId = locations.getConnectedWifiId();
        if (mWifiSince > 0 && (wifiId == null ? mWifiId == null : wifiId.equals(mWifiId))) {
            return;
        }
        mHelper.IdentifyHomeLocations();
        int spot = (int) locations.getLastknownLocation()[0];
        if (mWifiSince > 0) {
            mHelper.sendLocationUpdate(mSpot, hash(mWifiId, 0), hash(mWifiId, 1), mWifiSince, spot, hash(wifiId, 0), hash(wifiId, 1));
            contextMoment(spot == LocationConstants.SPOT_HOME_LOCATION ? Constants.CONTEXT_PUSH_DELAY_FOR_HOME_ENTRY
                    : spot == LocationConstants.SPOT_WORK_LOCATION ? Constants.CONTEXT_PUSH_DELAY_FOR_WORK_ENTRY
                    : mSpot == LocationConstants.SPOT_HOME_LOCATION ? Constants.CONTEXT_PUSH_DELAY_FOR_HOME_EXIT
                    : mSpot == LocationConstants.SPOT_WORK_LOCATION ? Constants.CONTEXT_PUSH_DELAY_FOR_WORK_EXIT
                    : Constants.CONTEXT_PUSH_DELAY_ZONE_EXIT);
        }
        mWifiId = wifiId;
        mSpot = spot;
        mWifiSince = System.currentTimeMillis() / 1000;
    }

    /** A new context: the engagement still waiting for the last one is dropped, and this one is pushed after the delay. */
    public void contextMoment(long delay) {
        mHelper.removeEngagementResponse();
        mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_REQ_CONTEXTUAL_PUSH, 0, delay);
    }

    public void contextualPush(boolean periodic) throws Exception {
        mHelper.sendDelayedMessageRemovePrevious(Constants.ESTL_MSG_REQ_CONTEXTUAL_PUSH, 1, Constants.CONTEXT_PUSH_PERIODIC_DELAY);
        Calendar midnight = Calendar.getInstance();
        long now = midnight.getTimeInMillis();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        if (periodic && (now - midnight.getTimeInMillis() < Constants.CONTEXT_PUSH_ENGAGEMENT_START_OFFSET
                || now - midnight.getTimeInMillis() > Constants.CONTEXT_PUSH_ENGAGEMENT_END_OFFSET)) {
            return;
        }
        now /= 1000;
        int hierarchy = mWifiId != null ? Constants.LOCATION_HIERARCHY_SPOT : Constants.LOCATION_HIERARCHY_ZONE;
        LocationInfo location = new LocationInfo(LOCATION_TYPES[mSpot], hash(mWifiId, 0), hash(mWifiId, 1), mWifiSince);
        ContextUpdateRequest context = new ContextUpdateRequest(mHelper.mActivityState, (int) (now - mActivitySince), now, location, hierarchy);
        mHelper.getRestApiHelper().sendAsyncRequest(Constants.ESTL_API_COMMUNICATION_CONTEXT + mHelper.getDeviceId(), "POST", context.toJsonString());
        EngagementRequest request = new EngagementRequest(mWifiId != null ? EngagementRequest.ER_DETECTION_TYPE_WIFI_CON : EngagementRequest.ER_DETECTION_TYPE_ACTIVITY,
                location, USER_STATES[mHelper.mActivityState], (int) (now - mActivitySince), (int) (now - mWifiSince), hierarchy, 0,
                mSpot == LocationConstants.SPOT_FREQUENT_LOCATION ? 1 : 0);
        mHelper.getRestApiHelper().sendSyncRequest(Constants.ESTL_MSG_ENGAGEMENT, 0, Constants.ESTL_API_COMMUNICATION_ENG + mHelper.getDeviceId(),
                "POST", request.toJsonString(), System.currentTimeMillis() + Constants.SYNC_QUERY_EXPIRY, mHandler);
    }

    /** An ad unit engagement's notification is sent once its ad unit has loaded (EchoAdUnitUtil), any other's now. */
    public void engage(EngagementResponse engagement) {
        String id = String.valueOf(engagement.getEngagementId());
        HashMap<String, String> postbackMap = PostBackUtil.postBackParameterMap(mHelper, id, mHelper.getAppId(), engagement.getPublisherId());
        PostBackUtil.setPostBackForEng(postbackMap, engagement.getPostbackParameters());
        postbackMap.put(PostBackUtil.ENGAGEMENT_ID, id);
        mEngagement = engagement;
        if (engagement.getContextExpiryTime() > 0) {
            mHelper.sendContextToutMessage(engagement, engagement.getContextExpiryTime() * 1000L);
        }
        if (engagement.getEngagementType() == EngagementResponse.ENGAGEMENT_TYPE_AD_UNIT) {
            mHelper.getExperienceManagement().mEchoAdUnitUtil.AdUnitPrepare(engagement.getEngagement(), engagement.getEngagementId(), engagement, postbackMap);
        } else {
            mHelper.getExperienceManagement().sendNotification(engagement, postbackMap);
        }
    }

    /** The hash of a Wi-Fi id's SSID (part 0) or BSSID (part 1); 0 without a Wi-Fi. */
    public static int hash(String wifiId, int part) {
        if (wifiId == null) {
            return 0;
        }
        int split = wifiId.lastIndexOf('_');
        return (part == 0 ? wifiId.substring(0, split) : wifiId.substring(split + 1)).hashCode();
    }

    @Override
    public void getDeterminedActivityUpdates(int state) {
        mHandler.sendMessage(mHandler.obtainMessage(Constants.ESTL_MSG_USER_ACTIVITY_UPDATE, state, 0));
    }

    @Override
    public void onNetworkConnected() {
        mHandler.sendEmptyMessage(Constants.ESTL_MSG_NETWORK_UPDT);
    }

    @Override
    public void onNetworkDisconnected() {
        mHandler.sendEmptyMessage(Constants.ESTL_MSG_NETWORK_UPDT);
    }
}

/*
 * Runs a notification-campaign scheduler as an Android Handler, so every step is a message handled
 * on the given Looper and listener callbacks mostly just post messages back onto that queue. A
 * periodic query fetches the campaign list from the server, and UpdateNotificationCampaigns merges
 * it into the shared notifCampaigns map. MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN then selects an eligible
 * campaign and asks the server for its status. On a display answer, the campaign is shown locally
 * or handed to a secondary app's SDK. Location, activity and network listeners stay registered
 * only while some campaign needs them, and their events re-post the check.
 * MSG_INITIALISE_NOTIFICATION_SERVICE must come first: it registers the network and settings
 * listeners, seeds the last known location and schedules the first query.
 */
package in.mitenex.echosdk.naas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseLongArray;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.intf.InVehicleActivityListener;
import in.mitenex.echosdk.awareness.intf.RunningActivityListener;
import in.mitenex.echosdk.awareness.java.EchoAware;
import in.mitenex.echosdk.location.LocationConstants;
import in.mitenex.echosdk.location.LocationInfoHelper;
import in.mitenex.echosdk.naas.beans.NotifCampaignInfo;
import in.mitenex.echosdk.naas.beans.NotifStatusInfo;
import in.mitenex.echosdk.network.QueueManager;
import in.mitenex.echosdk.receivers.NetworkChangeReceiver;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.SdkSettings;
import in.mitenex.echosdk.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Extends Handler so that all campaign state changes happen on the supplied Looper's thread. The
 * implemented interfaces deliver driving, running, home and work spot, connectivity and SDK
 * settings events. Most of those callbacks do nothing but replace the queued
 * MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN, so the real work still runs on the handler thread.
 */
public class NaaSStateMachine extends Handler implements
        InVehicleActivityListener, RunningActivityListener,
        LocationInfoHelper.HomeSpotLocationListener, LocationInfoHelper.WorkSpotLocationListener,
        NetworkChangeReceiver.NetworkConnectedListener, SdkSettings.OnSdkSettingsListener {

    public static final String TAG = "NaaSStateMachine";
    /**
     * Bit flags for saveSPrefs. Each is a distinct power of two so callers can combine them with
     * |; for example UPDATE_CAMPAIGN_INFO | UPDATE_LAST_UPDATE_TIMESTAMP is 3 and writes both the
     * campaign list and the update time in one call.
     */
    public static final int UPDATE_CAMPAIGN_INFO = 1;
    public static final int UPDATE_LAST_PERIODIC_QUERY_TS = 8;
    public static final int UPDATE_PERIODIC_QUERY_DELAY = 4;
    public static final int UPDATE_LAST_NOTIF_DISPLAY_TS = 32;
    public static final int UPDATE_LAST_UPDATE_TIMESTAMP = 2;
    public static final int UPDATE_LOCATION_EXPIRY_DURATION = 16;
    public static final int UPDATE_MIN_NOTIF_DISPLAY_DELAY = 64;
    public static final int UPDATE_INITIAL_DELAY = 128;

    /**
     * Return values of getCampaignStatus, which compares a campaign's start and end times, in
     * seconds, with the current time.
     */
    public static final int CAMPAIGN_ENDED = 1;
    public static final int CAMPAIGN_NOT_STARTED = 2;
    public static final int CAMPAIGN_STARTED = 3;

    /**
     * Preference keys for the persisted timestamps and tunable delays that restoreSPrefs reads
     * back. SPREF_TURN_OFF doubles as the key looked up inside the server's naas settings object.
     */
    public static final String SPREF_LAST_PERIODIC_QUERY_TIME = "LAST_PERIODIC_QUERY_TIME";
    public static final String SPREF_PERIODIC_QUERY_DELAY = "PERIODIC_QUERY_DELAY";
    public static final String SPREF_LOCATION_EXPIRY_DURATION = "LOCATION_EXPIRY_DELAY";
    public static final String SPREF_LAST_NOTIF_DISPLAY_TS = "LAST_NOTIF_DISPLAY_TS";
    public static final String SPREF_MIN_NOTIF_DISPLAY_DELAY = "MIN_NOTIF_DISPLAY_DELAY";
    public static final String SPREF_INITIAL_DELAY = "INITIAL_DELAY";
    public static final String SPREF_TURN_OFF = "turnOff";

    public QueueManager mQueueManager;
    public NaaSUtils mNaaSUtils;
    public EchoAware mEchoAware;
    public Context mContext;
    public LocationInfoHelper mLocationInfoHelper;
    public SharedPreferencesHelper mSharedPreferencesHelper;
    public CommonHelper mCommonHelper;
    public String deviceID;
    /**
     * Defaults in milliseconds: 5 minutes before the first query, 30 minutes between periodic
     * queries, 1 minute before a spot location counts as stale, and 10 minutes between displayed
     * notifications. restoreSPrefs and OnSdkSettingsReceived can replace any of them.
     */
    public long INITIAL_DELAY = 300000;
    public long PERIODIC_QUERY_DURATION = 1800000;
    public long LOCATION_EXPIRY_DURATION = 60000;
    public long MIN_NOTIF_DISPLAY_DELAY = 600000;

    /**
     * Wall-clock milliseconds, where 0 means never. lastPeriodicQueryTs is only read from
     * preferences; the stored value is refreshed through
     * saveSPrefs(UPDATE_LAST_PERIODIC_QUERY_TS). lastStatusQueryTs lives only in memory and limits
     * status queries to one per 60 seconds.
     */
    public long lastPeriodicQueryTs;
    public long lastNotifDisplayTs;
    public long lastStatusQueryTs;

    /**
     * Track which listeners are currently registered, so that CheckAndRegisterListeners and
     * unRegisterAllListeners do not register or unregister the same listener twice.
     */
    public boolean isDrivingListenerRegistered = false;
    public boolean isRunningListenerRegistered = false;
    public boolean isHomeSpotListenerRegistered = false;
    public boolean isWorkSpotListenerRegistered = false;

    /**
     * Index 0 holds the spot code: 1 is matched against home, 2 against work, and 3 is treated as
     * not yet determined. Index 1 holds the time in milliseconds at which that code was obtained,
     * which isNewLocationRequired compares against LOCATION_EXPIRY_DURATION.
     */
    public final long[] lastknownlocation;
    /**
     * Campaigns keyed by their long unique ID, obtained from NaaSUtils. Being a ConcurrentHashMap,
     * it lets the loops in this class remove or replace entries while iterating its key set. It
     * also lets network callbacks read it from another thread.
     */
    public final ConcurrentHashMap<Long, NotifCampaignInfo> notifCampaigns;
    /**
     * Maps the int transaction ID sent with a status query (NaaSUtils.genIntId of notif ID and
     * campaign ID) back to the campaign's long key when the response or a clear message arrives.
     * SparseLongArray.get returns 0 for an ID it does not hold.
     */
    public SparseLongArray intLongIdMap;
    /**
     * Mirrors the SPREF_TURN_OFF preference. When it is set, initialisation stops before
     * registering anything.
     */
    public boolean turnOff = false;

    /**
     * Set when a periodic query or a campaign check could not go out for lack of internet.
     * onNetworkConnected reads these flags to replay the postponed work once connectivity returns.
     */
    public boolean schedulingQueryPending;
    public boolean isStatusQueryPending;

    /**
     * Collects collaborators from CommonHelper and NaaSUtils, then lets restoreSPrefs overwrite
     * the default delays with any stored ones. Nothing is scheduled here; work starts only when
     * MSG_INITIALISE_NOTIFICATION_SERVICE is handled.
     */
    public NaaSStateMachine(Looper looper, Context context, CommonHelper commonHelper) {
        super(looper);
        mNaaSUtils = NaaSUtils.getInstance(context);
        mCommonHelper = commonHelper;
        mQueueManager = commonHelper.getRestApiHelper();
        mLocationInfoHelper = commonHelper.getLocationInfoHelper();
        mSharedPreferencesHelper = mNaaSUtils.getSharedPreferencesHelper();
        deviceID = commonHelper.getDeviceId();
        mEchoAware = EchoAware.getInstance(context);
        mContext = context;
        intLongIdMap = new SparseLongArray();
        notifCampaigns = mNaaSUtils.getNotifCampaigns();
        lastknownlocation = new long[2];
        // Must run after mSharedPreferencesHelper is assigned, because it reads every stored
        // timing value through that helper.
        restoreSPrefs();
    }

    /**
     * Single dispatcher for every state transition. Any Throwable, including one thrown while
     * building a log line, is handed to storeExp rather than escaping, so one bad message does not
     * stop the Looper.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg != null) {
                long uniqueId;
                // msg.what indexes MSG_TYPE for the log line, so a code outside that array throws
                // here, before the switch runs, and ends in the outer catch.
                EchoLogger.v(TAG, "Message Received: " + NaaSConstants.MSG_TYPE[msg.what]);
                switch (msg.what) {
                    // periodic notification query
                    case NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY:
                        // With internet, the campaign list request is sent and the next query is
                        // scheduled one PERIODIC_QUERY_DURATION later. Without it, queued queries
                        // are dropped and schedulingQueryPending lets onNetworkConnected resend at
                        // once.
                        if (NetworkChangeReceiver.isConnectedToInternet(mContext)) {
                            // The response returns to this handler as
                            // MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY. The last argument passed
                            // to the queue manager is a time two minutes after now.
                            mQueueManager.sendSyncRequest(NaaSConstants.MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY, NaaSConstants.PERIODIC_NOTIFICATION_QUERY_URL + deviceID + "/",
                                    "GET", System.currentTimeMillis() + 120000L, this);
                            scheduleNextPeriodicRequest();
                        } else {
                            removeMessages(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY);
                            schedulingQueryPending = true;
                        }
                        break;

                    // response of the periodic notification query
                    case NaaSConstants.MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY:
                        // An arg2 of 0 is handled as success with the body in obj. Any other value
                        // indexes QueueManager.RESPONSE_MESSAGE for the failure log.
                        if (msg.arg2 == 0) {
                            UpdateNotificationCampaigns((String) msg.obj);
                        } else {
                            EchoLogger.v(TAG, "MSG_PERIODIC_NOTIFICATION_QUERY FAILED: " + QueueManager.RESPONSE_MESSAGE[msg.arg2]);
                            // A failure while offline becomes a pending query for
                            // onNetworkConnected. A failure while online is left to the periodic
                            // query that was already scheduled when the request went out.
                            if (!NetworkChangeReceiver.isConnectedToInternet(mContext)) {
                                removeMessages(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY);
                                schedulingQueryPending = true;
                            }
                        }
                        break;

                    // notification status query
                    case NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY:
                        // Declared at switch-block scope, so later cases assign and reuse cID and
                        // uID without declaring their own.
                        int uID = -1, cID = -1;
                        try {
                            // Cancels any queued duplicate first, so repeated triggers cannot
                            // stack several status queries.
                            removeMessages(NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY);

                            if (NetworkChangeReceiver.isConnectedToInternet(mContext)) {
                                // When offline, isStatusQueryPending stays set so
                                // onNetworkConnected reposts the campaign check later.
                                isStatusQueryPending = false;
                                if (msg.obj != null) {
                                    uniqueId = (long) msg.obj;
                                    // Rate limit: a status query is sent only when at least 60,000
                                    // ms have passed since the last one. Example: after a query at
                                    // t=100,000 a request at t=130,000 falls into the else branch.
                                    // That branch resets a campaign in status 2 to 0 and retries
                                    // the check 60 seconds later.
                                    if (System.currentTimeMillis() - lastStatusQueryTs >= 60000L) {
                                        if (notifCampaigns.containsKey(uniqueId)) {
                                            NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(uniqueId);

                                            if (notifCampaignInfo != null) {
                                                cID = notifCampaignInfo.getCampaignID();
                                                uID = notifCampaignInfo.getNotifID();
                                                // The int transaction ID travels with the request
                                                // and comes back in arg1. intLongIdMap turns it back
                                                // into the long key when
                                                // MSG_RESPONSE_NOTIFICATION_STATUS_QUERY arrives.
                                                int transactionID = NaaSUtils.genIntId(uID, cID);
                                                intLongIdMap.put(transactionID, uniqueId);
                                                mQueueManager.sendSyncRequest(NaaSConstants.MSG_RESPONSE_NOTIFICATION_STATUS_QUERY, transactionID,
                                                        NaaSConstants.NOTIFICATION_STATUS_QUERY_URL + deviceID + "/" + cID + "/" + uID, "GET",
                                                        System.currentTimeMillis() + 120000L, this);
                                                // Stamped after sending, so any further query within
                                                // the next 60 seconds is throttled.
                                                lastStatusQueryTs = System.currentTimeMillis();
                                                EchoLogger.v(TAG, "MSG_NOTIFICATION_STATUS_QUERY: tID:" + transactionID + " uID:" + uniqueId + " campId:" + cID + " notifId:" + uID);
                                            } else {
                                                EchoLogger.v(TAG, "NotifCampaign is null.Trying for next campaign.");
                                                // A missing entry does not stall the machine; the
                                                // check simply moves on to the next eligible
                                                // campaign.
                                                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                            }

                                        } else {
                                            EchoLogger.v(TAG, "Strange!! notifCampaign doesnt contain this uniqID:" + uniqueId);
                                            removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                        }
                                    } else {
                                        NotifCampaignInfo throttledCampaign = notifCampaigns.get(uniqueId);
                                        // Status 2 is what CheckAndInitiateNotifStatusQuery sets
                                        // when it selects a campaign. Putting it back to 0 makes
                                        // the campaign selectable again on the delayed check.
                                        if (throttledCampaign != null && throttledCampaign.getNotifStatus() == 2) {
                                            throttledCampaign.setNotifStatus(0);
                                        }
                                        removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN, 60000L);
                                    }
                                }
                            } else {
                                isStatusQueryPending = true;
                            }
                        } catch (Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                        break;
                    // response of the notification status query
                    case NaaSConstants.MSG_RESPONSE_NOTIFICATION_STATUS_QUERY:
                        try {
                            // arg1 carries the transaction ID set when the request was sent. An
                            // unknown ID maps to key 0, which normally finds no campaign and takes
                            // the not-found branch below.
                            int transactionID = msg.arg1;
                            uniqueId = intLongIdMap.get(transactionID);

                            final NotifCampaignInfo campaignInfo = notifCampaigns.get(uniqueId);
                            EchoLogger.v(TAG, "MSG_RESPONSE_NOTIFICATION_STATUS_QUERY: campaignInfo:" + campaignInfo);
                            if (campaignInfo != null) {
                                if (msg.arg2 == 0) {
                                    // The body is parsed into a server status, which the code logs
                                    // as follows: 1 is DO_NOT_DISPLAY, 2 is display and 3 is
                                    // CHECK_AFTER_DELAY. A status with any other value changes
                                    // nothing in this block.
                                    final NotifStatusInfo status = NotifStatusInfo.fromJson((String) msg.obj);
                                    EchoLogger.v(TAG, "MSG_RESPONSE_NOTIFICATION_STATUS_QUERY: response:" + status);

                                    int campaignId = campaignInfo.getCampaignID();
                                    int notifyId = campaignInfo.getNotifID();

                                    if (status != null) {
                                        if (status.getStatus() == 1) {
                                            EchoLogger.v(TAG, "DO_NOT_DISPLAY received for campID:" + campaignId + " notifID:" + notifyId);
                                            // Status 3 is set only by the campaign end-time path.
                                            // A refusal for such a campaign removes it outright;
                                            // any other campaign is parked in status 8 until
                                            // RefreshNotifCampaigns releases it.
                                            if (campaignInfo.getNotifStatus() == 3) {
                                                EchoLogger.v(TAG, "Removing ending NotifCampaign.");
                                                notifCampaigns.remove(uniqueId);
                                            } else {
                                                EchoLogger.v(TAG, "Setting STATUS_PENDING for campId:" + campaignId + " notifId:" + notifyId);
                                                campaignInfo.setNotifStatus(8);
                                            }
                                            removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);

                                        } else if (status.getStatus() == 3) {
                                            EchoLogger.v(TAG, "CHECK_AFTER_DELAY received for campId:" + campaignId + " notifId:" + notifyId);

                                            if (campaignInfo.getNotifStatus() == 3) {
                                                EchoLogger.v(TAG, "Removing ending NotifCampaign.");
                                                notifCampaigns.remove(uniqueId);
                                            } else {
                                                EchoLogger.v(TAG, "Sending DELAYED_MSG for campId:" + campaignId + " notifId:" + notifyId);

                                                // The server delay is in seconds. A positive value
                                                // stores the delay and puts the campaign in status
                                                // 5, where CheckForCampaignsWithDelay finds it;
                                                // MSG_CHECK_AFTER_DELAY then fires after delay*1000
                                                // ms, so 30 s gives 30,000 ms. A delay of zero or
                                                // less schedules nothing.
                                                int delayInSec = status.getDelay();
                                                EchoLogger.v(TAG, "Sending DELAYED_MSG for delay in sec:" + delayInSec);

                                                if (delayInSec > 0) {
                                                    campaignInfo.setDelay(delayInSec);
                                                    campaignInfo.setNotifStatus(5);

                                                    int delayInMs = delayInSec * 1000;
                                                    removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_CHECK_AFTER_DELAY, delayInMs);
                                                }
                                            }

                                        } else if (status.getStatus() == 2) {
                                            EchoLogger.v(TAG, "NOTIFICATION_STATUS_DISPLAY status received for campId:" + campaignId + " notifId:" + notifyId);

                                            int notifStatus = campaignInfo.getNotifStatus();
                                            long startTime = campaignInfo.getStartTime();
                                            // The display answer is acted on only while the
                                            // campaign is running. An ended campaign is removed,
                                            // and one that has not started yet is parked in status
                                            // 8.
                                            int boolCode = getCampaignStatus(startTime, campaignInfo.getEndTime());
                                            if (boolCode == CAMPAIGN_STARTED) {
                                                // A campaign from the normal path (status 2) must
                                                // pass the location and restriction checks again,
                                                // since conditions may have changed while the
                                                // request was in flight. A campaign from the
                                                // end-time path (status 3) is shown without these
                                                // checks, because && binds tighter than ||.
                                                if (notifStatus == 2 && locationAndRestrictionCheck(campaignInfo) || notifStatus == 3) {
                                                    EchoLogger.v(TAG, "MSG_RESPONSE_NOTIFICATION_STATUS_QUERY: campId:" + campaignId + " notifId:" + notifyId);
                                                    // Spot code 3 is reported as 0, so the notification
                                                    // never carries the undetermined code.
                                                    if (lastknownlocation[0] == 3L) {
                                                        status.setCurrLocationInfo(0);
                                                    } else {
                                                        status.setCurrLocationInfo((int) lastknownlocation[0]);
                                                    }
                                                    status.setCampaignId(campaignId);
                                                    status.setNotifId(notifyId);

                                                    // A positive timeout, given in minutes, schedules
                                                    // MSG_NOTIFICATION_CLEAR with the transaction ID in
                                                    // arg1; 5 minutes gives 300,000 ms. Status 7 then
                                                    // keeps the entry through
                                                    // UpdateNotificationCampaigns and
                                                    // removeAllNotifCampaigns until the clear runs.
                                                    int timeOut = status.getTimeOut();
                                                    if (timeOut > 0) {
                                                        long delay = timeOut * 60000L;
                                                        EchoLogger.v(TAG, "MSG_NOTIFICATION_CLEAR in " + delay);
                                                        sendMessageDelayed(obtainMessage(NaaSConstants.MSG_NOTIFICATION_CLEAR, transactionID, notifyId), delay);
                                                        campaignInfo.setNotifStatus(7);
                                                    }

                                                    // With no secondary app, this app shows the
                                                    // notification itself and records the display time
                                                    // that MIN_NOTIF_DISPLAY_DELAY is measured from.
                                                    // Status 4 is set unless the timeout branch has just
                                                    // set 7.
                                                    if (campaignInfo.getSecApp() == null) {
                                                        lastNotifDisplayTs = System.currentTimeMillis();
                                                        saveSPrefs(UPDATE_LAST_NOTIF_DISPLAY_TS);
                                                        EchoLogger.v(TAG, "showing in primary sdk.");
                                                        mNaaSUtils.showNotification(mCommonHelper, status, true);
                                                        if (campaignInfo.getNotifStatus() != 7) {
                                                            campaignInfo.setNotifStatus(4);
                                                        }
                                                    } else {
                                                        // For a secondary app the display time is not
                                                        // recorded here. It is recorded when
                                                        // MSG_NOTIF_STATUS_FROM_SEC_SDK later reports
                                                        // success.
                                                        EchoLogger.v(TAG, "showing in secondary sdk.");

                                                        if (campaignInfo.getNotifStatus() != 7) {
                                                            campaignInfo.setNotifStatus(4);
                                                        }
                                                        status.setLocationPermissionReq(NaaSUtils.isLocRequired(campaignInfo.getLocation(), campaignInfo.getRestrictions()));
                                                        status.setPrimaryApp(mContext.getPackageName());
                                                        status.setPrimaryAppNotifId(mCommonHelper.getNotificationId());

                                                        // For campaigns with restriction bit 16, the
                                                        // receiving SDK also gets the restriction mask and
                                                        // the app from getAppForInstallation along with the
                                                        // request.
                                                        if (CommonMethodUtil.checkBit(campaignInfo.getRestrictions(), 16)) {
                                                            status.setRestriction(campaignInfo.getRestrictions());
                                                            status.setAppForInstallation(campaignInfo.getAppForInstallation());

                                                        }

                                                        mNaaSUtils.SendMessageToSecSdk(mCommonHelper, campaignInfo.getSecApp(), campaignInfo.getSecAppNotifId(), status, NaaSConstants.NAAS_MSG_NOTIF_REQUEST);
                                                    }

                                                    // The next check is pushed out by the minimum gap
                                                    // between notifications, whichever way the
                                                    // notification was shown.
                                                    removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN, MIN_NOTIF_DISPLAY_DELAY);


                                                } else {
                                                    campaignInfo.setNotifStatus(8);
                                                    removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                                }
                                            } else if (boolCode == CAMPAIGN_ENDED) {
                                                EchoLogger.v(TAG, "Show Status received after Campaign is Ended Removing NotifCampaign");
                                                notifCampaigns.remove(uniqueId);
                                                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                            } else {
                                                EchoLogger.v(TAG, "Strange!! received notifStatusQuery response for Campaign yet to Started.");
                                                campaignInfo.setNotifStatus(8);
                                                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                            }
                                            // Each campaign parked in status 8 goes back to 0
                                            // after any display answer, so it can be selected
                                            // again.
                                            RefreshNotifCampaigns();
                                        }
                                    } else {
                                        // A body that does not parse into a status parks the
                                        // campaign in status 8, and the check moves on to other
                                        // campaigns.
                                        EchoLogger.v(TAG, "null response received, setting campaign to pending.");

                                        campaignInfo.setNotifStatus(8);

                                        removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                    }
                                } else {
                                    // A failed status query removes an end-time campaign (status
                                    // 3) and arms the end-time timer for the next ending one. Any
                                    // other campaign is parked in status 8.
                                    EchoLogger.v(TAG, "NOTIFICATION_STATUS_QUERY FAILED: " + QueueManager.RESPONSE_MESSAGE[msg.arg2]);
                                    if (campaignInfo.getNotifStatus() == 3) {
                                        EchoLogger.v(TAG, "Removing NotifCampaign");
                                        notifCampaigns.remove(uniqueId);
                                        InitiateTimerForShowingCampaignAtEndTime();
                                    } else {
                                        campaignInfo.setNotifStatus(8);
                                    }

                                    // When offline, the check is cancelled and left to
                                    // onNetworkConnected through isStatusQueryPending. When
                                    // online, the next check runs at once.
                                    if (!NetworkChangeReceiver.isConnectedToInternet(mContext)) {
                                        EchoLogger.v(TAG, "No Internet, removing MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN");
                                        removeMessages(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                        isStatusQueryPending = true;
                                    } else {
                                        isStatusQueryPending = false;
                                        removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                    }
                                }
                            } else {
                                EchoLogger.v(TAG, "Strange!! notifCampaign doesnt contain this uniqID:" + uniqueId);
                                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                            }
                        } catch (Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                        break;
                    // notification clear
                    case NaaSConstants.MSG_NOTIFICATION_CLEAR:
                        // An arg1 of 0 is ignored, so a transaction ID of 0 never clears anything.
                        if (msg.arg1 != 0) {
                            int transactionID = msg.arg1;
                            uniqueId = intLongIdMap.get(transactionID);
                            NotifCampaignInfo campaignInfo = notifCampaigns.get(uniqueId);
                            EchoLogger.v(TAG, "MSG_NOTIFICATION_CLEAR: campaignInfo:" + campaignInfo);
                            // Only a campaign still in status 7, which was set when the timeout
                            // was scheduled, is cleared. Any other status means the campaign moved
                            // on in the meantime, and the clear is skipped.
                            if (campaignInfo != null && campaignInfo.getNotifStatus() == 7) {
                                cID = campaignInfo.getCampaignID();
                                uID = campaignInfo.getNotifID();
                                EchoLogger.v(TAG, "MSG_NOTIFICATION_CLEAR: : campId:" + cID + " notifId:" + uID);
                                // A local notification is cleared directly. For a secondary app, a
                                // clear request naming this app and the campaign goes to that
                                // app's SDK. Either way the campaign then leaves the map.
                                if (campaignInfo.getSecApp() == null) {
                                    mNaaSUtils.clearNotification(uID, cID, (int) lastknownlocation[0], mCommonHelper);
                                } else {
                                    NotifStatusInfo status = new NotifStatusInfo();
                                    status.setPrimaryApp(mContext.getPackageName());
                                    status.setPrimaryAppNotifId(mCommonHelper.getNotificationId());
                                    status.setCampaignId(campaignInfo.getCampaignID());
                                    status.setNotifId(campaignInfo.getNotifID());

                                    mNaaSUtils.SendMessageToSecSdk(mCommonHelper, campaignInfo.getSecApp(), campaignInfo.getSecAppNotifId(), status, NaaSConstants.NAAS_MSG_NOTIF_CLEAR);
                                }


                                campaignInfo.setNotifStatus(4);
                                notifCampaigns.remove(uniqueId);
                            } else {
                                EchoLogger.v(TAG, "MSG_NOTIFICATION_CLEAR: notifStatus changed.");
                            }
                        }
                        break;
                    // location update
                    case NaaSConstants.MSG_LOC_UPDATE:
                        try {
                            // arg1 selects the sub-step: RES_LOCATION carries a result and
                            // REQ_LOCATION asks for one.
                            switch (msg.arg1) {
                                case NaaSConstants.RES_LOCATION:
                                    long[] locationInfo = (long[]) msg.obj;
                                    // For a determined spot, obj holds {spot code, time}; it
                                    // becomes the last known location and the check reruns. For
                                    // code 3, index 1 is a retry delay in ms, with
                                    // LOCATION_EXPIRY_DURATION used when it is not positive. After
                                    // that delay, REQ_LOCATION asks again.
                                    if (locationInfo[0] != 3L) {
                                        EchoLogger.v(TAG, "MSG_LOC_UPDATE: locationInfo:" + LocationConstants.SPOT_INFO[(int) locationInfo[0]] + " time:" + NaaSUtils.getFormattedDate(locationInfo[1]));
                                        lastknownlocation[0] = locationInfo[0];
                                        lastknownlocation[1] = locationInfo[1];
                                        removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                    } else {
                                        EchoLogger.v(TAG, "MSG_LOC_UPDATE: locationInfo:" + LocationConstants.SPOT_INFO[(int) locationInfo[0]] + " delay:" + locationInfo[1]);
                                        long delay = locationInfo[1] > 0 ? locationInfo[1] : LOCATION_EXPIRY_DURATION;
                                        removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_LOC_UPDATE, NaaSConstants.REQ_LOCATION, delay);
                                    }

                                    break;
                                case NaaSConstants.REQ_LOCATION:
                                    EchoLogger.v(TAG, "MSG_LOC_UPDATE: requesting new location.");
                                    // Passes this handler with MSG_LOC_UPDATE and RES_LOCATION,
                                    // the codes handled by the branch above.
                                    mLocationInfoHelper.getLocationInfo(this, NaaSConstants.MSG_LOC_UPDATE, NaaSConstants.RES_LOCATION);
                                    break;
                                default:
                                    EchoLogger.v(TAG, "Unhandled msg received.");
                                    break;
                            }
                        } catch (Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                        break;
                    // delayed notification display query / check for new notification campaign
                    case NaaSConstants.MSG_CHECK_AFTER_DELAY:
                    // Both codes share one path, and nothing runs until MIN_NOTIF_DISPLAY_DELAY
                    // has passed since the last shown notification. With the 600,000 ms default, a
                    // notification shown 200,000 ms ago reschedules the check for 400,000 ms
                    // later.
                    case NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN:
                        try {
                            if (System.currentTimeMillis() - lastNotifDisplayTs >= MIN_NOTIF_DISPLAY_DELAY) {

                                EchoLogger.v(TAG, "MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN: locationInfo:" + LocationConstants.SPOT_INFO[(int) lastknownlocation[0]] + " time:" + NaaSUtils.getFormattedDate(lastknownlocation[1]));

                                // Listeners are refreshed, and ended or undeliverable campaigns
                                // removed, before any campaign is chosen.
                                CheckAndRegisterListeners();

                                // A campaign waiting on a server delay takes priority. Only when
                                // there is none does normal selection run and the end-time timer
                                // get re-armed.
                                if (!CheckForCampaignsWithDelay()) {
                                    CheckAndInitiateNotifStatusQuery();
                                    InitiateTimerForShowingCampaignAtEndTime();
                                }
                            } else {
                                long delay = MIN_NOTIF_DISPLAY_DELAY - (System.currentTimeMillis() - lastNotifDisplayTs);
                                EchoLogger.v(TAG, "MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN: Last notification was recent.Sending delayed msg with delay:" + delay);
                                removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN, delay);
                            }

                        } catch (Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                        break;

                    // notification status reported by the secondary sdk
                    case NaaSConstants.MSG_NOTIF_STATUS_FROM_SEC_SDK:
                        // obj is the NotifStatusInfo reported by the secondary SDK. Its notif and
                        // campaign IDs rebuild the long key through genLongId.
                        if (msg.obj != null) {
                            NotifStatusInfo notifStatusInfo = (NotifStatusInfo) msg.obj;
                            uniqueId = NaaSUtils.genLongId(notifStatusInfo.getNotifId(), notifStatusInfo.getCampaignId());
                            NotifCampaignInfo campaignInfo = notifCampaigns.get(uniqueId);
                            if (campaignInfo != null) {
                                // Success records the display time and removes the campaign. A
                                // failure, or the app being found in the list, also removes it.
                                // The app not being in the list, or a permission mismatch, resets
                                // the campaign to 0 so that it can be selected again.
                                if (msg.arg1 == NaaSConstants.NAAS_MSG_NOTIF_COMPLETE_SUCESS) {
                                    EchoLogger.v(TAG, "MSG_NOTIF_STATUS_FROM_SEC_SDK: notification displayed from sec sdk.");
                                    lastNotifDisplayTs = System.currentTimeMillis();
                                    saveSPrefs(UPDATE_LAST_NOTIF_DISPLAY_TS);
                                    notifCampaigns.remove(uniqueId);
                                } else if (msg.arg1 == NaaSConstants.NAAS_MSG_NOTIF_COMPLETE_FAILED) {
                                    EchoLogger.v(TAG, "MSG_NOTIF_STATUS_FROM_SEC_SDK: failed to display notification from sec sdk.");
                                    notifCampaigns.remove(uniqueId);
                                } else if (msg.arg1 == NaaSConstants.NAAS_MSG_NOTIF_FOUND_APP_IN_LIST) {
                                    EchoLogger.v(TAG, "MSG_NOTIF_STATUS_FROM_SEC_SDK: App found in list, Will not show notification.");
                                    notifCampaigns.remove(uniqueId);
                                } else if (msg.arg1 == NaaSConstants.NAAS_MSG_NOTIF_NOT_FOUND_APP_IN_LIST) {
                                    EchoLogger.v(TAG, "MSG_NOTIF_STATUS_FROM_SEC_SDK: App not found in list, Will not show notification.");
                                    campaignInfo.setNotifStatus(0);
                                } else if (msg.arg1 == NaaSConstants.NAAS_MSG_NOTIF_PERMISSION_MISMATCH) {
                                    EchoLogger.v(TAG, "MSG_NOTIF_STATUS_FROM_SEC_SDK: setting notifCampaign to permission mismatch, Will be showing at CampaignEndTime.");
                                    campaignInfo.setNotifStatus(0);
                                }
                            }
                        }
                        break;
                    // show notification at campaign end time
                    case NaaSConstants.MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME:
                        try {
                            // obj holds the campaign key posted by
                            // InitiateTimerForShowingCampaignAtEndTime. The campaign is marked 3
                            // and queried at once, skipping the 60-second throttle and the
                            // location and restriction checks.
                            if (msg.obj != null) {
                                uniqueId = (long) msg.obj;
                                NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(uniqueId);
                                if (notifCampaignInfo != null) {
                                    int uniqueNotifId = notifCampaignInfo.getNotifID();
                                    cID = notifCampaignInfo.getCampaignID();
                                    int transactionID = NaaSUtils.genIntId(uniqueNotifId, cID);
                                    intLongIdMap.put(transactionID, uniqueId);

                                    EchoLogger.v(TAG, "SHOW_NOTIF_AT_CAMPAIGN_ENDING_TIME campId:" + cID + " notifId:" + uniqueNotifId);
                                    notifCampaignInfo.setNotifStatus(3);
                                    mQueueManager.sendSyncRequest(NaaSConstants.MSG_RESPONSE_NOTIFICATION_STATUS_QUERY, transactionID,
                                            NaaSConstants.NOTIFICATION_STATUS_QUERY_URL + deviceID + "/" + cID + "/" + uniqueNotifId, "GET",
                                            System.currentTimeMillis() + 120000L, this);
                                } else {
                                    EchoLogger.v(TAG, "Strange!! notifCampaign doesnt contain this uniqID:" + uniqueId);
                                    sendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                }
                            } else {
                                EchoLogger.v(TAG, "null msg received at MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME");
                                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                            }
                        } catch (Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                        break;
                    // start
                    case NaaSConstants.MSG_INITIALISE_NOTIFICATION_SERVICE:
                        // turnOff is re-read from preferences because OnSdkSettingsReceived may
                        // have stored it earlier. When it is set, nothing is registered or
                        // scheduled, and the return also skips the final save.
                        turnOff = mSharedPreferencesHelper.getBoolean(SPREF_TURN_OFF, false);
                        if (turnOff) {
                            EchoLogger.v(TAG, "Naas is turned off.");
                            return;
                        }

                        NetworkChangeReceiver.registerConnectivityListener(this);
                        // This registration can deliver settings back through
                        // OnSdkSettingsReceived, which may change the delays used below.
                        mCommonHelper.getSdkSettings().registerAndReceiveSdkSettings(this);
                        long[] locationInfo = mLocationInfoHelper.getLastknownLocation();
                        lastknownlocation[0] = locationInfo[0];
                        lastknownlocation[1] = locationInfo[1];
                        // An undetermined spot (3) is given the current time as its timestamp, so
                        // isNewLocationRequired does not fire until LOCATION_EXPIRY_DURATION has
                        // passed.
                        if (lastknownlocation[0] == 3L)
                            lastknownlocation[1] = System.currentTimeMillis();

                        EchoLogger.v(TAG, "locationInfo:" + LocationConstants.SPOT_INFO[(int) lastknownlocation[0]] + " ts:" + NaaSUtils.getFormattedDate(lastknownlocation[1]));

                        // If the last query is recent, the next one is scheduled for the rest of
                        // the period, and stored campaigns are checked after INITIAL_DELAY. For
                        // example, a 1,800,000 ms period with a query 1,000,000 ms ago gives
                        // 800,000 ms. Otherwise the first query runs after INITIAL_DELAY.
                        if (!isPeriodicQueryRequired()) {
                            EchoLogger.v(TAG, "Periodic query not required. Checking for pending Campaigns.");

                            long delay = PERIODIC_QUERY_DURATION - (System.currentTimeMillis() - lastPeriodicQueryTs);

                            if (delay <= 0) {
                                // The no-argument form waits a full period and also stores the
                                // current time as the last query time.
                                scheduleNextPeriodicRequest();
                            } else {
                                scheduleNextPeriodicRequest(delay);
                            }

                            if (isNotifCampaignsAvailable()) {
                                EchoLogger.v(TAG, "Pending Campaigns found. Starting naas with delay:" + INITIAL_DELAY);
                                if (INITIAL_DELAY > 0) {
                                    sendEmptyMessageDelayed(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN, INITIAL_DELAY);
                                } else {
                                    sendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                                }
                            } else {
                                EchoLogger.v(TAG, "No pending Campaigns found.");
                            }
                        } else {
                            EchoLogger.v(TAG, "Starting Query with delay:" + INITIAL_DELAY);
                            if (INITIAL_DELAY > 0) {
                                removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY, INITIAL_DELAY);
                            } else {
                                removeAndSendEmptyDelayedMessage(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY, 0);
                            }
                        }
                        break;
                }
            }
            // Persists the campaign map after each handled message, so status changes made in any
            // branch survive a restart. The turnOff return above skips this save.
            saveSPrefs(UPDATE_CAMPAIGN_INFO);
        } catch (Throwable t) {
            mCommonHelper.storeExp(TAG, t);
        }
    }

    /**
     * Lets other components post a message carrying an int argument and a NotifStatusInfo, such as
     * MSG_NOTIF_STATUS_FROM_SEC_SDK, whose case reads arg1 and obj.
     */
    public void sendMessage(int msgType, int arg1, NotifStatusInfo data) {
        sendMessage(obtainMessage(msgType, arg1, 0, data));
    }

    /**
     * Registered only while some campaign has a driving restriction and the current state is 4.
     * When driving ends, the check reruns at once so a held-back notification can go out.
     */
    @Override
    public void getDrivingStatus(boolean isDriving) {
        try {
            EchoLogger.v(TAG, "getDrivingStatus:" + isDriving);

            if (!isDriving) {
                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
            }
        } catch (Throwable t) {
            if (mCommonHelper != null)
                mCommonHelper.storeExp(TAG, t);
        }
    }

    /**
     * Registered only while some campaign has a running restriction and the current state is 2.
     * When running stops, the check reruns at once.
     */
    @Override
    public void getRunningStatus(boolean isRunning) {
        EchoLogger.v(TAG, "getRunningStatus:" + isRunning);
        try {
            if (!isRunning) {
                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
            }
        } catch (Throwable t) {
            if (mCommonHelper != null)
                mCommonHelper.storeExp(TAG, t);
        }
    }

    /**
     * Any home spot change, entering or leaving, reruns the check, because campaigns can both
     * require and exclude home.
     */
    @Override
    public void homeSpotLocation(boolean detected) {
        try {
            EchoLogger.v(TAG, "homeSpotLocation:" + detected);
            removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
        } catch (Throwable t) {
            if (mCommonHelper != null)
                mCommonHelper.storeExp(TAG, t);
        }
    }

    /**
     * Work spot changes, entering or leaving, rerun the check just as home spot changes do.
     */
    @Override
    public void workSpotLocation(boolean detected) {
        try {
            EchoLogger.v(TAG, "workSpotLocation:" + detected);
            removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
        } catch (Throwable t) {
            if (mCommonHelper != null)
                mCommonHelper.storeExp(TAG, t);
        }
    }


    /**
     * Takes the naas object from the most specific source that has one: device, then app, then
     * module, then general. The chosen object replaces the others as a whole, with no merging of
     * keys. Each accepted value is applied to the field at once and persisted.
     */
    @Override
    public void OnSdkSettingsReceived(JSONObject gen, JSONObject mod, JSONObject app, JSONObject device) {
        try {
            EchoLogger.v(TAG, "OnSdkSettingsReceived: gen:" + gen + " mod:" + mod + " app:" + app + " device:" + device);

            // device settings take precedence over app, module and general settings
            JSONObject naasConfig = null;
            if (device != null && device.has("naas"))
                naasConfig = device.getJSONObject("naas");

            if (naasConfig == null && app != null && app.has("naas"))
                naasConfig = app.getJSONObject("naas");

            if (naasConfig == null && mod != null && mod.has("naas"))
                naasConfig = mod.getJSONObject("naas");

            if (naasConfig == null && gen != null && gen.has("naas"))
                naasConfig = gen.getJSONObject("naas");

            if (naasConfig != null) {

                if (naasConfig.has("periodicQueryDuration")) {
                    long periodicQueryDuration = naasConfig.getLong("periodicQueryDuration");
                    // Only positive values that differ from the built-in default are applied. A
                    // value equal to the default is skipped and the current value is kept; the two
                    // settings below follow the same rule.
                    if (periodicQueryDuration > 0 && periodicQueryDuration != 1800000L) {
                        PERIODIC_QUERY_DURATION = periodicQueryDuration;
                        saveSPrefs(UPDATE_PERIODIC_QUERY_DELAY);
                    }
                }

                if (naasConfig.has("locationExpiryDuration")) {
                    long locationExpiryDuration = naasConfig.getLong("locationExpiryDuration");
                    if (locationExpiryDuration > 0 && locationExpiryDuration != 60000L) {
                        LOCATION_EXPIRY_DURATION = locationExpiryDuration;
                        saveSPrefs(UPDATE_LOCATION_EXPIRY_DURATION);
                    }
                }

                if (naasConfig.has("minNotifDisplayDelay")) {
                    long minNotifDisplayDelay = naasConfig.getLong("minNotifDisplayDelay");
                    if (minNotifDisplayDelay > 0 && minNotifDisplayDelay != 600000L) {
                        MIN_NOTIF_DISPLAY_DELAY = minNotifDisplayDelay;
                        saveSPrefs(UPDATE_MIN_NOTIF_DISPLAY_DELAY);
                    }
                }

                // initDelay is compared with the current value rather than a fixed default, so any
                // new positive value is accepted.
                if (naasConfig.has("initDelay")) {
                    long initDelay = naasConfig.getLong("initDelay");
                    if (initDelay > 0 && initDelay != INITIAL_DELAY) {
                        INITIAL_DELAY = initDelay;
                        saveSPrefs(UPDATE_INITIAL_DELAY);
                    }
                }

                // Turning off stores the flag, unregisters every listener and cancels every
                // message type this handler uses. Turning back on only stores the flag; work
                // resumes at the next MSG_INITIALISE_NOTIFICATION_SERVICE.
                if (naasConfig.has(SPREF_TURN_OFF)) {
                    turnOff = naasConfig.getBoolean(SPREF_TURN_OFF);
                    mSharedPreferencesHelper.putBoolean(SPREF_TURN_OFF, turnOff);

                    if (turnOff) {
                        unRegisterAllListeners();
                        removeMessages(NaaSConstants.MSG_INITIALISE_NOTIFICATION_SERVICE);
                        removeMessages(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY);
                        removeMessages(NaaSConstants.MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY);
                        removeMessages(NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY);
                        removeMessages(NaaSConstants.MSG_RESPONSE_NOTIFICATION_STATUS_QUERY);
                        removeMessages(NaaSConstants.MSG_NOTIFICATION_CLEAR);
                        removeMessages(NaaSConstants.MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME);
                        removeMessages(NaaSConstants.MSG_LOC_UPDATE);
                        removeMessages(NaaSConstants.MSG_CHECK_AFTER_DELAY);
                        removeMessages(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                        removeMessages(NaaSConstants.MSG_NOTIF_STATUS_FROM_SEC_SDK);
                    }


                }

                if (naasConfig.has("clear")) {
                    clear(naasConfig.getInt("clear"));
                }
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Wipes every preference held by the helper, including stored campaigns and timings. The
     * in-memory fields keep their values, and the next handled message writes the campaign map
     * back.
     */
    private void clear(int actions) {
        if (mSharedPreferencesHelper != null) {
            mSharedPreferencesHelper.clearAll();
        }
    }

    /**
     * Only posts messages. It re-queries the first status-2 campaign in key-set order, then
     * replays a periodic query or a campaign check that was postponed while offline.
     */
    @Override
    public void onNetworkConnected() {
        try {
            if (isNotifCampaignsAvailable()) {
                for (long key : notifCampaigns.keySet()) {
                    NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(key);
                    if (notifCampaignInfo != null && notifCampaignInfo.getNotifStatus() == 2) {
                        EchoLogger.v(TAG, "onNetworkConnected: notifStatus: STATUS_SELECTED_FOR_SHOWING for campID:"
                                + notifCampaignInfo.getCampaignID()
                                + " notifID:" + notifCampaignInfo.getNotifID());

                        // obtainMessage(what, obj) boxes the key as a Long, which the status query
                        // case unboxes from msg.obj.
                        sendMessage(obtainMessage(NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY, key));
                        break;
                    }
                }

            } else {
                EchoLogger.v(TAG, "onNetworkConnected: No NotifCampaigns found.");
            }

            if (schedulingQueryPending) {
                removeMessages(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY);
                sendEmptyMessage(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY);
                schedulingQueryPending = false;
            }
            if (isStatusQueryPending) {

                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
                isStatusQueryPending = false;
            }
        } catch (Throwable t) {
            if (mCommonHelper != null)
                mCommonHelper.storeExp(TAG, t);
        }
    }

    /**
     * Only logs the status-2 campaigns whose status query cannot go out now; no state is changed.
     */
    @Override
    public void onNetworkDisconnected() {
        try {
            if (isNotifCampaignsAvailable()) {
                EchoLogger.v(TAG, "onNetworkDisconnected: notifCampaignHashMap size:" + notifCampaigns.size());
                for (long key : notifCampaigns.keySet()) {
                    if (notifCampaigns.get(key).getNotifStatus() == 2) {
                        EchoLogger.v(TAG, "onNetworkDisconnected: notif not showing for campID:"
                                + notifCampaigns.get(key).getCampaignID() + " notifID:" + notifCampaigns.get(key).getNotifID());
                    }
                }
            } else {
                EchoLogger.v(TAG, "onNetworkDisconnected: No Campaigns found.");
            }
        } catch (Throwable t) {
            if (mCommonHelper != null)
                mCommonHelper.storeExp(TAG, t);
        }
    }

    /**
     * Merges the server list into notifCampaigns and, if anything changed, saves the map and
     * reruns the check. A null or empty body, or an empty parse result, is handled as having no
     * campaigns. In that case listeners are dropped and every campaign not in status 7 is removed.
     */
    private void UpdateNotificationCampaigns(String content) {
        List<NotifCampaignInfo> receivedCampaigns = null;
        if (content != null && !content.isEmpty()) {
            receivedCampaigns = mNaaSUtils.getCampaignListFromResponse(content);
        } else {
            EchoLogger.v(TAG, "Null or Empty Response Received");
        }
        if (receivedCampaigns != null && !receivedCampaigns.isEmpty()) {

            long lastUpTime = mSharedPreferencesHelper.getLong("LAST_UPDATE_TIMESTAMP", 0);
            // If the stored update time is earlier than LocationConstants' day-end time minus 24
            // hours, the stored campaigns are cleared before merging. A stored time of 0 means
            // there was no earlier update and skips this step.
            if (lastUpTime != 0 && lastUpTime < LocationConstants.getDayEndTimeMillis() - 24 * 60 * 60 * 1000) {
                EchoLogger.v(TAG, "UpdateNotificationCampaigns: day changed need to clear campaignList");
                if (notifCampaigns != null) {
                    notifCampaigns.clear();
                    saveSPrefs(UPDATE_CAMPAIGN_INFO | UPDATE_LAST_UPDATE_TIMESTAMP);
                }
            }

            EchoLogger.v(TAG, "updateNotifCampaigns: ReceivedCampaigns: " + Arrays.toString(receivedCampaigns.toArray()));
            boolean shouldUpdateSPREfs = false;

            // Indexing by unique ID lets the loop below remove each matched entry. Whatever
            // remains afterwards are the campaigns new to this device.
            Map<Long, NotifCampaignInfo> newCampaignsInfo = new HashMap<>();
            for (NotifCampaignInfo notifCampaignInfo : receivedCampaigns) {
                newCampaignsInfo.put(notifCampaignInfo.getUniqueID(), notifCampaignInfo);
            }

            if (notifCampaigns != null && notifCampaigns.isEmpty()) {
                EchoLogger.v(TAG, "updateNotifCampaigns: Empty List found, Adding All");
                shouldUpdateSPREfs = true;
                notifCampaigns.putAll(newCampaignsInfo);
            } else if (notifCampaigns != null) {
                EchoLogger.v(TAG, "updateNotifCampaigns: NotifCampaigns Found in list:" + notifCampaigns.size());
                ArrayList<Long> removalList = null;
                for (Long key : notifCampaigns.keySet()) {
                    NotifCampaignInfo listCampaignInfo = notifCampaigns.get(key);
                    if (newCampaignsInfo.containsKey(key)) {
                        NotifCampaignInfo receivedCampaignInfo = newCampaignsInfo.get(key);

                        newCampaignsInfo.remove(key);

                        if (receivedCampaignInfo != null) {

                            // A changed campaign replaces the stored one. Status 7 or 4 carries
                            // over, so a pending clear or an already shown notification is kept;
                            // any other status restarts at 0. An equal campaign keeps its existing
                            // object and status.
                            if (!receivedCampaignInfo.equals(listCampaignInfo)) {
                                shouldUpdateSPREfs = true;
                                int listStatus = listCampaignInfo.getNotifStatus();
                                if (listStatus == 7 || listStatus == 4) {
                                    receivedCampaignInfo.setNotifStatus(listCampaignInfo.getNotifStatus());
                                } else {
                                    receivedCampaignInfo.setNotifStatus(0);
                                }
                                notifCampaigns.remove(key);
                                notifCampaigns.put(key, receivedCampaignInfo);
                            }
                        }

                    } else {
                        // Campaigns the server no longer lists are removed unless they are in
                        // status 7, whose clear message still needs the entry.
                        if (listCampaignInfo.getNotifStatus() != 7) {
                            shouldUpdateSPREfs = true;
                            if (removalList == null)
                                removalList = new ArrayList<>();
                            removalList.add(key);
                        } else {
                            EchoLogger.v(TAG, "NotifCampaign notifTimeout is still active, Not removing.");
                        }
                    }
                }

                if (removalList != null && removalList.size() > 0) {
                    for (Long item : removalList) {
                        notifCampaigns.remove(item);
                    }
                }

                if (!newCampaignsInfo.isEmpty()) {
                    EchoLogger.v(TAG, "New Campaigns Found Adding All.");
                    shouldUpdateSPREfs = true;
                    notifCampaigns.putAll(newCampaignsInfo);
                }

            } else {
                EchoLogger.v(TAG, "Strange null NotifCampaigns found.");
            }

            if (shouldUpdateSPREfs) {
                EchoLogger.v(TAG, "updateNotifCampaigns: Updated Campaign List:" + notifCampaigns);
                // Writes the map and the update time that the next merge uses for its day-change
                // test.
                saveSPrefs(UPDATE_CAMPAIGN_INFO | UPDATE_LAST_UPDATE_TIMESTAMP);
                removeAndSendEmptyMessage(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
            } else {
                EchoLogger.v(TAG, "updateNotifCampaigns: No Update Required");
            }

        } else {
            EchoLogger.v(TAG, "updateNotifCampaigns: NO CAMPAIGNS RECEIVED");
            unRegisterAllListeners();
            removeAllNotifCampaigns();
            saveSPrefs(UPDATE_CAMPAIGN_INFO | UPDATE_LAST_UPDATE_TIMESTAMP);
        }
    }

    /**
     * Also drops the connectivity listener, which is registered again only when
     * MSG_INITIALISE_NOTIFICATION_SERVICE is handled.
     */
    public void unRegisterAllListeners() {
        EchoLogger.v(TAG, "unRegisterAllListeners");
        if (isDrivingListenerRegistered) {
            EchoLogger.v(TAG, "InVehicleListener REMOVED");
            isDrivingListenerRegistered = false;
            mEchoAware.unregisterInVehicleActivityListener(this);
        }
        if (isRunningListenerRegistered) {
            EchoLogger.v(TAG, "IsRunningListener REMOVED");
            isRunningListenerRegistered = false;
            mEchoAware.unregisterRunningActivityListener(this);
        }
        if (isHomeSpotListenerRegistered) {
            EchoLogger.v(TAG, "isHomeSpotListener REMOVED");
            isHomeSpotListenerRegistered = false;
            mLocationInfoHelper.unregisterHomeSpotLocationListener(this);
        }
        if (isWorkSpotListenerRegistered) {
            EchoLogger.v(TAG, "isWorkSpotListener REMOVED");
            isWorkSpotListenerRegistered = false;
            mLocationInfoHelper.unregisterWorkSpotLocationListener(this);
        }
        NetworkChangeReceiver.unregisterConnectivityListener(this);
    }


    /**
     * Scans campaigns not in status 4, 7, 3 or 1 and removes those that have ended or whose
     * secondary app lacks a valid receiver. It ORs together what the rest need: presence at or
     * absence from home and work, and running or driving restrictions. From those flags it
     * requests a fresh location or adjusts the spot listeners, then the activity listeners.
     */
    private void CheckAndRegisterListeners() {
        boolean atHome = false, notAtHome = false, atWork = false, notAtWork = false;
        boolean inRunning = false, inDriving = false;
        int uniqueNotifId, cID, boolCode;

        ArrayList<Long> removableNotifications = null;
        for (long uID : notifCampaigns.keySet()) {
            NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(uID);
            if (notifCampaignInfo != null) {
                int notifCampaignStatus = notifCampaignInfo.getNotifStatus();
                if (notifCampaignStatus != 4 && notifCampaignStatus != 7
                        && notifCampaignStatus != 3 && notifCampaignStatus != 1) {

                    uniqueNotifId = notifCampaignInfo.getNotifID();
                    cID = notifCampaignInfo.getCampaignID();
                    boolCode = getCampaignStatus(notifCampaignInfo.getStartTime(), notifCampaignInfo.getEndTime());
                    if (boolCode == CAMPAIGN_NOT_STARTED) {
                        EchoLogger.v(TAG, "NotifCampaign yet to start. campID:" + cID + " notifID:" + uniqueNotifId);
                    } else if (boolCode == CAMPAIGN_ENDED) {

                        if (removableNotifications == null)
                            removableNotifications = new ArrayList<>();
                        removableNotifications.add(uID);

                        EchoLogger.v(TAG, "NotifCampaign Ended. campID:" + cID + " notifID:" + uniqueNotifId + " Removing.");
                    } else if (notifCampaignInfo.getSecApp() != null && !mCommonHelper.isValidReceiver(notifCampaignInfo.getSecApp(), notifCampaignInfo.getSecApp() + ".echoMsg")) {
                        if (removableNotifications == null)
                            removableNotifications = new ArrayList<>();
                        removableNotifications.add(uID);

                        EchoLogger.v(TAG, "NotifCampaign SecApp not available. campID:" + cID + " notifID:" + uniqueNotifId + " Removing.");
                    } else {
                        if (notifCampaignInfo.getRestrictions() != 0 || notifCampaignInfo.getLocation() != 0) {
                            // For bit 16 with a secondary app, that app's SDK is asked whether the
                            // app is in its list, and the campaign is skipped until the answer
                            // returns as MSG_NOTIF_STATUS_FROM_SEC_SDK. Without a secondary app,
                            // the local history decides; if the app is listed, a progress report
                            // is sent and the campaign is removed.
                            if (CommonMethodUtil.checkBit(notifCampaignInfo.getRestrictions(), 16)) {
                                if (notifCampaignInfo.getSecApp() != null) {
                                    NotifStatusInfo notifStatusInfo = new NotifStatusInfo();
                                    notifStatusInfo.setRestriction(notifCampaignInfo.getRestrictions());
                                    notifStatusInfo.setAppForInstallation(notifCampaignInfo.getAppForInstallation());
                                    notifStatusInfo.setPrimaryApp(mContext.getPackageName());
                                    notifStatusInfo.setPrimaryAppNotifId(mCommonHelper.getNotificationId());
                                    notifStatusInfo.setCampaignId(notifCampaignInfo.getCampaignID());
                                    notifStatusInfo.setNotifId(notifCampaignInfo.getNotifID());
                                    mNaaSUtils.SendMessageToSecSdk(mCommonHelper, notifCampaignInfo.getSecApp(), notifCampaignInfo.getSecAppNotifId(), notifStatusInfo, NaaSConstants.NAAS_MSG_NOTIF_APP_IN_LIST_CHECK);
                                    continue;
                                } else if (mCommonHelper.checkAppInHistoricAppList(notifCampaignInfo.getAppForInstallation())) {
                                    EchoLogger.v(TAG, "CPI campaign found, but app is in list, removing campaign");
                                    mNaaSUtils.sendNotifProgress(mQueueManager, deviceID, notifCampaignInfo.getCampaignID(), notifCampaignInfo.getNotifID(), mNaaSUtils.getLocation((int) lastknownlocation[0]));
                                    if (removableNotifications == null) {
                                        removableNotifications = new ArrayList<>();
                                    }
                                    removableNotifications.add(uID);
                                    continue;
                                } else {
                                    EchoLogger.v(TAG, "CPI campaign found, and app is not in list.");
                                }
                            }

                            if (NaaSUtils.isRunningRestrictionRequired(notifCampaignInfo.getRestrictions())) {
                                inRunning = true;
                                EchoLogger.v(TAG, "Running Req for campID:" + cID + " notifID:" + uniqueNotifId);

                            }

                            if (NaaSUtils.isDrivingRestrictionRequired(notifCampaignInfo.getRestrictions())) {
                                inDriving = true;
                                EchoLogger.v(TAG, "Driving req for campID:" + cID + " notifID:" + uniqueNotifId);
                            }

                            // Home and work bits in the location mask require the user to be at
                            // that spot. The same bits in the restriction mask require the user
                            // not to be there. Either way the spot listener is needed.
                            if (NaaSUtils.isHome(notifCampaignInfo.getLocation())) {
                                atHome = true;
                            }
                            if (NaaSUtils.isHome(notifCampaignInfo.getRestrictions())) {
                                notAtHome = true;
                            }
                            if (NaaSUtils.isWork(notifCampaignInfo.getLocation())) {
                                atWork = true;
                            }
                            if (NaaSUtils.isWork(notifCampaignInfo.getRestrictions())) {
                                notAtWork = true;
                            }
                            EchoLogger.v(TAG, "AtHome:" + NaaSUtils.isHome(notifCampaignInfo.getLocation()) + " NotAtHome:" + NaaSUtils.isHome(notifCampaignInfo.getRestrictions()));
                            EchoLogger.v(TAG, "AtWork:" + NaaSUtils.isWork(notifCampaignInfo.getLocation()) + " NotAtWork:" + NaaSUtils.isWork(notifCampaignInfo.getRestrictions()));

                        } else {
                            EchoLogger.v(TAG, "No restrictions for campID:" + cID + " notifID:" + uniqueNotifId);
                        }
                    }
                }
            }
        }

        if (removableNotifications != null && removableNotifications.size() > 0) {
            EchoLogger.v(TAG, "Removing Campaigns. size:" + removableNotifications.size());
            for (Long uniqueID : removableNotifications) {
                notifCampaigns.remove(uniqueID);
            }
        }

        // Location work runs only after the learning period has finished and while permissions and
        // location services are available. Otherwise the spot listeners stay as they are.
        if (mLocationInfoHelper.isLearningPeriodCompleted() && LocationConstants.isLocationPermissionsGiven(mContext) && LocationConstants.isLocationServiceAvailable(mContext)) {
            boolean isNewLocationRequired = false;
            if (atHome || notAtHome || atWork || notAtWork) {
                // A location older than LOCATION_EXPIRY_DURATION is marked undetermined (3) and a
                // new one is requested. Listener changes wait until the result arrives and the
                // check reruns.
                if (isNewLocationRequired()) {
                    isNewLocationRequired = true;
                    EchoLogger.v(TAG, "Location is old. Requesting new location.");
                    lastknownlocation[0] = 3L;
                    removeAndSendEmptyMessage(NaaSConstants.MSG_LOC_UPDATE, NaaSConstants.REQ_LOCATION);
                }
            }

            if (!isNewLocationRequired) {
                // Registers the home listener when a campaign wants home and the user is
                // elsewhere, or wants the user away and the user is at home. Unregisters it when
                // no campaign cares about home. The work listener below follows the same rule with
                // spot 2.
                if (isHomeSpotListenerRegistered && !atHome && !notAtHome) {
                    mLocationInfoHelper.unregisterHomeSpotLocationListener(this);
                    isHomeSpotListenerRegistered = false;
                    EchoLogger.v(TAG, "UnRegistered HomeSpotListener");
                } else if (((atHome && lastknownlocation[0] != 1L) || (notAtHome && lastknownlocation[0] == 1L)) && !isHomeSpotListenerRegistered) {
                    mLocationInfoHelper.registerHomeSpotLocationListener(this);
                    isHomeSpotListenerRegistered = true;
                    EchoLogger.v(TAG, "Registered HomeSpotListener");
                }

                if (isWorkSpotListenerRegistered && !atWork && !notAtWork) {
                    mLocationInfoHelper.unregisterWorkSpotLocationListener(this);
                    isWorkSpotListenerRegistered = false;
                    EchoLogger.v(TAG, "UnRegistered WorkSpotListener");
                } else if (((atWork && lastknownlocation[0] != 2L) || (notAtWork && lastknownlocation[0] == 2L)) && !isWorkSpotListenerRegistered) {
                    mLocationInfoHelper.registerWorkSpotLocationListener(this);
                    isWorkSpotListenerRegistered = true;
                    EchoLogger.v(TAG, "Registered WorkSpotListener");
                }

                // Once a fresh location is known, any queued location request is cancelled.
                removeMessages(NaaSConstants.MSG_LOC_UPDATE);
            }

        } else {
            EchoLogger.v(TAG, "Initial Location Learning period is not over.");
        }

        // The running listener is registered only while some campaign restricts running and the
        // current state is 2, the state checkRestrictions blocks. This lets getRunningStatus rerun
        // the check when running stops. Driving uses state 4 in the same way.
        if (isRunningListenerRegistered && !inRunning) {
            mEchoAware.unregisterRunningActivityListener(this);
            isRunningListenerRegistered = false;
            EchoLogger.v(TAG, "Unregistered RunningListener");
        } else if (inRunning && mEchoAware.getCurrentState() == 2 && !isRunningListenerRegistered) {
            mEchoAware.registerRunningActivityListener(this);
            isRunningListenerRegistered = true;
            EchoLogger.v(TAG, "Registered RunningListener");
        }

        if (isDrivingListenerRegistered && !inDriving) {
            mEchoAware.unregisterInVehicleActivityListener(this);
            isDrivingListenerRegistered = false;
            EchoLogger.v(TAG, "Unregistered DrivingListener");
        } else if (inDriving && mEchoAware.getCurrentState() == 4 && !isDrivingListenerRegistered) {
            mEchoAware.registerInVehicleActivityListener(this);
            isDrivingListenerRegistered = true;
            EchoLogger.v(TAG, "Registered DrivingListener");
        }
    }

    /**
     * True when the spot timestamp is older than LOCATION_EXPIRY_DURATION. With a 60,000 ms
     * expiry, a timestamp 90,000 ms old gives true.
     */
    private boolean isNewLocationRequired() {
        return System.currentTimeMillis() - lastknownlocation[1] > LOCATION_EXPIRY_DURATION;
    }

    /**
     * Takes the first campaign in key-set order that is selectable (not 2, 4, 7, 3, 1 or 8),
     * currently running and passes the location and restriction checks. It marks that campaign 2,
     * posts one status query and stops. Ended campaigns met along the way are removed, as are
     * bit-16 campaigns without a secondary app whose app is in the history.
     */
    private void CheckAndInitiateNotifStatusQuery() {
        ArrayList<Long> removableNotifications = null;
        for (long uID : notifCampaigns.keySet()) {
            NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(uID);
            if (notifCampaignInfo != null) {
                int notifCampaignStatus = notifCampaignInfo.getNotifStatus();
                if (notifCampaignStatus != 2
                        && notifCampaignStatus != 4
                        && notifCampaignStatus != 7
                        && notifCampaignStatus != 3
                        && notifCampaignStatus != 1 && notifCampaignStatus != 8) {
                    if (CommonMethodUtil.checkBit(notifCampaignInfo.getRestrictions(), 16)) {
                        if ((notifCampaignInfo.getSecApp() == null)) {
                            if (mCommonHelper.checkAppInHistoricAppList(notifCampaignInfo.getAppForInstallation())) {
                                EchoLogger.v(TAG, "CPI campaign found, but app is in list, removing campaign");
                                mNaaSUtils.sendNotifProgress(mQueueManager, deviceID, notifCampaignInfo.getCampaignID(), notifCampaignInfo.getNotifID(), mNaaSUtils.getLocation((int) lastknownlocation[0]));
                                if (removableNotifications == null) {
                                    removableNotifications = new ArrayList<>();
                                }
                                removableNotifications.add(uID);
                                continue;
                            } else {
                                EchoLogger.v(TAG, "CPI campaign found, and app is not in list.");
                            }
                        }

                    }

                    if (NaaSUtils.isLocRequired(notifCampaignInfo.getLocation(), notifCampaignInfo.getRestrictions())) {
                        // Campaigns that need location wait while learning is unfinished or
                        // location access is missing. They stay in the map unchanged.
                        if (!mLocationInfoHelper.isLearningPeriodCompleted() || !LocationConstants.isLocationPermissionsGiven(mContext) || !LocationConstants.isLocationServiceAvailable(mContext)) {
                            continue;
                        }
                    }

                    int boolCode = getCampaignStatus(notifCampaignInfo.getStartTime(), notifCampaignInfo.getEndTime());
                    if (boolCode == CAMPAIGN_STARTED) {
                        if (locationAndRestrictionCheck(notifCampaignInfo)) {
                            EchoLogger.v(TAG, "CheckAndInitiateNotifStatusQuery: Showing notification with campId:" + notifCampaignInfo.getCampaignID() + " notifId:" + notifCampaignInfo.getNotifID());
                            notifCampaignInfo.setNotifStatus(2);
                            sendMessage(obtainMessage(NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY, uID));
                            // Only one query goes out per pass; the response handler reposts the
                            // check to reach the next campaign.
                            break;
                        }
                    } else if (boolCode == CAMPAIGN_ENDED) {
                        if (removableNotifications == null) {
                            removableNotifications = new ArrayList<>();
                        }
                        removableNotifications.add(uID);
                    }
                }
            }
        }
        if (removableNotifications != null && removableNotifications.size() > 0) {
            for (Long item : removableNotifications) {
                notifCampaigns.remove(item);
            }
        }
    }

    /**
     * Sorts campaigns by end time and arms MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME for the
     * earliest-ending candidate, giving it a final status query 10 minutes before it ends.
     * Campaigns in status 4, 7 or 2 are passed over. Later campaigns with the same end time get
     * timers too.
     */
    private void InitiateTimerForShowingCampaignAtEndTime() {
        if (isNotifCampaignsAvailable()) {
            // Copies the values into a list because sorting needs a List; the map itself is not
            // reordered.
            ArrayList<NotifCampaignInfo> notificationsList = new ArrayList<>(notifCampaigns.values());
            Collections.sort(notificationsList, new Comparator<NotifCampaignInfo>() {

                @Override
                public int compare(NotifCampaignInfo notifCampaignInfo, NotifCampaignInfo notifCampaignInfo2) {
                    if (notifCampaignInfo.getEndTime() > notifCampaignInfo2.getEndTime())
                        return 1;
                    else if (notifCampaignInfo.getEndTime() < notifCampaignInfo2.getEndTime())
                        return -1;
                    else
                        return 0;
                }
            });


            // 0 means no timer has been armed in this pass; afterwards it holds the end time that
            // further timers must match.
            long campaignEndTime = 0;
            for (int i = 0; i < notificationsList.size(); i++) {
                NotifCampaignInfo notifCampaignInfo = notificationsList.get(i);
                int notifStatus = notifCampaignInfo.getNotifStatus();
                int uniqueNotifId = notifCampaignInfo.getNotifID();
                int cID = notifCampaignInfo.getCampaignID();
                long endTime = notifCampaignInfo.getEndTime();

                if (notifStatus != 4 && notifStatus != 7
                        && notifStatus != 2) {
                    // A status-1 campaign at the front already has an armed timer, so scanning
                    // stops. Once this pass has armed a timer, a later status-1 campaign is reset
                    // to 0, because the removeMessages call below cancelled its message.
                    if (notifStatus == 1) {
                        if (campaignEndTime == 0) {
                            EchoLogger.v(TAG, "ShowingCampaignAtEndTime: Timer is RUNNING for campId:" + cID + " notifId:" + uniqueNotifId);
                            break;
                        } else {
                            EchoLogger.v(TAG, "ShowingCampaignAtEndTime: Timer stopped for campId:" + cID + " notifId:" + uniqueNotifId);
                            notifCampaignInfo.setNotifStatus(0);
                        }
                    } else {
                        if (campaignEndTime == 0 || endTime == campaignEndTime) {
                            if (campaignEndTime == 0) {
                                removeMessages(NaaSConstants.MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME);
                            }

                            // The comparison is done in seconds, so a 1,800,000 ms period becomes
                            // 1,800 s. A candidate ending further away than one period is left for
                            // a later pass, and no timer is armed.
                            if (endTime - System.currentTimeMillis() / 1000 > PERIODIC_QUERY_DURATION / 1000) {
                                EchoLogger.v(TAG, "ShowingCampaignAtEndTime: No Ending Campaign found. Timer Not Required");
                                break;
                            } else {
                                Message message = obtainMessage(NaaSConstants.MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME, notifCampaignInfo.getUniqueID());
                                // less than ten minutes left until the campaign ends
                                if (endTime * 1000 - System.currentTimeMillis() < 600000L) {
                                    EchoLogger.v(TAG, "ShowingCampaignAtEndTime: Less than MIN_CAMPAIGN_DURATION found. Showing it immediately campId:" + cID + " notifId:" + uniqueNotifId);
                                    boolean isSent = sendMessage(message);
                                    EchoLogger.v(TAG, "ShowingCampaignAtEndTime: message sent:" + isSent);
                                } else {
                                    notifCampaignInfo.setNotifStatus(1);
                                    long delayTime = ((endTime * 1000) - 600000L) - System.currentTimeMillis();
                                    boolean isSent = sendMessageDelayed(message, delayTime);
                                    EchoLogger.v(TAG, "ShowingCampaignAtEndTime: Timer started with delay of " + delayTime / 1000 + " campId:" + cID + " notifId:" + uniqueNotifId + " " + isSent);
                                }

                                campaignEndTime = endTime;
                            }
                        }
                    }
                }
            }
        } else {
            EchoLogger.v(TAG, "No Campaigns Found.");
        }
    }

    /**
     * Among status-5 campaigns whose delay still ends before the campaign does (now in seconds
     * plus delay < endTime), picks the smallest delay and posts a status query for it. Returns
     * true so the caller skips normal selection. Example: delays of 120 s and 30 s that both fit
     * lead to the 30 s campaign being queried.
     */
    private boolean CheckForCampaignsWithDelay() {
        long uniqueCampId = 0;
        int minDelay = 0;
        for (long uID : notifCampaigns.keySet()) {
            NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(uID);
            if (notifCampaignInfo.getNotifStatus() == 5) {
                if (System.currentTimeMillis() / 1000 + notifCampaignInfo.getDelay() < notifCampaignInfo.getEndTime()) {
                    if (minDelay == 0 || minDelay > notifCampaignInfo.getDelay()) {
                        minDelay = notifCampaignInfo.getDelay();
                        uniqueCampId = uID;
                    }
                }
            }
        }
        // A minDelay of 0 doubles as "none found", so a qualifying campaign needs both a positive
        // delay and a positive key.
        if (minDelay > 0 && uniqueCampId > 0) {
            EchoLogger.v(TAG, "Campaign with delay found. Querying for Notification Status.");
            sendMessage(obtainMessage(NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY, uniqueCampId));
            return true;
        } else {
            EchoLogger.v(TAG, "No Campaign with delay found. minDelay:" + minDelay + " minDelayCampaignUniqId:" + uniqueCampId);
        }
        return false;
    }

    /**
     * Times are Unix seconds and are compared with the current time in seconds. The start is
     * inclusive and the end exclusive, so a campaign whose end time equals now counts as ended.
     */
    private int getCampaignStatus(long startTime, long endTime) {
        long currTime = System.currentTimeMillis() / 1000;
        if (startTime > currTime)
            return CAMPAIGN_NOT_STARTED;
        else if (endTime <= currTime)
            return CAMPAIGN_ENDED;
        return CAMPAIGN_STARTED;
    }

    /**
     * Returns each status-8 campaign to 0. Status 8 is the parking state set after refusals,
     * failures and failed checks. CheckAndInitiateNotifStatusQuery skips parked campaigns until
     * this runs.
     */
    private void RefreshNotifCampaigns() {
        if (notifCampaigns != null && !notifCampaigns.isEmpty()) {
            long cKey;
            for (Long key : notifCampaigns.keySet()) {
                cKey = key;
                NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(cKey);
                if (notifCampaignInfo.getNotifStatus() == 8) {
                    notifCampaignInfo.setNotifStatus(0);
                }
            }
        }
    }

    /**
     * True only when location access is present if the campaign needs it, the required spot
     * matches, and no restriction is active. The checks run in that order and the first failure is
     * logged.
     */
    private boolean locationAndRestrictionCheck(NotifCampaignInfo notifCampaignInfo) {
        boolean bool = false;
        int cID = notifCampaignInfo.getCampaignID();
        int uniqueNotifId = notifCampaignInfo.getNotifID();
        int location = notifCampaignInfo.getLocation();
        int restrictions = notifCampaignInfo.getRestrictions();
        if (NaaSUtils.isLocRequired(location, restrictions) && (!LocationConstants.isLocationPermissionsGiven(mContext) || !LocationConstants.isLocationServiceAvailable(mContext))) {
            EchoLogger.v(TAG, "locationAndRestrictionCheck: Location Permissions Not Given");
        } else if (!checkLocConstraints(location)) {
            EchoLogger.v(TAG, "locationAndRestrictionCheck: campID:" + cID + " notifID:" + uniqueNotifId + " doesn't fulfill location criteria.");
        } else if (!checkRestrictions(restrictions)) {
            EchoLogger.v(TAG, "locationAndRestrictionCheck: campID:" + cID + " notifID:" + uniqueNotifId + " doesn't fulfill filtering criteria.");
        } else {
            bool = true;
        }
        return bool;
    }


    /**
     * With neither the home nor the work bit, this passes only when the whole flag is 0. With
     * either bit, it passes when the last known spot matches a requested one, and an undetermined
     * spot (3) fails. Example: with both bits set and spot 2, the work branch passes.
     */
    private boolean checkLocConstraints(int locationFlag) {
        boolean show = locationFlag == 0;
        if (NaaSUtils.isHome(locationFlag) || NaaSUtils.isWork(locationFlag)) {
            if (lastknownlocation[0] != 3L) {
                if (NaaSUtils.isHome(locationFlag) && lastknownlocation[0] == 1L) {
                    show = true;
                    EchoLogger.v(TAG, "checkLocConstraints: returning toBeShown AT HOME.");
                } else if (NaaSUtils.isWork(locationFlag) && lastknownlocation[0] == 2L) {
                    show = true;
                    EchoLogger.v(TAG, "checkLocConstraints: returning toBeShown AT WORK.");

                }
            } else {
                EchoLogger.v(TAG, "checkLocConstraints: returning location is not determined.");
                show = false;
            }
        }

        return show;

    }

    /**
     * Starts from true and is set to false by the first restriction that applies: driving while
     * the state is 4, or running while it is 2. A home or work exclusion also fails while the user
     * is at that spot, location access is missing or the spot is undetermined.
     */
    private boolean checkRestrictions(int restrictionFlag) {
        boolean bool = true;
        if (restrictionFlag != 0) {
            if (NaaSUtils.isDrivingRestrictionRequired(restrictionFlag) && mEchoAware.getCurrentState() == 4) {
                bool = false;
                EchoLogger.v(TAG, "checkRestrictions: returning for DRIVING restriction");
            } else if (NaaSUtils.isRunningRestrictionRequired(restrictionFlag) && mEchoAware.getCurrentState() == 2) {
                bool = false;
                EchoLogger.v(TAG, "checkRestrictions: returning for RUNNING restriction");
            } else if (NaaSUtils.isHome(restrictionFlag) || NaaSUtils.isWork(restrictionFlag)) {
                if (!LocationConstants.isLocationPermissionsGiven(mContext) || !LocationConstants.isLocationServiceAvailable(mContext))
                    bool = false;
                else if (lastknownlocation[0] != 3L) {
                    if (NaaSUtils.isHome(restrictionFlag) && lastknownlocation[0] == 1L) {
                        bool = false;
                        EchoLogger.v(TAG, "checkRestrictions: returning not to be shown AT HOME");
                    } else if (NaaSUtils.isWork(restrictionFlag) && lastknownlocation[0] == 2L) {
                        bool = false;
                        EchoLogger.v(TAG, "checkRestrictions: returning not to be shown AT WORK");
                    }
                } else {
                    bool = false;
                    EchoLogger.v(TAG, "checkRestrictions: returning location is not determined.");
                }
            }
        }
        return bool;
    }

    private boolean isNotifCampaignsAvailable() {
        return notifCampaigns != null && !notifCampaigns.isEmpty();
    }


    /**
     * True on a first run (0 stored) or once a full PERIODIC_QUERY_DURATION has passed since the
     * stored query time.
     */
    private boolean isPeriodicQueryRequired() {
        return (lastPeriodicQueryTs == 0 || System.currentTimeMillis() - lastPeriodicQueryTs >= PERIODIC_QUERY_DURATION);
    }

    /**
     * Each stored value falls back to the field's current value, so missing keys keep the
     * defaults. If reading throws, the fields not yet read keep their defaults.
     */
    private void restoreSPrefs() {

        try {

            lastPeriodicQueryTs = mSharedPreferencesHelper.getLong(SPREF_LAST_PERIODIC_QUERY_TIME, 0);
            lastNotifDisplayTs = mSharedPreferencesHelper.getLong(SPREF_LAST_NOTIF_DISPLAY_TS, 0);
            PERIODIC_QUERY_DURATION = mSharedPreferencesHelper.getLong(SPREF_PERIODIC_QUERY_DELAY, PERIODIC_QUERY_DURATION);
            LOCATION_EXPIRY_DURATION = mSharedPreferencesHelper.getLong(SPREF_LOCATION_EXPIRY_DURATION, LOCATION_EXPIRY_DURATION);
            MIN_NOTIF_DISPLAY_DELAY = mSharedPreferencesHelper.getLong(SPREF_MIN_NOTIF_DISPLAY_DELAY, MIN_NOTIF_DISPLAY_DELAY);
            INITIAL_DELAY = mSharedPreferencesHelper.getLong(SPREF_INITIAL_DELAY, INITIAL_DELAY);

        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        EchoLogger.v(TAG, "fetch: lastPeriodicQueryTs  : " + NaaSUtils.getFormattedDate(lastPeriodicQueryTs));
        EchoLogger.v(TAG, "fetch: lastNotifDisplayTs   : " + NaaSUtils.getFormattedDate(lastNotifDisplayTs));
    }

    /**
     * Keeps status-7 campaigns so that their pending MSG_NOTIFICATION_CLEAR can still find them.
     * Keys are collected first and removed afterwards.
     */
    private void removeAllNotifCampaigns() {
        long uniqueId;
        if (notifCampaigns != null && !notifCampaigns.isEmpty()) {
            EchoLogger.v(TAG, "REMOVING ALL PENDING NOTIF_CAMPAIGNS");
            ArrayList<Long> removalList = null;
            for (long key : notifCampaigns.keySet()) {
                uniqueId = key;
                NotifCampaignInfo notifCampaignInfo = notifCampaigns.get(uniqueId);
                if (notifCampaignInfo != null) {
                    if (notifCampaignInfo.getNotifStatus() != 7) {
                        if (removalList == null) {
                            removalList = new ArrayList<>();
                        }
                        removalList.add(uniqueId);
                    }
                }
            }

            if (removalList != null && removalList.size() > 0) {
                EchoLogger.v(TAG, "Removing Campaigns:" + removalList.size());
                for (long item : removalList) {
                    notifCampaigns.remove(item);
                }
            }
        }
    }

    /**
     * Each set flag writes one preference. The two timestamp flags store the current time rather
     * than a field, so UPDATE_LAST_PERIODIC_QUERY_TS records when it is called, not the value of
     * lastPeriodicQueryTs.
     */
    private void saveSPrefs(int flags) {
        if ((flags & UPDATE_CAMPAIGN_INFO) == UPDATE_CAMPAIGN_INFO) {
            String campaignInfosJsonArrayStr = mNaaSUtils.getJsonFromCampaignList(notifCampaigns);
            mSharedPreferencesHelper.putString("CAMPAIGN_INFO", campaignInfosJsonArrayStr);
        }
        if ((flags & UPDATE_LAST_UPDATE_TIMESTAMP) == UPDATE_LAST_UPDATE_TIMESTAMP) {
            mSharedPreferencesHelper.putLong("LAST_UPDATE_TIMESTAMP", System.currentTimeMillis());
            EchoLogger.v(TAG, "update: lastUpdateTs: " + NaaSUtils.getFormattedDate(System.currentTimeMillis()));
        }

        if ((flags & UPDATE_LAST_NOTIF_DISPLAY_TS) == UPDATE_LAST_NOTIF_DISPLAY_TS) {
            mSharedPreferencesHelper.putLong(SPREF_LAST_NOTIF_DISPLAY_TS, lastNotifDisplayTs);
            EchoLogger.v(TAG, "update: lastNotifDisplayTs: " + NaaSUtils.getFormattedDate(lastNotifDisplayTs));

        }

        if ((flags & UPDATE_LAST_PERIODIC_QUERY_TS) == UPDATE_LAST_PERIODIC_QUERY_TS) {
            mSharedPreferencesHelper.putLong(SPREF_LAST_PERIODIC_QUERY_TIME, System.currentTimeMillis());
            EchoLogger.v(TAG, "update: lastPeriodicQueryTs: " + NaaSUtils.getFormattedDate(System.currentTimeMillis()));

        }

        if ((flags & UPDATE_PERIODIC_QUERY_DELAY) == UPDATE_PERIODIC_QUERY_DELAY) {
            mSharedPreferencesHelper.putLong(SPREF_PERIODIC_QUERY_DELAY, PERIODIC_QUERY_DURATION);
            EchoLogger.v(TAG, "update: PERIODIC_QUERY_DURATION: " + PERIODIC_QUERY_DURATION);
        }

        if ((flags & UPDATE_LOCATION_EXPIRY_DURATION) == UPDATE_LOCATION_EXPIRY_DURATION) {
            mSharedPreferencesHelper.putLong(SPREF_LOCATION_EXPIRY_DURATION, LOCATION_EXPIRY_DURATION);
            EchoLogger.v(TAG, "update: LOCATION_EXPIRY_DURATION: " + LOCATION_EXPIRY_DURATION);
        }

        if ((flags & UPDATE_MIN_NOTIF_DISPLAY_DELAY) == UPDATE_MIN_NOTIF_DISPLAY_DELAY) {
            mSharedPreferencesHelper.putLong(SPREF_MIN_NOTIF_DISPLAY_DELAY, MIN_NOTIF_DISPLAY_DELAY);
            EchoLogger.v(TAG, "update: MIN_NOTIF_DISPLAY_DELAY: " + MIN_NOTIF_DISPLAY_DELAY);
        }

        if ((flags & UPDATE_INITIAL_DELAY) == UPDATE_INITIAL_DELAY) {
            mSharedPreferencesHelper.putLong(SPREF_INITIAL_DELAY, INITIAL_DELAY);
            EchoLogger.v(TAG, "update: INITIAL_DELAY: " + INITIAL_DELAY);
        }
    }

    /**
     * Replacing rather than adding leaves one message of the type queued, so a burst of events
     * collapses into a single check.
     */
    private void removeAndSendEmptyMessage(int msgType) {
        removeMessages(msgType);
        sendEmptyMessage(msgType);
    }

    private void removeAndSendEmptyMessage(int msgType, int arg1) {
        removeMessages(msgType);
        sendMessage(obtainMessage(msgType, arg1, 0));
    }

    /**
     * Used for location retries; it carries the sub-step code in arg1 and drops any earlier queued
     * location message.
     */
    private void removeAndSendEmptyDelayedMessage(int msgType, int arg1, long delay) {
        removeMessages(msgType);
        sendMessageDelayed(obtainMessage(msgType, arg1, 0), delay);
    }

    /**
     * A zero delay posts at once. Removing first cancels earlier delayed copies, so the newest
     * delay replaces any earlier one.
     */
    private void removeAndSendEmptyDelayedMessage(int msgType, long delay) {
        removeMessages(msgType);
        if (delay == 0) {
            sendEmptyMessage(msgType);
        } else {
            sendEmptyMessageDelayed(msgType, delay);
        }
    }

    /**
     * Schedules the next query a full period out. It stores now as the last query time, which
     * isPeriodicQueryRequired and initialisation read after a restart.
     */
    private void scheduleNextPeriodicRequest() {
        EchoLogger.v(TAG, "SCHEDULED PERIODIC QUERY AT " + NaaSUtils.getFormattedDate(System.currentTimeMillis() + PERIODIC_QUERY_DURATION));
        sendEmptyMessageDelayed(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY, PERIODIC_QUERY_DURATION);
        saveSPrefs(UPDATE_LAST_PERIODIC_QUERY_TS);
    }

    /**
     * Used at start-up for the remaining part of a period. It stores no new query time, since no
     * query was sent.
     */
    private void scheduleNextPeriodicRequest(long delay) {
        EchoLogger.v(TAG, "SCHEDULED PERIODIC QUERY AT " + NaaSUtils.getFormattedDate(System.currentTimeMillis() + delay));
        sendEmptyMessageDelayed(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY, delay);
    }

}

/*
 * Maps each notification lifecycle callback to one report call. Created and failed notifications
 * also send a status message to another app through tellPrimaryApp. report runs the postbacks
 * first, then chooses where to send tracking from the extras. A campaign key sends a GET to the
 * NaaS progress URL. Otherwise a positive engagement id sends an engagement report. Missing or
 * non-numeric extra values become 0 through parseInt, and this decides several of these branches.
 */
package in.mitenex.echosdk.naas;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.naas.beans.NotifStatusInfo;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.library.echoNotifications.NotificationHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The SDK's handler of its notifications' events. Each event calls its postback urls with the
 * notification's parameters and is reported: a NaaS campaign's to the NaaS tracking server (the
 * NaaSConstants.NOTIFICATION_* event), an engagement's to the engagement tracking server. A tap
 * opens the ad unit of an ad unit engagement, else the notification's link as its engagement
 * type says. A campaign shown for another app tells that app's SDK whether it was shown.
 */
public class NaasNotifEventHandler extends NotificationHandler {

    @Override
    public void onNotificationCreated(int id, ArrayList<String> postBacks) {
        report(id, NaaSConstants.NOTIFICATION_SERVED, postBacks);
        tellPrimaryApp(id, NaaSConstants.NAAS_MSG_NOTIF_COMPLETE_SUCESS);
    }

    @Override
    public void onError(int id, String statusMessage, ArrayList<String> postBacks) {
        report(id, NaaSConstants.NOTIFICATION_FAILED, postBacks);
        tellPrimaryApp(id, NaaSConstants.NAAS_MSG_NOTIF_COMPLETE_FAILED);
    }

    @Override
    public void actionOnClick(int id, ArrayList<String> postBacks) {
        report(id, NaaSConstants.NOTIFICATION_CLICKED, postBacks);
        // The empty map stands in for null extras, so the later get calls still work. A missing
        // engagement type then parses to 0.
        HashMap<String, String> extras = getAppExtras() != null ? getAppExtras() : new HashMap<String, String>();
        int engagementType = parseInt(extras.get(NaaSConstants.EXTRA_ENGAGEMENT_TYPE_KEY));
        CommonHelper helper = CommonHelper.getInstance(getContext());
        // An ad unit engagement that carries a campaign key falls through to the link path
        // instead. The return stops the ad unit case from also opening a link.
        if (engagementType == EngagementResponse.ENGAGEMENT_TYPE_AD_UNIT && !extras.containsKey(NaaSConstants.EXTRA_CAMPAIGN_KEY)) {
            helper.getExperienceManagement().mEchoAdUnitUtil.AdUnitShow(id, extras, false);
            return;
        }
        String launchParameters = extras.get(NaaSConstants.EXTRA_LAUNCH_PARAM_KEY);
        String[][] parameters = null;
        try {
            // Launch parameters arrive as a JSON array string. If parsing fails, the error is
            // stored, parameters stay null, and the link still opens.
            parameters = launchParameters != null ? CommonMethodUtil.toStringArr(new JSONArray(launchParameters)) : null;
        } catch (Exception e) {
            helper.storeExp(TAG, e);
        }
        CommonHelper.OpenAppOrBrowserFromUrl(getNotificationClickUrl(), extras.get(NaaSConstants.EXTRA_TARGETED_APP_KEY),
                getContext(), engagementType, parameters);
    }

    @Override
    public void actionOnDismiss(int id, ArrayList<String> postBacks) {
        report(id, NaaSConstants.NOTIFICATION_DISMISSED, postBacks);
    }

    @Override
    public void actionOnAutoDismiss(int id, ArrayList<String> postBacks) {
        report(id, NaaSConstants.NOTIFICATION_CLEARED, postBacks);
    }

    public void report(int id, int event, ArrayList<String> postBacks) {
        CommonHelper helper = CommonHelper.getInstance(getContext());
        HashMap<String, String> extras = getAppExtras();
        // Postbacks run before the null-extras check, so they fire even when a notification has no
        // extras.
        PostBackUtil.executePostBackURLs(postBacks, extras, helper);
        if (extras == null) {
            return;
        }
        String campaign = extras.get(NaaSConstants.EXTRA_CAMPAIGN_KEY);
        if (campaign != null) {
            // A missing served-at value parses to 0 before it is passed to getLocation. The ts
            // query value is in seconds.
            int location = NaaSUtils.getInstance(getContext().getApplicationContext()).getLocation(parseInt(extras.get(NaaSConstants.EXTRA_SERVED_AT_KEY)));
            helper.getRestApiHelper().sendAsyncRequest(NaaSConstants.NOTIFICATION_PROGRESS_REPORTING_URL + helper.getDeviceId()
                    + "/" + campaign + "/" + id + "?event=" + event + "&location=" + location
                    + "&ts=" + System.currentTimeMillis() / 1000, "GET");
        } else if (parseInt(extras.get(PostBackUtil.ENGAGEMENT_ID)) > 0) {
            helper.SendEngagementReport(parseInt(extras.get(PostBackUtil.ENGAGEMENT_ID)), event, 0);
        }
    }

    public void tellPrimaryApp(int id, int event) {
        HashMap<String, String> extras = getAppExtras();
        // Only a campaign shown for another app carries the primary app key, so every other
        // notification returns here.
        if (extras == null || extras.get(NaaSConstants.EXTRA_PRIMARY_APP_KEY) == null) {
            return;
        }
        NotifStatusInfo status = new NotifStatusInfo();
        status.setNotifId(id);
        // A missing campaign id is sent as 0.
        status.setCampaignId(parseInt(extras.get(NaaSConstants.EXTRA_CAMPAIGN_KEY)));
        status.setPrimaryApp(extras.get(NaaSConstants.EXTRA_PRIMARY_APP_KEY));
        status.setPrimaryAppNotifId(extras.get(NaaSConstants.EXTRA_PRIMARY_APP_NOTIF_ID_KEY));
        NaaSUtils.getInstance(getContext().getApplicationContext()).SendMessageToPrimarySdk(CommonHelper.getInstance(getContext()), status, event);
    }

    /**
     * A null or non-numeric value gives 0 and never throws. For example, "12" gives 12 and "12a"
     * gives 0.
     */
    public static int parseInt(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

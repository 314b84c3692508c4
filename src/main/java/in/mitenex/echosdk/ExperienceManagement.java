package in.mitenex.echosdk;

import android.content.Context;

import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.naas.NaaSConstants;
import in.mitenex.echosdk.naas.NaasNotifEventHandler;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.library.echoNotifications.EchoNotification;

import java.util.HashMap;

/**
 * Shows the user the SDK's engagements. It owns the EchoAdUnitUtil that prepares their ad units;
 * once an engagement is ready its notification is shown, unless the user opted out or one of the
 * engagement's restrictions holds, which is reported to the tracking server instead. A tap on an
 * ad unit engagement's notification opens its ad unit (NaasNotifEventHandler).
 */
public class ExperienceManagement {

    public static final String TAG = "EM";

    public static ExperienceManagement mInstance;
    public Context mContext;
    public CommonHelper mHelper;
    public EchoAdUnitUtil mEchoAdUnitUtil;

    public ExperienceManagement(Context context, CommonHelper helper) {
        mContext = context;
        mHelper = helper;
        mEchoAdUnitUtil = new EchoAdUnitUtil(context, helper);
    }

    public static synchronized ExperienceManagement getInstance(Context context, CommonHelper helper) {
        if (mInstance == null) {
            mInstance = new ExperienceManagement(context.getApplicationContext(), helper);
        }
        return mInstance;
    }

    public void sendNotification(EngagementResponse engagement, HashMap<String, String> postbackMap) {
        if (mHelper.getOptedOut()) {
            EchoLogger.v(TAG, "User opted out. Not showing engagement " + engagement.getEngagementId());
            return;
        }
        int restricted = mHelper.evaluateNotificationRestrictions(engagement, true);
        if (restricted != 0) {
            mHelper.SendEngagementReport(engagement.getEngagementId(), NaaSConstants.NOTIFICATION_FAILED, restricted);
            return;
        }
        HashMap<String, String> appExtras = postbackMap != null ? postbackMap : new HashMap<String, String>();
        if (!appExtras.containsKey(PostBackUtil.ENGAGEMENT_ID)) {
            appExtras.put(PostBackUtil.ENGAGEMENT_ID, String.valueOf(engagement.getEngagementId()));
        }
        appExtras.put(NaaSConstants.EXTRA_ENGAGEMENT_TYPE_KEY, String.valueOf(engagement.getEngagementType()));
        if (engagement.getTargetAppPackageName() != null) {
            appExtras.put(NaaSConstants.EXTRA_TARGETED_APP_KEY, engagement.getTargetAppPackageName());
        }
        if (engagement.getLaunchParameters() != null) {
            appExtras.put(NaaSConstants.EXTRA_LAUNCH_PARAM_KEY, CommonMethodUtil.toJsonStringArr(engagement.getLaunchParameters()).toString());
        }
        EchoNotification.with(mContext)
                .appExtras(appExtras)
                .setNotificationID(engagement.getEngagementId())
                .setRxClass(R.class)
                .setNotificationHandler(NaasNotifEventHandler.class)
                .fetchFromJson(engagement.getNotification());
    }
}

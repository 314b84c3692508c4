package in.mitenex.echosdk.receivers;

import android.content.Context;
import android.content.Intent;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.library.echoAdUnits.Utility;
import in.mitenex.library.echoAdUnits.receiver.AdUnitEventReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's receiver of ad unit events: each event calls its postback urls with the engagement's
 * parameters and is reported to the engagement tracking server (event type, and its value as the
 * subtype); unsubscribing opts the user out of the SDK's engagements, and its undo opts back in.
 */
public class EngagementProgressReceiver extends AdUnitEventReceiver {

    public Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        super.onReceive(context, intent);
        if (intent == null || !intent.hasExtra(Utility.EVENT_TYPE)) {
            return;
        }
        CommonHelper helper = CommonHelper.getInstance(context);
        HashMap<String, String> appExtras = (HashMap<String, String>) intent.getSerializableExtra(Utility.APP_EXTRAS);
        ArrayList<String> postbacks = intent.getStringArrayListExtra(Utility.POST_BACKS);
        PostBackUtil.executePostBackURLs(postbacks, appExtras, helper);
        String engagementId = appExtras != null ? appExtras.get(PostBackUtil.ENGAGEMENT_ID) : null;
        if (engagementId != null && engagementId.matches("\\d+")) {
            int value = intent.hasExtra(Utility.ACTION_INT) ? intent.getIntExtra(Utility.ACTION_INT, 0)
                    : intent.getBooleanExtra(Utility.ACTION_BOL, false) ? 1 : 0;
            helper.SendEngagementReport(Integer.parseInt(engagementId), intent.getIntExtra(Utility.EVENT_TYPE, 0), value);
        }
    }

    @Override
    public void onUnsubscribe(boolean optedOut, List<String> postbacks, HashMap<String, String> appExtras) {
        CommonHelper helper = CommonHelper.getInstance(mContext);
        helper.setOptedOut(optedOut);
        helper.prefStoreBooleanValue(Constants.ESTL_PREF_OPTED_STATUS, optedOut);
    }
}

/*
 * Parses the NotifStatusInfo carried as JSON in the "message" extra and dispatches on the
 * message's what and event; a missing or unreadable message is dropped. Requests from the primary
 * SDK are acted on here through NaaSUtils, and where an answer is due it goes back with
 * SendMessageToPrimarySdk. Outcomes from a secondary SDK are queued to the NaaS state machine as
 * MSG_NOTIF_STATUS_FROM_SEC_SDK, with the event passed on as its argument.
 */
package in.mitenex.echosdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.location.LocationConstants;
import in.mitenex.echosdk.naas.NaaSConstants;
import in.mitenex.echosdk.naas.NaaSStateMachine;
import in.mitenex.echosdk.naas.NaaSUtils;
import in.mitenex.echosdk.naas.beans.NotifStatusInfo;
import in.mitenex.echosdk.util.EchoMessage;

/**
 * Receives the EchoMessage that another app's SDK sends to this app. From a primary SDK
 * (MSG_NOTIFICATION_STATUS_QUERY) it is a campaign to show (event 1), to clear (2) or whose app
 * to look for (6); from a secondary SDK (3) it is the outcome, handed to the NaaS state machine.
 */
public class EchoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EchoMessage message = (EchoMessage) intent.getSerializableExtra("message");
        NotifStatusInfo info = message != null ? NotifStatusInfo.fromJson(message.json) : null;
        if (info == null) {
            return;
        }
        CommonHelper helper = CommonHelper.getInstance(context);
        NaaSUtils naas = NaaSUtils.getInstance(context.getApplicationContext());
        // Events not matched below, and any other value of what, are ignored without a reply.
        if (message.what == NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY) {
            if (message.event == NaaSConstants.NAAS_MSG_NOTIF_REQUEST) {
                // When the campaign needs a location permission this app lacks, the primary SDK is
                // told of the mismatch and the notification is not shown.
                if (info.getLocationPermissionReq() && !LocationConstants.isLocationPermissionsGiven(context)) {
                    naas.SendMessageToPrimarySdk(helper, info, NaaSConstants.NAAS_MSG_NOTIF_PERMISSION_MISMATCH);
                } else {
                    naas.showNotification(helper, info, false);
                }
            } else if (message.event == NaaSConstants.NAAS_MSG_NOTIF_CLEAR) {
                naas.clearNotification(info.getNotifId(), info.getCampaignId(), info.getCurrLocationInfo(), helper);
            } else if (message.event == NaaSConstants.NAAS_MSG_NOTIF_APP_IN_LIST_CHECK) {
                // Answers found or not found, depending on checkAppInHistoricAppList for the
                // campaign's app.
                naas.SendMessageToPrimarySdk(helper, info, helper.checkAppInHistoricAppList(info.getAppForInstallation())
                        ? NaaSConstants.NAAS_MSG_NOTIF_FOUND_APP_IN_LIST : NaaSConstants.NAAS_MSG_NOTIF_NOT_FOUND_APP_IN_LIST);
            }
        } else if (message.what == 3) {
            NaaSStateMachine handler = naas.getNaaSHandler();
            // With no state machine handler, the outcome is dropped.
            if (handler != null) {
                handler.sendMessage(NaaSConstants.MSG_NOTIF_STATUS_FROM_SEC_SDK, message.event, info);
            }
        }
    }
}

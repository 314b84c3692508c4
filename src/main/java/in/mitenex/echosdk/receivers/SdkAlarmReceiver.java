package in.mitenex.echosdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;

/**
 * Target of the SDK's alarms, told apart by the "requestCode" extra: 1 night starts, 2 morning
 * comes, PERIODIC_ALARM the half-hourly task. Each becomes a message to the SDK's state machine;
 * CommonHelper starts the SDK again when it is not running.
 */
public class SdkAlarmReceiver extends BroadcastReceiver {

    public static final int PERIODIC_ALARM = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        int requestCode = intent.getIntExtra("requestCode", 0);
        CommonHelper helper = CommonHelper.getInstance(context);
        if (requestCode == 1) {
            helper.sendMessage(Constants.ESTL_MSG_NIGHT_START);
        } else if (requestCode == 2) {
            helper.sendMessage(Constants.ESTL_MSG_NIGHT_END);
        } else if (requestCode == PERIODIC_ALARM) {
            helper.sendMessage(Constants.ESTL_MSG_SCHEDULE_TASK);
        }
    }
}

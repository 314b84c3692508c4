package in.mitenex.echosdk.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;

/**
 * One-off background work queued when the SDK starts: it makes sure the SDK runs and hands its
 * state machine the scheduled task.
 */
public class BackgroundWorker extends JobIntentService {

    public static final String TAG = "BW";
    public static final int JOB_ID = 0xEC41;

    public static void enqueueWork(Context context) {
        enqueueWork(context, BackgroundWorker.class, JOB_ID, new Intent(context, BackgroundWorker.class));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        CommonHelper.initiateService(getApplicationContext(), TAG);
        CommonHelper.getInstance(getApplicationContext()).sendMessage(Constants.ESTL_MSG_SCHEDULE_TASK);
    }
}

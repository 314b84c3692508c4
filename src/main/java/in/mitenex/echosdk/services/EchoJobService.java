/*
 * scheduleJob registers a periodic job that requires any network and, on success, records its id
 * in CommonHelper. Each run of onStartJob starts the SDK if needed, posts the scheduled task to
 * its state machine, and reports the job finished at once.
 */
package in.mitenex.echosdk.services;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;
import in.mitenex.echosdk.EchoLogger;

/**
 * A periodic job, every ESTL_KEEP_ALIVE_TIMER while the device is on line, that starts the SDK
 * again when it was stopped and hands its state machine the scheduled task.
 */
public class EchoJobService extends JobService {

    public static final String TAG = "EJS";
    /**
     * Must differ from BackgroundWorker.JOB_ID, since from Android O on JobIntentService also
     * schedules through JobScheduler, where a job with an equal id replaces the earlier one.
     */
    public static final int JOB_ID = 0xEC40;

    public static void scheduleJob(Context context, CommonHelper helper) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, EchoJobService.class))
                .setPeriodic(Constants.ESTL_KEEP_ALIVE_TIMER)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        // Calling this again replaces the scheduled job with the same id instead of adding a
        // second one, so the job id is only recorded once scheduling succeeds.
        if (scheduler.schedule(job) == JobScheduler.RESULT_SUCCESS) {
            helper.setJobId(JOB_ID);
        } else {
            EchoLogger.e(TAG, "Scheduling the job failed");
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CommonHelper.initiateService(getApplicationContext(), TAG);
        CommonHelper.getInstance(getApplicationContext()).sendMessage(Constants.ESTL_MSG_SCHEDULE_TASK);
        // False means the run is already complete, because its work is handed to the state
        // machine, so the system need not keep the job running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a stopped run is not rescheduled; the periodic schedule still goes on.
        return false;
    }
}

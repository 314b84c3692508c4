/*
 * Provides one shared instance that starts and stops the notification engine. Callers get it from
 * Initialize, supply a Context and a CommonHelper through with, then call Start. Start runs a
 * NaaSStateMachine on its own HandlerThread and registers that handler with NaaSUtils. Stop drains
 * the handler's queue and ends the thread, so Start can be called again afterwards.
 */
package in.mitenex.echosdk.naas;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoLogger;

public class NaaSSdk {
    public static final String TAG = "NaaSSdk";
    public NaaSUtils mNaaSUtils = null;
    public Context mContext = null;
    /**
     * Created eagerly when the class loads, so Initialize always returns this same object and
     * never null.
     */
    public final static NaaSSdk mInstance = new NaaSSdk();
    public HandlerThread thread;
    public CommonHelper commonHelper;
    public boolean mIsStarted = false;

    public static NaaSSdk Initialize() {
        EchoLogger.v(TAG, "NaasSDK Initialization requested");
        return mInstance;
    }

    /**
     * Clears only the stored preferences; campaigns already loaded into the NaaSUtils map stay in
     * memory. It needs with to have been called first, because mNaaSUtils is null until then.
     */
    public void Reset() {
        EchoLogger.v(TAG, "Clearing All Naas data.");
        mNaaSUtils.getSharedPreferencesHelper().clearAll();
    }

    public boolean Start() {
        String deviceId;

        // Repeated calls are harmless: once started, Start returns true without creating another
        // thread or state machine.
        if (mIsStarted) {
            EchoLogger.v(TAG, "Start: NaaS Sdk Already Started");
            return true;
        }

        // A null or empty device ID stops startup before any thread is created, and mIsStarted
        // stays false.
        deviceId = commonHelper.getDeviceId();
        if (deviceId == null || deviceId.isEmpty()) {
            EchoLogger.v(TAG, "Start: DeviceID is null. Can't Start NaaSSdk");
            return false;
        }

        if(mContext == null || mInstance == null || deviceId == null) {
            EchoLogger.e(TAG, "Start: Configuration of NaaSSdk is not complete, Can't Start NaaSSdk");
        }

        try {
            // The thread is recreated only after Stop has set it to null, because a Java thread
            // can be started only once.
            if (thread == null)
                thread = new HandlerThread("NaaSSdkThread", Process.THREAD_PRIORITY_FOREGROUND);

            thread.start();
            // The state machine handles messages on this thread's looper. The initialise message
            // is queued before the handler is published through NaaSUtils.
            NaaSStateMachine naaSStateMachine = new NaaSStateMachine(thread.getLooper(), mContext, commonHelper);
            naaSStateMachine.sendEmptyMessage(NaaSConstants.MSG_INITIALISE_NOTIFICATION_SERVICE);
            mNaaSUtils.setNaaSHandler(naaSStateMachine);
            mIsStarted = true;
            return true;
        } catch (Exception ex) {
            EchoLogger.e(TAG, "Start: Failed to start NaasSdk!!!.");
            EchoLogger.exception(TAG, ex);
        }
        mIsStarted = false;
        return false;
    }

    /**
     * Removes queued messages of each listed handler code, which leaves out MSG_LOC_UPDATE, then
     * quits the looper. Setting thread to null lets a later Start build a fresh thread.
     */
    public void Stop() {
        EchoLogger.v(TAG, "Stopping NaaS Sdk.");
        NaaSStateMachine naaSHandler = mNaaSUtils.getNaaSHandler();
        if (naaSHandler != null) {
            naaSHandler.unRegisterAllListeners();
            naaSHandler.removeMessages(NaaSConstants.MSG_INITIALISE_NOTIFICATION_SERVICE);
            naaSHandler.removeMessages(NaaSConstants.MSG_PERIODIC_NOTIFICATION_QUERY);
            naaSHandler.removeMessages(NaaSConstants.MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY);
            naaSHandler.removeMessages(NaaSConstants.MSG_NOTIFICATION_STATUS_QUERY);
            naaSHandler.removeMessages(NaaSConstants.MSG_RESPONSE_NOTIFICATION_STATUS_QUERY);
            naaSHandler.removeMessages(NaaSConstants.MSG_NOTIFICATION_CLEAR);
            naaSHandler.removeMessages(NaaSConstants.MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME);
            naaSHandler.removeMessages(NaaSConstants.MSG_CHECK_AFTER_DELAY);
            naaSHandler.removeMessages(NaaSConstants.MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN);
            naaSHandler.removeMessages(NaaSConstants.MSG_NOTIF_STATUS_FROM_SEC_SDK);
        }
        try {
            if (thread != null)
                thread.quit();
        } catch (Exception ex) {
            EchoLogger.exception(TAG, ex);
        }
        thread = null;
        mIsStarted = false;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public NaaSSdk with(Context mContext, CommonHelper commonHelper) {
        this.mContext = mContext;
        this.mNaaSUtils = NaaSUtils.getInstance(mContext);
        this.commonHelper = commonHelper;
        return this;
    }
}

/*
 * Turns activity-recognition results into SDK states. onStartCommand extracts the probable
 * activities from a result intent, and FilterDetectedActivities maps each one that passes its
 * confidence threshold to a state number. Each accepted state is reported, with its confidence, to
 * the raw listeners and is passed to RecognizeActivity.DetermineActivity. When none passes, state
 * 0 goes to the raw listeners at once, but reaches RecognizeActivity only after 30 seconds without
 * an accepted result.
 */
package in.mitenex.echosdk.awareness.java;

import android.app.Service;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.Utility.EchoAwareConstants;
import in.mitenex.echosdk.awareness.intf.RawActivityUpdateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EchoAwareService {

    public static final String TAG = "EchoAwareService";
    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    public static final EchoAwareService mInstance= new EchoAwareService();
    public CopyOnWriteArrayList<RawActivityUpdateListener> mRawActivityUpdateListeners;

    public static EchoAwareService getInstance() {
        return mInstance;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        if (ActivityRecognitionResult.hasResult(intent)) {

            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            List<DetectedActivity> detectedActivities = result.getProbableActivities();

            FilterDetectedActivities(detectedActivities);

        } else {
            String msg = "Empty intent received from API";
            EchoLogger.w(TAG, msg);
        }
        // Returns START_STICKY whether or not the intent carried a result.
        return Service.START_STICKY;
    }

    private void FilterDetectedActivities(List<DetectedActivity> detectedActivities) {

        boolean isValid = false;

        // Every probable activity is checked in list order, so one result can trigger several raw
        // updates and DetermineActivity calls, and the last accepted activity reaches
        // RecognizeActivity last.
        for (DetectedActivity activity : detectedActivities) {

            int currentActivity = activity.getType();

            // Detected activities above their confidence threshold are mapped to SDK states.
            if (currentActivity == DetectedActivity.IN_VEHICLE || currentActivity == DetectedActivity.ON_BICYCLE) {
                int confidence = activity.getConfidence();
                if (confidence > EchoAwareConstants.ACTIVITY_CONFIDENCE_THRESHOLD[4]) {
                    isValid = true;
                    SendNormalActivityUpdate(4, confidence);
                    UpdateDetectedState(4);
                }

            } else if (currentActivity == DetectedActivity.STILL) {
                int confidence = activity.getConfidence();
                if (confidence > EchoAwareConstants.ACTIVITY_CONFIDENCE_THRESHOLD[3]) {
                    isValid = true;
                    SendNormalActivityUpdate(3, confidence);
                    UpdateDetectedState(3);
                }

            } else if (currentActivity == DetectedActivity.WALKING) {
                int confidence = activity.getConfidence();
                if (confidence > EchoAwareConstants.ACTIVITY_CONFIDENCE_THRESHOLD[1]) {
                    isValid = true;
                    SendNormalActivityUpdate(1, confidence);
                    UpdateDetectedState(1);
                }

            } else if (currentActivity == DetectedActivity.RUNNING) {
                int confidence = activity.getConfidence();
                if (confidence > EchoAwareConstants.ACTIVITY_CONFIDENCE_THRESHOLD[2]) {
                    isValid = true;
                    SendNormalActivityUpdate(2, confidence);
                    UpdateDetectedState(2);
                }
            }
        }

        if (isValid) {
            // The 30-second window below is measured from this time, which marks the last result
            // that had an accepted activity.
            EchoAwareConstants.LAST_HANDLED_ACTIVITY_TIME = System.currentTimeMillis();
        } else {
            // Nothing passed its threshold: report state 0, and switch to it once 30 seconds have passed.
            SendNormalActivityUpdate(0);
            long cTime = System.currentTimeMillis();
            // Example: the last accepted result came at time T. A result at T+29,000 ms gives
            // 29,000 < 30,000, so only the raw update goes out; at T+30,000 state 0 is passed on,
            // unless LAST_KNOWN_STATE is already 0.
            if (cTime - EchoAwareConstants.LAST_HANDLED_ACTIVITY_TIME >= 30000L) {
                if(EchoAwareConstants.LAST_KNOWN_STATE != 0) {
                    UpdateDetectedState(0);
                }
            }
        }
    }

    //**************** Callback Methods - Send Updates **********************************//

    private void SendNormalActivityUpdate(int actType, int confidence) {
        // Returns early when no listeners are set, and null entries are skipped.
        if ((mRawActivityUpdateListeners == null) || (mRawActivityUpdateListeners.isEmpty())) {
            return;
        }
        for (RawActivityUpdateListener awareListener : mRawActivityUpdateListeners) {
            if (awareListener != null) {
                awareListener.getRawActivityUpdates(actType, confidence);
            }
        }
    }
    /**
     * Used for the fallback state 0, with the confidence fixed at 100.
     */
    private void SendNormalActivityUpdate(int actType) {
        if ((mRawActivityUpdateListeners == null) || (mRawActivityUpdateListeners.isEmpty())) {
            return;
        }
        for (RawActivityUpdateListener awareListener : mRawActivityUpdateListeners) {
            if (awareListener != null) {
                awareListener.getRawActivityUpdates(actType, 100);
            }
        }
    }

    private void UpdateDetectedState(int actType) {
        // Looks up the RecognizeActivity instance on each call instead of keeping a field.
        RecognizeActivity activityRecognition = RecognizeActivity.getActivityRecognitionInstance();
        activityRecognition.DetermineActivity(actType);
    }

    //**************** Setter Methods ******************************************//

    public void setRawActivityUpdateListeners(CopyOnWriteArrayList<RawActivityUpdateListener> _rawUpdateListeners) {
        // Stores the caller's list reference, so listeners later added to that list are seen here
        // without calling this setter again.
        mRawActivityUpdateListeners = _rawUpdateListeners;
    }
}

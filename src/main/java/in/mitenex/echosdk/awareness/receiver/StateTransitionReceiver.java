/*
 * Receives activity-transition broadcasts from the Google Play services location library and
 * handles each enter transition. For each one it maps the detected activity to an internal code
 * and passes it to the shared RecognizeActivity instance, together with how many milliseconds ago
 * the transition happened. Exit transitions are only logged. Any Throwable is handed to
 * CommonHelper for storage instead of leaving onReceive.
 */
package in.mitenex.echosdk.awareness.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.Utility.EchoAwareConstants;
import in.mitenex.echosdk.awareness.java.RecognizeActivity;

public class StateTransitionReceiver extends BroadcastReceiver{
	public RecognizeActivity mRecognizeActivity;
	public final static String TAG = "STReceiver";

	@Override
	public void onReceive(Context ctxt, Intent intnt) {
		try {
			if (ActivityTransitionResult.hasResult(intnt)) {
				ActivityTransitionResult result = ActivityTransitionResult.extractResult(intnt);
				if (result != null) {
					// Fetched lazily and kept on the receiver, so later events on this object
					// reuse the same reference.
					if (mRecognizeActivity == null)
						mRecognizeActivity = RecognizeActivity.getActivityRecognitionInstance();
					for (ActivityTransitionEvent event : result.getTransitionEvents()) {
						// Transition type 0 is the library's enter transition; type 1, handled
						// below, is exit.
						if (event.getTransitionType() == 0 ) {
							// map detected activity type to internal activity state
							int activity_type = 0;
							switch (event.getActivityType()) {
		                    case DetectedActivity.IN_VEHICLE:
		                    case DetectedActivity.ON_BICYCLE:
		                        activity_type = 4;
		                        break;
		                    case DetectedActivity.ON_FOOT:
		                    case DetectedActivity.WALKING:
		                        activity_type = 1;
		                        break;
		                    case DetectedActivity.STILL:
		                    case DetectedActivity.TILTING:
		                        activity_type = 3;
		                        break;
		                    case DetectedActivity.RUNNING:
		                        activity_type = 2;
		                        break;
		                    }
							
							// Nanoseconds of elapsed realtime since the transition, then converted
							// to milliseconds: a transition 2,500,000,000 ns ago gives 2500.
							long activityTime =  SystemClock.elapsedRealtimeNanos() - event.getElapsedRealTimeNanos();
							activityTime = activityTime / 1000000;
							EchoLogger.v(TAG, "current state: " + EchoAwareConstants.ACTIVITY_TYPE[event.getActivityType()] + " timeDuration:" + activityTime);
							mRecognizeActivity.DetermineActivityTransition(activity_type, activityTime);
						} else if (event.getTransitionType() == 1 ){
							EchoLogger.v(TAG, "exiting state: " + EchoAwareConstants.ACTIVITY_TYPE[event.getActivityType()]);
						}
					}
				}
			}
		} catch(Throwable e) {
			CommonHelper commonHelper = CommonHelper.getInstance(ctxt);
			if (commonHelper != null)
				commonHelper.storeExp(TAG, e);
		}

	}

}

/*
 * Coordinates activity awareness through one shared instance that owns five listener lists. Start
 * hands four of these lists to RecognizeActivity and EchoAwareService, and asks Play services
 * activity recognition to broadcast enter and exit transitions to StateTransitionReceiver. On
 * Android N and below it also starts the GoogleApiClientHandler path, which it shuts down after
 * the first determined state. Stop undoes both paths. Other methods check for Play services, an
 * accelerometer and a step counter, and take a single step-count reading through FootStepsCounter.
 */
package in.mitenex.echosdk.awareness.java;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.Utility.EchoAwareConstants;
import in.mitenex.echosdk.awareness.features.FootStepsCounter;
import in.mitenex.echosdk.awareness.intf.ActivityUpdateListener;
import in.mitenex.echosdk.awareness.intf.InVehicleActivityListener;
import in.mitenex.echosdk.awareness.intf.RawActivityUpdateListener;
import in.mitenex.echosdk.awareness.intf.RunningActivityListener;
import in.mitenex.echosdk.awareness.intf.StepCounterListener;
import in.mitenex.echosdk.awareness.receiver.StateTransitionReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements ActivityUpdateListener so that it can add itself to its own activity-update list on
 * older Android versions; see getDeterminedActivityUpdates.
 */
public class EchoAware implements ActivityUpdateListener {

    public static final String TAG = "EchoAware";

    public Context mContext;
    /**
     * Set by the first getInstance call, so the Context given at that first call is the one all
     * later callers share.
     */
    public static EchoAware mEchoAware = null;
    public EchoAwareService mAwarenessService;
    public RecognizeActivity mRecognizeActivity;

    /**
     * Created in startStateTransition and reused by stopStateTransition to name the same
     * registration when removing it.
     */
    public PendingIntent activityUpdatePendingIntent;
    /**
     * Becomes true at the end of Start and false in Stop. Start does nothing while it is true, and
     * Stop does nothing while it is false, so repeated calls are no-ops.
     */
    public boolean isStarted = false;
    /**
     * True only while the GoogleApiClientHandler path started on Android N or lower is running; it
     * is cleared by Stop or by the first determined state.
     */
    public boolean isOldApiStarted = false;

    /**
     * Copy-on-write lists allow listeners to be added or removed while another thread iterates;
     * each iteration sees the list as it was when the iteration began.
     */
    public CopyOnWriteArrayList<ActivityUpdateListener> mActivityUpdateListeners;
    public CopyOnWriteArrayList<RawActivityUpdateListener> mRawActivityUpdateListeners;
    public CopyOnWriteArrayList<InVehicleActivityListener> mInVehicleActivityListeners;
    public CopyOnWriteArrayList<RunningActivityListener> mRunningActivityListeners;
    public CopyOnWriteArrayList<StepCounterListener> mStepCounterListeners;

    public EchoAware(Context _context) {
        mContext = _context;
        mActivityUpdateListeners = new CopyOnWriteArrayList<>();
        mRawActivityUpdateListeners = new CopyOnWriteArrayList<>();
        mInVehicleActivityListeners = new CopyOnWriteArrayList<>();
        mRunningActivityListeners = new CopyOnWriteArrayList<>();
        mStepCounterListeners = new CopyOnWriteArrayList<>();
        mRecognizeActivity = RecognizeActivity.getActivityRecognitionInstance();
        // EchoAwareService.getInstance returns one static instance, so its raw-listener list is
        // shared across the process.
        mAwarenessService = EchoAwareService.getInstance();
    }

    /**
     * Creates the instance lazily without locking; a Context passed after the first call is
     * ignored.
     */
    public static EchoAware getInstance (Context _context) {
        if (mEchoAware == null) {
            mEchoAware = new EchoAware(_context);
        }
        return mEchoAware;
    }

    private void startEchoAwareService() {
        EchoLogger.d(TAG,"startEchoAwareService");
        GoogleApiClientHandler.getInstance(mContext).registerAndStart();
    }

    private void startStateTransition() {

        Intent intent = new Intent(mContext, StateTransitionReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for this receiver
        // on every call, updating its extras instead of creating another, so a later removal
        // matches the registration.
        activityUpdatePendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Twelve transitions are built: an enter and an exit for each of STILL, WALKING, ON_FOOT,
        // RUNNING, IN_VEHICLE and ON_BICYCLE, all broadcast through the intent above.
        List<ActivityTransition> transitions = new ArrayList<>();
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_FOOT)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_FOOT)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);

        // The request is asynchronous, so Start returns before it completes. The callbacks below
        // only log, so a failed request still leaves isStarted true.
        Task<Void> task = ActivityRecognition.getClient(mContext)
                .requestActivityTransitionUpdates(request, activityUpdatePendingIntent);

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                EchoLogger.v(TAG, "startStateTransition: Start- Success.");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                EchoLogger.v(TAG,"startStateTransition: Start- Failure: " + e.getMessage());
                EchoLogger.exception(TAG, e);
            }
        });
    }

    private void stopEchoAwareService() {
        EchoLogger.d(TAG,"stopEchoAwareService");
        GoogleApiClientHandler.getInstance(mContext).unregisterAndStop();
    }

    private void stopStateTransition() {
        // Removal is keyed by the PendingIntent stored at start. Stop calls this only while
        // isStarted is true, and by then startStateTransition has set that field.
        Task<Void> task = ActivityRecognition.getClient(mContext)
                .removeActivityTransitionUpdates(activityUpdatePendingIntent);
        task.addOnSuccessListener(
                new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        EchoLogger.v(TAG, "stopStateTransition: Stop- Success.");
                        // The intent is cancelled whether removal succeeds or fails, unless Start
                        // has run again meanwhile and reuses the same intent.
                        if (!isStarted) {
                            activityUpdatePendingIntent.cancel();
                        }
                    }
                });
        task.addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        EchoLogger.e(TAG, "stopStateTransition: Stop- Failure: " + e.getMessage());
                        EchoLogger.exception(TAG, e);
                        if (!isStarted) {
                            activityUpdatePendingIntent.cancel();
                        }
                    }
                });
    }

    /**
     * Does nothing if already started. Otherwise it wires the listener lists, requests transition
     * updates, and on API 24 or lower also starts the service path.
     */
    public void Start() {

        if (!(isStarted)) {
            // The lists are handed over before any updates are requested.
            mRecognizeActivity.setActivityUpdateListeners(mActivityUpdateListeners);
            mRecognizeActivity.setInVehicleActivityListeners(mInVehicleActivityListeners);
            mRecognizeActivity.setRunningActivityListeners(mRunningActivityListeners);
            mAwarenessService.setRawActivityUpdateListeners(mRawActivityUpdateListeners);

            EchoLogger.v(TAG, "starting state transition.");
            startStateTransition();

            // VERSION_CODES.N is API 24, so this branch runs on Android 7.0 and older; newer
            // versions rely on transition updates alone.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                EchoLogger.v(TAG, "starting awareness through service.");
                // Adding itself to the activity-update list lets getDeterminedActivityUpdates stop
                // this service path once a state has been determined.
                registerActivityUpdateListener(this);
                startEchoAwareService();
                isOldApiStarted = true;
            }
            // Set once both paths have been requested, whether or not the transition request later
            // succeeds.
            isStarted = true;
        }
    }

    public void Stop() {
        if (isStarted) {
            EchoLogger.v(TAG, "stopping state transition.");
            // The removal finishes asynchronously, and isStarted turns false below before its
            // callbacks run and read that flag.
            stopStateTransition();
            // Tests the SDK level rather than isOldApiStarted, so the handler is told to stop even
            // if getDeterminedActivityUpdates already stopped it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                EchoLogger.v(TAG, "stopping awareness through service.");
                stopEchoAwareService();
                isOldApiStarted = false;
            }
            isStarted = false;
        }
    }

    /**
     * Forwards the interval in milliseconds directly to GoogleApiClientHandler, whether or not
     * Start has run.
     */
    public void changeReceivingActivityUpdateTime(long _millis) {
        GoogleApiClientHandler.getInstance(mContext).changeTimeAndStart(_millis);
    }

    public EchoAwareService getAwarenessService() {
        return mAwarenessService;
    }

    public int getCurrentState() {
        return mRecognizeActivity.getCurrentState();
    }

    /**
     * The state value is ignored. The first call after Start on Android N or lower removes this
     * listener and stops the service path, and isOldApiStarted makes later calls do nothing.
     * Transition updates keep running.
     */
    @Override
    public void getDeterminedActivityUpdates(int state) {
        if ((isOldApiStarted) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)) {
            EchoLogger.v(TAG, "stopping awareness through service.");
            unregisterActivityUpdateListener(this);
            stopEchoAwareService();
            isOldApiStarted = false;
        }
    }

    public void getEchoStepCount() {
        // Creates a new counter on each call and passes it the step listener list itself, so each
        // call reads the sensor once and notifies whoever is registered when the reading arrives.
        FootStepsCounter mFootStepsCounter = new FootStepsCounter(mContext.getApplicationContext(), mStepCounterListeners);
        mFootStepsCounter.getStepCount();
    }

    public boolean isAccelerometerAvailable() {
        // Caches the SensorManager in a static field of EchoAwareConstants, and the line below
        // stores the default accelerometer there too, so these values outlive this call.
        if (EchoAwareConstants.sensorManager == null) {
            EchoAwareConstants.sensorManager = (SensorManager) mContext.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        EchoAwareConstants.accelerometerSensor = EchoAwareConstants.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // True only when a default accelerometer exists and its name contains "3-axis
        // Accelerometer"; an accelerometer reporting any other name yields false.
        return (EchoAwareConstants.accelerometerSensor != null) && (EchoAwareConstants.accelerometerSensor.getName().contains("3-axis Accelerometer"));
    }

    public boolean isPlayServicesAvailable() {

        GoogleApiAvailability gpAvailable = GoogleApiAvailability.getInstance();
        int isPlayServicesAvailable = gpAvailable.isGooglePlayServicesAvailable(mContext);
        // Any result other than SUCCESS returns false. Listed codes are logged by name first,
        // while unlisted codes return false from the default branch without a log.
        if (isPlayServicesAvailable != ConnectionResult.SUCCESS) {
            String msg;
            switch (isPlayServicesAvailable) {
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    msg = "isPlayServicesAvailable: SERVICE_VERSION_UPDATE_REQUIRED";
                    break;
                case ConnectionResult.DEVELOPER_ERROR:
                    msg = "isPlayServicesAvailable: DEVELOPER_ERROR";
                    break;
                case ConnectionResult.INVALID_ACCOUNT:
                    msg = "isPlayServicesAvailable: INVALID_ACCOUNT";
                    break;
                case ConnectionResult.INTERNAL_ERROR:
                    msg = "isPlayServicesAvailable: INTERNAL_ERROR";
                    break;
                case ConnectionResult.CANCELED:
                    msg = "isPlayServicesAvailable: CANCELED";
                    break;
                case ConnectionResult.TIMEOUT:
                    msg = "isPlayServicesAvailable: CONNECTION TIMEOUT";
                    break;
                case ConnectionResult.INTERRUPTED:
                    msg = "isPlayServicesAvailable: INTERRUPTED";
                    break;
                case ConnectionResult.API_UNAVAILABLE:
                    msg = "isPlayServicesAvailable: API_UNAVAILABLE";
                    break;
                case ConnectionResult.LICENSE_CHECK_FAILED:
                    msg = "isPlayServicesAvailable: LICENSE_CHECK_FAILED";
                    break;
                case ConnectionResult.NETWORK_ERROR:
                    msg = "isPlayServicesAvailable: NETWORK_ERROR";
                    break;
                case ConnectionResult.SIGN_IN_FAILED:
                    msg = "isPlayServicesAvailable: SIGN_IN_FAILED";
                    break;
                default:
                    return false;
            }
            EchoLogger.i(TAG, msg);
            return false;
        }

        EchoLogger.i(TAG,"isPlayServicesAvailable: SUCCESS");
        return true;
    }

    public boolean isStepDetectorAvailable() {

        if(EchoAwareConstants.sensorManager == null) {
            EchoAwareConstants.sensorManager = (SensorManager) mContext.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }

        // Below KitKat the stored sensor is not refreshed, so the result then depends on whatever
        // an earlier call left in EchoAwareConstants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            EchoAwareConstants.stepDetectorSensor = EchoAwareConstants.sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        // True only when a stored sensor exists and reports the step-counter type.
        return (EchoAwareConstants.stepDetectorSensor != null) && (EchoAwareConstants.stepDetectorSensor.getType() == Sensor.TYPE_STEP_COUNTER);
    }

    //******************** Listeners - Register Methods ************************************//

    /**
     * Registers a listener that receives the activity state determined by the SDK.
     */
    public EchoAware registerActivityUpdateListener(ActivityUpdateListener listener) {
        // The contains check keeps a listener from being added twice, and returning this allows
        // registrations to be chained.
        if(!(mActivityUpdateListeners.contains(listener))) {
            mActivityUpdateListeners.add(listener);
        }
        return this;
    }

    public EchoAware registerInVehicleActivityListener(InVehicleActivityListener listener) {
        if(!(mInVehicleActivityListeners.contains(listener))) {
            mInVehicleActivityListeners.add(listener);
        }
        return this;
    }

    public EchoAware registerRawActivityUpdateListener(RawActivityUpdateListener listener) {
        if (!(mRawActivityUpdateListeners.contains(listener))) {
            mRawActivityUpdateListeners.add(listener);
        }
        return this;
    }

    public EchoAware registerRunningActivityListener(RunningActivityListener listener) {
        if(!(mRunningActivityListeners.contains(listener))) {
            mRunningActivityListeners.add(listener);
        }
        return this;
    }

    /**
     * Registers a listener that receives the step count reported by the system step counter sensor.
     */
    public EchoAware registerStepCounterListener(StepCounterListener listener) {
        if (!(mStepCounterListeners.contains(listener))) {
            mStepCounterListeners.add(listener);
        }
        return this;
    }

    /**
     * Replaces the cached SensorManager with one taken from mContext rather than its application
     * context. It then runs the three checks only for their log output; the Play services result
     * is discarded.
     */
    public void sensorAndPlayServicesCheck() {

        EchoAwareConstants.sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

        if (EchoAwareConstants.sensorManager != null) {

            isPlayServicesAvailable();

            // These calls reuse the SensorManager set above and store their sensors in
            // EchoAwareConstants.
            if(!(isAccelerometerAvailable())) {
                String msg = "isAccelerometerAvailable: false";
                EchoLogger.w(TAG, msg);
            }

            if(!(isStepDetectorAvailable())) {
                String msg = "isStepDetectorAvailable: false";
                EchoLogger.w(TAG, msg);
            } else {
                String msg = "isStepDetectorAvailable: true";
                EchoLogger.w(TAG, msg);
            }

        }
    }

    /**
     * Sets the initial activity state of the recognizer.
     */
    public void setInitialActivity(int _state) {
        // Delegates to RecognizeActivity, which keeps the state.
        mRecognizeActivity.setInitialActivity(_state);
    }

    //******************** Listeners - Unregister Methods ************************************//

    public void unregisterActivityUpdateListener(ActivityUpdateListener listener) {
        // Removing a listener that was never registered leaves the list unchanged.
        if (mActivityUpdateListeners != null) {
            if(mActivityUpdateListeners.contains(listener)) {
                mActivityUpdateListeners.remove(listener);
            }
        }
    }

    public void unregisterInVehicleActivityListener(InVehicleActivityListener listener) {
        if (mInVehicleActivityListeners != null) {
            if(mInVehicleActivityListeners.contains(listener)) {
                mInVehicleActivityListeners.remove(listener);
            }
        }
    }

    public void unregisterRawActivityUpdateListener(RawActivityUpdateListener listener) {
        if (mRawActivityUpdateListeners != null) {
            if (mRawActivityUpdateListeners.contains(listener)) {
                mRawActivityUpdateListeners.remove(listener);
            }
        }
    }

    public void unregisterRunningActivityListener(RunningActivityListener listener) {
        if (mRunningActivityListeners != null) {
            if(mRunningActivityListeners.contains(listener)) {
                mRunningActivityListeners.remove(listener);
            }
        }
    }

    public void unregisterStepCounterListener(StepCounterListener listener) {
        if (mStepCounterListeners != null) {
            if(mStepCounterListeners.contains(listener)) {
                mStepCounterListeners.remove(listener);
            }
        }
    }
}

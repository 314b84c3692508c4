/*
 * One shared lifecycle listener counts the activities of a single Application that are between
 * onActivityStarted and onActivityStopped. isForeground is true while that count is above zero.
 * Handing in a different Application moves the registration to it and resets the count, so the
 * count follows one Application at a time.
 */
package in.mitenex.echosdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the host app shows an activity: it counts the started activities of the
 * Application handed in through EchoSdk.setApplication. Without an Application it reports
 * background.
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public static ForegroundDetector mInstance;
    public Application mApplication;
    public int mStartedActivities = 0;

    public static synchronized ForegroundDetector getInstance() {
        if (mInstance == null) {
            mInstance = new ForegroundDetector();
        }
        return mInstance;
    }

    public void setApplication(Application application) {
        // Null, or the Application already registered, changes nothing, so repeated calls never
        // register twice or reset a live count.
        if (application == null || application == mApplication) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        // Activities already started before registration are not counted until they start again.
        mStartedActivities = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return mStartedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor keeps the count at zero when an activity started before registration stops,
        // e.g. a stop at count 0 leaves 0 rather than -1.
        if (mStartedActivities > 0) {
            mStartedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

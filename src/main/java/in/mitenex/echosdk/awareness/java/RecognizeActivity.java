/*
 * Turns a stream of raw activity states, which are indices into EchoAwareConstants tables, into a
 * debounced current activity and notifies listeners when it changes. A differing state becomes the
 * candidate possibleFutureActivity and starts a determine timer sized by
 * activityMonitorNChangeTime[current][candidate]; when that timer finishes, the candidate becomes
 * currentActivity. Alongside it, an exit timer sized by activityExitTime[current] drops the state
 * to 0 if no candidate is committed first. Reports matching the current state cancel a pending
 * candidate and both timers: at once in DetermineActivityTransition, after three such reports in
 * DetermineActivity.
 */
package in.mitenex.echosdk.awareness.java;

import android.os.CountDownTimer;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.Utility.EchoAwareConstants;
import in.mitenex.echosdk.awareness.intf.ActivityUpdateListener;
import in.mitenex.echosdk.awareness.intf.InVehicleActivityListener;
import in.mitenex.echosdk.awareness.intf.RunningActivityListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecognizeActivity {
    public static RecognizeActivity recognizeActivity = null;
    /**
     * True while activityDetermineTimer is running; it guards cancel so a timer never created is
     * not touched.
     */
    public Boolean isDetermineTimerSet = false;
    /**
     * Each list comes from a setter and may be null, so every notification loop checks for null
     * and empty first.
     */
    public CopyOnWriteArrayList<ActivityUpdateListener> mActivityUpdateListeners;
    public CopyOnWriteArrayList<InVehicleActivityListener> mInVehicleActivityListeners;
    public CopyOnWriteArrayList<RunningActivityListener> mRunningActivityListeners;
    public CountDownTimer activityDetermineTimer,exitActDetermineTimer;
    public final static String TAG = "RA";
    public Boolean isActExitTimerSet = false;
    /**
     * currentActivity is the committed state and possibleFutureActivity the candidate being timed;
     * when the two are equal no transition is pending.
     */
    public int previousActivity = 0,
            currentActivity = 0,
            possibleFutureActivity = 0;
    /**
     * Counts reports matching currentActivity while another candidate is pending
     * (DetermineActivity only); it is reset whenever the exit timer is cancelled or restarted.
     */
    public int exitResetCount=0;


    public RecognizeActivity() {

    }

    /**
     * Created lazily; GoogleApiClientHandler.unregisterAndStop also reaches it through this
     * method.
     */
    public static RecognizeActivity getActivityRecognitionInstance() {
        if (recognizeActivity == null)
            recognizeActivity = new RecognizeActivity();
        return recognizeActivity;
    }

    public int getCurrentState(){
        return currentActivity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so listeners added later are notified
     * too; CopyOnWriteArrayList lets the loops iterate while the list changes.
     */
    public void setActivityUpdateListeners(CopyOnWriteArrayList<ActivityUpdateListener> mActivityUpdateListeners) {
        this.mActivityUpdateListeners = mActivityUpdateListeners;
    }

    public void setInVehicleActivityListeners(CopyOnWriteArrayList<InVehicleActivityListener> invehicleActivityListener) {
        this.mInVehicleActivityListeners = invehicleActivityListener;
    }

    public void setRunningActivityListeners(CopyOnWriteArrayList<RunningActivityListener> runningActivityListeners){
        this.mRunningActivityListeners =runningActivityListeners;
    }

    /**
     * Setting the candidate equal to the current state leaves no transition pending; timers are
     * not touched.
     */
    public void setInitialActivity(int activity){
        currentActivity=activity;
        possibleFutureActivity=currentActivity;
    }

    /**
     * Example: current A, report B: B becomes the candidate, its timer starts, and the exit timer
     * starts. A second B changes nothing. Then reports A, A, A while B is still pending: the third
     * raises exitResetCount to 3, so the candidate reverts to A and both timers are cancelled.
     */
    public void DetermineActivity(int state){
        EchoLogger.d(TAG, "ReceivedNewState: " + EchoAwareConstants.ACTIVITY_NAME[state] + " CurrentState: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity] + " PossibleFutureState: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);
        if(state!=currentActivity)
        {
            if (possibleFutureActivity!= state){
                EchoLogger.d(TAG, "Possible future state: " + EchoAwareConstants.ACTIVITY_NAME[state]);
                CheckAndStartActivityDetermTimer(state, 0L);
            }
            // The exit timer is not restarted by later differing reports, so it runs from the
            // first report that differs.
            if(!isActExitTimerSet)
                CheckAndStartActivityExitTimer(currentActivity);
        }
        else {
            if(possibleFutureActivity!=currentActivity){
                exitResetCount++;
                if(exitResetCount>=3){
                    EchoLogger.d(TAG,"Staying with current activity. Changing possibleFutureState to: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
                    possibleFutureActivity=currentActivity;
                    CheckAndCancelActivityExitTimer();
                    CheckAndCancelActivityDetermineTimer();
                }

            }
        }

    }

    /**
     * Like DetermineActivity, but cycleOffsetTime is subtracted from the table delay. Example: a
     * table delay of 30000 and an offset of 29500 leave 500, which is ≤ 1000, so the state is
     * committed at once. An offset of 10000 starts a 20000 ms determine timer instead.
     */
    public void DetermineActivityTransition(int state,long cycleOffsetTime){
        EchoLogger.d(TAG, "ReceivedNewState: " + EchoAwareConstants.ACTIVITY_NAME[state] + " CurrentState: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity] + " PossibleFutureState: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);
        if(state!=currentActivity) {
            // This path commits without a timer and starts no exit timer.
            if ((EchoAwareConstants.activityMonitorNChangeTime[currentActivity][state]-cycleOffsetTime)<=1000){
                if (possibleFutureActivity != state) {
                    EchoLogger.d(TAG, "Possible future state: " + EchoAwareConstants.ACTIVITY_NAME[state]);
                    determineActivityImmediately(state);
                }
            }
            else{
                if (possibleFutureActivity != state) {
                    EchoLogger.d(TAG, "Possible future state: " + EchoAwareConstants.ACTIVITY_NAME[state]);
                    CheckAndStartActivityDetermTimer(state, cycleOffsetTime);
                }
                if (!isActExitTimerSet)
                    CheckAndStartActivityExitTimer(currentActivity);
            }
        } else {
            // Unlike DetermineActivity, one matching report is enough to drop the candidate.
            if(possibleFutureActivity!=currentActivity){
                EchoLogger.d(TAG,"Staying with current activity. Changing possibleFutureState to: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
                possibleFutureActivity=currentActivity;
                CheckAndCancelActivityExitTimer();
                CheckAndCancelActivityDetermineTimer();
            }
        }
    }

    // Activity 4 drives the in-vehicle listeners, activity 2 the running listeners.
    private void determineActivityImmediately(int possibleFutureState){
        // Sets previous, current and candidate together, cancels both timers, then sends the same
        // notices as the determine timer's onFinish.
        if(possibleFutureActivity!=possibleFutureState) {
            EchoLogger.v(TAG, "Determining State Immediately. new state: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureState]);
            possibleFutureActivity = possibleFutureState;
            previousActivity = currentActivity;
            currentActivity = possibleFutureActivity;
            CheckAndCancelActivityDetermineTimer();
            EchoLogger.addBlankLine();
            EchoLogger.v(TAG, "Determined State:" + EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
            EchoLogger.addBlankLine();
            EchoLogger.d(TAG, "PreviousS:" + EchoAwareConstants.ACTIVITY_NAME[previousActivity] + " PossibleFutureS:" + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);
            CheckAndCancelActivityExitTimer();
            if(mActivityUpdateListeners!=null&&!mActivityUpdateListeners.isEmpty()) {
                for (ActivityUpdateListener listener : mActivityUpdateListeners)
                    listener.getDeterminedActivityUpdates(currentActivity);
            }
            if(currentActivity==4)
            if(mInVehicleActivityListeners!=null&&!mInVehicleActivityListeners.isEmpty()) {
                for (InVehicleActivityListener listener : mInVehicleActivityListeners)
                    listener.getDrivingStatus(true);
            }
            if(currentActivity== 2)
                if(mRunningActivityListeners!=null&&!mRunningActivityListeners.isEmpty()) {
                    for (RunningActivityListener listener : mRunningActivityListeners)
                        listener.getRunningStatus(true);
                }
            // Because the leaving notices test previousActivity, a switch between the two listed
            // states sends true for the new state and false for the old one.
            if(previousActivity==4&&currentActivity!=4)
            if(mInVehicleActivityListeners!=null&&!mInVehicleActivityListeners.isEmpty()) {
                for (InVehicleActivityListener listener : mInVehicleActivityListeners)
                    listener.getDrivingStatus(false);
            }
            if(previousActivity==2&&currentActivity!=2)
            if(mRunningActivityListeners!=null&&!mRunningActivityListeners.isEmpty()) {
                for (RunningActivityListener listener : mRunningActivityListeners)
                    listener.getRunningStatus(false);
            }
        }
    }

    /**
     * Cancels both timers but keeps current, previous and candidate, so the next report is judged
     * against them.
     */
    public  void stoppingEchoAware(){
        CheckAndCancelActivityDetermineTimer();
        CheckAndCancelActivityExitTimer();
        exitResetCount=0;
    }

    /**
     * If possibleFutureState is already the candidate, this returns at once, so repeated reports
     * do not restart the wait; otherwise any running determine timer is replaced.
     */
    private void CheckAndStartActivityDetermTimer(final int possibleFutureState,long cycleOffsetDelay){
        if(possibleFutureActivity==possibleFutureState) return;
        EchoLogger.d(TAG, "Changing Possible future state to: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureState]);
        possibleFutureActivity = possibleFutureState;
        CheckAndCancelActivityDetermineTimer();
        // The delay depends on both the committed and the new state; a result of zero or less
        // after the offset is clamped to 0, so the timer finishes without waiting.
        long time = EchoAwareConstants.activityMonitorNChangeTime[currentActivity][possibleFutureActivity] - cycleOffsetDelay;
        if (time > 0)
            EchoLogger.d(TAG, "ActivityDeterminedIn: " + (EchoAwareConstants.activityMonitorNChangeTime[currentActivity][possibleFutureActivity])
                    + "\tCurrentS: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity]
                    + " PreviousS: " + EchoAwareConstants.ACTIVITY_NAME[previousActivity]
                    + " PossibleFutureS: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);
        else
            time = 0;
        // onFinish reads the fields as they stand when it fires, not values captured now.
        activityDetermineTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                previousActivity = currentActivity;
                currentActivity = possibleFutureActivity;
                isDetermineTimerSet = false;
                EchoLogger.addBlankLine();
                EchoLogger.v(TAG, "Determined State:" + EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
                EchoLogger.addBlankLine();
                EchoLogger.d(TAG, "PreviousS:" + EchoAwareConstants.ACTIVITY_NAME[previousActivity] + " PossibleFutureS:" + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);
                // Cancelling the exit timer stops it from resetting the state just committed, and
                // it also zeroes exitResetCount.
                CheckAndCancelActivityExitTimer();
                if (mActivityUpdateListeners != null && !mActivityUpdateListeners.isEmpty())
                    for (ActivityUpdateListener listener : mActivityUpdateListeners)
                        listener.getDeterminedActivityUpdates(currentActivity);
                if (currentActivity == 4)
                    if (mInVehicleActivityListeners != null && !mInVehicleActivityListeners.isEmpty()) {
                        for (InVehicleActivityListener listener : mInVehicleActivityListeners)
                            listener.getDrivingStatus(true);

                    }
                if (currentActivity == 2)
                    if (mRunningActivityListeners != null && !mRunningActivityListeners.isEmpty()) {
                        for (RunningActivityListener listener : mRunningActivityListeners)
                            listener.getRunningStatus(true);

                    }
                if (previousActivity == 4 && currentActivity != 4)
                    if (mInVehicleActivityListeners != null && !mInVehicleActivityListeners.isEmpty())
                        for (InVehicleActivityListener listener : mInVehicleActivityListeners)
                            listener.getDrivingStatus(false);
                if (previousActivity == 2 && currentActivity != 2)
                    if (mRunningActivityListeners != null && !mRunningActivityListeners.isEmpty())
                        for (RunningActivityListener listener : mRunningActivityListeners)
                            listener.getRunningStatus(false);
            }
        }.start();
        isDetermineTimerSet = true;
    }

    /**
     * The parameter shadows the field; it sizes the timer, while onFinish reads
     * RecognizeActivity.this.currentActivity when it fires.
     */
    private void CheckAndStartActivityExitTimer(int currentActivity) {
        CheckAndCancelActivityExitTimer();
        exitActDetermineTimer = new CountDownTimer(EchoAwareConstants.activityExitTime[currentActivity], 10000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Firing means no candidate was committed in time, so the state drops to 0 and
                // LAST_KNOWN_STATE is reset too; possibleFutureActivity is not changed here.
                isActExitTimerSet = false;
                previousActivity = RecognizeActivity.this.currentActivity;
                RecognizeActivity.this.currentActivity = 0;
                EchoLogger.d(TAG, "Finished activity determination exiting out...Nothing determined");
                EchoAwareConstants.LAST_KNOWN_STATE = 0;
                if (mActivityUpdateListeners != null && !mActivityUpdateListeners.isEmpty())
                    for (ActivityUpdateListener listener : mActivityUpdateListeners) {
                        listener.getDeterminedActivityUpdates(RecognizeActivity.this.currentActivity );
                    }
                // No true notices are sent on this path; only listeners of the state being left
                // hear false.
                if (previousActivity == 4 && RecognizeActivity.this.currentActivity != 4)
                    if (mInVehicleActivityListeners != null && !mInVehicleActivityListeners.isEmpty())
                        for (InVehicleActivityListener listener : mInVehicleActivityListeners)
                            listener.getDrivingStatus(false);
                if (previousActivity == 2 && RecognizeActivity.this.currentActivity != 2)
                    if (mRunningActivityListeners != null && !mRunningActivityListeners.isEmpty())
                        for (RunningActivityListener listener : mRunningActivityListeners)
                            listener.getRunningStatus(false);
            }
        }.start();
        EchoLogger.d(TAG, "ActivityExitIn: " + (EchoAwareConstants.activityExitTime[currentActivity])
                + " CurrentS: " + EchoAwareConstants.ACTIVITY_NAME[this.currentActivity]
                + " PreviousS: " + EchoAwareConstants.ACTIVITY_NAME[previousActivity]
                + " PossibleFutureS: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);
        isActExitTimerSet = true;
    }

    /**
     * After onFinish clears the flag, a finished timer is not cancelled again.
     */
    private void CheckAndCancelActivityDetermineTimer(){
        if(isDetermineTimerSet){
            EchoLogger.v(TAG,"Stopping ActivityDetermTimer");
            isDetermineTimerSet=false;
            activityDetermineTimer.cancel();
        }
    }

    private void CheckAndCancelActivityExitTimer() {
        // Ties the confirmation count to the exit timer's life: any cancel or restart starts the
        // count over.
        exitResetCount=0;
        if(isActExitTimerSet)
        {
            EchoLogger.v(TAG, "Stopping ActivityExitTimer");
            isActExitTimerSet=false;
            exitActDetermineTimer.cancel();
        }

    }


}

/*
 * Exercises the SDK's activity awareness by feeding it the broadcasts Play services would send,
 * then checks the state EchoAware settles on, what its listeners hear, and what the stub server
 * receives. Transitions reach the SDK through the PendingIntent it registered, each stamped some
 * seconds in the past, so a test controls how long an activity has already lasted. Two tests start
 * the whole SDK and read the uploads recorded for this device; the others drive an EchoAware on
 * its own through its listeners. Looper time is advanced with idleFor to let the SDK's delays run
 * out.
 */
package in.mitenex.echosdk.awareness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.JsonObject;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoHost;
import in.mitenex.echosdk.EchoSdk;
import in.mitenex.echosdk.awareness.intf.InVehicleActivityListener;
import in.mitenex.echosdk.awareness.intf.StepCounterListener;
import in.mitenex.echosdk.awareness.java.EchoAware;
import in.mitenex.echosdk.intf.EngagementResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Job 4: activity awareness, and the activity and location uploads of the started SDK. */
public class EchoAwareTest extends EchoHost {

    /** Play services' broadcast of one transition, sent through the PendingIntent the SDK handed it. */
    void transition(int activityType, int transitionType, long secondsAgo) throws Exception {
        // The result holds one event whose elapsed-realtime stamp lies secondsAgo before now; it
        // is stored under the extra key ActivityTransitionResult reads, and the idle afterwards
        // lets the receiver handle it.
        Intent result = new Intent();
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(Collections.singletonList(new ActivityTransitionEvent(
                activityType, transitionType, SystemClock.elapsedRealtimeNanos() - TimeUnit.SECONDS.toNanos(secondsAgo)))),
                result, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        EchoAware.getInstance(app).activityUpdatePendingIntent.send(app, 0, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    EchoAware startedSdk() {
        assertTrue(EchoSdk.Initialize().with(app).setApiKey("echo-demo-key").start());
        // Waits until the started SDK has made its EchoAware and marked it started, since the
        // singleton is created on the SDK's own schedule.
        waitFor("awareness", () -> EchoAware.mEchoAware != null && EchoAware.mEchoAware.isStarted);
        return EchoAware.mEchoAware;
    }

    /**
     * Returns a copy, or an empty list when the device has sent nothing, so checks can call size()
     * without a null test and work on a snapshot while the server keeps adding.
     */
    List<JsonObject> uploaded(Map<String, List<JsonObject>> byDevice) {
        List<JsonObject> received = byDevice.get(deviceId);
        return received != null ? new ArrayList<>(received) : new ArrayList<JsonObject>();
    }

    @Test
    public void eachDeterminedActivityIsUploadedWhenItEnds() throws Exception {
        startedSdk();
        CommonHelper helper = CommonHelper.getInstance(app);

        // The vehicle entry is dated 30 s back; the first upload is the period before it, with
        // activity 0, and the helper's state becomes 4, under which an engagement restricted with
        // 4 is still kept back (the evaluation returns 4).
        transition(DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 30);
        waitFor("the unknown period", () -> uploaded(server().activities).size() == 1);
        assertEquals(4, helper.mActivityState);
        EngagementResponse drivingRestricted = new EngagementResponse();
        drivingRestricted.setRestrictions(4);
        assertEquals(4, helper.evaluateNotificationRestrictions(drivingRestricted, false));

        transition(DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 0);
        // Still is entered now: after 110 s the state is still 4, and only after 10 s more, 120 s
        // in all, is the drive uploaded, so the new activity takes hold between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
        assertEquals(4, EchoAware.mEchoAware.getCurrentState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor("the drive", () -> uploaded(server().activities).size() == 2);

        List<JsonObject> periods = uploaded(server().activities);
        assertEquals(0, periods.get(0).get("activity").getAsInt());
        assertEquals(4, periods.get(1).get("activity").getAsInt());
        // The drive starts exactly when the earlier period ended, so uploaded periods follow each
        // other without a gap; once the drive ends the helper's state is 3 and restriction 4 no
        // longer applies.
        assertEquals(periods.get(0).get("exitTs").getAsLong(), periods.get(1).get("entryTs").getAsLong());
        assertEquals(3, helper.mActivityState);
        assertEquals(0, helper.evaluateNotificationRestrictions(drivingRestricted, false));
    }

    @Test
    public void aMoveToAnotherWifiIsUploaded() throws Exception {
        startedSdk();

        wifi("home-net", "0a:00:00:00:00:01");
        waitFor("the first move", () -> uploaded(server().locations).size() == 1);
        // The repeated home-net report is not uploaded: the check below wants exactly two moves,
        // home and then office.
        wifi("home-net", "0a:00:00:00:00:01");
        wifi("office", "0a:00:00:00:00:02");
        waitFor("the second move", () -> uploaded(server().locations).size() >= 2);

        List<JsonObject> moves = uploaded(server().locations);
        assertEquals(2, moves.size());
        JsonObject first = moves.get(0).getAsJsonObject("currentLocation");
        JsonObject second = moves.get(1).getAsJsonObject("currentLocation");
        // The first move has previous SSID 0 and previous type 3; SSIDs are sent as hashCodes of
        // the quoted name and BSSIDs as hashCodes of the plain address, so the second move's
        // previous BSSID is the home one.
        assertEquals(0, first.get("previousSsid").getAsInt());
        assertEquals(3, first.get("previousLocationType").getAsInt());
        assertEquals("\"home-net\"".hashCode(), first.get("currentSsid").getAsInt());
        assertEquals("0a:00:00:00:00:01".hashCode(), second.get("previousBssid").getAsInt());
        assertEquals("\"office\"".hashCode(), second.get("currentSsid").getAsInt());
        assertEquals(0, second.get("currentLocationType").getAsInt());
    }

    @Test
    public void transitionRules() throws Exception {
        final List<Boolean> driving = new ArrayList<>();
        // This EchoAware runs without the SDK started; the listener records each driving status it
        // is told, in order.
        EchoAware aware = EchoAware.getInstance(app).registerInVehicleActivityListener(new InVehicleActivityListener() {
            @Override
            public void getDrivingStatus(boolean isDriving) {
                driving.add(isDriving);
            }
        });
        aware.Start();

        // The walking exit is dated a minute back, yet a minute later the state is still 0.
        transition(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_EXIT, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("an exit is only logged", 0, aware.getCurrentState());

        transition(DetectedActivity.ON_BICYCLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 29);
        assertEquals("entered at once: its 30 s have all but passed", 4, aware.getCurrentState());
        assertEquals(Collections.singletonList(true), driving);

        // Walking and then vehicle are entered at the same moment; three minutes on the state is
        // still 4, the reading of the current state having dropped the pending walk.
        transition(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 0);
        transition(DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("a reading of the current state drops the pending walk", 4, aware.getCurrentState());

        // Running entered now leads, two minutes on, to state 2; by then the listener has been
        // called twice, true and then false.
        transition(DetectedActivity.RUNNING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, aware.getCurrentState());
        assertEquals(Arrays.asList(true, false), driving);
    }

    @Test
    public void theStepCounterReportsOneReadingAndStops() {
        final List<Integer> counts = new ArrayList<>();
        EchoAware aware = EchoAware.getInstance(app).registerStepCounterListener(new StepCounterListener() {
            @Override
            public void getFootStepsCount(int steps) {
                counts.add(steps);
            }
        });
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

        // Without a step-counter sensor the call registers no listener.
        aware.getEchoStepCount();
        assertTrue("no step counter, nothing listens", shadowOf(sensors).getListeners().isEmpty());

        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        aware.getEchoStepCount();
        // One reading of 1234.7 reaches the listener as 1234, the fraction dropped, and the sensor
        // listener is removed after it, so no later reading is reported.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{1234.7f}).build());
        assertEquals(Collections.singletonList(1234), counts);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}

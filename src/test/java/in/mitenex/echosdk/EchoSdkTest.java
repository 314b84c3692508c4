/*
 * Drives the SDK's public start chain the way an embedding app calls it, then reads the results
 * from the SDK's singletons and from the stub server's record of each device. Every test starts
 * from the fresh process and new advertising id that EchoHost sets up, and finds its own server
 * record by that id. The SDK works on its own schedule, so each check waits with waitFor, which
 * advances the main looper until the condition holds.
 */
package in.mitenex.echosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import in.mitenex.echosdk.naas.NaaSSdk;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;

import stubserver.EchoRoutes;

/** Job 1: the SDK's public start chain, as the app that embeds it calls it. */
public class EchoSdkTest extends EchoHost {

    /**
     * Finds the stub server's record for this test's device by matching its device id; null means
     * the server registered nothing for it.
     */
    EchoRoutes.Instance instance() {
        for (EchoRoutes.Instance instance : server().instances.values()) {
            if (instance.deviceId.equals(deviceId)) {
                return instance;
            }
        }
        return null;
    }

    @Test
    public void startRegistersTheAppStartsTheCampaignServiceAndSendsHeartbeats() {
        assertTrue(EchoSdk.Initialize().with(app).setApiKey("echo-demo-key").start());

        waitFor("the NaaS service", () -> NaaSSdk.mInstance.isStarted());
        EchoRoutes.Instance instance = instance();
        assertEquals("com.brirora", instance.registration.get("packageName").getAsString());
        assertEquals("apps/" + instance.id, CommonHelper.getInstance(app).getResourceLocation());
        assertTrue(CommonHelper.getInstance(app).isInitComplete());

        // An hour of looper time passes so that the SDK's scheduled heartbeat falls due; exactly
        // one is expected, and it carries the fresh advertising id.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        waitFor("a heartbeat", () -> instance.heartbeats.size() == 1);
        assertEquals(deviceId, instance.heartbeats.get(0).get("deviceId").getAsString());
    }

    @Test
    public void startIsRefusedWithoutContextOrKey() {
        try {
            EchoSdk.Initialize().start();
            fail("started without a context");
        } catch (NullPointerException expected) {
        }
        try {
            EchoSdk.Initialize().setApiKey("echo-demo-key");
            fail("took a key before the context");
        } catch (NullPointerException expected) {
        }
        // The key is cleared here so that the third attempt runs with no key, whatever the refused
        // setApiKey call may have stored.
        EchoSdk.mInstance.mApiKey = null;
        try {
            EchoSdk.Initialize().with(app).start();
            fail("started without a key");
        } catch (NullPointerException expected) {
        }
        // None of the three refused attempts may leave the SDK started or its service initiated.
        assertFalse(EchoSdk.mInstance.isStarted());
        assertFalse(CommonHelper.isServiceInitiated());
    }

    @Test
    public void startOutsideTheMainProcessDoesNothing() {
        // The only process listed under this pid is named as a ":remote" one, so the SDK finds it
        // is not in the app's main process; start then returns false without initiating the
        // service or making the main thread.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.brirora:remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));

        assertFalse(EchoSdk.Initialize().with(app).setApiKey("echo-demo-key").start());
        assertFalse(CommonHelper.isServiceInitiated());
        assertNull(EchoSdkMainThread.mInstance);
    }

    @Test
    public void anUnknownKeyIsNotRegistered() {
        assertTrue(EchoSdk.Initialize().with(app).setApiKey("no-such-key").start());

        waitFor("the refusal", () -> server().refused.contains(deviceId));
        // Five more seconds of looper time pass after the refusal, so that the checks below also
        // cover what the SDK does afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(instance());
        assertFalse(CommonHelper.getInstance(app).isInitComplete());
        assertFalse(NaaSSdk.mInstance.isStarted());
    }

    @Test
    public void anAppTheServerTurnedOffStopsAndStaysOff() {
        assertTrue(EchoSdk.Initialize().with(app).setApiKey("echo-paused-key").start());

        waitFor("the registration", () -> instance() != null && CommonHelper.getInstance(app).getSdkType() == 101);
        assertFalse(NaaSSdk.mInstance.isStarted());

        // With the initiated flag and the helper singleton cleared, initiateService still refuses,
        // so the turn-off that came with sdk type 101 stays in force.
        CommonHelper.isServiceInitiated = false;
        CommonHelper.mInstance = null;
        assertFalse(CommonHelper.initiateService(app, "test"));
        assertFalse(CommonHelper.isServiceInitiated());
    }
}

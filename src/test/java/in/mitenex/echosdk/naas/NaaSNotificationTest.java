/*
 * Starts the SDK against the stub NaaS server and checks that its running campaign 501 is shown as
 * notification 7, and what the SDK reports as the user taps or dismisses it. Events come from the
 * server's record per device, campaign and notification, and postbacks from its shared list,
 * scanned under that list's lock. One test records an earlier event for the device itself, to
 * check that a campaign already served stays hidden.
 */
package in.mitenex.echosdk.naas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.drarinix.retrofit.ServerUrl;

import in.mitenex.echosdk.EchoHost;
import in.mitenex.echosdk.EchoSdk;
import in.mitenex.echosdk.R;
import in.mitenex.echosdk.naas.beans.NotifCampaignInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** Job 2: the campaigns the NaaS server hands the started SDK, shown as notifications. */
public class NaaSNotificationTest extends EchoHost {

    Notification startAndWaitForCampaign() {
        EchoSdk.Initialize().with(app).setApiKey("echo-demo-key").start();
        waitFor("the campaign's notification", () -> notification(7) != null);
        return notification(7);
    }

    /**
     * Returns the first postback with this event name and this device's gaid, or null when there
     * is none yet.
     */
    Map<String, String> postback(String event) {
        synchronized (server().postbacks) {
            for (Map<String, String> postback : server().postbacks) {
                if (event.equals(postback.get("event")) && deviceId.equals(postback.get("gaid"))) {
                    return postback;
                }
            }
        }
        return null;
    }

    @Test
    public void aRunningCampaignIsShownAndATapOpensItsOffer() throws Exception {
        Notification shown = startAndWaitForCampaign();
        assertEquals("Recharge and earn", shown(shown.contentView, R.id.notif_title));
        assertEquals("Double points on every recharge today", shown(shown.bigContentView, R.id.notif_content));
        // Once shown, the server holds the single event 1 for this device, campaign 501 and
        // notification 7; the tap adds 4, sends a click postback naming campaign 501 and source
        // naas, and opens the offer's URL with its screen extra.
        waitFor("served", () -> server().events(deviceId, 501, 7).equals(Arrays.asList(1)));

        shown.contentIntent.send();
        waitFor("the click", () -> server().events(deviceId, 501, 7).size() == 2 && postback("click") != null);
        assertEquals(Arrays.asList(1, 4), server().events(deviceId, 501, 7));
        assertEquals("501", postback("click").get("campaign"));
        assertEquals("naas", postback("click").get("source"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://rewards.example/offers/recharge", opened.getDataString());
        assertEquals("offers", opened.getStringExtra("screen"));
    }

    @Test
    public void dismissingIsReported() throws Exception {
        startAndWaitForCampaign().deleteIntent.send();
        waitFor("the dismissal", () -> server().events(deviceId, 501, 7).contains(3) && postback("dismiss") != null);
        assertEquals("501", postback("dismiss").get("campaign"));
    }

    @Test
    public void aCampaignTheDeviceWasAlreadyServedIsNotShownAgain() throws Exception {
        // Before the SDK starts, the test posts event 1 for this device, campaign 501 and
        // notification 7 to the tracking endpoint itself, so the server already counts the
        // campaign as served.
        HttpURLConnection earlier = (HttpURLConnection) new URL(ServerUrl.of("https://naas.example:8320/notification/tracking/")
                + deviceId + "/501/7?event=1").openConnection();
        assertEquals(200, earlier.getResponseCode());

        EchoSdk.Initialize().with(app).setApiKey("echo-demo-key").start();
        long campaign = NaaSUtils.genLongId(7, 501);
        // The campaign's key is genLongId(7, 501); the wait ends once the status answer marks it
        // do-not-display, and then no notification 7 exists.
        waitFor("the status answer", () -> NaaSUtils.mInstance != null && NaaSUtils.mInstance.notifCampaigns != null
                && NaaSUtils.mInstance.notifCampaigns.containsKey(campaign)
                && NaaSUtils.mInstance.notifCampaigns.get(campaign).getNotifStatus() == NaaSConstants.STATUS_DO_NOT_DISPLAY);
        assertNull(notification(7));
        for (NotifCampaignInfo listed : NaaSUtils.mInstance.notifCampaigns.values()) {
            assertEquals("only running campaigns are listed", 501, listed.getCampaignID());
        }
    }
}

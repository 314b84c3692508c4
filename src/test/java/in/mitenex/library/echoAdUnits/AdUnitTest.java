/*
 * Starts the SDK, moves the device to a Wi-Fi spot, and follows the engagement the server answers
 * with, from its notification through the ad unit screen and back. moveTo waits until the engine's
 * state machine has seen the new network, then lets the zone-exit push delay pass so the engine
 * asks the engagement server. Each test first waits for campaign notification 7, built apart from
 * the engagement, so the SDK is fully up before the move. Reports are read from the stub server's
 * engagement events and postbacks, and taps, finds and activity checks use Host's helpers.
 */
package in.mitenex.library.echoAdUnits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.google.gson.JsonObject;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;
import in.mitenex.echosdk.EchoHost;
import in.mitenex.echosdk.EchoSdk;
import in.mitenex.echosdk.EchoSdkMainThread;
import in.mitenex.echosdk.StateMachine;
import in.mitenex.echosdk.naas.NaaSConstants;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Job 3: an engagement's full-screen ad unit. The started SDK's engine asks the engagement server
 * about the context its awareness determines (here a move to a Wi-Fi spot that echo.json knows),
 * prepares the ad unit of the engagement it is given, and the engagement's notification opens it,
 * with its actions and the opt-out screen.
 */
public class AdUnitTest extends EchoHost {

    CommonHelper helper;

    /** Moves the started SDK's device to the Wi-Fi spot and lets the moment's delay pass. */
    void moveTo(String ssid) {
        // The BSSID ends in the SSID's length, so cafe-mocha, 10 characters, becomes
        // 0a:00:00:00:00:10 and each spot used here gets its own address.
        wifi(ssid, "0a:00:00:00:00:" + ssid.length());
        // mWifiId holds the SSID in quotes, hence the leading quote in the match.
        waitFor("the engine to see the move", () -> engine().mWifiId != null && engine().mWifiId.startsWith("\"" + ssid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.CONTEXT_PUSH_DELAY_ZONE_EXIT));
    }

    StateMachine engine() {
        return EchoSdkMainThread.mInstance.mStateMachine;
    }

    void startSdk() {
        assertTrue(EchoSdk.Initialize().with(app).setApiKey("echo-demo-key").setApplication(app).start());
        waitFor("the engine's awareness", () -> engine() != null && engine().mWifiSince > 0);
        waitFor("the campaign's notification, built apart from the engagement's", () -> notification(7) != null);
        helper = CommonHelper.getInstance(app);
    }

    /**
     * Returns the first event with this engagement, event code and device, or null; values are
     * compared as strings, as the server keeps them.
     */
    Map<String, String> engagementEvent(int engagement, int event) {
        synchronized (server().engagementEvents) {
            for (Map<String, String> received : server().engagementEvents) {
                if (received.get("engagement").equals(String.valueOf(engagement)) && received.get("event").equals(String.valueOf(event))
                        && deviceId.equals(received.get("device"))) {
                    return received;
                }
            }
        }
        return null;
    }

    /**
     * Unlike engagementEvent, matches on the event name alone, from any device.
     */
    boolean postback(String event) {
        synchronized (server().postbacks) {
            for (Map<String, String> received : server().postbacks) {
                if (event.equals(received.get("event"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theNotificationOpensTheAdUnitWhoseActionsAreReported() throws Exception {
        startSdk();
        moveTo("cafe-mocha");
        waitFor("the engagement's notification", () -> notification(41) != null);
        List<JsonObject> asked = server().engagementRequests.get(deviceId);
        // The last engagement request carries the hashCode of the quoted SSID, and the context
        // sent at the same index has the spot level of the location hierarchy.
        assertEquals("\"cafe-mocha\"".hashCode(), asked.get(asked.size() - 1).getAsJsonObject("locationInfo").get("ssid").getAsInt());
        assertEquals(Constants.LOCATION_HIERARCHY_SPOT, server().contexts.get(deviceId).get(asked.size() - 1).get("contextHierarchy").getAsInt());

        // The campaign notification is tapped first so that the count below shows that opening the
        // ad unit sends no second campaign click.
        notification(7).contentIntent.send();
        waitFor("the campaign's click", () -> postback("click"));
        waitIdle();
        notification(41).contentIntent.send();
        waitIdle();
        assertTrue(activity() instanceof AdUnitActivity);
        assertEquals("the campaign's click is sent once", 1, server().postbacks.stream().filter(p -> "click".equals(p.get("event"))).count());
        assertNotNull(find("Weekend deals"));
        assertNotNull(find("50% off movie tickets"));
        // Copy code both shows the code and puts it on the clipboard.
        tap("Copy code");
        assertNotNull(find("MOVIE50"));
        assertEquals("MOVIE50", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        tap("echoadunits_like");
        waitFor("the like", () -> engagementEvent(41, Utility.onLikeClick) != null && postback("adunit"));
        // A like is reported with subtype 1 and also sends an adunit postback.
        assertEquals("1", engagementEvent(41, Utility.onLikeClick).get("subtype"));

        tap("Book now");
        waitFor("the content button", () -> engagementEvent(41, Utility.onContentButtonClick) != null);
        // The content button is reported, and its URL shows up in notes.
        assertTrue(notes.toString(), notes.toString().contains("https://rewards.example/movies"));
        back();

        tap("echoadunits_content_info_icon");
        assertTrue(activity() instanceof InfoActivity);
        // Opting out from the info screen sets the helper's flag, stores ESTL_optedOut in the
        // SDK's preferences and sends an unsubscribe postback; Undo clears the flag and returns to
        // the ad unit.
        tap("echoadunits_unsub_title_text_view").tap("Unsubscribe");
        waitFor("the opt-out", () -> helper.getOptedOut() && postback("unsubscribe"));
        assertTrue(app.getSharedPreferences(CommonHelper.prefName, 0).getBoolean("ESTL_optedOut", false));

        tap("Undo");
        waitFor("the undo", () -> !helper.getOptedOut());
        assertTrue(activity() instanceof AdUnitActivity);

        back();
        waitFor("the back button", () -> engagementEvent(41, Utility.onBackButtonClick) != null);
        assertNull(activity());

        // An hour of looper time lets the engagement's context expire: notification 41 is removed
        // and a cleared event with subtype 2 is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        waitFor("the context's expiry", () -> engagementEvent(41, NaaSConstants.NOTIFICATION_CLEARED) != null);
        assertEquals("2", engagementEvent(41, NaaSConstants.NOTIFICATION_CLEARED).get("subtype"));
        assertNull(notification(41));
    }

    @Test
    public void aWebTabActionOpensItsPageAndIsReported() throws Exception {
        startSdk();
        moveTo("book-store");
        waitFor("the engagement's notification", () -> notification(42) != null);
        notification(42).contentIntent.send();
        waitIdle();
        assertTrue(activity() instanceof AdUnitActivity);
        assertEquals("Store pages", ((Toolbar) find("echoadunits_toolbar")).getTitle().toString());

        // Clicking the toolbar's first menu item reports the web text action, sends a buy postback
        // and opens the buy page.
        assertTrue(shadowOf(activity()).clickMenuItem(0));
        waitFor("the action", () -> engagementEvent(42, Utility.onWebViewTextActionClick) != null && postback("buy"));
        assertEquals("https://rewards.example/store/phones/buy", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOptedOutUserOrARestrictionKeepsTheNotificationBack() throws Exception {
        startSdk();
        helper.setOptedOut(true);
        moveTo("cafe-mocha");
        // While the user is opted out the server still serves engagement 41, yet no notification
        // 41 appears.
        waitFor("the engagement", () -> server().served.contains(deviceId + "/41"));
        waitIdle();
        assertNull(notification(41));

        helper.setOptedOut(false);
        // With the opt-out undone and InfoActivity started, engagement 43 at metro-station yields
        // event 0 with subtype 1, the restriction report, and no notification.
        start(InfoActivity.class);
        moveTo("metro-station");
        waitFor("the restriction report", () -> engagementEvent(43, 0) != null);
        assertEquals("1", engagementEvent(43, 0).get("subtype"));
        assertNull(notification(43));
    }
}

package in.mitenex.library.echoAdUnits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.drarinix.retrofit.ServerUrl;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoAdUnitUtil;
import in.mitenex.echosdk.EchoHost;
import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.util.ForegroundDetector;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.library.echoAdUnits.builder.EchoAdUnitBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 3: an engagement's full-screen ad unit, prepared by the SDK's EchoAdUnitUtil as its engine
 * does, opened from the engagement's notification, with its actions and the opt-out screen.
 */
public class AdUnitTest extends EchoHost {

    /** The SDK on this phone knows its device id. */
    @Before
    public void deviceId() throws InterruptedException {
        deviceIdAsked();
    }

    CommonHelper helper;

    EchoAdUnitUtil prepare(int engagementId, JSONObject engagement) throws Exception {
        helper = CommonHelper.getInstance(app);
        engagement.put("action", EngagementResponse.ENGAGEMENT_ACTION_IMMEDIATE).put("engagementId", engagementId)
                .put("engagementType", EngagementResponse.ENGAGEMENT_TYPE_AD_UNIT).put("displayOptOut", true)
                .put("notification", new JSONObject().put("type", 1).put("title", "Deals for you").put("description", "Tap to see them").toString());
        HashMap<String, String> postbackMap = PostBackUtil.postBackParameterMap(helper, String.valueOf(engagementId), helper.getAppId(), null);
        EchoAdUnitUtil adUnits = helper.getExperienceManagement().mEchoAdUnitUtil;
        adUnits.AdUnitPrepare(ServerUrl.of("https://ads.mitenex.in/adunit/" + engagementId), engagementId,
                EngagementResponse.fromJson(engagement.toString()), postbackMap);
        waitFor("the ad unit to load", () -> adUnits.adUnitCacheHashMap.containsKey(engagementId)
                && ((EchoAdUnitBuilder) adUnits.adUnitCacheHashMap.get(engagementId)).jsonFetchAsync.getStatus() == android.os.AsyncTask.Status.FINISHED);
        return adUnits;
    }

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
        prepare(31, new JSONObject());
        waitFor("the engagement's notification", () -> notification(31) != null);

        notification(31).contentIntent.send();
        waitIdle();
        assertTrue(activity() instanceof AdUnitActivity);
        assertNotNull(find("Weekend deals"));
        assertNotNull(find("50% off movie tickets"));
        tap("Copy code");
        assertNotNull(find("MOVIE50"));
        assertEquals("MOVIE50", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        tap("echoadunits_like");
        waitFor("the like", () -> engagementEvent(31, Utility.onLikeClick) != null && postback("adunit"));
        assertEquals("1", engagementEvent(31, Utility.onLikeClick).get("subtype"));

        tap("Book now");
        waitFor("the content button", () -> engagementEvent(31, Utility.onContentButtonClick) != null);
        assertTrue(notes.toString(), notes.toString().contains("https://rewards.example/movies"));
        back();

        tap("echoadunits_content_info_icon");
        assertTrue(activity() instanceof InfoActivity);
        tap("echoadunits_unsub_title_text_view").tap("Unsubscribe");
        waitFor("the opt-out", () -> helper.getOptedOut() && postback("unsubscribe"));
        assertTrue(app.getSharedPreferences(CommonHelper.prefName, 0).getBoolean("ESTL_optedOut", false));

        tap("Undo");
        waitFor("the undo", () -> !helper.getOptedOut());
        assertTrue(activity() instanceof AdUnitActivity);

        back();
        waitFor("the back button", () -> engagementEvent(31, Utility.onBackButtonClick) != null);
        assertNull(activity());
    }

    @Test
    public void aWebTabActionOpensItsPageAndIsReported() throws Exception {
        EchoAdUnitUtil adUnits = prepare(32, new JSONObject());
        assertTrue(adUnits.AdUnitShow(32, new HashMap<>(((EchoAdUnitBuilder) adUnits.adUnitCacheHashMap.get(32)).map), false));
        waitIdle();
        assertTrue(activity() instanceof AdUnitActivity);
        assertEquals("Store pages", ((Toolbar) find("echoadunits_toolbar")).getTitle().toString());

        assertTrue(shadowOf(activity()).clickMenuItem(0));
        waitFor("the action", () -> engagementEvent(32, Utility.onWebViewTextActionClick) != null && postback("buy"));
        assertEquals("https://rewards.example/store/phones/buy", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEngagementNeverPreparedOrNotLoadedShowsNothing() throws Exception {
        EchoAdUnitUtil adUnits = prepare(404, new JSONObject());
        assertFalse(((EchoAdUnitBuilder) adUnits.adUnitCacheHashMap.get(404)).isAdUnitReady);
        assertNull(notification(404));
        assertFalse(adUnits.AdUnitShow(77, new HashMap<String, String>(), false));
        waitIdle();
        assertNull(activity());
    }

    @Test
    public void anOptedOutUserOrARestrictionKeepsTheNotificationBack() throws Exception {
        helper = CommonHelper.getInstance(app);
        helper.setOptedOut(true);
        prepare(31, new JSONObject());
        waitIdle();
        assertNull(notification(31));

        helper.setOptedOut(false);
        ForegroundDetector.getInstance().setApplication(app);
        start(InfoActivity.class);
        prepare(32, new JSONObject().put("restrictions", EngagementResponse.NOTIFICATION_RESTRICTION_FOREGROUND));
        waitFor("the restriction report", () -> engagementEvent(32, 0) != null);
        assertEquals("1", engagementEvent(32, 0).get("subtype"));
        assertNull(notification(32));
    }
}

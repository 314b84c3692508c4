/*
 * Builds notifications straight from campaign JSON through EchoNotification, with campaign 900 in
 * the app extras and the NaaS event handler attached, and checks the layouts, styles, carousel
 * steps and events that result. payload makes the JSON with customContent entries for a banner and
 * detailed text, plus two slides for the carousel type. show hands it over and waits for the
 * notification or, when the build fails, for any reported event. The device id is asked for before
 * each test, so events are recorded under this device.
 */
package in.mitenex.library.echoNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.drarinix.retrofit.ServerUrl;

import in.mitenex.echosdk.EchoHost;
import in.mitenex.echosdk.R;
import in.mitenex.echosdk.naas.NaaSConstants;
import in.mitenex.echosdk.naas.NaasNotifEventHandler;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: the notification types the SDK builds from a campaign's JSON, and their events. */
public class EchoNotificationTest extends EchoHost {

    /** The SDK on this phone knows its device id. */
    @Before
    public void deviceId() throws InterruptedException {
        deviceIdAsked();
    }

    static final int CAMPAIGN = 900;

    String image(String name) {
        return ServerUrl.of("https://naas.example/naas/images/" + name);
    }

    /**
     * Most callers use 200 plus the type as the id, so each type gets its own notification.
     */
    JSONObject payload(int id, int type) throws Exception {
        JSONObject json = new JSONObject().put("id", id).put("type", type).put("title", "Title " + type)
                .put("description", "Text " + type).put("icon", image("icon"));
        json.put("customContent", new JSONArray()
                .put(new JSONObject().put("name", "imageUrl").put("value", image("banner")))
                .put(new JSONObject().put("name", "detailedText").put("value", "All the details")));
        if (type == EchoNotification.FULL_IMAGE_TYPE_CAROUSEL) {
            json.put("carousel", new JSONArray()
                    .put(new JSONObject().put("title", "Slide one").put("image", image("slide1")).put("urls", new JSONArray()))
                    .put(new JSONObject().put("title", "Slide two").put("image", image("slide2")).put("urls", new JSONArray())));
        }
        return json;
    }

    Notification show(JSONObject payload) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put(NaaSConstants.EXTRA_CAMPAIGN_KEY, String.valueOf(CAMPAIGN));
        EchoNotification.with(app).appExtras(extras).setRxClass(R.class).setNotificationHandler(NaasNotifEventHandler.class)
                .fetchFromJson(payload.toString());
        int id = payload.optInt("id");
        // Waiting on either condition lets a build that fails, and only reports an event, end the
        // wait; the method then returns null.
        waitFor("notification " + id, () -> notification(id) != null || !server().events(deviceId, CAMPAIGN, id).isEmpty());
        return notification(id);
    }

    @Test
    public void eachTypeIsBuiltWithItsViews() throws Exception {
        int[] collapsedOnly = {EchoNotification.SIMPLE_TEXT_NOTIF, EchoNotification.WITH_ACTION_IMAGE_TYPE, EchoNotification.DEFAULT_TEXT_TYPE};
        // Collapsed-only types use the simple text layout with the title in notif_title and have
        // no expanded view.
        for (int type : collapsedOnly) {
            Notification shown = show(payload(200 + type, type));
            assertEquals(R.layout.echonotifications_layout_simple_text_notif, shown.contentView.getLayoutId());
            assertEquals("Title " + type, shown(shown.contentView, R.id.notif_title));
            assertNull(shown.bigContentView);
        }
        int[][] expanded = {{EchoNotification.TEXT_OVER_IMAGE_NOTIF, R.layout.echonotifications_layout_text_over_image},
                {EchoNotification.MEDIA_STYLE_TYPE, R.layout.echonotifications_layout_expanded_media_style},
                {EchoNotification.TEXT_WITH_IMAGE_NOTIF, R.layout.echonotifications_layout_text_with_image},
                {EchoNotification.FULL_IMAGE_TYPE_CAROUSEL, R.layout.echonotifications_layout_text_over_image_carusel}};
        for (int[] type : expanded) {
            Notification shown = show(payload(200 + type[0], type[0]));
            assertEquals(type[1], shown.bigContentView.getLayoutId());
        }
        // The title check holds only while DEFAULT_IMAGE_TYPE is 6, since payload titles each
        // notification by its type; this type uses the platform's BigPictureStyle, and the
        // detailed type shows the detailedText entry as its big text.
        Notification picture = show(payload(206, EchoNotification.DEFAULT_IMAGE_TYPE));
        assertEquals("android.app.Notification$BigPictureStyle", picture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Title 6", picture.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notification detailed = show(payload(207, EchoNotification.DETAILED_TEXT_NOTIF));
        assertEquals("All the details", detailed.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The shown event may arrive after the notification itself, hence the wait; exactly one
        // event, 1, is expected.
        waitFor("the shown event", () -> !server().events(deviceId, CAMPAIGN, 207).isEmpty());
        assertEquals(Arrays.asList(1), server().events(deviceId, CAMPAIGN, 207));
    }

    @Test
    public void theCarouselArrowsStepThroughItsItems() throws Exception {
        Notification shown = show(payload(209, EchoNotification.FULL_IMAGE_TYPE_CAROUSEL));
        assertEquals("Slide one", shown(shown.bigContentView, R.id.notif_title));

        // The right arrow's broadcast has request code 209 * 2 + 2 = 420, and FLAG_NO_CREATE
        // returns the one the SDK made, or null if it made none; two presses step from slide two
        // back to slide one, so the carousel wraps after its last item.
        PendingIntent right = PendingIntent.getBroadcast(app, 209 * 2 + 2, new Intent(app, ActionListener.class), PendingIntent.FLAG_NO_CREATE);
        right.send();
        waitFor("the next slide", () -> "Slide two".equals(shown(notification(209).bigContentView, R.id.notif_title)));
        right.send();
        waitFor("the first slide again", () -> "Slide one".equals(shown(notification(209).bigContentView, R.id.notif_title)));
    }

    @Test
    public void aNotificationItCannotBuildIsReportedFailed() throws Exception {
        JSONObject untitled = payload(210, EchoNotification.TEXT_WITH_IMAGE_NOTIF);
        // Without a title this type is not built: no notification exists and the only event is
        // NOTIFICATION_FAILED.
        untitled.remove("title");
        assertNull(show(untitled));
        assertEquals(Arrays.asList(NaaSConstants.NOTIFICATION_FAILED), server().events(deviceId, CAMPAIGN, 210));
    }

    @Test
    public void aTimedNotificationIsTakenAwayAndReportedCleared() throws Exception {
        // A timeout of 5 and five minutes of looper time remove the notification, and the server
        // then holds served followed by cleared.
        show(payload(211, EchoNotification.SIMPLE_TEXT_NOTIF).put("timeout", 5));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMinutes(5));
        waitFor("the clearance", () -> server().events(deviceId, CAMPAIGN, 211).size() == 2);
        assertNull(notification(211));
        assertEquals(Arrays.asList(NaaSConstants.NOTIFICATION_SERVED, NaaSConstants.NOTIFICATION_CLEARED), server().events(deviceId, CAMPAIGN, 211));
    }
}

/*
 * Drives FCMMessagingService directly as a Robolectric service. One test feeds it a data message
 * and checks the notification it posts and the screen its content intent opens. The other two
 * check where a push token ends up: in the stub server's user record after a UI sign-in, or under
 * "FCM_TOKEN" in the "CNG" preferences.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.fcmservices.FCMMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.EarnRoutes;

import unnamed.AccountFragment;

/** Job: a push message becomes a notification that opens the screen it names; a new token is kept for login. */
public class PushTest extends HomeTest {

    @Test
    public void messageOpensTheScreenItNames() {
        login(DEMO, DEMO_PASSWORD);
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("screenkey", "Account")
                .addData("title", "Points credited").addData("message", "50 points are in your account").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service must post the message under notification id 100, because that is the only id
        // looked up.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("Points credited", shadowOf(notification).getContentTitle().toString());
        // The saved intent is the one the notification would fire, and its target must be
        // HomeScreenNewActivity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeScreenNewActivity.class.getName(), opened.getComponent().getClassName());

        // The home is started first so that the intent can be launched from a running activity.
        // The "Account" screenkey must then put AccountFragment in the home's container.
        start(HomeScreenNewActivity.class);
        activity().startActivity(opened);
        waitIdle();
        assertTrue(((HomeScreenNewActivity) activity()).getSupportFragmentManager()
                .findFragmentById(com.brirora.R.id.act_home_new_fragment_container) instanceof AccountFragment);
    }

    @Test
    public void theTokenHandedOverAtTheStartGoesWithTheLogin() {
        signInFromTheStart(DEMO, DEMO_PASSWORD);
        // EarnRoutes.last.store is read as the stub server's user store, and after a full sign-in
        // DEMO's record there must hold the token FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), EarnRoutes.last.store.userByName(DEMO).fcmToken);
    }

    @Test
    public void newTokenIsKeptForTheNextLogin() {
        Robolectric.setupService(FCMMessagingService.class).onNewToken("token-42");
        // The default is "", so a token that was never written fails this assertion.
        assertEquals("token-42", RuntimeEnvironment.getApplication().getSharedPreferences("CNG", 0).getString("FCM_TOKEN", ""));
    }
}

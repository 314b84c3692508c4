/*
 * Checks the daily and login bonuses against the stub server. Each test signs a fresh user in with
 * no points through signIn, claims the bonus by tapping its button and reads the credited points
 * straight from the server's Store.User rather than from the screen. A second claim on the same
 * day must show the refusal dialog and leave the balance as it was. The login-bonus test also
 * checks the reminder that the AlarmManager shadow holds after a claim.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.drarinix.NewUi.activities.ActivitiesActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.Store;

public class BonusTest extends EarnHost {

    @Test
    public void dailyBonusIsPaidOnceADay() {
        // signIn stores the token in both preference stores, so ActivitiesActivity can be started
        // directly without going through the login screens.
        Store.User user = signIn(0);
        start(ActivitiesActivity.class);
        tap("Daily Bonus");
        assertEquals("Daily Bonus", text("act_activities_toolbar_text"));

        // The claim button carries the id frg_login_btnSigin; waitIdle lets the server's answer
        // arrive before the dialog is read.
        tap("frg_login_btnSigin").waitIdle();
        assertEquals("Congratulations! You have earned 10 points as Daily Bonus.", dialogMessage());
        assertEquals(10, user.points);

        // A second claim on the same day: the balance must stay at 10.
        tap("frg_login_btnSigin").waitIdle();
        assertEquals("You have already claimed today's Daily Bonus. Come back tomorrow.", dialogMessage());
        assertEquals(10, user.points);
    }

    @Test
    public void loginBonusIsPaidAndRemindedADayLater() {
        Store.User user = signIn(0);
        HomeScreenNewActivity home = (HomeScreenNewActivity) start(HomeScreenNewActivity.class);
        home.showFragment(new LoginBonusFragment());
        waitIdle();
        closeDialogs();

        tap("frg_login_btnSigin").waitIdle();
        assertEquals("Congratulations! You have earned 5 points as Login Bonus.", text("tvMessage"));
        assertLast(user, 5, Store.LOGIN_BONUS);
        assertTrue(store().earnedToday(user, Store.LOGIN_BONUS));
        // After a claim the claim button is replaced by a home button.
        assertNotNull(find("frg_login_btnHome"));
        assertEquals(null, find("frg_login_btnSigin"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
        // The reminder must fall more than 23 and at most 24 hours ahead of now, that is between
        // 82,800,000 and 86,400,000 ms of elapsed realtime.
        long inADay = reminder.getTriggerAtMs() - android.os.SystemClock.elapsedRealtime();
        assertTrue(inADay > 23 * 3600 * 1000L && inADay <= 24 * 3600 * 1000L);
    }

    @Test
    public void loginBonusClaimedTwiceIsRefused() {
        Store.User user = signIn(0);
        HomeScreenNewActivity home = (HomeScreenNewActivity) start(HomeScreenNewActivity.class);
        // The same home shows a new bonus fragment twice; only the second claim ends in a dialog,
        // which is read after the loop.
        for (int i = 0; i < 2; i++) {
            home.showFragment(new LoginBonusFragment());
            waitIdle();
            closeDialogs();
            tap("frg_login_btnSigin").waitIdle();
        }
        assertEquals("You have already claimed today's Login Bonus. Come back tomorrow.", dialogMessage());
        // Only the first claim paid, so the balance is 5.
        assertEquals(5, user.points);
    }
}

/*
 * Answers captchas on the solve screen, looking up each answer from the stub server's last routes
 * by the screen's current nonce, and checks toasts, points and the next reminder. A right answer
 * pays 2 points and replaces the nonce. The screen's nonce field is read directly, and the second
 * test overwrites it to resend an old one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.drarinix.NewUi.activities.SolveAndEarnActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.EarnRoutes;
import stubserver.Store;

public class SolveAndEarnTest extends EarnHost {

    @Test
    public void theRightAnswerPaysAndRemindsTwentyMinutesLater() {
        Store.User user = signIn(0);
        SolveAndEarnActivity solve = (SolveAndEarnActivity) start(SolveAndEarnActivity.class);
        waitIdle();
        String nonce = solve.nonce;
        type("act_solve_etans", EarnRoutes.last.captchaAnswer(nonce));
        tap("act_solve_btnConfirm").waitIdle();
        assertEquals("Correct! You have earned 2 points.", ShadowToast.getTextOfLatestToast());
        assertLast(user, 2, "Solve & Earn");
        assertNotEquals(nonce, solve.nonce);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        long in = alarms.getNextScheduledAlarm().getTriggerAtMs() - android.os.SystemClock.elapsedRealtime();
        // The reminder must fall between 19 and 20 minutes ahead on the elapsed-time clock: above
        // 1,140,000 ms and at most 1,200,000 ms.
        assertTrue(in > 19 * 60 * 1000L && in <= 20 * 60 * 1000L);
    }

    @Test
    public void wrongReusedAndTooEarlyAnswersPayNothing() {
        Store.User user = signIn(0);
        SolveAndEarnActivity solve = (SolveAndEarnActivity) start(SolveAndEarnActivity.class);
        waitIdle();
        String first = solve.nonce;
        String answer = EarnRoutes.last.captchaAnswer(first);
        // Whichever of the two fixed strings differs from the real answer is typed, so this
        // attempt is wrong whatever the answer is.
        type("act_solve_etans", answer.equals("00000") ? "11111" : "00000");
        tap("act_solve_btnConfirm").waitIdle();
        assertEquals("Wrong answer, please try again.", ShadowToast.getTextOfLatestToast());

        // Sending the first nonce again, even with its right answer, is refused as expired.
        solve.nonce = first;
        type("act_solve_etans", answer);
        tap("act_solve_btnConfirm").waitIdle();
        assertEquals("This captcha has expired, please try the new one.", ShadowToast.getTextOfLatestToast());

        // The first right answer for the current nonce pays 2 points; the second, sent straight
        // after, is refused by the 20-minute wait, so the balance ends at 2.
        type("act_solve_etans", EarnRoutes.last.captchaAnswer(solve.nonce));
        tap("act_solve_btnConfirm").waitIdle();
        type("act_solve_etans", EarnRoutes.last.captchaAnswer(solve.nonce));
        tap("act_solve_btnConfirm").waitIdle();
        assertEquals("You can solve the next captcha after 20 minutes.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user.points);
    }
}

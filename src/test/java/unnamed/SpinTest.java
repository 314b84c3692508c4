/*
 * Spins the wheel on the new and older spin screens, using a signing key shared through a system
 * property that is set before each test and cleared after it, so no key carries over. The score
 * parsed from the win dialog must lie between 1 and 10 and match both the wheel's final rotation
 * and the leaderboard row, and it leaves points untouched. Repeated, re-keyed and keyless spins
 * are each refused with their own message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.drarinix.NewUi.activities.SpinAndEarnActivity;
import com.drarinix.NewUi.activities.SpinAndEarnLeaderboardActivity;
import com.drarinix.activity.HomeScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.EarnRoutes;
import stubserver.Store;

public class SpinTest extends EarnHost {

    /**
     * The bracket class accepts any run of t and i letters in that word, activity included.
     */
    static final Pattern WON = Pattern.compile("Wooho! You got (\\d+) ac[ti]+vity score\\. Try after 10 minutes to get more activity score\\.");

    /** The key that app and server share for this test, made up here. */
    @Before
    public void shareAKey() {
        System.setProperty(EarnRoutes.SPIN_KEY_PROPERTY, newKey());
    }

    @After
    public void forgetTheKey() {
        System.clearProperty(EarnRoutes.SPIN_KEY_PROPERTY);
    }

    static String newKey() {
        // A Store code, encoded as Base64.
        return Base64.getEncoder().encodeToString(Store.newCode().getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the wheel to stop and gives the score the message tells. */
    int wheelStops() {
        // The long wait covers the wheel's spin before the dialog is read.
        waitIdle(6000);
        Matcher won = WON.matcher(dialogMessage());
        assertTrue(won.matches());
        return Integer.parseInt(won.group(1));
    }

    @Test
    public void theWheelTurnsToTheScoreWonWhichTheLeaderboardShows() {
        Store.User user = signIn(0);
        start(SpinAndEarnActivity.class);
        waitIdle();
        assertEquals("Today's Activity Score : 0", text("act_spin_earn_score"));

        tap("act_spin_earn_spin").waitIdle();
        int score = wheelStops();
        assertTrue(score >= 1 && score <= 10);
        // The screen prints the score as a double: a score of 5 reads Today's Activity Score :
        // 5.0.
        assertEquals("Today's Activity Score : " + (0.0 + score), text("act_spin_earn_score"));
        LuckyWheel wheel = (LuckyWheel) find("act_spin_earn_luckyWheel");
        // Ten slices of 36 degrees: score 1 stops at 342 degrees and score 10 at 18, within half a
        // degree.
        assertEquals(360 - (score - 1) * 36 - 18, wheel.getRotation(), 0.5);
        assertEquals(0, user.points);

        tap("act_spin_earn_gotoleaderboard").waitIdle();
        assertEquals(SpinAndEarnLeaderboardActivity.class, activity().getClass());
        TextView me = (TextView) find(user.username);
        // The score sits in the third child of the row that holds the user's name.
        TextView row = (TextView) ((android.view.ViewGroup) me.getParent()).getChildAt(2);
        assertEquals(String.valueOf(score), row.getText().toString());
    }

    @Test
    public void spinsAreRefusedWithinTenMinutesWithAnotherKeyOrWithNone() {
        signIn(0);
        start(SpinAndEarnActivity.class);
        waitIdle();
        tap("act_spin_earn_spin").waitIdle();
        wheelStops();
        tap("act_spin_earn_spin").waitIdle();
        assertEquals("Please try after 10 minutes to get more activity score.", dialogMessage());

        signIn(0);
        start(SpinAndEarnActivity.class);
        waitIdle();
        // The key is changed after the screen has opened, and the server refuses that spin as
        // invalid; with no key at all, the feature reports itself unavailable.
        System.setProperty(EarnRoutes.SPIN_KEY_PROPERTY, newKey());
        tap("act_spin_earn_spin").waitIdle();
        assertEquals("Invalid spin request.", dialogMessage());
        System.clearProperty(EarnRoutes.SPIN_KEY_PROPERTY);
        tap("act_spin_earn_spin").waitIdle();
        assertEquals("Spin & Earn is not available right now.", dialogMessage());
    }

    @Test
    public void theOlderSpinPagesSignWithTheHomeScreensKey() {
        signIn(0);
        HomeScreenActivity home = (HomeScreenActivity) start(HomeScreenActivity.class);
        home.loadFragmentNavigation(new SpinWheelFragment());
        waitIdle();
        assertEquals("Today's Activity Score : 0", text("tvActPoints"));
        tap("btnSpin").waitIdle();
        int score = wheelStops();
        assertEquals("Today's Activity Score : " + (0.0 + score), text("tvActPoints"));
    }
}

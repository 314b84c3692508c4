/*
 * Taps a bonus action on the activities screen, checks the address the app opened outside itself,
 * comes back, and then checks the bonus dialog and the stored points.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.drarinix.NewUi.activities.ActivitiesActivity;

import org.junit.Test;

import stubserver.Store;

public class SocialActionsTest extends EarnHost {

    /** The person comes back from the page that the app opened outside itself. */
    void returnFrom(String url) {
        assertEquals(url, outside().getDataString());
        // Going back returns to the activities screen, where the dialog that is checked next
        // appears.
        back();
        waitIdle();
    }

    @Test
    public void followingOnTwitterPaysTheBonusOnce() {
        Store.User user = signIn(0);
        start(ActivitiesActivity.class);
        // Two rounds: the first pays 10 points and the second is refused, so the total stays 10.
        for (int i = 0; i < 2; i++) {
            tap("Follow us on Twitter");
            returnFrom("https://twitter.com/RewardsApp_IN");
            assertEquals(i == 0 ? "Congratulations! You have earned 10 points as Twitter Follow Bonus."
                    : "You have already claimed the Twitter Follow Bonus.", dialogMessage());
        }
        assertEquals(10, user.points);
    }

    @Test
    public void reviewingInThePlayStorePaysTheReviewBonus() {
        Store.User user = signIn(0);
        start(ActivitiesActivity.class);
        tap("Review & Earn");
        tap("frg_review_earn_rate");
        returnFrom("market://details?id=com.brirora");
        assertEquals("Congratulations! You have earned 40 points as Review Bonus.", dialogMessage());
        assertLast(user, 40, "Review Bonus");
    }
}

/*
 * Drives the redeem flow from the home into ConvertPointsActivity and checks the withdrawal in the
 * stub server's Store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirora.R;
import com.drarinix.NewUi.activities.ConvertPointsActivity;
import com.drarinix.NewUi.activities.EditProfileActivity;

import org.junit.Test;

import stubserver.Store;

/** Job: converting points, from the home's redeem tile: a reward unlocked at its points withdraws all the points held. */
public class ConvertPointsTest extends EarnHost {

    @Test
    public void anUnlockedRewardWithdrawsAllThePointsHeld() {
        Store.User user = newUser(450);
        // A mobile number completes the profile; the second test leaves it unset and is sent to
        // edit the profile.
        user.mobileNo = "9876543210";
        openHome(user);
        tap("redeem").waitIdle();
        assertTrue(describe(), activity() instanceof ConvertPointsActivity);
        // 450 points are shown as ₹ 45, ten points to the rupee.
        assertEquals("You'll get: ₹ 45", row("act_convert_points_rewards_list", 0, R.id.new_rewards_alternate_type).getText().toString());

        // The reward is tapped by its caption; 300 is at most 450, so it is unlocked.
        tap("Minimum points required: 300");
        assertEquals("Are you sure you want to proceed with this phone number?\n9876543210\n\nAnd this email id?\n" + user.email, text("message"));
        tap("Yes").waitIdle();
        assertEquals("Your request to withdraw 450 points (Rs 45) has been received.", dialogMessage());
        // All 450 points are withdrawn, not just the 300 minimum.
        assertEquals(0, user.points);
        assertLast(user, -450, "Withdrawn: Wallet cash");
        // With nothing left, the same reward needs 300 - 0 = 300 more points.
        assertEquals("You need 300 more points to unlock", row("act_convert_points_rewards_list", 0, R.id.new_rewards_alternate_remaining_points).getText().toString());
    }

    @Test
    public void aLockedRewardOrAnIncompleteProfileWithdrawsNothing() {
        Store.User user = newUser(450);
        openHome(user);
        tap("redeem").waitIdle();

        tap("Minimum points required: 100000");
        // 100000 - 450 = 99550 points short.
        assertEquals("You need 99550 more points to unlock this reward", dialogMessage());
        tap("Minimum points required: 300");
        assertEquals("You need to complete your profile in order to claim this reward", text("message"));
        // button1 is the dialog's positive button, which opens profile editing.
        tap("button1");
        assertTrue(describe(), activity() instanceof EditProfileActivity);
        // Neither refusal withdrew anything.
        assertEquals(450, user.points);
    }
}

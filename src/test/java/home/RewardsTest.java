/*
 * Builds a member by editing the stub server's store (country, verified flag, mobile, points via
 * award), then signs in through the UI. Tests then use the reward catalogue, shown as a
 * RewardsFragment inside the home, or the convert-points screen behind the redeem tile. Assertions
 * read screen text and the kept Store.User, whose fields the tests re-read after a claim.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drarinix.NewUi.activities.ConvertPointsActivity;
import com.drarinix.NewUi.activities.EditProfileActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;

import org.junit.Test;

import stubserver.EarnRoutes;
import stubserver.Store;
import unnamed.RewardsFragment;

/** Jobs: the rewards catalogue with its gates (RewardsFragment, as HomeFragment shows it), and a claim from the convert-points list (RewardsAdapter). */
public class RewardsTest extends HomeTest {

    /** A new account as the server keeps it: from India, with the points, e-mail check and mobile number given; signed in from the start. */
    Store.User member(long points, boolean verified, String mobile) {
        String email = newAccount("rewards1");
        // The store record is edited after registration but before signInFromTheStart, so the
        // login already sees the edited values.
        Store.User user = EarnRoutes.last.store.userByName(email);
        user.country = "India";
        user.verified = verified;
        user.mobileNo = mobile;
        EarnRoutes.last.store.award(user, points, "Opening balance");
        signInFromTheStart(email, "rewards1");
        return user;
    }

    void showCatalogue() {
        ((HomeScreenNewActivity) activity()).showFragment(new RewardsFragment());
        // showFragment swaps a new RewardsFragment into the home in place of the current tab.
        waitIdle();
    }

    @Test
    public void aRewardThePointsCoverOpensItsRedeemForm() {
        member(500, true, "9876500001");
        showCatalogue();
        assertShows("\"Gift Voucher Rs 5\"");
        assertShows("\"50 Points\"");
        // 500 points cover the recharge reward, so tapping it opens the redeem form with its
        // provider field.
        tap("Mobile Recharge Rs 10").waitIdle();
        assertNotNull(describe(), find("dlg_reward_from_edtProvider"));
    }

    @Test
    public void anUnverifiedMemberVerifiesFromTheCatalogueThenIsToldThePointsMissing() {
        Store.User user = member(20, false, "9876500002");
        showCatalogue();
        tap("Gift Voucher Rs 5");
        assertShows("Click here to verify your email");
        tap("act_tv_isVerify_gift");
        // The code is taken from the store's user record, so verification succeeds without reading
        // any message.
        type("dlg_verify_code", user.verificationCode).tap("exit_btn_ok").waitIdle();
        tap("exit_btn_ok").waitIdle();
        assertEquals("1", session().getVerifyId());
        tap("Gift Voucher Rs 5");
        // The voucher costs 50 points as the catalogue lists it, and 50 − 20 leaves 30, printed as
        // "30.0".
        assertShows("You Still need 30.0 to get this reward");
    }

    @Test
    public void aClaimFromTheRedeemTileWithdrawsAllThePointsHeld() {
        Store.User user = member(350, true, "9876500003");
        tap("redeem").waitIdle();
        assertTrue(activity() instanceof ConvertPointsActivity);
        // 350 points show as ₹35, which is 10 points per rupee; the top reward at 100000 needs
        // 100000 − 350 = 99650 more.
        assertShows("You'll get: ₹ 35");
        assertShows("You need 99650 more points to unlock");
        tap("Minimum points required: 300");
        assertShows("9876500003");
        tap("Yes").waitIdle();
        assertShows("Your request to withdraw 350 points (Rs 35) has been received.");
        tap("OK");
        // The claim withdraws all 350 points, so both the store and the session read 0, and the
        // 300-point reward now needs 300 more.
        assertEquals(0, user.points);
        assertEquals("0", session().getPoint());
        assertShows("You need 300 more points to unlock");
    }

    @Test
    public void aClaimAsksForTheMobileNumberAndALockedRewardForTheMissingPoints() {
        member(300, true, "");
        tap("redeem").waitIdle();
        tap("Minimum points required: 100000");
        // With 300 points the top reward still needs 100000 − 300 = 99700.
        assertShows("You need 99700 more points to unlock this reward");
        tap("Ok");
        tap("Minimum points required: 300");
        // The 300-point reward is within reach, but the empty mobile number stops the claim and
        // asks for the profile, and button1 leads to EditProfileActivity.
        assertShows("You need to complete your profile in order to claim this reward");
        tap("button1");
        assertTrue(describe(), activity() instanceof EditProfileActivity);
    }
}

/*
 * Checks the guest home reached on a first launch by choosing English, with no session stored.
 * Each test taps one element and follows where it leads: a members-only tile to a sign-up popup
 * and RegisterActivity, a slide to its coupon's details, and the gaming browse-more to
 * AllGamingFragment and then a pack purchase.
 */
package home;

import static org.junit.Assert.assertTrue;

import com.drarinix.GamingAndTinder.AllGamingFragment;
import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.NewUi.activities.GuestActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.activity.LoginActivity;

import org.junit.Test;

/** Jobs: the guest home: what needs an account asks the visitor to sign up; the games it lists without one. */
public class GuestHomeTest extends HomeTest {

    @Test
    public void aTileThatNeedsAnAccountOffersTheSignUp() {
        start(LoginActivity.class);
        tap("English").waitIdle();
        assertTrue(activity() instanceof GuestActivity);
        tap("earn");
        // The popup's button must exist before it is tapped, and it leads to RegisterActivity
        // rather than to the sign-in form.
        assertTrue(describe(), find("member_popup_signin_button") != null);
        tap("member_popup_signin_button");
        assertTrue(describe(), activity() instanceof RegisterActivity);
    }

    @Test
    public void aSlideOfTheGuestHomeOpensItsOffer() {
        start(LoginActivity.class);
        tap("English").waitIdle();
        tap("frag_shop_slider").waitIdle();
        assertTrue(describe(), activity() instanceof CouponDetailActivity);
        assertShows("Myntra");
    }

    @Test
    public void theGuestsGamingBrowseMoreListsTheGames() {
        start(LoginActivity.class);
        tap("English").waitIdle();
        tap("frag_home_gaming_browse_more").waitIdle();
        // The fragment is read from the guest activity's container id, so the check is on the
        // fragment type and not on what is drawn.
        assertTrue(((GuestActivity) activity()).getSupportFragmentManager()
                .findFragmentById(com.brirora.R.id.act_guest_fragment_container) instanceof AllGamingFragment);
        assertTrue(describe(), find("Battle Royale credits") != null);
        tap("Battle Royale credits").waitIdle();
        tap("60 credits").waitIdle(300);
        tap("Buy now").waitIdle();
        // A guest can choose a pack, but without a session the purchase comes back as "Access
        // denied", the same message HomeTabsTest expects for a refused token.
        assertShows("Access denied");
    }
}

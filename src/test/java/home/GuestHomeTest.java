package home;

import static org.junit.Assert.assertTrue;

import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.NewUi.activities.GuestActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.activity.SplashPagerActivity;

import org.junit.Test;

/** Job: the guest home: what needs an account asks the visitor to sign up. */
public class GuestHomeTest extends HomeTest {

    @Test
    public void aTileThatNeedsAnAccountOffersTheSignUp() {
        start(SplashPagerActivity.class);
        tap("btnRegister").waitIdle();
        assertTrue(activity() instanceof GuestActivity);
        tap("earn");
        assertTrue(describe(), find("member_popup_signin_button") != null);
        tap("member_popup_signin_button");
        assertTrue(describe(), activity() instanceof RegisterActivity);
    }

    @Test
    public void aSlideOfTheGuestHomeOpensItsOffer() {
        start(SplashPagerActivity.class);
        tap("btnRegister").waitIdle();
        tap("frag_shop_slider").waitIdle();
        assertTrue(describe(), activity() instanceof CouponDetailActivity);
        assertShows("Myntra");
    }
}

/*
 * Walks the deal screens from the home: all deals, one deal's page, the wallet and card payment
 * paths, a free deal's code and the purchase history. Balances are compared as BigDecimal so
 * wallet strings match by value. A bought deal's code is read from the code view and then looked
 * for in the history, which ties the purchase to its record.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.Deals.DealWithCouponActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;

import java.math.BigDecimal;

import org.junit.Test;

import unnamed.DealPurchaseHistoryFragment;
import unnamed.ExclusiveDealsFragment;
import unnamed.ShopFragment;

/** Job: all deals, and one deal: a free one shows its code, a paid one is bought with wallet and card. */
public class DealWithCouponTest extends ShopTest {

    @Test
    public void walletBuysAPaidDealWhoseCodeShowsAndStaysInTheHistory() {
        login(SHOPPER, SHOPPER_PASSWORD);
        BigDecimal before = new BigDecimal(points().getBalance());
        tapInHome("deals_view_all");
        assertShows("Spa day at half price");

        // The 49 price shows as ₹49 and as a wallet share of 49.0, so the wallet covers all of it.
        tap("Movie ticket at 49").waitIdle();
        assertTrue(activity() instanceof DealWithCouponActivity);
        assertEquals("₹49", ((TextView) find("our_price")).getText().toString());
        assertEquals("49.0", ((TextView) find("payout_wallet_balance_amount")).getText().toString());

        tap("Get this deal").tap("Proceed").waitIdle();
        String code = ((TextView) find("code")).getText().toString();
        assertTrue(code, code.startsWith("BMS49-"));
        // Exactly 49 must leave the balance.
        assertEquals(before.subtract(new BigDecimal("49")), new BigDecimal(points().getBalance()));

        // Two backs leave the code and deal screens to reach the home before the history fragment
        // is shown.
        back();
        back();
        ((com.drarinix.NewUi.activities.HomeScreenNewActivity) activity()).showFragment(new DealPurchaseHistoryFragment());
        waitIdle();
        assertShows(code);
    }

    @Test
    public void theDealsTileOpensAllDeals() {
        tapInHome("deals");
        assertTrue(describe(), ((HomeScreenNewActivity) activity()).getSupportFragmentManager()
                .findFragmentById(R.id.act_home_new_fragment_container) instanceof ExclusiveDealsFragment);
    }

    @Test
    public void theHomesFeaturedDealsStopScrollingOnceAnotherScreenCoversThem() {
        start(HomeScreenNewActivity.class);
        waitIdle();
        // Dialogs are answered before the fragment lookup so the home screen is in front; the
        // cursor is sampled once all deals cover the home and must not move over 10 more seconds
        // of idling.
        answerDialogs();
        ShopFragment home = (ShopFragment) ((HomeScreenNewActivity) activity()).getSupportFragmentManager()
                .findFragmentById(R.id.act_home_new_fragment_container);
        tap("deals_view_all").waitIdle();
        int cursor = home.scrollCursor;
        waitIdle(10000);
        assertEquals(cursor, home.scrollCursor);
    }

    @Test
    public void freeDealShowsItsCodeAndAGuestIsAskedToSignUp() {
        newUser();
        tapInHome("deals_view_all");
        tap("Free garlic bread").waitIdle();
        assertShows("Free to claim");
        tap("Get this deal");
        assertShows("FREEGB99");

        // With the session cleared, the paid deal is tapped as a guest and meets the sign-up
        // prompt.
        session().clearSession();
        back();
        back();
        tap("Spa day at half price").waitIdle();
        tap("Get this deal");
        assertShows("Become a member to buy and share deals");
    }

    @Test
    public void unpaidCardBuysNothingAndAPaidOneShowsTheCode() {
        newUser();
        tapInHome("deals_view_all");
        tap("Spa day at half price").waitIdle();
        // A new user's wallet covers nothing, so the whole 299.0 goes to the card; Get this deal
        // completes no payment and shows no code until onPaymentSuccess is called.
        assertEquals("299.0", ((TextView) find("razorpay_amount")).getText().toString());
        tap("Get this deal").waitIdle();
        assertShows("Payment not completed");

        ((DealWithCouponActivity) activity()).onPaymentSuccess("pay_" + System.nanoTime());
        waitIdle();
        String code = ((TextView) find("code")).getText().toString();
        assertTrue(code, code.startsWith("SPA299-"));
    }
}

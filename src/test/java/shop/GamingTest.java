/*
 * Buys a game pack from the home's gaming section through PayPal and checks that it appears in the
 * account's gaming history. Each Buy now stores a new PayPal order id in the session, and the
 * return URL carrying that id lands on ProcessCompleteActivity. The pack is issued only when its
 * order was posted to the stub's pay_pack endpoint before the return.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.drarinix.GamingAndTinder.GameDetailActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.ProcessCompleteActivity;

import org.junit.Test;

/** Job: gaming top-ups: the home's games, a game's pack paid through PayPal, the purchase in the account's gaming history. */
public class GamingTest extends ShopTest {

    void payPalReturns(String orderId) {
        open("https://www.rewards.example/paypal/success?token=" + orderId);
        waitIdle();
        assertTrue(activity() instanceof ProcessCompleteActivity);
    }

    @Test
    public void aPackIsIssuedOnlyOnceItsPayPalOrderIsPaidAndShowsInTheHistory() throws Exception {
        newUser();
        tapInHome("frag_home_gaming_browse_more");
        tap("Battle Royale credits").waitIdle();
        assertTrue(activity() instanceof GameDetailActivity);
        tap("60 credits").waitIdle(300);
        tap("Buy now").waitIdle();
        assertShows("checkoutnow?token=");
        String order = session().getPayIdGaming();

        // The first order was never paid, so nothing is issued; a second Buy now makes a new
        // order, which is paid and then returned.
        payPalReturns(order);
        assertShows("Your voucher cannot be issued at this moment.");
        back();
        tap("Buy now").waitIdle();
        order = session().getPayIdGaming();
        stubPost("/stub/paypal/pay_pack", "order_id=" + order);
        payPalReturns(order);
        assertShows("Your voucher has been issued.");

        tap("Go to account").waitIdle();
        // Go to account opens the home with screenkey Account, whose history lists the pack at ₹
        // 75.
        assertEquals("Account", activity().getIntent().getStringExtra("screenkey"));
        tap("gaming_purchase_history").waitIdle();
        assertShows("Battle Royale credits");
        assertShows("₹ 75");
        assertTrue(activity() instanceof HomeScreenNewActivity);
    }

    @Test
    public void aMemberWithNoPurchasesIsToldSo() {
        newUser();
        tapInHome("act_home_new_tab_account");
        tap("gaming_purchase_history").waitIdle();
        assertShows("No transactions found");
    }
}

/*
 * Checks cashback through the UI: the Top offers list, an offer's detail page, the store link it
 * starts, and the cashback summary with its verify button. Store links are read from Robolectric's
 * record of the next started activity, so each click is followed by one check of that intent, and
 * null there means nothing was started. Expected links carry the signed-in user's id as uid and
 * the offer id as oid.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drarinix.NewUi.activities.CouponDetailActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.UserData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.CashbackSummaryFragment;

/** Job: cashback offers (Top offers, their affiliate link) and the cashback summary with its verification. */
public class CashbackTest extends ShopTest {

    /**
     * Opens an offer by its po_id extra on top of the home screen, skipping the offers list; no
     * login happens here, so callers log in first when the link needs a user id.
     */
    void openOffer(String poId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class);
        intent.putExtra("po_id", poId);
        start(HomeScreenNewActivity.class);
        activity().startActivity(intent);
        waitIdle();
    }

    @Test
    public void topOffersListTheOffersAndOneOpensItsStoreWithTheUserAndOfferInTheLink() {
        UserData user = login(SHOPPER, SHOPPER_PASSWORD);
        tapInHome("top_offers");
        String screen = describe();
        // Live offers are listed with their points-back line, while the old store's offer must not
        // appear at all.
        assertTrue(screen, screen.contains("Myntra") && screen.contains("Get upto 50 points as points back"));
        assertTrue(screen, !screen.contains("Old Store"));

        tap("Myntra").waitIdle();
        screen = describe();
        assertTrue(screen, activity() instanceof CouponDetailActivity);
        assertTrue(screen, screen.contains("Myntra"));
        assertTrue(screen, screen.contains("Get upto 7% points back"));
        assertTrue(screen, screen.contains("MYN10"));

        find("act_coupon_detail_go_to_store").performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // uid comes from the logged-in user and oid names the offer, so the expected link differs
        // per user.
        assertEquals("https://www.myntra.example/?aff=rewards&uid=" + user.getUserId() + "&oid=401", store.getDataString());
    }

    @Test
    public void endedOfferShowsNoStore() {
        openOffer("403");
        find("act_coupon_detail_go_to_store").performClick();
        // Offer 403 has ended, so its store button starts no activity and the recorded next intent
        // is null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOfferWithoutACodeStillOpensItsStore() {
        UserData user = login(SHOPPER, SHOPPER_PASSWORD);
        // Offer 402 has no coupon code, yet its store link is built the same way, with oid 402.
        openOffer("402");
        find("act_coupon_detail_go_to_store").performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.flipkart.example/?aff=rewards&uid=" + user.getUserId() + "&oid=402", store.getDataString());
    }

    String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void summaryCountsTheCashbackAndVerifyCreditsWhatIsDue() {
        login(SHOPPER, SHOPPER_PASSWORD);
        long points = Long.parseLong(points().getPoints());
        showInHome(new CashbackSummaryFragment());
        // The total of 160 is the 120 pending plus the 40 credited, spread over 4 transactions.
        assertEquals("160", text("frag_cashback_summary_total_points"));
        assertEquals("4", text("frag_cashback_summary_transactions_made"));
        assertEquals("120", text("frag_cashback_summary_pending_points"));
        assertEquals("40", text("frag_cashback_summary_credited_points"));
        String screen = describe();
        assertTrue(screen, screen.contains("CB1001"));
        assertTrue(screen, screen.contains("Pending"));

        // The first verify credits 70 of the pending points and shows that on the button; the
        // second finds nothing due, restores the VERIFY CASHBACK label and says none is due.
        tap("frag_cashback_summary_verify_earn").waitIdle();
        assertEquals("70 points credited", text("frag_cashback_summary_verify_earn"));
        assertEquals(points + 70, Long.parseLong(points().getPoints()));

        tap("frag_cashback_summary_verify_earn").waitIdle();
        assertEquals("VERIFY CASHBACK", text("frag_cashback_summary_verify_earn"));
        assertShows("None of your cashback is due yet");
    }
}

/*
 * Calls the deals payment endpoint directly and checks its answers against the UI history and the
 * seller's points. pay() sends the payment id, wallet share, deal id and referral udid, then
 * blocks for the reply through result() and answer(). Payment ids get a nanoTime suffix so each
 * one is new.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarinix.models.Deals.SingleDealItem;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.DealPurchaseHistoryFragment;
import unnamed.DealsService;
import unnamed.RestAdapterFactory;

/** Job: deals bought (/deals/deals_payment, as DealWithCouponActivity pays them) and their history. */
public class DealsTest extends ShopTest {

    /**
     * Builds a new REST service on each call.
     */
    DealsService deals() {
        return RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(DealsService.class);
    }

    PaymentResponseModel pay(String payId, String wallet, String dealId, String referral) {
        Result<PaymentResponseModel> paid = result();
        deals().payDeal(payId, wallet, dealId, referral, paid);
        return answer(paid);
    }

    @Test
    public void boughtDealShowsInThePurchaseHistoryWithItsCode() {
        newUser();
        PaymentResponseModel paid = pay("pay_" + System.nanoTime(), "0", "203", "");
        assertEquals("success", paid.getResult());
        assertTrue(paid.getData().startsWith("SPA299-"));

        showInHome(new DealPurchaseHistoryFragment());
        assertShows("Spa day at half price");
        assertShows(paid.getData());
    }

    @Test
    public void aPaidDealsCodeIsOnlyForItsBuyersWhoseSellerEarnsPoints() {
        String seller = login(SHOPPER, SHOPPER_PASSWORD).getUdid();
        long sellerPoints = Long.parseLong(points().getPoints());
        newUser();
        Result<ArrayList<SingleDealItem>> listed = result();
        deals().allDeals(listed);
        for (SingleDealItem deal : answer(listed)) {
            // In the listing, a deal carries a code exactly when its price is "0": free deals show
            // theirs, paid ones keep it hidden.
            assertEquals(deal.getEdTitle(), deal.getEdOurprice().equals("0"), !deal.getEdCode().isEmpty());
        }

        // Deal 201 is free, so a payment for it is refused; deal 202 with no payment id and no
        // wallet share is told to pay the rest, a paid call then succeeds, and a repeat is
        // refused.
        assertEquals("This deal is free: its code is on the deal's page.", pay("pay_" + System.nanoTime(), "0", "201", "").getData());
        assertEquals("The wallet share does not cover the price: please pay the rest.", pay("", "0", "202", seller).getData());
        assertEquals("success", pay("pay_" + System.nanoTime(), "0", "202", seller).getResult());
        assertEquals("You have already bought this deal.", pay("pay_" + System.nanoTime(), "0", "202", seller).getData());

        login(SHOPPER, SHOPPER_PASSWORD);
        // Only the one successful sale referred by the seller counts, worth 10 points.
        assertEquals(sellerPoints + 10, Long.parseLong(points().getPoints()));
    }
}

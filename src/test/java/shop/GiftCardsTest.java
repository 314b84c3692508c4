/*
 * Browses gift cards from the home down to one voucher: the brand list, the categories, a
 * category's brands, a brand's vouchers and the voucher page, then the brand search screen. Each
 * step checks the activity type and that only the expected entries appear in the screen text
 * describe() returns.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarinix.NewUi.GiftCards.BrandByCategoryActivity;
import com.drarinix.NewUi.GiftCards.BuyVoucherActivity;
import com.drarinix.NewUi.GiftCards.SearchBrandsActivity;
import com.drarinix.NewUi.GiftCards.VoucherByBrandActivity;

import org.junit.Test;

/** Job: browse gift cards (the home's gift cards page) by brand, by category and by name, down to a voucher's page. */
public class GiftCardsTest extends ShopTest {

    @Test
    public void categoryLeadsToItsBrandsTheirVouchersAndAVoucher() {
        login(SHOPPER, SHOPPER_PASSWORD);
        tapInHome("gift_cards");
        String screen = describe();
        assertTrue(screen, screen.contains("Amazon Pay"));
        assertTrue(screen, screen.contains("BookMyShow"));
        assertFalse(screen, screen.contains("MakeMyTrip"));

        tap("Categories").waitIdle();
        screen = describe();
        assertTrue(screen, screen.contains("Food & Dining"));
        assertFalse(screen, screen.contains("Travel"));

        // A category lists only its own brands, so a food brand must not show under Shopping.
        tap("Shopping").waitIdle();
        assertTrue(activity() instanceof BrandByCategoryActivity);
        screen = describe();
        assertTrue(screen, screen.contains("Showing brands for Shopping"));
        assertTrue(screen, screen.contains("Flipkart"));
        assertFalse(screen, screen.contains("Dominos"));

        tap("Amazon Pay").waitIdle();
        assertTrue(activity() instanceof VoucherByBrandActivity);
        screen = describe();
        assertTrue(screen, screen.contains("Showing vouchers for Amazon Pay"));
        // A brand's vouchers are listed by price, and tapping the ₹ 450.0 one opens
        // BuyVoucherActivity for that brand.
        assertTrue(screen, screen.contains("₹ 450.0"));
        assertTrue(screen, screen.contains("₹ 900.0"));

        tap("₹ 450.0").waitIdle();
        assertTrue(activity() instanceof BuyVoucherActivity);
        assertShows("Amazon Pay Gift Voucher");
    }

    @Test
    public void searchKeepsTheBrandsWhoseNameHoldsTheText() {
        start(SearchBrandsActivity.class);
        waitIdle();
        // An upper-case fragment matches a brand name written in another case and drops brands
        // that do not hold it; text with no match empties the adapter and shows No brand found.
        type("act_search_brands_brand_name", "DOM").waitIdle();
        String screen = describe();
        assertTrue(screen, screen.contains("Dominos"));
        assertFalse(screen, screen.contains("Flipkart"));
        assertFalse(screen, screen.contains("No brand found"));

        type("act_search_brands_brand_name", "zzz").waitIdle();
        assertShows("No brand found");
        assertEquals(0, ((android.support.v7.widget.RecyclerView) find("act_search_brands_recycler_view")).getAdapter().getItemCount());
    }
}

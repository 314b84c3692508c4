/*
 * Exercises the coupon screens: a shop category's list, a store's coupons and their detail, and
 * the coupons page with its search and store icons. Expired coupons and other categories' coupons
 * must stay out, and an empty result shows a message instead of a list. Deal buttons are checked
 * by the URL of the next activity Robolectric records as started. Search results are read straight
 * from the CouponListFragment placed in the frameExcClup container.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.brirora.R;
import com.drarinix.NewUi.Deals.VCommissionCouponsActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.ShowCouponsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.CouponListFragment;
import unnamed.CouponsFragment;
import unnamed.ShopEarnFragment;

/** Job: the exclusive coupons (/earn_point/vcodes), by shop category, by store and by search. */
public class CouponsTest extends ShopTest {

    /**
     * Reads and consumes the next started activity intent, so each click should be followed by one
     * call.
     */
    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shopCategoryListsItsCouponsAndGetDealOpensTheStore() {
        login(SHOPPER, SHOPPER_PASSWORD);
        showInHome(new ShopEarnFragment());
        tap("Clothing").waitIdle();
        assertTrue(activity() instanceof ShowCouponsActivity);
        String screen = describe();
        assertTrue(screen, screen.contains("Clothing coupons"));
        assertTrue(screen, screen.contains("Flat 30% off on shirts"));
        assertTrue(screen, screen.contains("Swimwear from 499"));
        // Only this category's coupons are listed, so the food coupon's text must be absent.
        assertFalse(screen, screen.contains("pizzas"));

        find("button_get_deal").performClick();
        assertEquals("https://www.myntra.example/shirts?ref=rewards", nextStarted().getDataString());
    }

    @Test
    public void expiredCouponsAreNotListedAndAnEmptyCategorySaysSo() {
        showInHome(new ShopEarnFragment());
        tap("Food & Beverage").waitIdle();
        String screen = describe();
        assertTrue(screen, screen.contains("Buy 1 get 1 free on medium pizzas"));
        // The food category holds a live coupon and an expired one, and only the live one shows;
        // back then returns to the categories so Hotels, which has none, can be tapped.
        assertFalse(screen, screen.contains("Summer feast"));

        back();
        tap("Hotels").waitIdle();
        assertShows("No Coupons available right now");
    }

    @Test
    public void storeCouponsOpenTheirDetailWithTheCode() {
        // The store's coupons are chosen by the brandName extra, here a lowercase key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCommissionCouponsActivity.class);
        intent.putExtra("brandName", "dominos");
        start(HomeScreenNewActivity.class);
        activity().startActivity(intent);
        waitIdle();
        String screen = describe();
        assertTrue(screen, screen.contains("Buy 1 get 1 free on medium pizzas"));
        assertFalse(screen, screen.contains("shirts"));

        tap("Buy 1 get 1 free on medium pizzas").waitIdle();
        assertShows("BOGO");
        find("frag_coupon_detail_get_deal").performClick();
        assertEquals("https://www.dominos.example/?ref=rewards", nextStarted().getDataString());
        // Back from the coupon detail must land on the store's coupon list again, not on the home.
        back();
        assertTrue(activity() instanceof VCommissionCouponsActivity);
    }

    @Test
    public void couponsScreenSearchesAndListsAStoresCoupons() {
        showInHome(new CouponsFragment());
        String screen = describe();
        assertTrue(screen, screen.contains("Recharge"));
        assertTrue(screen, screen.contains("Cashback of 50 on a recharge of 299"));

        ((SearchView) find("searchView")).setQuery("PIZZA", true);
        waitIdle();
        CouponListFragment results = (CouponListFragment) ((HomeScreenNewActivity) activity())
                .getSupportFragmentManager().findFragmentById(R.id.frameExcClup);
        assertEquals(1, results.adapter.getItemCount());
        assertEquals("Buy 1 get 1 free on medium pizzas", results.coupons.get(0).getCouponTitle());

        // Back leaves the results fragment before the next search is typed.
        back();
        ((SearchView) find("searchView")).setQuery("no such store", true);
        waitIdle();
        assertShows("No Search Found");

        // Tapping a store icon fills the same container with that store's coupons: one recharge
        // coupon.
        tap("imgIcons").waitIdle();
        results = (CouponListFragment) ((HomeScreenNewActivity) activity())
                .getSupportFragmentManager().findFragmentById(R.id.frameExcClup);
        assertEquals("Cashback of 50 on a recharge of 299", results.coupons.get(0).getCouponTitle());
        assertEquals(1, results.adapter.getItemCount());
    }

    @Test
    public void turningTheDeviceWhileTheCouponsLoadListsThemAgain() {
        // showFragment only queues the transaction; executePendingTransactions adds the fragment
        // at once, so the rotation hits it while coupons are still loading, and the list must be
        // shown after recreation.
        showInHome(new ShopEarnFragment());
        ((HomeScreenNewActivity) activity()).showFragment(new CouponsFragment());
        ((HomeScreenNewActivity) activity()).getSupportFragmentManager().executePendingTransactions();
        rotate().waitIdle();
        assertShows("Recharge");
    }
}

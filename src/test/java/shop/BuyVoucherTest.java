/*
 * Drives the voucher page as users reach it, either through a notification extra handed to the
 * home screen or through a shared deep link. It then checks the quantity stepper, the share link,
 * the hand-off to checkout and the sign-in gates. Every test starts from the home activity, so
 * activity() always has a host before the voucher screen opens. Values are read by view id and
 * compared as exact strings, rupee sign and spacing included.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.drarinix.NewUi.GiftCards.BuyVoucherActivity;
import com.drarinix.NewUi.GiftCards.GiftCardCheckoutActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.UserData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job: a voucher's page (quantity 1 to 5, its share link) leading to the checkout. */
public class BuyVoucherTest extends ShopTest {

    /**
     * Starts the home screen first and launches the intent from it, so a deep link opens on top of
     * the home as it would in the app.
     */
    void openVoucher(Intent intent) {
        start(HomeScreenNewActivity.class);
        activity().startActivity(intent);
        waitIdle();
    }

    /** As the home opens a voucher that a notification names. */
    void openVoucher(String voucherId) {
        // Goes through openScreen with a voucherId extra instead of a direct intent, so the home
        // screen's own routing picks the voucher page.
        start(HomeScreenNewActivity.class);
        ((HomeScreenNewActivity) activity()).openScreen(new Intent().putExtra("voucherId", voucherId));
        waitIdle();
    }

    String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void quantityGoesFromOneToFiveAndTheCheckoutGetsItWithTheUnitPrice() {
        login(SHOPPER, SHOPPER_PASSWORD);
        openVoucher("101");
        assertEquals("₹ 450.0", text("act_buy_voucher_our_price"));
        // Deducting at 1 leaves 1, and six increases from 1 stop at 5; three deducts then give 2,
        // and 2 × 450.0 is the 900.0 the wallet line shows.
        tap("act_buy_voucher_deduct");
        assertEquals("1", text("act_buy_voucher_count"));
        for (int i = 0; i < 6; i++) {
            tap("act_buy_voucher_increase");
        }
        assertEquals("5", text("act_buy_voucher_count"));
        tap("act_buy_voucher_deduct").tap("act_buy_voucher_deduct").tap("act_buy_voucher_deduct");
        assertEquals("900.0", text("payout_wallet_balance_amount"));

        // The checkout receives the quantity 2 and shows the unit price 450.0, not the 900.0
        // total.
        tap("Buy now").waitIdle();
        assertTrue(activity() instanceof GiftCardCheckoutActivity);
        assertEquals("Quantity: 2", text("quantity"));
        assertEquals("₹450.0", text("voucher_amount"));
    }

    @Test
    public void sharedLinkCarriesTheSellerWhoEarnsPointsWhenAFriendBuys() {
        UserData seller = login(SHOPPER, SHOPPER_PASSWORD);
        long sellerPoints = Long.parseLong(points().getPoints());
        openVoucher("104");
        tap("act_buy_voucher_share").tap("Copy link");
        // The link is read back from the clipboard and must carry the seller's udid as utm_ref,
        // which is how the later purchase is credited to them.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("https://share.voucherstore.example/giftvoucher?type=brand&id=104&utm_ref=" + seller.getUdid(), link);

        // A fresh user opens the copied link and pays through onPaymentSuccess; the nanoTime
        // suffix keeps the payment id new, and the seller then has exactly 50 more points.
        newUser();
        openVoucher(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals("Dominos Gift Voucher", text("act_buy_voucher_brand_name"));
        ((BuyVoucherActivity) activity()).onPaymentSuccess("pay_" + System.nanoTime());
        waitIdle();
        assertShows("Your gift voucher is ready");

        login(SHOPPER, SHOPPER_PASSWORD);
        assertEquals(sellerPoints + 50, Long.parseLong(points().getPoints()));
    }

    @Test
    public void unverifiedUserIsAskedToVerifyAndAGuestToSignUp() {
        // A new user is not verified yet, so the wallet path asks for e-mail verification; once
        // the session is cleared, the same tap asks a guest to sign up.
        newUser();
        openVoucher("103");
        tap("Buy now");
        assertShows("Please verify your e-mail to pay with your wallet.");

        session().clearSession();
        openVoucher("103");
        tap("Buy now");
        assertShows("Become a member to buy and share deals");
    }
}

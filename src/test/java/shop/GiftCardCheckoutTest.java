/*
 * Tests the gift voucher checkout directly, with the extras BuyVoucherActivity would pass, across
 * wallet, card and PayPal payments, and calls the pull-voucher endpoint to check the server's
 * limits. The gift card order history fetched through GiftCardApi shows what was issued: it stays
 * empty after an unpaid attempt and grows by the quantity after a paid one. Payment ids get a
 * nanoTime suffix so each is new, because the server refuses a reused one.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarinix.NewUi.GiftCards.GiftCardCheckoutActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.ProcessCompleteActivity;
import com.drarinix.NewUi.activities.ProductDetailsActivity;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;
import com.drarinix.models.OrderHistoryResponse.OrderHistoryResponse;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.GiftCardApi;
import unnamed.GiftCardHistoryFragment;
import unnamed.RestAdapterFactory;

/** Job: buy gift vouchers at the checkout BuyVoucherActivity opens, paid by wallet, card or PayPal. */
public class GiftCardCheckoutTest extends ShopTest {

    /**
     * Voucher guids sent as voucher_guid by openCheckout and as the voucher argument of
     * pullVoucher.
     */
    static final String AMAZON_500 = "5b0c6f7e-amz-0500";
    static final String DOMINOS_250 = "5b0c6f7e-dom-0250";

    /** The extras BuyVoucherActivity hands the checkout: the unit price after the points discount and the quantity. */
    void openCheckout(String voucherId, String guid, String brand, String denomination, String ourPrice, String quantity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCardCheckoutActivity.class);
        // our_price is the unit price that the checkout multiplies by quantity; actual_amount is
        // the denomination.
        intent.putExtra("our_price", ourPrice);
        intent.putExtra("quantity", quantity);
        intent.putExtra("actual_amount", denomination);
        intent.putExtra("brand_name", brand);
        intent.putExtra("voucher_id", voucherId);
        intent.putExtra("voucher_guid", guid);
        start(HomeScreenNewActivity.class);
        activity().startActivity(intent);
        waitIdle();
    }

    String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Fetches the order history through a new REST service and blocks until the reply arrives.
     */
    OrderHistoryResponse orders() {
        Result<OrderHistoryResponse> orders = result();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(GiftCardApi.class).getOrderHistory(orders);
        return answer(orders);
    }

    @Test
    public void walletPaysForTwoVouchersThatShowInTheGiftCardHistory() {
        login(SHOPPER, SHOPPER_PASSWORD);
        BigDecimal before = new BigDecimal(points().getBalance());
        openCheckout("101", AMAZON_500, "Amazon Pay", "500", "450.0", "2");
        assertEquals("Quantity: 2", text("quantity"));
        // 2 × 450.0 gives the 900.0 wallet share, which is then the exact amount taken from the
        // balance.
        assertEquals("900.0", text("payout_wallet_balance_amount"));

        tap("Checkout").tap("Proceed").waitIdle();
        assertShows("Your gift voucher is ready");
        assertEquals(before.subtract(new BigDecimal("900")), new BigDecimal(points().getBalance()));

        // Continue returns to the home on its Account screen, where the history fragment is then
        // shown.
        tap("gv_receipt_continue");
        assertTrue(activity() instanceof HomeScreenNewActivity);
        assertEquals("Account", activity().getIntent().getStringExtra("screenkey"));
        ((HomeScreenNewActivity) activity()).showFragment(new GiftCardHistoryFragment());
        waitIdle();
        assertShows("Amazon Pay Gift Voucher");
        tap("order_history_item_show_to_popup").waitIdle();
        // The voucher popup's window must fill the full height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog().getWindow().getAttributes().height);
        closeDialogs();

        tap("How to redeem").waitIdle();
        assertTrue(activity() instanceof ProductDetailsActivity);
        assertShows("Open Amazon Pay.");
    }

    @Test
    public void theWalletSwitchedOffAndOnAgainPaysNoMoreThanTheTotal() {
        login(SHOPPER, SHOPPER_PASSWORD);
        openCheckout("101", AMAZON_500, "Amazon Pay", "500", "450.0", "1");
        // Switching the wallet off and on again must set its share back to the 450.0 total, not
        // add to it.
        tap("toggle_wallet").tap("toggle_wallet");
        assertEquals("450.0", text("payout_wallet_balance_amount"));
    }

    @Test
    public void unpaidCardIssuesNothingAndAPaidOneIssuesTheVoucher() {
        newUser();
        // A new user's wallet covers none of the 225.0, so the whole price goes to PayPal or,
        // after the gateway toggle, to the other gateway.
        openCheckout("104", DOMINOS_250, "Dominos", "250", "225.0", "1");
        assertEquals("225.0", text("paypal_amount"));
        tap("gateway_toggle");
        assertEquals("225.0", text("razorpay_amount"));

        // Checkout without a completed card payment stays on the checkout and issues nothing;
        // onPaymentSuccess then issues one voucher.
        tap("Checkout").waitIdle();
        assertTrue(activity() instanceof GiftCardCheckoutActivity);
        assertTrue(orders().getArrayList().isEmpty());

        ((GiftCardCheckoutActivity) activity()).onPaymentSuccess("pay_" + System.nanoTime());
        waitIdle();
        assertShows("Your gift voucher is ready");
        assertEquals("Dominos", orders().getArrayList().get(0).getBrandName());
    }

    @Test
    public void payPalOrderIsIssuedOnReturnOnlyOnceItIsPaid() throws Exception {
        newUser();
        openCheckout("104", DOMINOS_250, "Dominos", "250", "225.0", "1");
        tap("Checkout").waitIdle();
        // The PayPal payment runs outside the app; the order id is kept in the session and comes
        // back as the token of the return link.
        assertShows("started outside the app");
        String orderId = session().getPayId();
        assertFalse(orderId.isEmpty());

        open("https://www.rewards.example/paypal/success?token=" + orderId);
        waitIdle();
        assertTrue(activity() instanceof ProcessCompleteActivity);
        assertShows("Your voucher cannot be issued at this moment.");
        assertTrue(orders().getArrayList().isEmpty());

        // The unpaid order issued nothing; a second Checkout makes a new order, the stub marks it
        // paid, and its return issues exactly one voucher.
        back();
        tap("Checkout").waitIdle();
        stubPost("/stub/paypal/pay", "order_id=" + session().getPayId());
        open("https://www.rewards.example/paypal/success?token=" + session().getPayId());
        waitIdle();
        assertShows("Your voucher has been issued.");
        assertEquals(1, orders().getArrayList().size());
    }

    @Test
    public void checkoutWithoutASessionIsForbidden() {
        // With the session's era token emptied before opening, the checkout must show Access
        // denied.
        session().setEraToken("");
        openCheckout("101", AMAZON_500, "Amazon Pay", "500", "450.0", "1");
        assertShows("Access denied");
    }

    @Test
    public void serverSellsOneToFiveVouchersAndOnlyWhenTheWalletAndPaymentCoverThePrice() {
        newUser();
        GiftCardApi api = RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(GiftCardApi.class);
        // Quantities 0 and 6 fall outside 1 to 5 and get the same refusal.
        for (String quantity : new String[] {"0", "6"}) {
            Result<PaymentResponseModel> refused = result();
            api.pullVoucher("pay_" + System.nanoTime(), "0", DOMINOS_250, "", quantity, refused);
            assertEquals("You can buy 1 to 5 vouchers at a time.", answer(refused).getData());
        }
        Result<PaymentResponseModel> noWallet = result();
        // The second argument is the wallet share: 225.0 from a new user's wallet is refused as
        // too low, and no payment id with no wallet share is an error.
        api.pullVoucher("", "225.0", DOMINOS_250, "", "1", noWallet);
        assertEquals("Your wallet balance is too low.", answer(noWallet).getData());
        Result<PaymentResponseModel> unpaid = result();
        api.pullVoucher("", "0", DOMINOS_250, "", "1", unpaid);
        assertEquals("error", answer(unpaid).getResult());

        // One payment buys five vouchers, giving five orders; the same payment id is then refused
        // even for one.
        String payment = "pay_" + System.nanoTime();
        Result<PaymentResponseModel> five = result();
        api.pullVoucher(payment, "0", DOMINOS_250, "", "5", five);
        assertEquals("success", answer(five).getResult());
        assertEquals(5, orders().getArrayList().size());
        Result<PaymentResponseModel> again = result();
        api.pullVoucher(payment, "0", DOMINOS_250, "", "1", again);
        assertEquals("This payment has already been used.", answer(again).getData());
    }
}

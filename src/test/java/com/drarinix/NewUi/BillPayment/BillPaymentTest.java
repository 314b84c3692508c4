/*
 * Robolectric tests of the category bill payment screens, from picking a biller and fetching the
 * bill through checkout to the result screen. They check the amounts and convenience fees shown
 * per category and how the wallet and card gateway split a total. They also check the refusal of
 * bad parameters and of a second payment, and that a card payment is recorded only once the
 * gateway success callback runs. checkout drives any category up to BillPayCheckoutActivity, while
 * fee and error read the fee line and a field's error text.
 */
package com.drarinix.NewUi.BillPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.design.widget.TextInputLayout;

import com.drarinix.NewUi.BillPayment.Activities.BillPayCheckoutActivity;
import com.drarinix.models.Bill;

import java.math.BigDecimal;
import java.util.function.Consumer;

import org.junit.Test;

import unnamed.NavigationHelper;

public class BillPaymentTest extends BillsHost {

    @Test
    public void electricityBillIsFetchedAndPaidFromTheWallet() {
        signIn("bills@rewards.example");
        // Balance and points are read before paying, so the 545 deducted and the 50 points won can
        // be checked afterwards.
        BigDecimal balance = new BigDecimal(points().getBalance());
        long points = Long.parseLong(points().getPoints());
        open(NavigationHelper::startElectricityPayments);
        tap("select_operator").tap("Metro Power").waitIdle(300);
        type("param1_input", "100200300");
        tap("proceed_to_recharge").waitIdle();
        assertEquals("Amount: ₹540.00", text("amount"));

        // The first tap fetched the bill; this second tap moves to checkout, where the 540 bill
        // plus a 5 fee gives 545.
        tap("proceed_to_recharge").waitIdle();
        assertEquals("₹ 545.0", text("amount"));
        assertEquals("₹ 5 is charged as a convenience fee", text("convenience_fee_breakdown"));
        assertEquals("545.0", text("payout_wallet_balance_amount"));
        assertEquals("0.0", text("razorpay_amount"));
        tap("checkout").tap("Yes").waitIdle();

        assertEquals("Payment Successful", text("bill_payment_status"));
        assertEquals("You have won 50 points", text("bill_payment_message"));
        assertMoney(balance.subtract(new BigDecimal("545")).toString(), points().getBalance());
        assertEquals(points + 50, Long.parseLong(points().getPoints()));
        Bill bill = history().getData().get(0);
        assertEquals("Metro Power", bill.getBill_biller());
        assertEquals("Wallet", bill.getBill_paymode());
        // The stored fee of 500 is the 5 rupee fee times 100, the same paise units that the card
        // payment tests below expect.
        assertEquals("500", bill.getBill_fees());
    }

    @Test
    public void anotherAccountTypedAfterAFetchIsFetchedBeforeCheckout() {
        signIn("bills@rewards.example");
        open(NavigationHelper::startElectricityPayments);
        tap("select_operator").tap("Metro Power").waitIdle(300);
        type("param1_input", "100200300");
        tap("proceed_to_recharge").waitIdle();
        // Changing the number after a fetch makes the next tap fetch again instead of going to
        // checkout, so the new account's 150.00 bill is shown.
        type("param1_input", "100200303");
        tap("proceed_to_recharge").waitIdle();
        assertEquals("Amount: ₹150.00", text("amount"));
    }

    /** Opens the category screen, picks the biller, fills it in and goes on to checkout. */
    void checkout(Consumer<Context> tile, String biller, String param1, String amount) {
        open(tile);
        tap("select_operator").tap(biller).waitIdle(300);
        type("param1_input", param1);
        // Categories whose bill is not fetched need the amount typed; null skips this for billers
        // whose bill is fetched.
        if (amount != null) {
            type("amount_input", amount);
        }
        tap("proceed_to_recharge").waitIdle();
        // Billers with a bill to fetch stop on the fetch result after the first tap and need a
        // second tap to reach checkout; other billers are already there.
        if (!(activity() instanceof BillPayCheckoutActivity)) {
            tap("proceed_to_recharge").waitIdle();
        }
        // Using describe() as the message shows what the screen held if the flow stopped somewhere
        // else.
        assertEquals(describe(), BillPayCheckoutActivity.class, activity().getClass());
    }

    String fee() {
        // Returns the fee line, or "no fee" when it is not shown, so each category can be checked
        // with one string comparison.
        return find("convenience_fee_breakdown") == null ? "no fee" : text("convenience_fee_breakdown");
    }

    @Test
    public void convenienceFeeFollowsTheCategoryAndTheWalletPaysFirst() {
        signIn("bills@rewards.example");
        checkout(NavigationHelper::startBroadbandPayments, "Fibrenet Broadband", "40001234", null);
        assertEquals("₹ 804.0", text("amount"));
        assertEquals("₹ 5 is charged as a convenience fee", fee());
        // DTH with a typed 350 has no fee: the total equals the amount, and no points line is
        // shown.
        checkout(NavigationHelper::startDthPayments, "Starview DTH", "1234567890", "350");
        assertEquals("₹ 350.0", text("amount"));
        assertEquals("no fee", fee());
        assertNull(find("points_won"));
        checkout(NavigationHelper::startLandLinePayments, "Dialtone Landline", "02226005678", "150");
        // The 150 typed plus a 3 fee gives 153.
        assertEquals("₹ 153.0", text("amount"));
        assertEquals("₹ 3 is charged as a convenience fee", fee());
        checkout(NavigationHelper::startGasPayments, "Citygas Piped Gas", "5000012345", null);
        assertEquals("₹ 5 is charged as a convenience fee", fee());
        checkout(NavigationHelper::startWaterPayments, "Jal Board Water", "7000123456", null);
        assertEquals("₹ 415.0", text("amount"));
        checkout(NavigationHelper::startElectricityPayments, "Metro Power", "100200301", null);
        // A 15 fee here promises 150.0 points, ten per rupee of fee, as the 5 fee paid 50 points
        // and the 4 fee 40 in the other tests.
        assertEquals("₹ 15 is charged as a convenience fee", fee());
        assertEquals("You will earn 150.0 points as your convenience fee charged by completing this payment!", text("points_won"));

        checkout(NavigationHelper::startElectricityPayments, "Metro Power", "100200302", null);
        assertEquals("₹ 2335.0", text("amount"));
        assertEquals("₹ 25 is charged as a convenience fee", fee());
        // The 2335 total is above the balance, so the wallet pays all it holds and the gateway
        // pays the rest; toggling the wallet off moves the whole total to the gateway.
        float balance = Float.parseFloat(points().getBalance());
        assertEquals(balance, Float.parseFloat(text("payout_wallet_balance_amount")), 0.001f);
        assertEquals(2335 - balance, Float.parseFloat(text("razorpay_amount")), 0.5f);
        tap("toggle_wallet");
        assertEquals("0.0", text("payout_wallet_balance_amount"));
        assertEquals("2335.0", text("razorpay_amount"));
    }

    @Test
    public void wrongBillerParamsAndASecondPaymentAreRefused() {
        signIn("bills@rewards.example");
        open(NavigationHelper::startElectricityPayments);
        tap("select_operator").tap("Metro Power").waitIdle(300);
        type("param1_input", "12345");
        tap("proceed_to_recharge").waitIdle();
        // A five-digit number is refused as invalid, while a nine-digit number with no bill gets
        // the not-found message.
        assertEquals("Invalid Consumer Number", error("param1"));
        type("param1_input", "999999999");
        tap("proceed_to_recharge").waitIdle();
        assertEquals("No bill was found for these details", error("param1"));

        open(NavigationHelper::startDthPayments);
        tap("select_operator").tap("Orbit Digital TV").waitIdle(300);
        type("param1_input", "99999999");
        type("amount_input", "300");
        tap("proceed_to_recharge").waitIdle();
        assertEquals("No account was found for these details", error("param1"));

        checkout(NavigationHelper::startElectricityPayments, "Metro Power", "100200303", null);
        tap("checkout").tap("Yes").waitIdle();
        assertEquals("Payment Successful", text("bill_payment_status"));
        // The balance after the first payment, so the refused second payment can be shown to
        // deduct nothing.
        String balance = points().getBalance();
        // Going back to the fetch screen and checking out the same bill again must fail as already
        // paid.
        back();
        tap("proceed_to_recharge").waitIdle();
        tap("checkout").tap("Yes").waitIdle();
        assertEquals("Payment Failed", text("bill_payment_status"));
        assertEquals("This bill has already been paid", text("bill_payment_message"));
        assertEquals(balance, points().getBalance());
    }

    /**
     * Reads a TextInputLayout's error, or null when none is set; the id names the layout, not its
     * edit field (param1, not param1_input).
     */
    String error(String id) {
        CharSequence error = ((TextInputLayout) find(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void unpaidCardPaymentSendsNothingUntilTheGatewayReportsIt() {
        signIn("bills@rewards.example");
        String balance = points().getBalance();
        int bills = history().getData().size();
        checkout(NavigationHelper::startWaterPayments, "Jal Board Water", "7000123457", null);
        tap("toggle_wallet");
        assertEquals("265.0", text("razorpay_amount"));
        tap("checkout").waitIdle();
        assertEquals("₹ 265.0", text("amount"));
        // Opening the card checkout records no bill; the history grows only after onPaymentSuccess
        // is called below with the gateway's payment id.
        assertEquals(bills, history().getData().size());

        ((BillPayCheckoutActivity) activity()).onPaymentSuccess("pay_water_7000123457");
        waitIdle();
        assertEquals("Payment Successful", text("bill_payment_status"));
        Bill bill = history().getData().get(0);
        assertEquals(bills + 1, history().getData().size());
        assertEquals("Online", bill.getBill_paymode());
        assertEquals("pay_water_7000123457", bill.getBill_pay_transid());
        // The recorded amount is a paise figure rather than the 265.0 rupees shown, and the
        // balance is unchanged because the card paid all of it.
        assertEquals("26000.0", bill.getBill_amount());
        assertEquals(balance, points().getBalance());
    }

    @Test
    public void aGatewayAmountWithPaiseIsSentInWholePaise() {
        signIn("bills@rewards.example");
        checkout(NavigationHelper::startDthPayments, "Starview DTH", "1234567890", "153.99");
        tap("toggle_wallet");
        tap("checkout").waitIdle();
        ((BillPayCheckoutActivity) activity()).onPaymentSuccess("pay_dth_1234567890");
        waitIdle();
        // 153.99 rupees is recorded as 15399.0, a whole number of paise with no fraction left
        // over.
        assertEquals("15399.0", history().getData().get(0).getBill_amount());
    }
}

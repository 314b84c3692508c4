/*
 * Tests mobile recharges. A prepaid plan is paid from the wallet, and a postpaid bill is fetched
 * before checkout. The older prepaid screen refuses a payment after a direct API payment has left
 * the wallet too low. prepaidParams builds the parameter string that QuickPay takes and that the
 * history stores as bill notes.
 */
package com.drarinix.NewUi.BillPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarinix.models.Bill;
import com.drarinix.models.BillPayModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.NavigationHelper;

public class MobileRechargeTest extends BillsHost {

    /**
     * Writes two input elements, mobile number first and location second; the prepaid test
     * compares the stored notes with this string exactly.
     */
    static String prepaidParams(String number, String circle) {
        return "<input><paramName>Mobile Number</paramName><paramValue>" + number + "</paramValue></input>"
                + "<input><paramName>Location</paramName><paramValue>" + circle + "</paramValue></input>";
    }

    @Test
    public void prepaidRechargeWithAPlanIsPaidFromTheWallet() {
        signIn("bills@rewards.example");
        open(NavigationHelper::startMobilePayments);
        assertEquals("9123456780", text("contact_number"));
        tap("select_provider").tap("Airwave Prepaid").waitIdle(300);
        tap("select_circle");
        tapRow("select_circle_listview", "Delhi");
        tap("view_plans").waitIdle();
        // The trailing space in the prefix keeps "₹ 100 " from matching a longer plan such as
        // 1000, and "₹ 10 " below from matching 100.
        tapRow("recharge_plan_list", "₹ 100 ");
        assertEquals("100", text("plan_amount"));

        tap("proceed_to_recharge").waitIdle();
        assertEquals("₹ 100.0", text("amount"));
        // A prepaid recharge has no convenience fee line, so the total equals the 100 plan.
        assertEquals(null, find("convenience_fee_breakdown"));
        tap("checkout").tap("Yes").waitIdle();

        assertEquals("Payment Successful", text("bill_payment_status"));
        Bill bill = history().getData().get(0);
        assertEquals("Airwave Prepaid", bill.getBill_biller());
        assertEquals("100.0", bill.getWalletAmount());
        assertEquals(prepaidParams("9123456780", "Delhi"), bill.getBill_notes());
    }

    @Test
    public void postpaidBillIsFetchedBeforeCheckout() {
        signIn("bills@rewards.example");
        open(NavigationHelper::startMobilePayments);
        tap("recharge_switch").waitIdle();
        tap("proceed_to_recharge");
        // Proceeding before a provider is picked only shows a toast.
        assertEquals("Please Select a provider", ShadowToast.getTextOfLatestToast());
        tap("select_provider").tap("Airwave Postpaid").waitIdle(300);
        // For a postpaid biller the button reads Fetch Bill; the first tap fetches 499.00, and the
        // second goes to checkout, where a 5 fee makes 504.0.
        assertEquals("Fetch Bill", text("proceed_to_recharge_text"));
        tap("proceed_to_recharge").waitIdle();
        assertEquals("499.00", text("bill_amount"));
        assertEquals("Due date: 2027-01-20", text("bill_due_date"));

        tap("proceed_to_recharge").waitIdle();
        assertEquals("₹ 504.0", text("amount"));
        assertEquals("₹ 5 is charged as a convenience fee", text("convenience_fee_breakdown"));
    }

    @Test
    public void olderRechargeScreenIsRefusedWhenTheWalletNoLongerCoversIt() {
        signIn("lowwallet@rewards.example");
        open(NavigationHelper::startPrepaidMobile);
        Result<BillPayModel> elsewhere = new Result<>();
        api().QuickPay("MOBP00000NAT02", "Zoomtel Prepaid", "imei", "25", prepaidParams("9123456781", "Kerala"),
                "0", "0", "", "Mobile Prepaid", elsewhere);
        waitIdle();
        // The direct 25 payment is checked for response code "000" before the screen's own payment
        // is tried.
        assertEquals("000", elsewhere.body.getResponseCode());

        tap("act_mobile_prepaid_select_biller");
        tapRow("select_circle_listview", "Airwave Prepaid");
        tap("btnSelectcircle");
        tapRow("select_circle_listview", "Kerala");
        tap("act_prepaid_mobile_plan_selector").waitIdle();
        tapRow("recharge_plan_list", "₹ 10 ");
        // The screen still plans to pay all 10 from the wallet with nothing left for the gateway,
        // although the wallet now holds less.
        assertEquals("10.0", text("payout_wallet_balance_amount"));
        assertEquals("0.00", text("razorpay_amount"));
        tap("act_prepaid_mobile_payment_button").tap("Proceed").waitIdle();

        String shown = describe();
        assertTrue(shown, shown.contains("Your wallet balance is too low for this payment"));
        // The refusal leaves the 5.00 balance unchanged and the single bill from the direct
        // payment as the only one.
        assertMoney("5.00", points().getBalance());
        assertEquals(1, history().getData().size());
    }
}

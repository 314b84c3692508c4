/*
 * Tests the provider-based bill pay flow: pick a provider, fill its dynamic fields, fetch the
 * bill, pay from the wallet, then check the receipt, the new balance and the history. A second
 * test checks that with an empty session token the screen shows the server's refusal.
 */
package com.drarinix.NewUi.BillPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.NavigationHelper;
import unnamed.PreferenceStore;

public class BillPayWizardTest extends BillsHost {

    @Test
    public void fetchedBillIsPaidFromTheWalletAndReceipted() {
        signIn("bills@rewards.example");
        // BigDecimal keeps the starting balance exact, so the 235 deducted (231 bill plus 4 fee)
        // is subtracted without float rounding before assertMoney compares.
        BigDecimal balance = new BigDecimal(points().getBalance());
        open(home -> NavigationHelper.startBillPay(home, "Electricity"));
        assertEquals("Select Provider", text("act_bill_pay_toolbar_text"));
        tapRow("frag_select_provider_list_view", "Capital Electricity");
        assertEquals("CA Number", text("DynamicText1"));
        type("DynamicEdit1", "600700800");
        type("DynamicEdit2", "A1");
        tap("btnSearch").waitIdle();

        assertEquals("Farah Khan", text("frg_new_bill_consumer_name"));
        assertEquals("231.0", text("frg_new_bill_info_bill_amount"));
        assertEquals("4", text("frg_new_bill_info_cust_fee"));
        assertEquals("235.0", text("frg_new_bill_info_total_amount"));
        // The wallet covers the whole 235.0 total, so 0.0 is left for the card gateway.
        assertEquals("235.0", text("payout_wallet_balance_amount"));
        assertEquals("0.0", text("razorpay_amount"));
        tap("frg_new_bill_proceed_button").tap("Proceed").waitIdle();

        assertEquals("Transaction Successfull", text("frg_bill_receipt_status_tv"));
        assertEquals("You have won 40 points", text("frg_bill_receipt_pb_mess"));
        assertEquals("231.0", text("frg_bill_receipt_trans_amount"));
        assertEquals("₹ 4.0", text("frg_bill_receipt_fees_amount"));
        assertMoney(balance.subtract(new BigDecimal("235")).toString(), points().getBalance());
        assertEquals("Capital Electricity", history().getData().get(0).getBill_biller());
    }

    @Test
    public void withoutASessionTheServerRefusesAndTheUserIsTold() {
        signIn("bills@rewards.example");
        // Clearing the stored token leaves the bill pay screen's requests without the session the
        // server expects.
        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken("");
        open(home -> NavigationHelper.startBillPay(home, "Water"));
        String shown = describe();
        assertTrue(shown, shown.contains("Access denied"));
        assertTrue(shown, shown.contains("Forbidden"));
    }
}

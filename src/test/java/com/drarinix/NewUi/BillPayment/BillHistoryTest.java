/*
 * Robolectric tests that a bill paid through the API appears in the bill history fragment. They
 * also check that the fee explanation and annual terms screens show their text, and that the terms
 * screen's back button returns to the fee screen.
 */
package com.drarinix.NewUi.BillPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drarinix.NewUi.activities.FeeExplanationActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.TermsAnnualActivity;
import com.drarinix.models.BillPayModel;

import org.junit.Test;

import unnamed.BillTransFragment;

public class BillHistoryTest extends BillsHost {

    @Test
    public void billHistoryListsThePayments() {
        signIn("bills@rewards.example");
        Result<BillPayModel> paid = new Result<>();
        // Pays through the API rather than the UI, so the history has a known transaction whose
        // reference id can be looked up below.
        api().QuickPay("MOBP00000NAT02", "Zoomtel Prepaid", "imei", "20", MobileRechargeTest.prepaidParams("9123456780", "Goa"),
                "0", "0", "", "Mobile Prepaid", paid);
        waitIdle();
        start(HomeScreenNewActivity.class);
        ((HomeScreenNewActivity) activity()).showFragment(new BillTransFragment());
        waitIdle();
        closeDialogs();

        assertNotNull(describe(), find("Zoomtel Prepaid"));
        // The reference id comes from the pay response, which ties the row on screen to this
        // payment.
        assertNotNull(find(paid.body.getTxnRefId()));
        assertNotNull(find("₹ 20.0"));
    }

    @Test
    public void feeAndTermsPagesShowAndClose() {
        start(FeeExplanationActivity.class);
        assertTrue(describe().contains("2.07% of the bill"));
        start(TermsAnnualActivity.class);
        assertTrue(describe().contains("convenience fee"));
        tap("act_annual_terms_back");
        assertEquals(FeeExplanationActivity.class, activity().getClass());
    }
}

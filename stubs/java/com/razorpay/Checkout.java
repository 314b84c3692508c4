// Stand-in for Razorpay Checkout (billing is not rebuilt here; the served SDK needs the merchant's
// key and its payment pages): no payment can be made, so every checkout ends unpaid. The activity
// that opened it hears onPaymentError on the main thread; only a test's own call of
// onPaymentSuccess, or a payment id a test sets in paidByTest, stands for a paid checkout.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /** Set by a test only: the next checkout answers paid with this payment id (for a screen that closes when unpaid). */
    public static String paidByTest;

    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final String paymentId = paidByTest;
        paidByTest = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId != null) {
                    ((PaymentResultListener) activity).onPaymentSuccess(paymentId);
                    return;
                }
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed");
            }
        });
    }
}

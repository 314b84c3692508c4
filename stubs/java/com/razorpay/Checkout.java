// Stand-in for Razorpay Checkout (billing is not rebuilt here; the served SDK needs the merchant's
// key and its payment pages): no payment can be made, so every checkout ends unpaid. The activity
// that opened it hears onPaymentError on the main thread; only a test's own call of
// onPaymentSuccess stands for a paid checkout.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed");
            }
        });
    }
}

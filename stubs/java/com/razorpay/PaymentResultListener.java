// Stand-in for Razorpay Checkout's result callback (billing is not rebuilt here).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}

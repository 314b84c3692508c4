/*
 * Callback that receives a payment id and whether the bill payment succeeded.
 */
package unnamed;

public interface BillPayResultListener {
    void handlePaymentResult(String razorPaymentId, boolean isSuccess);
}

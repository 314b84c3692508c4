/*
 * Runs the checkout step of a bill payment. It first shows BillerCheckoutFragment with the
 * intent's extras, and startPayment later receives the bill details as a Bundle and copies them
 * into the activity's public fields. Those fields are then read by payBill and quickPay, so
 * startPayment must run before either is called. When a gateway amount is due, Razorpay Checkout
 * is opened and its result comes back through onPaymentSuccess. Otherwise the user confirms a
 * wallet-only payment in a dialog. Both paths pick payBill or quickPay from the billPayment flag,
 * and each of those shows BillPaymentFragment and fills it with the server's result.
 */
package com.drarinix.NewUi.BillPayment.Activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.brirora.R;
import com.drarinix.models.BillPayModel;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.BillPaymentFragment;
import unnamed.BillerCheckoutFragment;
import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Implements PaymentResultListener so that Razorpay reports the outcome of checkout.open through
 * onPaymentSuccess and onPaymentError on this activity.
 */
public class BillPayCheckoutActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Amounts are kept as strings exactly as they arrive in the Bundle. startPayment then rewrites
     * serverAmount, billFees and walletAmount into the form the server calls send. For example, a
     * billFees of "10" becomes "1000".
     */
    public String totalAmount, billParams, billerName, billDetails, billCategory, billFees, walletAmount, gatewayAmount, serverAmount,requestId,billerId;


    /**
     * Read from the "billerRes" extra, with "" as the default when it is missing, and sent only by
     * payBill.
     */
    public String billerResponse = "";
    /**
     * Selects payBill when true and quickPay when false, on both the gateway path and the wallet
     * path. A missing "isBillPayment" extra gives false.
     */
    public boolean billPayment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay_checkout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // On recreation the FragmentManager restores the existing fragment itself. Without this
        // check, a second checkout fragment would replace it and lose its state.
        if (savedInstanceState == null) {
            Bundle mBundle = getIntent().getExtras();
            Fragment fragment = new BillerCheckoutFragment();
            fragment.setArguments(mBundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // commitAllowingStateLoss does not throw if the activity state is already saved. The
            // transaction may then be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Takes the checkout values from args. Nothing is validated, so a missing or malformed
     * gateway_amount, bill_fees or wallet_amount throws out of this method before any payment
     * starts.
     */
    public void startPayment(Bundle args) {
        billCategory = args.getString("bill_category");
        billerName = args.getString("biller_name");
        billerId = args.getString("biller_id");
        gatewayAmount = args.getString("gateway_amount");
        billFees = args.getString("bill_fees");
        walletAmount = args.getString("wallet_amount");
        billParams = args.getString("bill_params");
        billDetails = args.getString("bill_details");
        totalAmount = args.getString("total_amount");
        requestId = args.getString("reqId");
        // A missing flag routes the payment to quickPay.
        billPayment = args.getBoolean("isBillPayment",false);
        billerResponse = args.getString("billerRes","");

        Log.i("BillPayCheckoutActivity", "startPayment: " + requestId  + billPayment);

        // Float.parseFloat throws on a null or non-numeric gateway_amount, and Integer.parseInt
        // below throws on a fractional bill_fees. Example: gateway "250.5", fees "10" gives
        // serverAmount "24050.0", fees "1000" and a Razorpay amount of 25050.
        if (Float.parseFloat(gatewayAmount) != 0) {
             /*
            Amount sent to the server, in paise: (amount*100)-(fees*100)
             */
            serverAmount = (float) Math.round((Float.parseFloat(gatewayAmount) - Integer.parseInt(billFees)) * 100) + "";
            // The fee text already parsed as a whole number above, so appending "00" multiplies it
            // by 100. "0" becomes "000" here.
            billFees = billFees + "00";
            Log.i("BillPayCheckoutActivity", "startPayment: Server amount: " + serverAmount + " wallet_amount: " + walletAmount + " fees: " + billFees + " gateway_amount: " + gatewayAmount + " params: " + billParams);
            /**
             * Instantiate Checkout
             */
            Checkout checkout = new Checkout();
            try {
                JSONObject options = new JSONObject();
                options.put("currency", "INR");
                options.put("name", "BriroRa");
                options.put("description", "Payment for " + billCategory);
                // The Razorpay amount is the full gateway amount in paise with the fee included,
                // while serverAmount leaves the fee out. For example, "250.5" becomes 25050.
                options.put("amount", Math.round(Float.parseFloat(gatewayAmount) * 100));
                // Opens the Razorpay UI, and the result arrives later in onPaymentSuccess or
                // onPaymentError. If building the options or opening checkout throws, the error is
                // only logged and no server call is made.
                checkout.open(this, options);

            } catch (Exception e) {
                Log.d("TAG", "Error in starting Razorpay Checkout", e);
            }
        } else {

            //Nothing is due at the gateway, so pay the entire amount from the wallet after confirmation
            serverAmount = 0.0 + "";
            // Concatenating the float result adds ".0". For example, wallet "500" and fees "10"
            // become "490.0".
            walletAmount = Float.parseFloat(walletAmount) - Integer.parseInt(billFees) + "";

            // A zero fee is left as "0" here instead of becoming "000" as in the gateway branch.
            if (Integer.parseInt(billFees) != 0) {
                billFees = billFees + "00";
            }
            Log.i("BillPayCheckoutActivity", "startPayment: Server amount: " + serverAmount + " wallet_amount: " + walletAmount + " fees: " + billFees + " gateway_amount: " + gatewayAmount + " params: " + billParams);
            // Choosing "No" only dismisses the dialog and leaves the rewritten fields in place. A
            // later startPayment call reads fresh values from its Bundle and overwrites them.
            new AlertDialog.Builder(this)
                    .setTitle("Pay from wallet?")
                    .setMessage("Are you sure you want to pay the entire amount from your wallet?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (billPayment) {
                                // No gateway payment took place, so the payment id sent is empty.
                                payBill("");
                            }else {
                                quickPay("");
                            }

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).show();
        }
    }

    /**
     * The view is switched to BillPaymentFragment before the request is sent, so the result is
     * shown there. payId is empty for wallet-only payments. Response code "000" means success. If
     * the response can't be read, or the request fails, an error is shown in the fragment.
     */
    private void payBill(final String payId) {

        // Supplies the device id, which is sent as the second argument of the request.
        final PreferenceStore store = new PreferenceStore(this);
        ApiService loggingInterface = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // The fragment is created and committed before the request is sent. Both callbacks keep
        // this same instance to show the result.
        final BillPaymentFragment paymentFragment = new BillPaymentFragment();
        Bundle args = new Bundle();
        args.putString("biller_name", billerName);
        args.putString("biller_details", billDetails);
        args.putString("total_amount", totalAmount);
        args.putString("biller_category", billCategory);
        paymentFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, paymentFragment);
        transaction.commitAllowingStateLoss();


        // serverAmount, walletAmount and billFees are sent exactly as startPayment rewrote them.
        // The argument order must match the ApiService.BillPay parameters.
        loggingInterface.BillPay(requestId, store.getImeiId(), billerId, walletAmount, billerName,
                billParams, payId, serverAmount, billerResponse,
                billFees, billCategory, new retrofit.Callback<BillPayModel>() {
                    @Override
                    public void success(BillPayModel billPayModel, Response response) {
                        try {
                            if (billPayModel.getResponseCode().equals("000")) {
                                Bundle args = new Bundle();
                                args.putString("biller_category", billCategory);
                                args.putString("transaction_date", billPayModel.getRespBillDate());
                                args.putString("points_won", billPayModel.getResponseMessage());
                                args.putString("transaction_id", billPayModel.getTxnRefId());
                                // If getBill() returns null, this line throws even though the code
                                // was "000". The catch below then shows an error built from the
                                // response reason.
                                args.putString("payment_mode", billPayModel.getBill().getBill_paymode());
                                paymentFragment.showSuccess(args);

                            } else {
                                Bundle args = new Bundle();
                                args.putString("pay_id", payId);
                                // A null anywhere in the getErrorInfo().getError() chain throws
                                // into the catch. The catch then shows responseReason and
                                // txnRespType instead.
                                args.putString("error_code", billPayModel.getErrorInfo().getError().getErrorCode());
                                args.putString("error_message", billPayModel.getErrorInfo().getError().getErrorMessage());
                                paymentFragment.showError(args);
                            }
                        } catch (Exception e) {
                            Log.i("BillPayCheckoutActivity", "success: " + e.getMessage());
                            showPaymentError(paymentFragment, payId, billPayModel.getResponseReason(), billPayModel.getTxnRespType());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("BillPayCheckoutActivity", "payBill failure" + error.getMessage());
                        // A transport or HTTP failure is shown with an empty error code and
                        // Retrofit's message as the text.
                        showPaymentError(paymentFragment, payId, "", error.getMessage());
                    }
                });

    }
    /**
     * Follows the same flow as payBill but calls QuickPayWithReq, which sends no billerResponse.
     * An HTTP 403 is also handed to AppUtils instead of being shown in the fragment.
     */
    private void quickPay(final String payId) {
        final PreferenceStore store = new PreferenceStore(this);
        final ApiService loggingInterface = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        final BillPaymentFragment paymentFragment = new BillPaymentFragment();
        Bundle args = new Bundle();
        args.putString("biller_name", billerName);
        args.putString("biller_details", billDetails);
        args.putString("total_amount", totalAmount);
        args.putString("biller_category", billCategory);
        paymentFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, paymentFragment);
        transaction.commitAllowingStateLoss();

        loggingInterface.QuickPayWithReq( billerId, billerName, store.getImeiId(),
                walletAmount, requestId, billParams,
                serverAmount, billFees, payId, billCategory, new retrofit.Callback<BillPayModel>() {
                    @Override
                    public void success(final BillPayModel billPayModel, Response response) {
                        try {
                            // getResponseCode returning null throws here, and the catch block
                            // shows the error instead.
                            if (billPayModel.getResponseCode().equals("000")) {

                                Bundle args = new Bundle();
                                args.putString("biller_category", billCategory);
                                args.putString("transaction_date", billPayModel.getRespBillDate());
                                args.putString("points_won", billPayModel.getResponseMessage());
                                args.putString("transaction_id", billPayModel.getTxnRefId());
                                args.putString("payment_mode", billPayModel.getBill().getBill_paymode());
                                paymentFragment.showSuccess(args);

                            } else {
                                Log.i("BillPayCheckoutActivity", "success:  error encountered");
                                Bundle args = new Bundle();
                                args.putString("pay_id", payId);
                                args.putString("error_code", billPayModel.getErrorInfo().getError().getErrorCode());
                                args.putString("error_message", billPayModel.getErrorInfo().getError().getErrorMessage());
                                paymentFragment.showError(args);
                            }
                            // This line runs after either branch succeeds. It is skipped when a
                            // branch throws.
                            Log.i("BillPayCheckoutActivity", "success: " + billPayModel.getResponseCode() + billPayModel.getRespCustomerName() + billPayModel.getTxnRefId() + billPayModel.getResponseReason());

                        } catch (Exception e) {
                            Log.i("BillPayCheckoutActivity", "success: " + e.getMessage());
                            // Builds the same bundle that showPaymentError builds, using the
                            // response reason as the code and txnRespType as the message.
                            Bundle args = new Bundle();
                            args.putString("pay_id", payId);
                            args.putString("error_code", billPayModel.getResponseReason());
                            args.putString("error_message", billPayModel.getTxnRespType());
                            paymentFragment.showError(args);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("BillPayCheckoutActivity", "quickPay failure" + error.getMessage());

                        try {
                            // getResponse() is null for network errors without an HTTP response;
                            // those and any non-403 status are shown as an error below.
                            int errorcode = Integer.valueOf(error.getResponse().getStatus());
                            // Returning here skips showPaymentError, so the fragment gets no
                            // result and AppUtils.handleForbidden handles the screen.
                            if (errorcode == 403) {
                                AppUtils.handleForbidden(BillPayCheckoutActivity.this, error.getResponse().getReason());
                                return;
                            }
                        } catch (Exception e) {
                        }
                        showPaymentError(paymentFragment, payId, "", error.getMessage());
                    }
                });
    }

    /**
     * Puts the same three keys that the other error paths pass to BillPaymentFragment.showError.
     * payId stays empty for wallet-only payments.
     */
    private void showPaymentError(BillPaymentFragment paymentFragment, String payId, String errorCode, String errorMessage) {
        Bundle args = new Bundle();
        args.putString("pay_id", payId);
        args.putString("error_code", errorCode);
        args.putString("error_message", errorMessage);
        paymentFragment.showError(args);
    }


    /**
     * Visibility 0 clears the light-status-bar flag that onCreate set on API 23 and above, and
     * then applies the given colour. This runs from API 21, so it also works below the check used
     * in onCreate.
     */
    public void applyStatusBarColor(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(0);
            getWindow().setStatusBarColor(getResources().getColor(colorResId));
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The Razorpay payment id becomes payId, so the server call carries the gateway reference.
        // Any exception thrown while starting the call is only logged.
        try {
            if (!billPayment) {
                quickPay(razorpayPaymentID);
            }else{
                payBill(razorpayPaymentID);
            }
        } catch (Exception e) {
            Log.i("BillPayCheckoutActivity", "onPaymentSuccess: " + e.getMessage());
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
    }
}

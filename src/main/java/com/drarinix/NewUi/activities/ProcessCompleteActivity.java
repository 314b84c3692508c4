/*
 * Shows the result of a PayPal payment when this activity is opened with a result URI. A URI
 * containing "success" triggers a server confirmation, and any other URI shows the message from
 * its query string. onCreate binds the views and creates the PreferenceStore first, because
 * checkPaymentStatus and fetchVoucherPayment read the stored order from it and their callbacks
 * switch those views. isGaming() picks the path: the gaming path calls GamesApi and the voucher
 * path calls GiftCardApi. Both hide the spinner and then show either the success block or the
 * failure block with a reason.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;
import com.drarinix.models.ResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.GamesApi;
import unnamed.GiftCardApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

public class ProcessCompleteActivity extends AppCompatActivity {

    /**
     * Bound to the same layout view (button3) as successButton, so the Account click handler set
     * in onCreate is what the success button does.
     */
    public Button accountButton;
    public PreferenceStore sessionManager;
    public LinearLayout successHolder;
    public TextView successText;
    public Button successButton;
    public ProgressBar progressBar;
    public LinearLayout failedHolder;
    public TextView failedReason;
    public Button homeButton;



    /**
     * Confirms a gaming purchase by sending the stored pay id, amount, product id, SKU, product
     * API name and gift referral, with "paypal" as the method. Requires sessionManager to be set,
     * which onCreate does before calling this.
     */
    public final void checkPaymentStatus() {
        progressBar.setVisibility(View.VISIBLE);
        GamesApi api = RestAdapterFactory.createLoggingRestAdapter(this).create(GamesApi.class);
        api.paymentStatus(sessionManager.getPayIdGaming(),
                sessionManager.getAmount(),
                sessionManager.getProdId(),
                sessionManager.getSku(),
                sessionManager.getProdApiName(),
                sessionManager.getGiftReferral(),
                "paypal",
                new Callback<ResponseModel>() {
                    @Override
                    public void success(ResponseModel responseModel, Response response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // Clearing happens before the result is checked, so the stored order
                            // and gaming state are dropped whether or not the server reports
                            // success.
                            sessionManager.clearVoucherDetails();
                            sessionManager.resetGaming();
                            // Only the exact string "success" counts; any other value goes to the
                            // failure block, and a null result throws and lands in the catch
                            // below.
                            if (responseModel.getResult().equals("success")) {
                                successHolder.setVisibility(View.VISIBLE);
                                successText.setVisibility(View.VISIBLE);
                                successButton.setVisibility(View.VISIBLE);
                                // The referral is blanked only after a confirmed issue; on a
                                // refused issue it stays stored.
                                sessionManager.setGiftReferral("");
                            } else {
                                failedReason.setText("Your voucher cannot be issued at this moment.\n\n" +
                                        "Please try again later.\n\n" +
                                        "If any amount is deducted, your money will be refunded in 3-4 working days! ");
                                failedHolder.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            failedReason.setText("Something went unexpectedly wrong! If any amount has been deducted, your money will be refunded in 3-4 working days!");
                            failedHolder.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressBar.setVisibility(View.GONE);
                        failedReason.setText("Something went unexpectedly wrong! If any amount has been deducted, your money will be refunded in 3-4 working days!");
                        failedHolder.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Confirms a gift-card voucher purchase with the stored pay id, wallet amount, voucher GUID,
     * referral, quantity and request id. Handling mirrors checkPaymentStatus, except that
     * resetGaming is not called and a network failure also clears the voucher details.
     */
    public final void fetchVoucherPayment() {
        progressBar.setVisibility(View.VISIBLE);
        GiftCardApi api = RestAdapterFactory.createLoggingRestAdapter(this).create(GiftCardApi.class);
        api.pullVoucherPayId(sessionManager.getPayId(),
                sessionManager.getWalletAmount(),
                sessionManager.getVoucherGuid(),
                sessionManager.getGiftReferral(),
                sessionManager.getVoucherQuantity(),
                sessionManager.getRequestId(),
                "paypal",
                new Callback<PaymentResponseModel>() {
                    @Override
                    public void success(PaymentResponseModel responseModel, Response response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            sessionManager.clearVoucherDetails();
                            if (responseModel.getResult().equals("success")) {
                                successHolder.setVisibility(View.VISIBLE);
                                successText.setVisibility(View.VISIBLE);
                                successButton.setVisibility(View.VISIBLE);
                                sessionManager.setGiftReferral("");
                            } else {
                                failedReason.setText("Your voucher cannot be issued at this moment.\n\n" +
                                        "Please try again later.\n\n" +
                                        "If any amount is deducted, your money will be refunded in 3-4 working days! ");
                                failedHolder.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            failedReason.setText("Something went unexpectedly wrong! If any amount has been deducted, your money will be refunded in 3-4 working days!");
                            failedHolder.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressBar.setVisibility(View.GONE);
                        failedReason.setText("Something went unexpectedly wrong! If any amount has been deducted, your money will be refunded in 3-4 working days!");
                        failedHolder.setVisibility(View.VISIBLE);
                        sessionManager.clearVoucherDetails();
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_complete);
        
        // On API 23 and later, the white status bar is paired with the light-status-bar flag so
        // the system icons are drawn dark and stay visible.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        accountButton = (Button) findViewById(R.id.button3);
        TextView textView = (TextView) findViewById(R.id.text);

        // All views are looked up before the intent is handled, because the failure branch and the
        // asynchronous callbacks both write to them.
        successHolder = (LinearLayout)findViewById(R.id.linearLayout4);
        successText = (TextView)findViewById(R.id.textView15);
        successButton = (Button)findViewById(R.id.button3);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        failedHolder = (LinearLayout)findViewById(R.id.failed_holder);
        failedReason = (TextView)findViewById(R.id.failed_reason);
        homeButton = (Button)findViewById(R.id.home_redirection);

        if(getIntent()!=null){
            // The store is created only here, so the confirmation methods run only when an intent
            // is present.
            sessionManager = new PreferenceStore(getApplicationContext());
            Uri resultUri = getIntent().getData();
            Log.i("ProcessCompleteActivity", "onCreate: "+resultUri.toString());
            // A plain substring test on the whole URI: "success" anywhere in it, in the path or in
            // a query value, selects the success branch.
            if(resultUri.toString().contains("success")) {
                // success

                if(sessionManager.isGaming()) {
                    // The stored gaming flag decides which backend confirms the payment.
                    checkPaymentStatus();
                } else {
                    fetchVoucherPayment();
                }
            } else {
                // failure
                findViewById(R.id.view4).setVisibility(View.GONE);
                // Together with view4 above, this hides the success artwork and text so only the
                // failure block is visible.
                findViewById(R.id.imageView4).setVisibility(View.GONE);
                findViewById(R.id.text).setVisibility(View.GONE);
                sessionManager.clearVoucherDetails();
                // The reason shown is the URI's "message" query parameter; getQueryParameter
                // returns null when that parameter is absent.
                failedReason.setText(resultUri.getQueryParameter("message"));
                failedHolder.setVisibility(View.VISIBLE);
            }

            Log.i("ProcessCompleteActivity", "onCreate: "+resultUri);
        }

        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProcessCompleteActivity.this, HomeScreenNewActivity.class);
                // Passes "Account" under the "screenkey" extra for HomeScreenNewActivity to read.
                intent.putExtra("screenkey", "Account");
                // NEW_TASK with CLEAR_TASK removes every existing activity in the task, including
                // this one, so Back cannot return to the payment result.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ProcessCompleteActivity.this, HomeScreenNewActivity.class);
                // Same task reset as the account button, but without the screen extra.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }
}

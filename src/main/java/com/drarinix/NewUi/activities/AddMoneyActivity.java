/*
 * Tops up the wallet through a Razorpay checkout. onCreate reads the "amount" extra and
 * immediately calls startPayment, which converts it to paise and opens Checkout. Razorpay then
 * reports through onPaymentSuccess or onPaymentError. On success the payment id goes to
 * WalletApi.depositIntoWallet. A "success" result swaps the processing view for the result view,
 * stores the new balance, refreshes points through loadPoints and closes the screen two seconds
 * later. Payment errors, deposit failures and non-success deposit results show a toast and finish.
 */
package com.drarinix.NewUi.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.PointsModelNew;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppUtils;
import unnamed.BalanceResponse3;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.WalletApi;

public class AddMoneyActivity extends AppCompatActivity implements PaymentResultListener {
    public String amount;
    public LinearLayout processingView;
    public LinearLayout resultView;
    public TextView walletBalanceView;

    /**
     * Static helper that only calls loadPoints on the given activity.
     */
    public static void refreshPoints(AddMoneyActivity main)
    {
        main.loadPoints();
    }
    public PreferenceStore walletPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        walletPrefs = new PreferenceStore(this);
        processingView = (LinearLayout)findViewById(R.id.act_add_money_processing);
        resultView = (LinearLayout)findViewById(R.id.act_add_money_result);
        walletBalanceView = (TextView)findViewById(R.id.act_add_money_wallet_balance);
        // If the extra is absent, amount is null and Float.parseFloat throws inside startPayment,
        // whose catch shows the message and finishes.
        if(getIntent()!=null){
            amount = getIntent().getStringExtra("amount");
            startPayment();
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onPaymentError(int i, String message) {
        Log.i("AddMoneyActivity", "onPaymentError: "+message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPaymentSuccess(String s) {

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        WalletApi walletApi = restAdapter.create(WalletApi.class);

        walletApi.depositIntoWallet(s, new Callback<BalanceResponse3>() {
            @Override
            public void success(BalanceResponse3 balanceResponse3, Response response) {

                // A response that reaches success with any status other than 200 leaves the
                // processing view on screen.
                if(response.getStatus()==200){
                    if(balanceResponse3.getResult().equals("success")){
                        processingView.setVisibility(View.GONE);
                        resultView.setVisibility(View.VISIBLE);
                        walletBalanceView.setText("₹ "+balanceResponse3.getBalance());
                        walletPrefs.setBalance(balanceResponse3.getBalance());
                        // loadPoints is asynchronous and writes walletPrefs, so it can complete
                        // after this screen has finished.
                        refreshPoints(AddMoneyActivity.this);
                        // The two-second delay keeps the new balance visible before the screen
                        // closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }else{
                        Toast.makeText(AddMoneyActivity.this, "Some error occured, refund issued", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(AddMoneyActivity.this, "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
    /**
     * Fetches points, balance and wallet month into walletPrefs on a 200 "success" result. Any
     * other result shows the server's message instead, and exceptions such as a null result are
     * caught and printed.
     */
    public final void loadPoints() {

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        PointsApi pointsApi = restAdapter.create(PointsApi.class);
        pointsApi.getPoints(new Callback<PointsModelNew>() {

            @Override
            public void success(PointsModelNew pointsModel, Response response) {
                if (response.getStatus() == 200) {
                    try {
                        if (pointsModel.getResult().equalsIgnoreCase("success")) {
                            walletPrefs.setPoint(pointsModel.getPoints());
                            walletPrefs.setBalance(pointsModel.getBalance());
                            walletPrefs.setWalletMonth(pointsModel.getWalletMonth());
                        } else {
                            AppUtils.showMessage(AddMoneyActivity.this, pointsModel.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    // A network failure has no response, so getResponse() returns null; the
                    // resulting exception is swallowed, and only a 403 reaches handleForbidden.
                    if (Integer.valueOf(retrofitError.getResponse().getStatus()) == 403) {
                        AppUtils.handleForbidden(AddMoneyActivity.this, retrofitError.getResponse().getReason());
                    }
                } catch (Exception e) {

                }
            }
        });
    }



    public final void startPayment() {

        final Activity activity = this;

        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("currency", "INR");
            options.put("name", "RewardHub");
            options.put("description", "Wallet Topup");
            // Razorpay expects the amount in paise
            float totalAmount = (Float.parseFloat(amount) * 100);
            // Overwrites amount with the paise value, truncated toward zero: "250" becomes 25000.0
            // and then "25000". After this call amount no longer holds rupees, so a second call
            // would multiply it again.
            amount = String.valueOf((int)totalAmount);
            options.put("amount", amount);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

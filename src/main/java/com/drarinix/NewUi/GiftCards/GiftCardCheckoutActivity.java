/*
 * Runs the checkout for a gift voucher whose price, quantity and identifiers arrive as intent
 * extras. After binding those, it fetches the user's points and wallet balance and splits the
 * total between the wallet and one of two gateways, PayPal or Razorpay, whose toggles are kept
 * opposite to each other. Checkout takes one of three routes: a PayPal order whose approval page
 * opens in a custom tab, the Razorpay checkout, or a confirmation when the wallet covers
 * everything. A Razorpay success and the confirmed wallet purchase both go to issueVoucher, which
 * asks the server to issue the voucher and then shows a receipt.
 */
package com.drarinix.NewUi.GiftCards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.GiftCardModels.GiftPromotionModel;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;
import com.drarinix.models.PaypalModels.PaypalResponseModel;
import com.drarinix.models.PointsModelNew;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppUtils;
import android.support.customtabs.CustomTabsIntent;
import unnamed.GiftCardApi;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

public class GiftCardCheckoutActivity extends AppCompatActivity implements PaymentResultListener {

    public ConstraintLayout mainLayout;
    public ProgressBar progressBar;
    public LinearLayout checkoutButton;
    public ConstraintLayout pointsBackHolder;

    public TextView voucherAmount,voucherActualAmount,brandName,email,quantityView;
    public View backButton;
    public PreferenceStore userSession;
    public Bundle extras;
    /**
     * Kept as the raw strings from the extras and parsed only in setupPaymentToggles and
     * startPayment, so a non-numeric extra fails there rather than when the views are bound.
     */
    public String unitPrice, quantity;
    public String voucherGuid,voucherCategory;
    /**
     * totalAmount is unit price times quantity. remainingAmount is the part not paid from the
     * wallet, and it is what the active gateway's amount field shows.
     */
    public Float totalAmount,remainingAmount;
    public Float walletBalance;

    public TextView payoutRupeeSymbol;
    public ToggleButton walletToggle,gatewayToggle,paypalToggle;
    public TextView pointsWon,walletBalanceLabel,walletBalanceAmount,paypalAmount,razorpayAmount;

    public ImageView promotionBanner;

    /**
     * Shows a progress dialog, then sends the payment id together with the wallet portion read
     * back from walletBalanceAmount's text, so the server is told to debit the amount shown on
     * screen. An empty payment id, used on the wallet-only route, hides the id line.
     */
    public final void issueVoucher(final String paymentId){
        AlertDialog.Builder builder = new AlertDialog.Builder(GiftCardCheckoutActivity.this);
        LayoutInflater inflater = LayoutInflater.from(GiftCardCheckoutActivity.this);
        View view = inflater.inflate(R.layout.trans_processing, null);

        TextView payId = (TextView)view.findViewById(R.id.dlg_trans_processing_payid);
        if (paymentId.isEmpty()){
            payId.setVisibility(View.GONE);
        }else{
            payId.setText("Your payment id : " + paymentId);
        }
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed by the user; only the success or failure callback closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(GiftCardCheckoutActivity.this);
        GiftCardApi giftCardApi = restAdapter.create(GiftCardApi.class);
        giftCardApi.pullVoucher(paymentId, walletBalanceAmount.getText().toString(), voucherGuid, userSession.getUId(),quantity, new Callback<PaymentResponseModel>() {
            @Override
            public void success(PaymentResponseModel paymentResponseModel, Response response) {
                try{
                    dialog.dismiss();
                    // On success the stored voucher details are dropped, points are reloaded so
                    // the new balance is fetched, and the receipt is shown. Any other result shows
                    // the server's data text as an alert.
                    if(paymentResponseModel.getResult().equals("success")){

                        userSession.clearVoucherDetails();
                        loadPoints();
                        receipt();

                    }else {
                        AppUtils.showAlert(GiftCardCheckoutActivity.this,paymentResponseModel.getData());
                    }

                }catch (Exception e){
                    AppUtils.showError(GiftCardCheckoutActivity.this,e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                AppUtils.showError(GiftCardCheckoutActivity.this,error.getMessage());
            }
        });
    }

    /**
     * The main layout stays hidden behind the spinner from initViews until this succeeds. A
     * successful reply stores points and balance in the preference store and only then builds the
     * payment split, because setupPaymentToggles reads the balance back from there.
     */
    public final void loadPoints(){

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(GiftCardCheckoutActivity.this);
        PointsApi pointsApi = restAdapter.create(PointsApi.class);
        pointsApi.getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pointsModelNew, Response response) {
                try{
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    if (pointsModelNew.getResult().equalsIgnoreCase("success")){
                        userSession.setPoint(pointsModelNew.getPoints());
                        userSession.setBalance(pointsModelNew.getBalance());
                        // Any exception from the split, such as a balance or price that does not
                        // parse, is caught below and only printed, leaving the toggles
                        // unconfigured.
                        setupPaymentToggles();
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try{
                    // Only a 403 is acted on here. Network errors carry no response, so getResponse()
                    // throws and the catch hides the spinner and shows the error.
                    if(Integer.valueOf(error.getResponse().getStatus())==403){
                            AppUtils.handleForbidden(GiftCardCheckoutActivity.this,error.getResponse().getReason());

                    }
                }catch (Exception ignored){
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showError(GiftCardCheckoutActivity.this,error.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server for a PayPal order sized by the PayPal amount field, then opens the order's
     * approval link in a custom tab.
     */
    public void createPaypalOrder(){
        final ProgressDialog mProgressDialog = ProgressDialog.show(GiftCardCheckoutActivity.this, "", "Please wait...", true, false);
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(GiftCardCheckoutActivity.this);
        GiftCardApi giftCardApi = restAdapter.create(GiftCardApi.class);
        giftCardApi.paypalCreate(extras.getString("brand_name"), paypalAmount.getText().toString(), quantity, voucherCategory, new Callback<PaypalResponseModel>() {
            @Override
            public void success(PaypalResponseModel paypalResponseModel, Response response) {
                mProgressDialog.dismiss();
                try {
                    if (paypalResponseModel.getStatus().equals("success")) {
                        String url = "";
                        Log.i("GiftCardCheckoutActivit", "success: Paypal Order: " + paypalResponseModel.getData().getLinks().size());


                        String paypalOrderId = paypalResponseModel.getData().getId();
                        // Takes the first link whose rel is "approve"; the loop stops there.
                        for (int i = 0; i < paypalResponseModel.getData().getLinks().size(); i++) {
                            if (paypalResponseModel.getData().getLinks().get(i).getRel().equals("approve")) {
                                url = paypalResponseModel.getData().getLinks().get(i).getHref();
                                break;
                            }
                        }

                        // Appends query parameters that set the approval page's locale and country
                        // to English and India.
                        url = url+"&locale.x=en_IN&country.x=IN";

                        // Saves the order id, wallet portion, voucher, quantity and request id in
                        // the preference store before leaving for the browser, so they outlast
                        // this screen. issueVoucher's success path and the receipt's continue
                        // button clear them.
                        userSession.setVoucherDetails(paypalOrderId,walletBalanceAmount.getText().toString(),voucherGuid,quantity,paypalResponseModel.getRequestId());

                        Log.i("GiftCardCheckoutActivit", "success: url: " + url);

                        CustomTabsIntent browserIntentBuilder = new CustomTabsIntent.Builder().build();

                        browserIntentBuilder.intent.setData(Uri.parse(url));
                        startActivityForResult(browserIntentBuilder.intent, 1994);

                    } else {
                        AppUtils.showAlert(GiftCardCheckoutActivity.this, "Voucher cannot be issued right now");
                    }
                } catch (Exception oe) {
                    Log.i("GiftCardCheckoutActivit", "success: " + oe.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Copies the extras onto the summary views. It must run before setupPaymentToggles, which
     * parses the unitPrice and quantity set here.
     */
    public final void bindVoucherDetails(){

        voucherAmount.setText("₹" + extras.getString("our_price"));
        voucherActualAmount.setText("₹" + extras.getString("actual_amount"));
        unitPrice = extras.getString("our_price");

        quantity = extras.getString("quantity");
        quantityView.setText("Quantity: " + quantity);
        brandName.setText(extras.getString("brand_name") + " Gift voucher");
        email.setText(userSession.getEmail());
        voucherGuid = extras.getString("voucher_guid");
        voucherCategory = extras.getString("voucher_cat");

    }

    /**
     * Example: balance 300, unit price 250 and quantity 2 give a total of 500. The wallet covers
     * 300, remainingAmount becomes 200 and the PayPal field shows "200.0". With a balance of 600
     * the wallet field shows "500.0", nothing remains and PayPal is switched off, which sends
     * checkout to the wallet-only branch of startPayment.
     */
    public final void setupPaymentToggles(){

        walletBalance = Float.parseFloat(userSession.getBalance());
        totalAmount = Float.parseFloat(unitPrice) * Integer.parseInt(quantity);

        if (walletBalance > 0){
            if (walletBalance >= totalAmount){//Wallet balance is enough for the transaction
                walletToggle.setChecked(true);
                walletBalanceAmount.setText(String.valueOf(totalAmount));
                remainingAmount = 0f;
                paypalToggle.setChecked(false);
            } else{//Wallet balance is not enough
                walletBalanceAmount.setText(String.valueOf(walletBalance));
                walletToggle.setChecked(true);
                remainingAmount = totalAmount - walletBalance;
                paypalAmount.setText(String.valueOf(remainingAmount));
                paypalToggle.setChecked(true);
            }
        }else{//Wallet Balance is 0
            // With no balance the wallet toggle is hidden, its labels are greyed and the whole
            // total goes to PayPal.
            walletToggle.setVisibility(View.GONE);
            walletBalanceAmount.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            walletBalanceLabel.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            payoutRupeeSymbol.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            remainingAmount = totalAmount;
            paypalAmount.setText(String.valueOf(totalAmount));
            paypalToggle.setChecked(true);
        }
        gatewayToggle.setChecked(false);

        // On first setup the setChecked calls above run before these listeners exist, so they
        // change no amounts.
        walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Re-checking the wallet shows the balance, capped at the total, and sends the
                    // remainder to whichever gateway is on.
                    walletBalanceAmount.setText(String.valueOf(Math.min(walletBalance, totalAmount)));
                    remainingAmount = totalAmount - Math.min(walletBalance, totalAmount);
                    if(paypalToggle.isChecked()){
                        paypalAmount.setText(String.valueOf(remainingAmount));
                    }else if(gatewayToggle.isChecked()){
                        razorpayAmount.setText(String.valueOf(remainingAmount));
                    }else{
                        if(!paypalToggle.isChecked() && !gatewayToggle.isChecked()){
                            paypalToggle.setChecked(true);
                        }
                    }

                }else{
                    // Unchecking the wallet shows a zero wallet portion, which issueVoucher then
                    // sends, and moves the whole total to the active gateway.
                    walletBalanceAmount.setText("0.0");
                    remainingAmount = totalAmount;
                    if(paypalToggle.isChecked()){
                        paypalAmount.setText(String.valueOf(totalAmount));
                    }else if(gatewayToggle.isChecked()){
                        razorpayAmount.setText(String.valueOf(totalAmount));
                    }else{
                        if(!paypalToggle.isChecked() && !gatewayToggle.isChecked()){
                            paypalToggle.setChecked(true);
                        }
                    }
                }
            }
        });

        // The two gateway toggles keep each other opposite. CompoundButton calls a listener only
        // when the checked state actually changes, so switching one off turns the other on and the
        // chain stops after one hop instead of looping. The active gateway's field shows
        // remainingAmount and the other shows 0.0.
        paypalToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    paypalAmount.setText(String.valueOf(remainingAmount));
                    razorpayAmount.setText("0.0");
                    gatewayToggle.setChecked(false);
                }else{
                    razorpayAmount.setText(String.valueOf(remainingAmount));
                    paypalAmount.setText("0.0");
                    paypalToggle.setChecked(false);
                    gatewayToggle.setChecked(true);
                }
            }
        });

        gatewayToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    razorpayAmount.setText(String.valueOf(remainingAmount));
                    paypalAmount.setText("0.0");
                    paypalToggle.setChecked(false);
                }else{
                    paypalAmount.setText(String.valueOf(remainingAmount));
                    razorpayAmount.setText("0.0");
                    gatewayToggle.setChecked(false);
                    paypalToggle.setChecked(true);
                }
            }
        });
    }

    /**
     * The promotion holder, hidden in initViews, is shown only when the reply carries a non-empty
     * message; a failed request leaves it hidden.
     */
    public final void loadPromotion(){
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        GiftCardApi api  = restAdapter.create(GiftCardApi.class);
        api.paypalPromotion(new Callback<GiftPromotionModel>() {
            @Override
            public void success(GiftPromotionModel giftPromotionModel, Response response) {
                if(giftPromotionModel.getMessage().length()>0){
                    Picasso.with(GiftCardCheckoutActivity.this)
                            .load(giftPromotionModel.getImg_url())
                            .placeholder(R.drawable.placeholder_rectangle)
                            .into(promotionBanner);

                    pointsWon.setText(giftPromotionModel.getMessage());
                    pointsBackHolder.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Starts with the main layout hidden and the spinner showing; loadPoints reverses this once
     * the balance arrives.
     */
    public final void initViews(){
        voucherActualAmount = (TextView)findViewById(R.id.voucher_actual_amount);
        // Strikes through the original price so that it reads as the pre-discount amount next to
        // the voucher price.
        voucherActualAmount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        quantityView = (TextView)findViewById(R.id.quantity);
        voucherAmount = (TextView)findViewById(R.id.voucher_amount);
        brandName = (TextView)findViewById(R.id.brand_name);
        email = (TextView)findViewById(R.id.email);

        progressBar = (ProgressBar)findViewById(R.id.progress);
        mainLayout = (ConstraintLayout)findViewById(R.id.main_layout);
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        walletBalanceAmount = (TextView)findViewById(R.id.payout_wallet_balance_amount);
        walletBalanceLabel = (TextView)findViewById(R.id.payout_wallet_balance);
        razorpayAmount = (TextView)findViewById(R.id.razorpay_amount);
        walletToggle = (ToggleButton)findViewById(R.id.toggle_wallet);

        payoutRupeeSymbol = (TextView) findViewById(R.id.payout_rupee_symbol);
        paypalToggle = (ToggleButton)findViewById(R.id.paypal_toggle);
        gatewayToggle = (ToggleButton)findViewById(R.id.gateway_toggle);
        paypalAmount = (TextView)findViewById(R.id.paypal_amount);

        checkoutButton = (LinearLayout)findViewById(R.id.checkout);

        pointsWon = (TextView)findViewById(R.id.points_won);
        pointsBackHolder = (ConstraintLayout)findViewById(R.id.points_back_holder);
        pointsBackHolder.setVisibility(View.GONE);

        backButton = (View) findViewById(R.id.back);

        promotionBanner = (ImageView)findViewById(R.id.promotion_banner);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_checkout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // Must run first, because bindVoucherDetails and the listeners below write to the views it
        // looks up.
        initViews();

        if(getIntent()!=null){
            userSession = new PreferenceStore(getApplicationContext());
            extras = getIntent().getExtras();

            bindVoucherDetails();
        }

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With PayPal on, checkout goes to createPaypalOrder. Otherwise it goes to
                // startPayment, which handles both Razorpay and the wallet-only case.
                if(paypalToggle.isChecked()){
                    createPaypalOrder();
                }else{
                    startPayment();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both requests start together and touch different views, so their callbacks may arrive in
        // either order.
        loadPoints();
        loadPromotion();
    }

    @Override
    public void onPaymentError(int i, String s) {

    }

    /**
     * Razorpay calls this with its payment id once a payment completes, and the voucher is issued
     * against that id.
     */
    @Override
    public void onPaymentSuccess(String s) {
        issueVoucher(s);
    }

    /**
     * The login message is hidden for logged-in users. Continue opens the home screen with
     * "screenkey" set to "Account". NEW_TASK combined with CLEAR_TASK drops every activity in the
     * task, so back cannot return to this checkout.
     */
    public void receipt() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(GiftCardCheckoutActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.gv_receipt_screen, null);
        builder.setView(v);
        TextView continue2 = (TextView) v.findViewById(R.id.gv_receipt_continue);
        LinearLayout login_message = (LinearLayout)v.findViewById(R.id.gv_receipt_login_message);
        if (userSession.isLoggedIn()) {
            login_message.setVisibility(View.GONE);
        }
        continue2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        final android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.windowAnimations = R.style.DialogSlideUp;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        continue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                userSession.clearVoucherDetails();
                Intent intent = new Intent(GiftCardCheckoutActivity.this, HomeScreenNewActivity.class);
                intent.putExtra("screenkey","Account");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Compares the wallet portion shown on screen with the total. Only when the wallet covers
     * everything does the user confirm a wallet-only purchase, which issues the voucher with an
     * empty payment id.
     */
    public final void startPayment() {

        final Activity activity = this;

        Float payout_value = Float.parseFloat(unitPrice);

        if(Float.parseFloat(walletBalanceAmount.getText().toString())>=totalAmount){
            new AlertDialog.Builder(GiftCardCheckoutActivity.this)
                    .setTitle("Are you sure?")
                    .setMessage("This voucher will be purchased by your wallet balance entirely. Are you sure you want to proceed?")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            issueVoucher("");
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
        else {
            final Checkout co = new Checkout();

            try {

                JSONObject options = new JSONObject();
                // Amount is sent in paise
                String payout_amount = String.valueOf(Math.round(Float.parseFloat(razorpayAmount.getText().toString()) * 100));

                options.put("currency", "INR");
                options.put("name", "RewardHub");
                options.put("description", "Payment for Gift Voucher");
                options.put("amount", payout_amount);

                JSONObject notes = new JSONObject();
                // The voucher id extra travels with the payment as a note.
                notes.put("voucher_id", extras.getString("voucher_id"));
                options.put("notes", notes);

                // If opening the checkout throws, the exception is only logged and the screen
                // stays as it is.
                co.open(activity, options);

            } catch (Exception e) {
                Log.i("GiftCardCheckoutActivit", "startPayment: Some Exception Occured" + e.getMessage());
            }
        }
    }
}

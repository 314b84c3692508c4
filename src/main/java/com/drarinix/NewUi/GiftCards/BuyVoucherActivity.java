/*
 * Shows one gift voucher for sale. onCreate reads the voucher id from the launch extra or a deep
 * link, then loadVoucher fills in the price, discount and commission and loads the brand's other
 * denominations. A change to quantity or balance runs updateTotals, which builds a new
 * PaymentsHelper from the session balance and unit price times quantity, then re-fires the wallet
 * and paypal toggles so the three payment amounts are redrawn. A Razorpay success runs
 * processPayment, which posts to pullVoucher, refreshes points and shows a receipt. Shares send a
 * snapshot of the voucher card plus a link that carries this device's udid for logged-in users.
 */
package com.drarinix.NewUi.GiftCards;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.card.MaterialCardView;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.HowToEarnActivity;
import com.drarinix.NewUi.activities.ProductDetailsActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.GiftCardModels.AllVouchersResponse;
import com.drarinix.models.GiftCardModels.GiftPromotionModel;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;
import com.drarinix.models.GiftCardModels.SingleVoucherResponse;
import com.drarinix.models.GiftCardModels.VoucherModel;
import com.drarinix.models.PointsModelNew;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.crash.FirebaseCrash;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.GiftCardApi;
import unnamed.NavigationHelper;
import unnamed.PaymentsHelper;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.VoucherAdapter;
import unnamed.WalletDialogHelper;

/**
 * Implements PaymentResultListener so Razorpay results arrive in onPaymentSuccess and
 * onPaymentError. The Retrofit callbacks below run on the main thread and read and write this
 * activity's fields when their responses arrive, so each one sees whatever the UI holds at that
 * moment.
 */
public class BuyVoucherActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * countText is the only store of the quantity. The plus and minus buttons, updateTotals,
     * checkout and processPayment all parse its text as an int.
     */
    TextView brandNameText, denominationText, pointsBackText, ourPriceText, countText,viewMoreText;
    Button shopNowButton, deductButton, increaseButton, shareButton;
    /**
     * voucherId comes from the intent or deep link and feeds loading and share links. ourPrice is
     * the unit price text after any discount and is set only by loadVoucher. updateTotals parses
     * it, so a voucher must have loaded before updateTotals runs.
     */
    String voucherId, voucherBrandId, ourPrice;
    PreferenceStore session;
    /**
     * Stays null until loadVoucher succeeds. Checkout and the promotion text skip their
     * voucher-dependent work while it is null.
     */
    VoucherModel voucher;
    RelativeLayout knowMoreLayout;
    ImageView brandImage;
    RecyclerView denominationsList;
    LinearLayout checkoutLayout, cashbackSection,sellDealLayout;
    MaterialCardView shareCard;
    /**
     * Unit price times quantity, recomputed on every updateTotals call and handed to
     * PaymentsHelper.
     */
    float total;
    /**
     * walletBalanceAmount shows the wallet share of this purchase that PaymentsHelper computes,
     * not the account balance. processPayment sends its text as the wallet amount.
     */
    TextView walletBalanceAmount, walletBalanceLabel, razorpayAmount, rupeeSymbol,commissionAmountText,commissionText;

    /**
     * Replaced on every updateTotals call. The toggle listeners always read the instance current
     * when they fire.
     */
    PaymentsHelper paymentsHelper;
    ToggleButton walletToggle,paypalToggle;

    NativeBannerAd bannerAd;
    NativeAdLayout adContainer;
    LinearLayout adView;
    ImageView learnMoneyImage;

    TextView paypalAmount;



    /**
     * Subtracts the point discount from the denomination. For example, "500" and "50.00" give 500
     * - 50.0 = 450.0, returned as "450.0". parseInt throws NumberFormatException unless denom is
     * whole-number text such as "500".
     */
    private String subtract(String denom, String amount) {
        int offer = Integer.parseInt(denom);
        double point = Double.parseDouble(amount);
        return String.valueOf(offer-point);
    }
    @Override
    public void onPaymentSuccess(String s) {
        processPayment(s);
    }

    @Override
    public void onPaymentError(int i, String s) {

    }

    /**
     * Shows a blocking progress dialog, then calls pullVoucher with the payment id, the wallet
     * share, the voucher guid, any stored gift referral and the quantity. The outcome is either a
     * receipt or an error message.
     */
    private void processPayment(String payment_id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater dInflater = LayoutInflater.from(this);
        View dView = dInflater.inflate(R.layout.trans_processing, null);
        TextView pay_id = (TextView) dView.findViewById(R.id.dlg_trans_processing_payid);
        // An empty id hides the payment-id row instead of showing a bare label.
        if(!payment_id.isEmpty()){
            pay_id.setText("Your payment id : " + payment_id);
        } else{
            pay_id.setVisibility(View.GONE);
        }
        dialog.setView(dView);
        final AlertDialog processingDialog = dialog.create();
        // The dialog can't be cancelled while pullVoucher is in flight; success() or failure()
        // dismisses it.
        processingDialog.setCanceledOnTouchOutside(false);
        processingDialog.setCancelable(false);
        // The transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        processingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processingDialog.show();
        // A new rest adapter and API proxy are built for each call; none is cached on the
        // activity.
        GiftCardApi giftCardApi = RestAdapterFactory.createLoggingRestAdapter(this).create(GiftCardApi.class);
        // The wallet amount is read back from the label the toggle listeners last wrote, so it
        // matches what the user saw on screen.
        giftCardApi.pullVoucher(payment_id, walletBalanceAmount.getText().toString(),
                voucher.getVoucher_guid(), session.getGiftReferral(),countText.getText().toString(),
                new Callback<PaymentResponseModel>() {
                    @Override
                    public void success(PaymentResponseModel paymentResponseModel, Response response) {
                        try {
                            // Dismissing first keeps the dialog from staying stuck on screen if
                            // anything after it throws into the empty catch.
                            processingDialog.dismiss();
                            // Only the exact result "success" counts. Any other result shows the
                            // server's data text as the message.
                            if(paymentResponseModel.getResult().equals("success")){
                                //clear out the gift card referral
                                session.setGiftReferral("");
                                // Refreshing pulls the new balance into the session and reruns
                                // updateTotals, so the wallet split reflects the spend before the
                                // receipt appears.
                                refreshPoints();
                                receipt();
                            } else{
                                AppUtils.showPaymentMessage(BuyVoucherActivity.this, paymentResponseModel.getData());

                            }
                        } catch (Exception e){

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors close the progress dialog and show Retrofit's
                        // error message.
                        processingDialog.dismiss();
                        AppUtils.showErrorMessage(BuyVoucherActivity.this, error.getMessage());
                    }
                });

    }

    /**
     * Fetches one voucher, shows its name, prices, commission and icon, stores it in the voucher
     * field, and then chains to updateTotals and loadOtherDenominations.
     */
    private void loadVoucher(String voucherId) {
        GiftCardApi giftCardApi = RestAdapterFactory.createLoggingRestAdapter(this).create(GiftCardApi.class);
        giftCardApi.getVoucher(voucherId, new Callback<SingleVoucherResponse>() {
            @Override
            public void success(SingleVoucherResponse singleVoucherResponse, Response response) {
                try {
                    VoucherModel voucher = singleVoucherResponse.getData();
                    // Storing the voucher on the activity makes it visible to checkout, sharing,
                    // view-more and the promotion callback.
                    BuyVoucherActivity.this.voucher = voucher;
                    brandNameText.setText(voucher.getBrand_name() + " Gift Voucher");
                    voucherBrandId = voucher.getVoucher_brand_id();
                    //calculate the points here
                    float current_point = 0.2F * Float.parseFloat(voucher.getVoucher_denomination());
                    commissionAmountText.setText(String.valueOf(current_point+" points"));
                    commissionText.setText("Earn "+String.valueOf(current_point)+" points by selling this to your friend");
                    // Only the exact text "0.00" means no discount. In that case the
                    // struck-through denomination stays hidden and the unit price is the face
                    // value itself.
                    if (!voucher.getVoucher_point().equals("0.00")) {
                        denominationText.setVisibility(View.VISIBLE);
                        denominationText.setText("\u20b9 " + voucher.getVoucher_denomination());
                        // With a discount, the face value is shown struck through and the reduced
                        // price becomes ourPrice. For example, 500 and 50.00 give "450.0".
                        String deduction = subtract(voucher.getVoucher_denomination(), voucher.getVoucher_point());
                        ourPriceText.setText("\u20b9 "+deduction);
                        ourPrice = deduction;
                    } else{
                        ourPriceText.setText("\u20b9 "+voucher.getVoucher_denomination());
                        ourPrice = voucher.getVoucher_denomination();
                    }
                    // Without an icon name, brandImage keeps whatever the layout gives it.
                    if (voucher.getVoucher_icon() != null) {
                        Picasso.with(BuyVoucherActivity.this)
                                .load("https://www.voucherstore.example/assets/images/voucher/" + voucher.getVoucher_icon())
                                .fit()
                                .centerInside()
                                .into(brandImage);

                    }
                    // Runs only now, because ourPrice has just been set and updateTotals parses
                    // it.
                    updateTotals();
                    loadOtherDenominations(voucherBrandId, voucher.getVoucher_denomination());
                } catch (Exception e){
                    // Any exception above, such as a parse failure, is logged without detail, and
                    // the steps after it are skipped.
                    Log.i("BuyVoucherActivity", "success: ");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppUtils.showErrorMessage(BuyVoucherActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Fills the horizontal list with the same brand's other vouchers. The current denomination is
     * left out by comparing the text exactly.
     */
    private void loadOtherDenominations(String voucherBrandId, String denomination) {
        denominationsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        denominationsList.setHasFixedSize(true);
        GiftCardApi giftCardApi = RestAdapterFactory.createLoggingRestAdapter(this).create(GiftCardApi.class);
        giftCardApi.getVouchers(voucherBrandId, new Callback<AllVouchersResponse>() {
            @Override
            public void success(AllVouchersResponse allVouchersResponse, Response response) {
                try {
                    if (allVouchersResponse.getResult().equals("success")) {
                        ArrayList<VoucherModel> filteredList = new ArrayList<>();
                        for(int i=0;i<allVouchersResponse.getVouchers().size();i++){
                            VoucherModel current_checking = allVouchersResponse.getVouchers().get(i);
                            // If the brand has "250", "500" and "1000" and this voucher is "500",
                            // the list shows 250 and 1000. A value formatted differently, such as
                            // "500.00", would not match and would stay in the list.
                            if(!current_checking.getVoucher_denomination().equals(denomination)){
                                Log.i("BuyVoucherActivity", "success: the checking voucher denomination : "+denomination+
                                        " current_checking : "+current_checking.getVoucher_denomination());
                                filteredList.add(current_checking);
                            }

                        }
                        // No adapter is set on failure or on a non-success result, so the list
                        // stays empty.
                        VoucherAdapter adapter = new VoucherAdapter(filteredList, BuyVoucherActivity.this);
                        denominationsList.setAdapter(adapter);
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so anything it sets up is ready before the views
        // exist.
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_buy_voucher);
        session = new PreferenceStore(this);
        brandNameText = (TextView) findViewById(R.id.act_buy_voucher_brand_name);
        denominationText = (TextView) findViewById(R.id.act_buy_voucher_denomination);
        // The face value is drawn struck through; loadVoucher shows it only when there is a
        // discount.
        denominationText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        denominationText.setVisibility(View.GONE);
        pointsBackText = (TextView) findViewById(R.id.act_buy_voucher_pointsback);
        brandImage = (ImageView) findViewById(R.id.act_buy_voucher_image);
        cashbackSection = (LinearLayout) findViewById(R.id.act_buy_voucher_offer_cashback_section);
        viewMoreText = (TextView) findViewById(R.id.act_buy_voucher_view_more);
        // The cashback row stays hidden until loadPaypalPromotion succeeds.
        cashbackSection.setVisibility(View.GONE);
        ourPriceText = (TextView) findViewById(R.id.act_buy_voucher_our_price);
        denominationsList = (RecyclerView) findViewById(R.id.act_buy_voucher_other_denominations);
        knowMoreLayout = (RelativeLayout) findViewById(R.id.act_buy_voucher_know_more);
        shopNowButton = (Button) findViewById(R.id.act_buy_voucher_shop_now);
        TextView how_to_redeem = (TextView) findViewById(R.id.act_buy_voucher_how_to_redeem);
        checkoutLayout = (LinearLayout) findViewById(R.id.act_buy_voucher_checkout);
        countText = (TextView) findViewById(R.id.act_buy_voucher_count);
        deductButton = (Button) findViewById(R.id.act_buy_voucher_deduct);
        increaseButton = (Button) findViewById(R.id.act_buy_voucher_increase);
        shareButton = (Button) findViewById(R.id.act_buy_voucher_share);
        shareCard = (MaterialCardView) findViewById(R.id.act_buy_voucher_card);
        walletBalanceAmount = (TextView) findViewById(R.id.payout_wallet_balance_amount);
        walletBalanceLabel = (TextView) findViewById(R.id.payout_wallet_balance);
        razorpayAmount = (TextView) findViewById(R.id.razorpay_amount);
        walletToggle = (ToggleButton) findViewById(R.id.toggle_wallet);
        rupeeSymbol = (TextView) findViewById(R.id.payout_rupee_symbol);
        sellDealLayout = (LinearLayout) findViewById(R.id.act_buy_voucher_sell_deal);
        //commision points
        commissionAmountText = (TextView) findViewById(R.id.commision_amount);
        commissionText = (TextView) findViewById(R.id.commission_text);
        //native ad
        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        learnMoneyImage = (ImageView) findViewById(R.id.learn_making_money);
        //paypal
        paypalToggle = (ToggleButton) findViewById(R.id.paypal_toggle);
        paypalAmount = (TextView) findViewById(R.id.paypal_amount);
        // The native banner loads on its own schedule; onAdLoaded inflates it into adContainer
        // when it arrives.
        bannerAd = new NativeBannerAd(this,"YOUR_PLACEMENT_ID");
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            try {
                // Drops callbacks for any ad other than the current one, including those that
                // arrive after onDestroy set bannerAd to null.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(bannerAd);
            } catch (Exception e){

            }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        // The light status bar flag needs API 23.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        deductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never goes below 1; a tap at 1 does nothing and leaves the totals
                // untouched.
                if (Integer.parseInt(countText.getText().toString()) > 1) {
                    int deduction = Integer.parseInt(countText.getText().toString()) - 1;
                    countText.setText(String.valueOf(deduction));
                    updateTotals();
                }
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is capped at 5; a tap at 5 does nothing.
                if (Integer.parseInt(countText.getText().toString()) < 5) {
                    int addition = Integer.parseInt(countText.getText().toString()) + 1;
                    countText.setText(String.valueOf(addition));
                    updateTotals();

                }
            }
        });

        if (getIntent() != null) {
            // The saved voucher link, which showBecomeAMemberBanner sets, is cleared on every
            // start of this screen.
            session.setVoucherLink("");
            voucherId = getIntent().getStringExtra("voucherId");
            Uri myUri = getIntent().getData();
            if (myUri != null) {
                if (myUri.getQueryParameter("id") != null) {
                    // A deep link's id query overrides the voucherId extra. For example,
                    // "…?type=brand&id=42&utm_ref=X" loads voucher 42.
                    voucherId = myUri.getQueryParameter("id");
                }
                if (myUri.getQueryParameter("utm_ref") != null) {
                    String referred_udid = myUri.getQueryParameter("utm_ref");
                    // A utm_ref equal to this device's own udid is ignored, so opening your own
                    // shared link does not store a referral to yourself.
                    if (!referred_udid.equals(session.getOrCreateUdid())) {
                        session.setGiftReferral(myUri.getQueryParameter("utm_ref"));
                    }
                }
            }
            loadVoucher(voucherId);
        }

        shopNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get the sign-up sheet instead of the shop.
                if (session.isLoggedIn()) {
                    NavigationHelper.startShopping(BuyVoucherActivity.this);
                } else {
                    showBecomeAMemberBanner();
                }
            }
        });

        knowMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.isLoggedIn()) {
                    // A verify id of "0" shows the wallet dialog instead of going to checkout.
                    if(session.getVerifyId().equals("0")){
                        WalletDialogHelper.showWalletDialog(BuyVoucherActivity.this, getSupportFragmentManager());
                    } else if (voucher != null) {
                        Bundle actBundle = new Bundle();
                        // Checkout receives the discounted unit price and the quantity as text,
                        // with the face value as actual_amount.
                        actBundle.putString("our_price", ourPrice);
                        actBundle.putString("quantity", countText.getText().toString());
                        actBundle.putString("actual_amount", voucher.getVoucher_denomination());
                        actBundle.putString("brand_name", voucher.getBrand_name());
                        actBundle.putString("voucher_id", voucherId);
                        actBundle.putString("voucher_guid", voucher.getVoucher_guid());
                        Intent intent = new Intent(BuyVoucherActivity.this, GiftCardCheckoutActivity.class);
                        intent.putExtras(actBundle);
                        startActivity(intent);
                    }

                } else{
                    showBecomeAMemberBanner();
                }
            }
        });

        viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the brand's redeem steps, terms and instructions under the short keys the
                // detail screen reads.
                Intent intent = new Intent(BuyVoucherActivity.this, ProductDetailsActivity.class);
                intent.putExtra("redeem",voucher.getBrand_redeem());
                intent.putExtra("tos",voucher.getBrand_tos());
                intent.putExtra("ins",voucher.getBrand_instruction());
                startActivity(intent);
            }
        });


        //sell deal
        sellDealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        //open HowToEarnActivity when a connection is available
        learnMoneyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BuyVoucherActivity.this)) {
                    Intent intent = new Intent(BuyVoucherActivity.this, HowToEarnActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(BuyVoucherActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //load paypal promotion
        loadPaypalPromotion();

    }

    /**
     * Fetches the points and balance, saves both in the session, then reruns updateTotals so the
     * payment split uses the new balance.
     */
    private void refreshPoints(){
        PointsApi pointsApi = RestAdapterFactory.createLoggingRestAdapter(this).create(PointsApi.class);
        pointsApi.getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pointsModel, Response response) {
                try {
                    if (pointsModel.getResult().equalsIgnoreCase("success")) {
                        session.setPoint(pointsModel.getPoints());
                        session.setBalance(pointsModel.getBalance());
                        updateTotals();
                    }
                } catch (Exception e) {
                    // Parse or format problems are printed and leave the session values unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // Only a 403 shows a message. On a network error with no HTTP response,
                    // getResponse() returns null, and the resulting exception is swallowed.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showForbiddenMessage(BuyVoucherActivity.this, error.getResponse().getReason());
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Recomputes the purchase total, builds a new PaymentsHelper from it and the session balance,
     * re-attaches both toggle listeners, and forces the wallet listener to fire so every amount
     * label is redrawn.
     */
    private void updateTotals(){
        // The session balance must be numeric text; Float.parseFloat throws on anything else.
        float balance = Float.parseFloat(session.getBalance());
        // A zero balance hides the wallet toggle and greys its labels. The toggle is still set
        // below, so the split is still computed with the wallet on.
        if(balance == 0.0F){
            //wallet balance is zero
            walletToggle.setVisibility(View.GONE);
            walletBalanceAmount.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            walletBalanceLabel.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            rupeeSymbol.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));

        }
        // For example, an ourPrice of "450.0" and a count of "3" give a total of 1350.0.
        total = Float.parseFloat(ourPrice)*Integer.parseInt(countText.getText().toString());
        paymentsHelper = new PaymentsHelper(balance,total);

        //paypal check
        setupPaypalToggle();

        //set up toggle
        setupWalletToggle();
        // Unchecking then checking guarantees the wallet listener fires even if the toggle was
        // already on. Calling setChecked(true) alone would not fire it, and the labels would keep
        // the old helper's numbers.
        walletToggle.setChecked(false);
        walletToggle.setChecked(true);
    }
    
    /**
     * Fetches the current promotion text. Any success reveals the cashback row; failures leave it
     * hidden.
     */
    private void loadPaypalPromotion(){
        GiftCardApi api = RestAdapterFactory.createLoggingRestAdapter(this).create(GiftCardApi.class);
        api.paypalPromotion(new Callback<GiftPromotionModel>() {
            @Override
            public void success(GiftPromotionModel model, Response response) {
                cashbackSection.setVisibility(View.VISIBLE);
                // A non-empty server message wins. Otherwise, once a voucher has loaded, the text
                // is built from its point discount.
                if(model.getMessage().length()>0){
                    pointsBackText.setText(model.getMessage());
                } else if (voucher != null) {
                    pointsBackText.setText("Get \u20b9 "+voucher.getVoucher_point()+" Off as instant discount ");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Feeds the paypal choice into the current PaymentsHelper and redraws all three amounts from
     * it.
     */
    private void setupPaypalToggle(){
        paypalToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isPaypalChecked) {
                paymentsHelper.setPaypalChecked(isPaypalChecked);
                Log.i("BuyVoucherActivity", "PaymentsHelper "+paymentsHelper.getWalletAmount()+" , "+paymentsHelper.getBankAmount()+" , "+paymentsHelper.getPaypalAmount());
                walletBalanceAmount.setText(String.valueOf(paymentsHelper.getWalletAmount()));
                razorpayAmount.setText(String.valueOf(paymentsHelper.getBankAmount()));
                paypalAmount.setText(String.valueOf(paymentsHelper.getPaypalAmount()));
                if(isPaypalChecked){
                    // If paypal is on but its share comes out as 0, the wallet is unchecked. That
                    // fires the wallet listener, which recomputes the split with the wallet off.
                    if(paymentsHelper.getPaypalAmount()==0.0F){
                        walletToggle.setChecked(false);
                    }
                }

            }
        });
    }
    /**
     * Feeds the wallet choice into the current PaymentsHelper and redraws the wallet and bank
     * amounts, then the paypal amount.
     */
    private void setupWalletToggle(){
        walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                paymentsHelper.setWalletChecked(isChecked);
                // Re-applies the paypal toggle's state so a PaymentsHelper just built by
                // updateTotals starts with the same paypal choice as the screen.
                paymentsHelper.setPaypalChecked(paypalToggle.isChecked());
                walletBalanceAmount.setText(String.valueOf(paymentsHelper.getWalletAmount()));
                razorpayAmount.setText(String.valueOf(paymentsHelper.getBankAmount()));
                // A zero paypal share turns the paypal toggle off, which in turn runs the paypal
                // listener on the same helper.
                if(paymentsHelper.getPaypalAmount()==0.0F){
                    paypalToggle.setChecked(false);
                }
                paypalAmount.setText(String.valueOf(paymentsHelper.getPaypalAmount()));
            }
        });
    }

    /**
     * Captures the voucher card as it is currently drawn, for sharing.
     */
    private Bitmap getBitmapFromView(){
        shareCard.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so the returned bitmap stays valid after the cache is
        // switched off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(shareCard.getDrawingCache());
        shareCard.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Shares the card snapshot and an offer text whose link has no utm_ref; the logged-out share
     * button uses it.
     */
    private void shareBrandImage(){
        Bitmap bitmap = getBitmapFromView();
        try {
            // The same file name is used for every share, so each share overwrites the previous
            // image in the external cache.
            File file = new File(this.getExternalCacheDir(),"brandImage.jpeg");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws and the catch below only logs it.
            Uri uri = FileProvider.getUriForFile(this, "com.brirora.provider",file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            String shareBody = "Hey! I have a very limited offer for you! "+this.brandNameText.getText().toString()+" is available at \u20b9"
                        +voucher.getVoucher_point()+" off! This is a limited offer. Check it out her!\n";
            // Without utm_ref the receiving device stores no gift referral.
            String shareSub = "https://share.voucherstore.example/giftvoucher?type=brand&id="+voucherId;
            intent.putExtra(Intent.EXTRA_TEXT, shareBody + shareSub);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e){
            Log.i("BuyVoucherActivity", "shareGenericLink: Some error occurred"+e.getMessage());
        }

    }

    /**
     * Builds the native banner view from the ad's fields and registers the title and
     * call-to-action button as its clickable areas.
     */
    private void inflateAd(NativeBannerAd ad){
        try{
            // Unregister last ad
            ad.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflate the Ad view.
            adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
            // The inflated unit is added to the container on every call; the container is never
            // cleared first.
            adContainer.addView(adView);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Create the AdOptionsView
            RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
            // AdOptionsView supplies the ad-choices control; the container is cleared first so it
            // holds exactly one.
            AdOptionsView adOptionsView = new AdOptionsView(this, ad, adContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Register the Title and CTA button to listen for clicks.
            ad.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
        } catch (Exception e){
            // Any failure while building the ad is sent to the crash log, and the screen carries
            // on without the ad.
            FirebaseCrash.log(e.getMessage()+" stack trace: "+e.getStackTrace());
        }

    }

    @Override
    protected void onDestroy() {
        // Destroys the ad and nulls the field, so a load callback that arrives later fails the
        // identity check in onAdLoaded.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only one in its task, as when it is opened from a shared link,
        // back starts the home screen in a fresh task instead of leaving the app.
        if(BuyVoucherActivity.this.isTaskRoot()){
            Intent intent = new Intent(this, HomeScreenNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else{
            super.onBackPressed();
        }
    }

    /**
     * Full-screen success sheet shown after a successful pullVoucher; the underlined continue text
     * only closes it.
     */
    public void receipt() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.gv_receipt_screen, null);
        alertDialogBuilder.setView(dialogView);
        TextView continue_button = (TextView) dialogView.findViewById(R.id.gv_receipt_continue);
        LinearLayout loginLink = (LinearLayout) dialogView.findViewById(R.id.gv_receipt_login_message);
        // The login message row is hidden for guests.
        if(!session.isLoggedIn()){
            loginLink.setVisibility(View.GONE);
        }
        continue_button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Setting windowAnimations on the window's attributes before show() makes the sheet slide
        // in.
        alertDialog.getWindow().getAttributes().windowAnimations=R.style.DialogSlideUp;
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Same as shareBrandImage, except that the link also carries this device's udid as utm_ref,
     * which a receiving device stores as its gift referral.
     */
    private void shareLinkwithData() {
        Bitmap bitmap = getBitmapFromView();
        try {
            File file = new File(this.getExternalCacheDir(),"brandImage.jpeg");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            Uri uri = FileProvider.getUriForFile(this, "com.brirora.provider",file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            String shareBody = "Hey! I have a very limited offer for you! "+this.brandNameText.getText().toString()+" is available at \u20b9"
                    +voucher.getVoucher_point()+" off! This is a limited offer. Check it out here!\n";
            // The udid comes from getOrCreateUdid, so a device without a stored id gets one here.
            String shareSub = "https://share.voucherstore.example/giftvoucher?type=brand&id="+voucherId+"&utm_ref="+session.getOrCreateUdid();
            intent.putExtra(Intent.EXTRA_TEXT, shareBody + shareSub);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e){
            Log.i("BuyVoucherActivity", "shareGenericLink: Some error occurred");
        }
    }

    /**
     * Bottom sheet inviting a guest to sign up; both the shop and checkout actions show it when
     * the user is not logged in.
     */
    private void showBecomeAMemberBanner(){
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(BuyVoucherActivity.this);
        LayoutInflater inflater = LayoutInflater.from(BuyVoucherActivity.this);
        View dialogView = inflater.inflate(R.layout.become_a_member_layout, null);
        Button signInButton = (Button) dialogView.findViewById(R.id.member_popup_signin_button);
        TextView giftCardTour = (TextView) dialogView.findViewById(R.id.member_popup_tour);
        giftCardTour.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        alertDialogBuilder.setView(dialogView);
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the current voucher id in the session before moving to registration;
                // onCreate clears it again on the next start of this screen.
                session.setVoucherLink(voucherId);
                Intent intent= new Intent(BuyVoucherActivity.this, RegisterActivity.class);
                // Clearing the task removes this screen and any others below it, so back from
                // registration does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                alertDialog.dismiss();
                startActivity(intent);
            }
        });

        giftCardTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Bottom sheet offering an image share or a link copy. Whether the link carries a referral
     * depends on the login state at the moment of the tap.
     */
    private void showShareDialog(){
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.DialogTheme);
        LayoutInflater dInflater = LayoutInflater.from(this);
        View dView = dInflater.inflate(R.layout.share_gift_card, null);
        RelativeLayout closeButton = (RelativeLayout) dView.findViewById(R.id.share_gift_card_close);
        Button shareButton = (Button) dView.findViewById(R.id.share_gift_card_share);
        TextView shareLink = (TextView) dView.findViewById(R.id.share_gift_card_link);
        shareLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        dialog.setView(dView);
        final android.support.v7.app.AlertDialog know_more_dialog = dialog.create();
        know_more_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        know_more_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        know_more_dialog.getWindow().setGravity(Gravity.BOTTOM);
        know_more_dialog.setCancelable(true);
        know_more_dialog.setCanceledOnTouchOutside(true);
        know_more_dialog.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                know_more_dialog.dismiss();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                know_more_dialog.dismiss();
                // Logged-in users share the referral link; guests share the plain link.
                if(session.isLoggedIn()){
                    shareLinkwithData();
                }
                else{
                    shareBrandImage();
                }

            }
        });
        shareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String copiedUrl;
                // The copied URL follows the same rule as the share button: utm_ref is added only
                // when logged in.
                if(session.isLoggedIn()){
                    copiedUrl = "https://share.voucherstore.example/giftvoucher?type=brand&id="+voucherId+"&utm_ref="+session.getOrCreateUdid();
                }
                else{
                    copiedUrl ="https://share.voucherstore.example/giftvoucher?type=brand&id="+voucherId;
                }

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Share Link", copiedUrl);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(BuyVoucherActivity.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

    }

}

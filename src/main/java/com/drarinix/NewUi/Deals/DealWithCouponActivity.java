/*
 * Shows one deal fetched from the deals service and lets the user claim it for free, buy it with
 * wallet balance and/or a Razorpay checkout, or share a referral link to it. onCreate takes the
 * deal id from an intent extra or a deep-link query and calls loadDeal. loadDeal fills the screen,
 * wires the buy and share buttons, and for paid deals calls applyWalletAmount, which splits the
 * price between wallet and card and stores it in dealPrice. startPayment either confirms a
 * wallet-only purchase or opens Razorpay, and both paths end in processPayment, which reports the
 * purchase, refreshes points and shows the returned coupon code. The loaded deal, dealPrice and
 * the two amount labels are shared state, so loadDeal must succeed before any purchase or share
 * action.
 */
package com.drarinix.NewUi.Deals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brirora.R;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.Deals.SingleDealItem;
import com.drarinix.models.GiftCardModels.PaymentResponseModel;
import com.drarinix.models.PointsModelNew;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppUtils;
import unnamed.DealsService;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened in startPayment, reports its
 * outcome back to onPaymentSuccess or onPaymentError on this activity.
 */
public class DealWithCouponActivity extends AppCompatActivity implements PaymentResultListener {

    Toolbar toolbar;

    TextView actualPrice;
    TextView ourPrice;
    TextView shortDesc;
    TextView redeemInstructions;
    TextView dealTitle;
    ImageView featuredImage;

    LinearLayout sellDealLayout;
    LinearLayout buyDealLayout;
    LinearLayout priceHolders;
    TextView freeToClaim;

    NestedScrollView scrollView;

    /**
     * The payout labels below are payment state as well as display: startPayment parses
     * walletAmount and razorpayAmount as numbers, and processPayment sends walletAmount's text to
     * the server as the wallet share.
     */
    LinearLayout payoutLayout;
    TextView walletAmount;
    TextView walletBalanceLabel;
    TextView razorpayAmount;
    TextView commissionAmount;
    TextView rupeeSymbol;
    ToggleButton walletToggle;

    /**
     * Source of login state, wallet balance, user and device ids, the pending referral id and the
     * pending deal id.
     */
    PreferenceStore preferences;
    TextView termsView;
    /**
     * Taken from the intent in onCreate; used for loading, payment, Razorpay notes, share links
     * and the sign-in hand-off.
     */
    String dealId;
    /**
     * Null until loadDeal succeeds; processPayment, showCouponCode and shareLinkwithData all read
     * it, so those paths assume the deal has loaded.
     */
    private SingleDealItem deal;
    /**
     * Written only by applyWalletAmount and zero before that; read by startPayment, fetchPoints
     * and the wallet toggle listener.
     */
    private float dealPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deal_with_coupon);
        toolbar = findViewById(R.id.buy_coupon_toolbar);
        preferences = new PreferenceStore(this);

        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actualPrice = findViewById(R.id.actual_price);
        // Adds strike-through to the existing paint flags, so the list price shows crossed out
        // next to the deal price.
        actualPrice.setPaintFlags(actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        featuredImage = findViewById(R.id.deal_featured_image);
        scrollView = findViewById(R.id.nestedscrollview);

        dealTitle = findViewById(R.id.deal_title);
        ourPrice = findViewById(R.id.our_price);
        shortDesc = findViewById(R.id.deal_short_desc);
        redeemInstructions = findViewById(R.id.redeem_instructions);
        termsView = findViewById(R.id.terms);

        sellDealLayout = findViewById(R.id.sell_deal);
        buyDealLayout = findViewById(R.id.buy_deal);
        freeToClaim = findViewById(R.id.free_to_claim);
        payoutLayout = findViewById(R.id.payout_main_layout);

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTermsDialog();
            }
        });

        priceHolders = findViewById(R.id.the_price_holders);
        walletAmount = findViewById(R.id.payout_wallet_balance_amount);
        walletBalanceLabel = findViewById(R.id.payout_wallet_balance);
        razorpayAmount = findViewById(R.id.razorpay_amount);
        walletToggle = findViewById(R.id.toggle_wallet);
        rupeeSymbol = findViewById(R.id.payout_rupee_symbol);
        commissionAmount = findViewById(R.id.commision_amount);

        if (getIntent() != null) {
            // Clears the deal id that the sign-in button in showBecomeAMemberBanner stores before
            // leaving for registration.
            preferences.setDealId("");
            dealId = getIntent().getStringExtra("dealId");
            // A deep-link "id" query parameter overrides the "dealId" extra when both are present.
            if (getIntent().getData() != null) {
                Uri data = getIntent().getData();
                if (data.getQueryParameter("id") != null) {
                    dealId = data.getQueryParameter("id");
                }
                if (data.getQueryParameter("utm_ref") != null) {
                    // The referral is stored only when utm_ref differs from this device's own id.
                    // A user opening their own shared link (see showShareDialog) therefore does
                    // not refer themselves.
                    if (!data.getQueryParameter("utm_ref").equals(preferences.getOrCreateUdid())) {
                        preferences.setDealReferral(data.getQueryParameter("utm_ref"));
                    }
                }
            }
            // Asynchronous; until it succeeds the deal is null and the buttons have no click
            // listeners set by this class.
            loadDeal(dealId);
        }

        // The listener only logs the scroll offset and changes nothing on screen.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                Log.i("DealWithCouponActivity", "onScrollChanged: " + scrollY);
            }
        });

    }

    @Override
    public void onPaymentError(int i, String s) {
        // Shows the message text that Razorpay passes for a failed or cancelled checkout; nothing
        // is sent to the server.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentSuccess(String s) {
        // Razorpay passes its payment id here, which becomes the reference sent to the server.
        processPayment(s);
    }

    /**
     * Reports a completed purchase to the server and shows the coupon it returns. An empty id
     * means a wallet-only purchase confirmed in startPayment; otherwise it is the Razorpay payment
     * id.
     */
    private void processPayment(final String razorPayId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(DealWithCouponActivity.this);
        View view = LayoutInflater.from(DealWithCouponActivity.this).inflate(R.layout.trans_processing, null);
        TextView payId = (TextView) view.findViewById(R.id.dlg_trans_processing_payid);
        // Hides the payment-id line for wallet-only purchases, which have no Razorpay id.
        if (!razorPayId.isEmpty()) {
            payId.setText("Your payment id : " + razorPayId);
        } else {
            payId.setVisibility(View.GONE);
        }
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Not cancellable, so the user cannot dismiss the processing dialog while the request is
        // pending; each callback branch dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(DealWithCouponActivity.this);
        // Sends the payment id, the wallet share currently shown, the deal id and any pending
        // referral from a deep link.
        restAdapter.create(DealsService.class).payDeal(razorPayId, walletAmount.getText().toString(), dealId, preferences.getDealReferral(), new Callback<PaymentResponseModel>() {
            @Override
            public void success(PaymentResponseModel paymentResponseModel, Response response) {
                try {
                    dialog.dismiss();
                    // The match is exact and case-sensitive, unlike fetchPoints' check. On any
                    // other result the response's data string is shown as the error message.
                    if (paymentResponseModel.getResult().equals("success")) {
                        // Clears the referral after a successful purchase so that a later purchase
                        // does not send it again.
                        preferences.setDealReferral("");
                        // Refreshes points and balance because the wallet may have been debited;
                        // fetchPoints then recomputes the split shown on screen.
                        fetchPoints();
                        // On success the response's data field carries the coupon code, which
                        // showCouponCode reads from the deal.
                        deal.setEdCode(paymentResponseModel.getData());
                        showCouponCode();

                    } else AppUtils.showError(DealWithCouponActivity.this, paymentResponseModel.getData());
                }
                catch (Exception e)
                {
                    // Any exception here, such as a null result, only dismisses the dialog and
                    // logs, so the user sees no message.
                    dialog.dismiss();
                    Log.i("DealWithCouponActivity", "success: " + e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP failures are only logged; the user sees the dialog close with no
                // message.
                dialog.dismiss();
                Log.i("DealWithCouponActivity", "failure: " + error.getMessage());
            }
        });
    }

    /**
     * Fetches the deal by id and builds the screen from it. The free and paid paths wire the buy
     * button differently, and the sell button is wired only when the deal pays a referral amount.
     */
    public void loadDeal(String dealId) {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        restAdapter.create(DealsService.class).singleDeal(dealId, new Callback<SingleDealItem>() {
            @Override
            public void success(final SingleDealItem item, Response response) {
                try {
                    termsView.setVisibility(View.VISIBLE);
                    deal = item;
                    toolbar.setTitle("Get deal");
                    dealTitle.setText(item.getEdTitle());
                    ourPrice.setText("\u20B9" + item.getEdOurprice());
                    // A numeric comparison, so "0", "0.0" and "0.00" all count as free. A
                    // non-numeric price throws and is caught below.
                    if (Float.parseFloat(item.getEdOurprice()) == 0) {
                        payoutLayout.setVisibility(View.GONE);
                        priceHolders.setVisibility(View.GONE);
                        freeToClaim.setVisibility(View.VISIBLE);

                        buyDealLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (preferences.isLoggedIn()) {
                                    // A free deal with a code shows the code dialog; with an empty
                                    // code it opens the deal link in a browser instead.
                                    if (item.getEdCode().length() != 0) {
                                        showCouponCode();
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getEdLink()));
                                        startActivity(intent);
                                    }
                                } else {
                                    DealWithCouponActivity.this.showBecomeAMemberBanner();
                                }
                            }
                        });
                    } else {
                        payoutLayout.setVisibility(View.VISIBLE);
                        // Sets dealPrice and the wallet/card split before the buy listener can
                        // call startPayment.
                        applyWalletAmount(item.getEdOurprice());

                        buyDealLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (preferences.isLoggedIn()) {
                                    startPayment();
                                } else {
                                    DealWithCouponActivity.this.showBecomeAMemberBanner();
                                }
                            }
                        });
                    }
                    actualPrice.setText("\u20B9" + item.getEdActualPrice());
                    shortDesc.setText(Html.fromHtml(item.getEdShortdesc()));
                    // The featured image field is a file name appended to a fixed base URL and
                    // loaded asynchronously by Picasso.
                    Picasso.with(DealWithCouponActivity.this).load("https://www.perkly.example/images/" + item.getEdFeaturedImage()).into(featuredImage);
                    // A zero referral amount hides the share-and-earn section and its divider;
                    // otherwise the amount is shown as points.
                    if (Float.parseFloat(item.getEdRefamount()) == 0) {
                        sellDealLayout.setVisibility(View.GONE);
                        findViewById(R.id.between_white).setVisibility(View.GONE);

                    } else {
                        commissionAmount.setText(item.getEdRefamount() + " points");
                        sellDealLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (preferences.isLoggedIn()) {
                                    showShareDialog();
                                } else {
                                    DealWithCouponActivity.this.showBecomeAMemberBanner();
                                }
                            }
                        });
                    }
                    redeemInstructions.setText(Html.fromHtml(item.getEdLongdesc()));
                } catch (Exception e) {
                    Log.i("DealWithCouponActivity", "success: " + e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Reloads points and wallet balance into preferences and recomputes the payout split with the
     * stored dealPrice.
     */
    private void fetchPoints() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(DealWithCouponActivity.this);
        restAdapter.create(PointsApi.class).getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pmn, Response response) {
                try {
                    if (pmn.getResult().equalsIgnoreCase("success")) {
                        preferences.setPoint(pmn.getPoints());
                        preferences.setBalance(pmn.getBalance());
                        // Passes dealPrice back as text. For example, 120.0 becomes "120.0" and
                        // parses to the same value.
                        applyWalletAmount(String.valueOf(dealPrice));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError e) {

                try {
                    // Only a 403 is acted on, with the server's reason passed to
                    // AppUtils.handleForbidden. When there is no HTTP response (a network error),
                    // getResponse fails and the exception is swallowed.
                    int i = Integer.valueOf(e.getResponse().getStatus());
                    if (i == 403) {
                        String reason = e.getResponse().getReason();
                        AppUtils.handleForbidden(DealWithCouponActivity.this, reason);
                    }
                } catch (Exception ex) {

                }

            }

        });
    }

    /**
     * Splits the price between the stored wallet balance and the card amount and writes both
     * labels. It also records dealPrice and installs the toggle listener that switches between
     * using the wallet and paying everything by card.
     */
    private void applyWalletAmount(final String dealPriceStr) {
        // The balance is stored as text. A non-numeric value throws, which the calling callbacks
        // catch.
        final float balance = Float.parseFloat(preferences.getBalance());
        // With no balance the toggle is hidden and the wallet labels are greyed out; the split
        // below then puts the whole price on the card.
        if (balance == 0) {
            walletToggle.setVisibility(View.GONE);
            walletAmount.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            walletBalanceLabel.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
            rupeeSymbol.setTextColor(getResources().getColor(android.R.color.tab_indicator_text));
        }
        dealPrice = Float.parseFloat(dealPriceStr);
        float remainingDealPrice = dealPrice - balance;
        // Worked example: balance 200 with price 120 shows wallet 120.0 and card 0.0. Balance 50
        // with price 120 shows wallet 50.0 and card 70.0. When the balance equals the price, the
        // else branch gives the same result as the first.
        if (balance > dealPrice) {
            walletAmount.setText(String.valueOf(dealPrice));
            razorpayAmount.setText("0.0");
        } else {
            walletAmount.setText(String.valueOf(balance));
            razorpayAmount.setText(String.valueOf(remainingDealPrice));
        }

        // Replaces any earlier listener on each call. The closure keeps the balance read by this
        // call, while dealPrice is read from the field when toggled.
        walletToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (balance >= dealPrice) {
                        walletAmount.setText(String.valueOf(dealPrice));
                        // Written as "0.00" here and "0.0" in the initial split; both parse to
                        // zero in startPayment.
                        razorpayAmount.setText("0.00");
                    } else {
                        float remPayment = dealPrice - balance;
                        walletAmount.setText(String.valueOf(balance));
                        razorpayAmount.setText(String.valueOf(remPayment));
                    }
                } else {
                    // With the wallet off, the full price goes to the card and the wallet share
                    // sent to the server becomes 0.0.
                    razorpayAmount.setText(String.valueOf(dealPrice));
                    walletAmount.setText("0.0");
                }
            }
        });
    }

    /**
     * Bottom sheet for sharing the deal, with a share button that starts shareLinkwithData and a
     * link label that copies the referral URL. Each action requires login and otherwise shows the
     * membership prompt.
     */
    public void showShareDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealWithCouponActivity.this, R.style.DialogTheme);
        View view = LayoutInflater.from(DealWithCouponActivity.this).inflate(R.layout.share_gift_card, null);

        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.share_gift_card_close);
        Button shareSend = (Button) view.findViewById(R.id.share_gift_card_share);
        TextView shareLink = (TextView) view.findViewById(R.id.share_gift_card_link);
        shareLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        shareSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.isLoggedIn()) {
                    shareLinkwithData();
                } else {
                    dialog.dismiss();
                    showBecomeAMemberBanner();
                }
            }
        });

        shareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.isLoggedIn()) {
                    // The device id goes in as utm_ref, which onCreate stores as the referral when
                    // another device opens the link.
                    String link = "https://go.perkly.example/deal?id=" + dealId + "&utm_ref=" + preferences.getOrCreateUdid();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Share Link", link);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(DealWithCouponActivity.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
                } else {
                    showBecomeAMemberBanner();
                }
            }
        });
    }

    /**
     * Shares the featured image as a JPEG with a text message and referral link through the system
     * chooser. Any failure during the file write or share is only logged.
     */
    private void shareLinkwithData() {
        Bitmap bitmap = getBitmapFromView();
        try {
            // A fixed file name, so each share overwrites the previous image in the external cache
            // directory.
            File file = new File(getExternalCacheDir(), "brandImage.jpeg");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws and the share is abandoned in the catch.
            final Uri photoURI = FileProvider.getUriForFile(DealWithCouponActivity.this, "com.brirora.provider", file);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            String shareBody = "Hey! I have a very limited offer for you! " + dealTitle.getText().toString() + " is available at \u20B9" +
                    deal.getEdOurprice() + " This is a limited offer. Check it out here!" + "\n";
            shareBody += "https://go.perkly.example/deal?id=" + dealId + "&utm_ref=" + preferences.getOrCreateUdid();
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            Log.i("DealWithCouponActivity", "shareGenericLink: Some error occurred");
        }
    }

    /**
     * Shows the deal's coupon code, which is copied to the clipboard on tap, and a button that
     * opens the deal link in a browser. It needs the deal to be loaded and, after a purchase, to
     * carry the code from processPayment.
     */
    private void showCouponCode() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealWithCouponActivity.this);
        View view = LayoutInflater.from(DealWithCouponActivity.this).inflate(R.layout.deal_coupon_code, null);
        builder.setView(view);
        TextView getItTextView = view.findViewById(R.id.goToStore);
        TextView coupon = view.findViewById(R.id.code);
        coupon.setText(deal.getEdCode());
        // Fills the [USERID] placeholder in the deal link with the stored user id before the link
        // is opened.
        final String link = deal.getEdLink().replace("[USERID]", preferences.getUId()).replace("[OFFERID]", deal.getEdLink());

        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Share Link", deal.getEdCode());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(DealWithCouponActivity.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        getItTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        });

        final Dialog dialog = builder.create();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies the slide-up animation style to this dialog's window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the fixed deal terms as a full-width bottom sheet.
     */
    private void showTermsDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dlg_terms, null);
        builder.setView(view);
        TextView terms = (TextView) view.findViewById(R.id.term_texts);
        String termsText = "<b>1.</b> Descriptions of the Deals and services are provided by the Merchant and Perkly is not responsible for any claims associated with these descriptions and services provided by the Merchant." +
                "<br><br>\n\n" +
                "<b>2.</b> Perkly shall not be responsible if the Merchant fails to honor the Deal. Perkly's liability in such case shall be limited to the amount paid by the Customer to purchase the Deal." +
                "<br><br>\n\n" +
                "<b>3.</b> Reproduction of Perkly deals outside Perkly is strictly prohibited. For share and earn you have to refer your friend to Perkly to buy the deal." +
                "<br><br>\n\n" +
                "<b>4.</b> Perkly reserves the right to disqualify any Perkly Account from the benefits of this Deal in case of any illegal, suspicious, fraudulent or potentially " +
                "fraudulent transaction/activity or misuse of the Deal." +
                "<br><br>\n\n" +
                "<b>5.</b> We reserve the right to end/modify all or any Perkly terms and conditions applicable to this Deal. The Deal is subject to Perkly Terms and Conditions " +
                "available on the Perkly platform." +
                "<br><br>\n\n" +
                "<b>6.</b> For further details, please write to us at - <b>support@perkly.example</b>";

        // Html.fromHtml renders the bold and break tags; the plain newlines are treated as
        // whitespace by the HTML rendering.
        terms.setText(Html.fromHtml(termsText));

        final Dialog dialog = builder.create();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;
        dialog.show();
    }

    /**
     * Snapshots the featured image view through its drawing cache, so it reflects whatever Picasso
     * has drawn so far.
     */
    public Bitmap getBitmapFromView() {
        Bitmap bitmap;
        featuredImage.setDrawingCacheEnabled(true);
        // Copies the cached bitmap before the cache is disabled, because disabling the cache can
        // release the bitmap it returned.
        bitmap = Bitmap.createBitmap(featuredImage.getDrawingCache());
        featuredImage.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Bottom sheet shown to logged-out users; its sign-in button leads to registration and its
     * tour link only closes it.
     */
    private void showBecomeAMemberBanner() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DealWithCouponActivity.this);
        View view = LayoutInflater.from(DealWithCouponActivity.this).inflate(R.layout.become_a_member_layout, null);
        Button signInButton = (Button) view.findViewById(R.id.member_popup_signin_button);
        TextView tour = (TextView) view.findViewById(R.id.member_popup_tour);
        tour.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the deal id in preferences across the move to RegisterActivity; onCreate
                // clears it the next time this screen opens.
                preferences.setDealId(dealId);
                Intent intent = new Intent(DealWithCouponActivity.this, RegisterActivity.class);
                // Starts registration in a fresh task, clearing the existing task, so Back does
                // not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(intent);
            }
        });

        tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Buys the deal using the split shown on screen. If the wallet share covers dealPrice, it asks
     * for confirmation and calls processPayment with an empty id. Otherwise it opens Razorpay for
     * the card share, whose result arrives in onPaymentSuccess or onPaymentError.
     */
    private void startPayment() {
        // Uses the wallet label rather than the stored balance, so the toggle state decides the
        // path. With the toggle off the label reads 0.0 and the card path is taken.
        float payableAmount = Float.parseFloat(walletAmount.getText().toString());
        if (payableAmount >= dealPrice) {
            //open confirmation dialog here
            android.app.AlertDialog.Builder confirmationDialog = new android.app.AlertDialog.Builder(this);
            confirmationDialog.setTitle("Are you sure?")
                    .setMessage("This deal will be purchased by your wallet balance entirely. Are you sure you want to proceed?")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            processPayment("");
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            // Stops here so the Razorpay checkout is not opened as well for a wallet-only
            // purchase.
            return;
        }
        Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            // Razorpay takes the amount in the smallest currency unit, so rupees are scaled by 100
            // and rounded. For example, 70.5 becomes 7050.
            int amount = Math.round(Float.parseFloat(razorpayAmount.getText().toString()) * 100);
            String sAmount = String.valueOf(amount);

            options.put("currency", "INR");
            options.put("name", "Perkly");
            options.put("description", "Payment for Deal");
            options.put("amount", sAmount);
            JSONObject notes = new JSONObject();
            // Attaches the deal id to the Razorpay payment as a note.
            notes.put("deal_id", dealId);
            options.put("notes", notes);
            co.open(DealWithCouponActivity.this, options);

        } catch (Exception e) {
            // Errors while building the options or opening checkout are only logged, and no
            // payment starts.
            Log.i("DealWithCouponActivity", "startPayment: Some Exception Occured" + e.getMessage());
        }
    }
}

/*
 * onCreate works out offerId, binds the views and the toolbar, and then calls loadCoupon.
 * loadCoupon fetches the offer by that id and fills every view from the reply inside its success
 * callback. The affiliate link is built there by putting the session user id and the offer's store
 * id into placeholders. The store button's click listener is attached only in that callback.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.BestOffers;
import com.drarinix.models.CashBackModels.SingleCashbackResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import com.bumptech.glide.Glide;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;

/**
 * Shows one cashback offer, identified by the "po_id" intent extra or by the offer in "Offer_item".
 * The button opens the offer's affiliate link.
 */
public class CouponDetailActivity extends AppCompatActivity {

    public String offerId;
    public CircleImageView storeImage;
    public TextView storeName, category, description, cashbackText, couponCode;
    public Button goToStoreButton;
    public Toolbar toolbar;
    public PreferenceStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        //init session
        session = new PreferenceStore(CouponDetailActivity.this);
        // status bar thingy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bill_success));
        }
        //get  data from intent
        BestOffers offerItem = (BestOffers) getIntent().getSerializableExtra("Offer_item");
        // A serialized offer in "Offer_item" wins, and its store id is used as the offer id.
        // "po_id" is read only when that extra is absent.
        offerId = offerItem != null ? offerItem.getStore_id() : getIntent().getStringExtra("po_id");
        //bind views
        storeImage = (CircleImageView) findViewById(R.id.best_offers_image);
        storeName = (TextView) findViewById(R.id.best_offers_store_name);
        category = (TextView) findViewById(R.id.best_offers_category);
        description = (TextView) findViewById(R.id.act_coupon_detail_description);
        cashbackText = (TextView) findViewById(R.id.best_offers_cashback_text);
        couponCode = (TextView) findViewById(R.id.act_coupon_detail_coupon_code);
        // This local hides the field only inside onCreate. loadCoupon writes to the field bound
        // from act_coupon_detail_description.
        TextView description = (TextView) findViewById(R.id.act_coupon_detail_description);
        goToStoreButton = (Button) findViewById(R.id.act_coupon_detail_go_to_store);
        toolbar = (Toolbar) findViewById(R.id.act_coupon_detail_toolbar);
        setSupportActionBar(toolbar);
        // This shows the up arrow on the toolbar set as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //call for data
        loadCoupon();
    }

    public void loadCoupon() {
        RestAdapterFactory.createLoggingRestAdapter(CouponDetailActivity.this)
                .create(ApiService.class).singleCashback(offerId, new Callback<SingleCashbackResponse>() {
            @Override
            public void success(SingleCashbackResponse singleCashbackResponse, Response response) {

                try {
                    BestOffers offer = singleCashbackResponse.getData();

                    // Both placeholders are replaced literally. For example,
                    // "id=[USERID]&o=[OFFERID]" with user "42" and store "7" becomes "id=42&o=7".
                    final String finalLink = offer.getOffer_link_affiliate()
                            .replace("[USERID]", session.getUId())
                            .replace("[OFFERID]", offer.getStore_id());

                    String storeName1 = offer.getStore_name();
                    storeName.setText(storeName1);
                    String category1 = offer.getStore_category();
                    category.setText(category1);

                    String description1 = offer.getOffer_desc();
                    // The description is parsed as HTML, so its tags render as styled text.
                    description.setText(Html.fromHtml(description1));
                    String cashback = offer.getOffer_cashback();
                    String cashbackTextValue;
                    // A value containing "%" reads, for example, "Get upto 5% points back". A
                    // plain value such as "100" reads "Get upto 100 points as points back".
                    if (cashback.contains("%")) {
                        cashbackTextValue = "Get upto " + cashback + " points back";
                    } else {
                        cashbackTextValue = "Get upto " + cashback + " points as points back";
                    }
                    cashbackText.setText(cashbackTextValue);
                    // An empty or absent coupon keeps the layout's default text.
                    if (!TextUtils.isEmpty(offer.getOffer_coupon())) {
                        couponCode.setText(offer.getOffer_coupon());
                    }
                    // The store image file name is appended to the base image path and loaded with
                    // Glide.
                    String storeImage1 = "https://www.rewards.example/assets/images/" + offer.getStore_image();
                    Glide.with(CouponDetailActivity.this).load(storeImage1).into(storeImage);
                    goToStoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent openURL = new Intent(Intent.ACTION_VIEW, Uri.parse(finalLink));
                            startActivity(openURL);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while filling the views is only logged. Views set before it
                    // keep their values, and the button listener may never be attached.
                    Log.i("CouponDetailActivity", "success: " + e.getMessage());
                }
            }

            // Network failures are ignored and the views keep their layout defaults.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}

/*
 * Shows the coupons for one screen category, which arrives in the "Category" intent extra.
 * onCreate wires the views to an empty adapter and then calls fetchCoupons. fetchCoupons shows a
 * blocking progress dialog and asks the API for all coupons. Its success callback keeps only the
 * coupons that match the category and rebinds the list. The activity and every CouponAdapter share
 * one ArrayList, so what the callback appends is what the rows show. When nothing matches or the
 * request fails, showEmptyMessage shows a snackbar whose action closes the screen.
 */
package com.drarinix.NewUi.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ExclusiveCouponModelNEw;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppUtils;
import unnamed.ApiService;
import unnamed.RestAdapterFactory;
import com.drarinix.utils.CustomGlide;

public class ShowCouponsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Filtered coupons for this screen. The same instance is passed to each CouponAdapter, so
     * appends made in the fetch callback become visible on the next rebind.
     */
    public ArrayList<ExclusiveCouponModelNEw> coupons;
    /**
     * Screen category read from the intent. It serves as both the title text and the filtering key
     * used in fetchCoupons.
     */
    public String category;
    public Button backButton;
    public TextView titleText;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing when the activity goes away,
     * which would otherwise leak its window.
     */
    private ProgressDialog fetchDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_coupons);

        recyclerView = (RecyclerView) findViewById(R.id.act_show_coupons_list);
        if (getIntent() != null) {
            category = getIntent().getStringExtra("Category");
        }

        // Coloring the status bar is only available from Lollipop (API 21) on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bill_success));
        }

        backButton = (Button) findViewById(R.id.act_show_coupons_back);
        titleText = (TextView) findViewById(R.id.act_show_coupons_title);

        titleText.setText(category + " coupons");

        coupons = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts over an empty list; fetchCoupons fills it later.
        recyclerView.setAdapter(new CouponAdapter(this, coupons));
        recyclerView.setHasFixedSize(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Started last, because the callback writes into the list and RecyclerView set up above.
        fetchCoupons();
    }

    @Override
    protected void onDestroy() {
        if (fetchDialog != null && fetchDialog.isShowing()) {
            fetchDialog.dismiss();
        }
        super.onDestroy();
    }

    public final void fetchCoupons() {
        // The last two arguments make the dialog indeterminate and not cancelable, so the user
        // waits until one of the callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Fetching Coupons", "Please wait...", true, false);
        fetchDialog = progressDialog;

        ApiService service = RestAdapterFactory.createLoggingRestAdapter(this).create(ApiService.class);
        // The call is asynchronous. Success and failure run later, and each dismisses the progress
        // dialog before doing anything else.
        service.excluCoupon(new retrofit.Callback<ArrayList<ExclusiveCouponModelNEw>>() {
            @Override
            public void success(ArrayList<ExclusiveCouponModelNEw> exclusiveCouponModelNEws, Response response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {

                }

                try {
                    if (exclusiveCouponModelNEws == null || exclusiveCouponModelNEws.isEmpty()) {
                        Log.i("ShowCouponsActivity", "success: No coupons available");
                    } else {

                        // Filtering example: with category "Web Hosting" and incoming categories
                        // "Website Hosting", "Domain Registration" and "Email", the first two are
                        // appended and "Email" is dropped. Any other screen category keeps only
                        // exact, case-sensitive matches.
                        for (int i = 0; i < exclusiveCouponModelNEws.size(); i++) {
                            ExclusiveCouponModelNEw couponModel = exclusiveCouponModelNEws.get(i);

                            // Some screen categories group several coupon categories together
                            if (category.equals("Clothing")) {
                                if (couponModel.getCategory().equals("Apparel & Clothing") || couponModel.getCategory().equals("Innerwear & Swimwear")) {
                                    coupons.add(couponModel);
                                }
                            } else if (category.equals("Web Hosting")) {
                                if (couponModel.getCategory().equals("Website Hosting") || couponModel.getCategory().equals("Domain Registration")) {
                                    coupons.add(couponModel);
                                }
                            } else {
                                if (couponModel.getCategory().equals(category)) {
                                    coupons.add(couponModel);
                                }
                            }
                        }
                    }

                    // Checked after filtering, so a non-empty response with no matching coupon
                    // also shows the snackbar.
                    if (coupons.size() == 0) {
                        showEmptyMessage();
                    }

                    // A fresh adapter over the same list makes the RecyclerView rebind every row.
                    recyclerView.setAdapter(new CouponAdapter(ShowCouponsActivity.this, coupons));

                } catch (Exception e) {
                    // An exception anywhere in filtering, for example a null category, ends up
                    // here. It skips the rebind, and the list stays as it was last drawn.
                    Log.i("ShowCouponsActivity", "success: Exception Caught" + e.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // A failed request shows the same snackbar as an empty result.
                    showEmptyMessage();
                } catch (Exception e) {

                }

            }
        });
    }

    public void showEmptyMessage() {
        // LENGTH_INDEFINITE keeps the bar up until its action is used. "Ok" closes the whole
        // activity, not just the bar.
        Snackbar snackBar = Snackbar.make((LinearLayout) findViewById(R.id.act_show_coupons_holder), "No Coupons available right now", Snackbar.LENGTH_INDEFINITE);
        snackBar.setAction("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        snackBar.show();
    }

    /**
     * Binds each coupon to an inf_exclu_coupans row. It keeps a reference to the list it is given,
     * so getItemCount follows later appends.
     */
    public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        public Context context;
        public ArrayList<ExclusiveCouponModelNEw> coupons;

        public CouponAdapter(Context context, ArrayList<ExclusiveCouponModelNEw> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            final ExclusiveCouponModelNEw coupon = coupons.get(position);

            // The logo is loaded only for a non-null, non-empty URL. Loader exceptions are
            // swallowed so a bad image doesn't stop the rest of the row from binding.
            if (coupon.getStoreImage() != null && !coupon.getStoreImage().equals("")) {
                try {
                    CustomGlide.LoadImage(context, coupon.getStoreImage(), holder.logoImage, R.drawable.ic_launcher);
                } catch (Exception ignored) {

                }
            }

            holder.titleText.setText(coupon.getCouponTitle());
            holder.validFromText.setText("Valid From : " + coupon.getAdded());
            holder.expiresText.setText("Expires on : " + coupon.getCouponExpiry());

            // The code label is hidden when the coupon has no code, and the code text is then
            // empty too.
            if (coupon.getCouponCode().equals("")) {
                holder.codeTitleText.setVisibility(View.GONE);
            } else {
                holder.codeTitleText.setVisibility(View.VISIBLE);
            }

            holder.codeText.setText(coupon.getCouponCode());

            // Each listener captures this row's coupon; binding a recycled holder replaces the
            // listener. An empty description shows nothing.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!coupon.getCouponDescription().equals("")) {
                        AppUtils.showMessage(ShowCouponsActivity.this, coupon.getCouponDescription());
                    }
                }
            });

            holder.getDealButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW lets the system pick the app that opens the link. An empty link
                    // does nothing.
                    if (!coupon.getLink().equals("")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(coupon.getLink()));
                        startActivity(browserIntent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // still passed so the row's layout params resolve against it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_exclu_coupans, parent, false);
            return new CouponViewHolder(itemView);
        }

        public class CouponViewHolder extends RecyclerView.ViewHolder {

            public Button getDealButton;
            public TextView validFromText;
            public TextView expiresText;
            public TextView codeText;
            public TextView codeTitleText;
            public TextView moreText;
            public TextView titleText;
            public ImageView logoImage;

            /**
             * Looks each view up once per holder, so binding doesn't repeat findViewById.
             */
            public CouponViewHolder(View itemView) {
                super(itemView);
                getDealButton = (Button) itemView.findViewById(R.id.button_get_deal);
                validFromText = (TextView) itemView.findViewById(R.id.tv_valid_from);
                expiresText = (TextView) itemView.findViewById(R.id.tv_expires_on);
                codeText = (TextView) itemView.findViewById(R.id.tv_coupon_code);
                codeTitleText = (TextView) itemView.findViewById(R.id.tvCodeTitle);
                moreText = (TextView) itemView.findViewById(R.id.tv_more);
                titleText = (TextView) itemView.findViewById(R.id.tv_title);
                logoImage = (ImageView) itemView.findViewById(R.id.img_logo);
            }
        }
    }

}

/*
 * Lists the vouchers of one brand. The brand is taken from the "brandId" and "brandName" extras of
 * the launching intent. loadVouchers sets up a two-column grid, requests that brand's vouchers
 * through GiftCardApi, and on a "success" result installs a new VoucherAdapter over the returned
 * list. Errors only show a short toast.
 */
package com.drarinix.NewUi.GiftCards;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.GiftCardModels.AllVouchersResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.GiftCardApi;
import unnamed.RestAdapterFactory;
import unnamed.VoucherAdapter;

public class VoucherByBrandActivity extends AppCompatActivity {

    public Button closeButton;
    public TextView titleView;
    public RecyclerView voucherList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voucher_by_brand);

        closeButton = findViewById(R.id.act_voucher_by_brand_close);
        titleView = findViewById(R.id.act_voucher_by_brand_title);
        voucherList = findViewById(R.id.act_voucher_by_brand_list);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // An activity started by an intent always has one here, so the title and the request
        // depend on the extras inside it.
        if (getIntent() != null) {
            String brandId = getIntent().getStringExtra("brandId");
            String brandName = getIntent().getStringExtra("brandName");

            // With an empty brand name, the title keeps the text set in the layout.
            if (brandName.length() != 0)
                titleView.setText("Showing vouchers for " + brandName);

            // The brand id is passed to the API unchanged, with no check of its own.
            loadVouchers(brandId);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadVouchers(String brandId) {
        // The layout manager is set before the request so the list can take the adapter as soon as
        // the callback delivers it.
        voucherList.setLayoutManager(new GridLayoutManager(this, 2));
        voucherList.setHasFixedSize(true);

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        GiftCardApi apiService = restAdapter.create(GiftCardApi.class);

        apiService.getVouchers(brandId, new Callback<AllVouchersResponse>() {
            @Override
            public void success(AllVouchersResponse brandResponse, Response response) {
                try {
                    if (brandResponse.getResult().equals("success")) {
                        // The adapter is created only when the result is "success". Any other
                        // result leaves the list without an adapter, so the screen stays empty and
                        // shows no message.
                        VoucherAdapter brandsAdapter = new VoucherAdapter(brandResponse.getVouchers(), VoucherByBrandActivity.this);
                        voucherList.setAdapter(brandsAdapter);
                    }
                } catch (Exception e) {
                    // A null result or voucher list throws inside this block and ends up here.
                    Toast.makeText(VoucherByBrandActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(VoucherByBrandActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

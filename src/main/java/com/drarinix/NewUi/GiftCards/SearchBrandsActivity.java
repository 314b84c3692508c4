/*
 * Lets the user search gift card brands by name. It fetches the full brand list once, keeps only
 * brands with vouchers in a list shared with BrandsAdapter, and narrows what is shown through the
 * adapter's filter on every text edit. The adapter reports through its listener whether anything
 * matched, and the activity shows or hides the not-found view to match. The back button finishes
 * the activity.
 */
package com.drarinix.NewUi.GiftCards;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;
import com.drarinix.models.GiftCardModels.BrandModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.BrandsAdapter;
import unnamed.GiftCardApi;
import unnamed.RestAdapterFactory;

public class SearchBrandsActivity extends AppCompatActivity {

    public Button backButton;
    public RecyclerView recyclerView;
    /**
     * The activity owns this list and hands it to the adapter. loadBrands appends to it in place
     * and then notifies the adapter, so the adapter has to keep reading this same list instance.
     */
    public ArrayList<BrandModel> brands;
    public BrandsAdapter brandsAdapter;
    public LinearLayout notFoundView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_brands);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        backButton = findViewById(R.id.act_search_gift_cards_back);
        EditText brandName = findViewById(R.id.act_search_brands_brand_name);
        recyclerView = findViewById(R.id.act_search_brands_recycler_view);
        notFoundView = findViewById(R.id.act_search_brands_not_found);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        brands = new ArrayList<>();
        brandsAdapter = new BrandsAdapter(brands, this,false,false);
        recyclerView.setAdapter(brandsAdapter);

        // Retrofit 1 delivers callbacks on the main thread. That callback cannot run until
        // onCreate returns, so the adapter listener below is in place before any brands arrive.
        loadBrands();

        brandsAdapter.setListener(new BrandsAdapter.BrandsAdapterListener() {
            @Override
            public void nothingFound() {
                Log.i("SearchBrandsActivity", "nothingFound: ");
                notFoundView.setVisibility(View.VISIBLE);
            }

            @Override
            public void somethingFound() {
                Log.i("SearchBrandsActivity", "somethingFound: ");
                notFoundView.setVisibility(View.GONE);
            }
        });

        brandName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit triggers filtering twice: here with the CharSequence, and again in
                // afterTextChanged with its String. Filter runs asynchronously and cancels earlier
                // requests that have not run yet, so normally only the newest text's result is
                // applied.
                brandsAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                brandsAdapter.getFilter().filter(s.toString());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadBrands() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        GiftCardApi apiService = restAdapter.create(GiftCardApi.class);

        apiService.getAllBrands(new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                try {
                    // Any result other than "success" leaves the list empty with no message. A
                    // null result or a null brand list throws, and the catch below shows the
                    // toast.
                    if (allBrandsResponse.getResult().equals("success")) {
                        // Only brands that still have vouchers are listed
                        for (int i = 0; i < allBrandsResponse.getBrands().size(); i++) {
                            BrandModel brand = allBrandsResponse.getBrands().get(i);
                            // Voucher totals are strings, and only the exact text "0" is dropped.
                            // A brand with "12" is kept. A brand with a null total throws, which
                            // ends the loop: brands added before it stay in the list, but no
                            // notify is sent.
                            if (!brand.getTotal_vouchers().equals("0"))
                                brands.add(brand);
                        }
                        // A single notify after the loop redraws the grid once for the whole
                        // batch.
                        brandsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toast.makeText(SearchBrandsActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and conversion errors end here, and no retry is attempted.
                Toast.makeText(SearchBrandsActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}

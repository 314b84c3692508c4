/*
 * Shows the gift card brands of one category in a two-column grid. onCreate sets up the views,
 * titles the screen from the "catName" extra and passes the "catId" extra to loadBrands.
 * loadBrands requests the brand list from the gift card API asynchronously, and its callback fills
 * the grid with a BrandsAdapter when the reply arrives. The close button just finishes the
 * activity.
 */
package com.drarinix.NewUi.GiftCards;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.GiftCardModels.AllBrandsResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.BrandsAdapter;
import unnamed.GiftCardApi;
import unnamed.RestAdapterFactory;

public class BrandByCategoryActivity extends AppCompatActivity {

    public Button closeButton;
    public TextView titleView;
    public RecyclerView brandList;

    /**
     * The list is filled only when the result is "success". Any other result leaves the grid
     * empty; a thrown exception or a network failure also shows a toast.
     */
    public final void loadBrands(String catId) {
        // A new adapter and API proxy are built on every call. The callback runs later, after
        // onCreate has returned, so brandList must already be set up before this is called.
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(this);
        GiftCardApi api = restAdapter.create(GiftCardApi.class);
        api.getBrands(catId, new Callback<AllBrandsResponse>() {
            @Override
            public void success(AllBrandsResponse allBrandsResponse, Response response) {
                try{
                    // A null result throws here and is logged by the catch below.
                    if(allBrandsResponse.getResult().equals("success")){
                        brandList.setAdapter(new BrandsAdapter(allBrandsResponse.getBrands(), BrandByCategoryActivity.this,false,false));
                    }
                }catch (Exception e){
                    Log.e("BrandByCategoryActivity", "Failed to show brands", e);
                    Toast.makeText(BrandByCategoryActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(BrandByCategoryActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_by_category);

        // On API 23 and above the light-status-bar flag turns the status bar icons dark so they
        // stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        closeButton = (Button)findViewById(R.id.act_brand_by_category_close);
        titleView = (TextView)findViewById(R.id.act_brand_by_category_title);
        brandList = (RecyclerView)findViewById(R.id.act_brand_by_category_list);
        brandList.setLayoutManager(new GridLayoutManager(BrandByCategoryActivity.this, 2));
        // Declares that the list's own size does not depend on its contents, so the RecyclerView
        // can skip a full relayout when the adapter's items change.
        brandList.setHasFixedSize(true);

        if (getIntent() != null){
            String catId = getIntent().getStringExtra("catId");
            String catName = getIntent().getStringExtra("catName");
            titleView.setText("Showing brands for " + catName);
            // Runs only after brandList has its layout manager, so the adapter set in the callback
            // is drawn straight into the grid.
            loadBrands(catId);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

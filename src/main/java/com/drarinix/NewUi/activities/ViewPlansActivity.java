/*
 * Lets the user pick a recharge plan and returns its amount to the screen that started this one.
 * It reads the biller id and circle from the intent and requests plans with the session's
 * getImeiId value. On response code "000" it collects the distinct plan names as tab titles and
 * hands every plan and title to a RechargePlanPagerAdapter. A plan chosen in a fragment arrives
 * through onPlanSelected, which returns RESULT_OK with an "amount" extra. The close button returns
 * RESULT_CANCELED.
 */
package com.drarinix.NewUi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.models.ViewPlans.RechargePlanModel;
import com.drarinix.models.ViewPlans.RechargePlanResponseModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.PreferenceStore;
import unnamed.RechargePlanFragment;
import unnamed.RechargePlanPagerAdapter;
import unnamed.RestAdapterFactory;

public class ViewPlansActivity extends AppCompatActivity implements RechargePlanFragment.OnPlanSelectedListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Button closeButton;
    public LinearLayout listHolder;
    public LinearLayout loadingView;

    public PreferenceStore session;
    public String billerId, circle;
    public ArrayList<RechargePlanModel> planModels;
    public ArrayList<String> planNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plans);

        // The light status-bar flag and white colour need API 23, so older devices keep the
        // theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        session = new PreferenceStore(this);

        // If the extras are absent, getStringExtra returns null and those nulls are passed
        // straight to viewPlans.
        if(getIntent() != null) {
            billerId = getIntent().getStringExtra("billerid");
            circle = getIntent().getStringExtra("circle");
        }

        planModels = new ArrayList<>();
        planNames = new ArrayList<>();

        viewPager = findViewById(R.id.view_plans_view_pager);
        tabLayout = findViewById(R.id.view_plans_tabLayout);
        loadingView = findViewById(R.id.view_plans_loading_view);
        listHolder = findViewById(R.id.view_plans_list_holder);

        // The list stays hidden until the success callback swaps it in for the loading view.
        listHolder.setVisibility(View.GONE);

        closeButton = findViewById(R.id.view_plans_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                setResult(Activity.RESULT_CANCELED, i);
                finish();
            }
        });

        loadPlans();
    }

    /**
     * Callback from RechargePlanFragment. The caller reads the chosen plan's amount from the
     * "amount" extra, and this screen closes at once.
     */
    @Override
    public void onPlanSelected(RechargePlanModel planModel) {
        Log.i("ViewPlansActivity", "planSelected: " + planModel.getAmount());
        Intent i = new Intent();
        i.putExtra("amount", planModel.getAmount());
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    public final void loadPlans() {
        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(ViewPlansActivity.this);
        final ApiService apiService = restAdapter.create(ApiService.class);

        apiService.viewPlans(session.getImeiId(), billerId, circle, new Callback<RechargePlanResponseModel>() {
            @Override
            public void success(RechargePlanResponseModel rechargePlanResponseModel, Response response) {
                try {
                    // The views are switched before the response code is checked. A reply other
                    // than "000" therefore shows the list area with no tabs or plans.
                    loadingView.setVisibility(View.GONE);
                    listHolder.setVisibility(View.VISIBLE);
                    if (rechargePlanResponseModel.getResponseCode().equals("000")) {
                        planModels.addAll(rechargePlanResponseModel.getRechargePlanDetails().getRechargePlanModels());
                        // Builds the unique titles in first-seen order. For example, plans named
                        // A, B, A, C give the tabs A, B, C.
                        for(int i = 0; i < planModels.size(); i++) {
                            RechargePlanModel temp = planModels.get(i);
                            if(!planNames.contains(temp.getPlanName())) {
                                planNames.add(temp.getPlanName());
                                Log.i("ViewPlansActivity", "success: " + temp.getPlanName());
                            }
                        }
                        RechargePlanPagerAdapter pagerAdapter = new RechargePlanPagerAdapter(getSupportFragmentManager());
                        // The adapter gets the full plan list plus the distinct titles, and both
                        // are set before the adapter is attached to the pager.
                        pagerAdapter.setPlans(planModels);
                        pagerAdapter.setTitles(planNames);
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                } catch (Exception e) {
                    Log.i("ViewPlansActivity", "success: Exception Caught: " + e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}

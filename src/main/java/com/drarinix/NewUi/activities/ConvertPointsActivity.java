/*
 * Lists the rewards that points can be converted into. onCreate runs AppInitializer before
 * inflating the layout and sets a fixed title for international sessions. It then starts
 * loadRewards, which attaches a RewardsAdapter only when the response result is "success". A
 * verification notice is shown when the session's verify id is "0".
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.NewRewards.NewRewardsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.ApiService;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.RewardsAdapter;

public class ConvertPointsActivity extends AppCompatActivity {

    public ImageView backButton;
    public RecyclerView rewardsList;
    public RewardsAdapter rewardsAdapter;
    public LinearLayout verificationText;
    public PreferenceStore session;
    public TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(ConvertPointsActivity.this);
        setContentView(R.layout.activity_convert_points);
        // status bar thingy
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        session = new PreferenceStore(ConvertPointsActivity.this);

        //bind views
        backButton = (ImageView) findViewById(R.id.act_convert_points_back);
        title = (TextView) findViewById(R.id.act_convert_points_title);

        if (session.isInternational()) {
            Log.i("ConvertPointsActivity", "onCreate: " + session.isInternational());
            // International sessions get this fixed conversion title; all others keep the title
            // from the layout.
            title.setText("1500 points ⇢ $2");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConvertPointsActivity.this.finish();
            }
        });
        rewardsList = (RecyclerView) findViewById(R.id.act_convert_points_rewards_list);
        verificationText = (LinearLayout) findViewById(R.id.act_convert_points_verification_text);
        rewardsList.setLayoutManager(new LinearLayoutManager(ConvertPointsActivity.this));
        // This tells the RecyclerView that changes to its items do not change its own size.
        rewardsList.setHasFixedSize(true);
        loadRewards();
        // The notice is shown only for a verify id of exactly "0"; any other value hides it.
        if (session.getVerifyId().equals("0")) {
            verificationText.setVisibility(View.VISIBLE);
        } else {
            verificationText.setVisibility(View.GONE);
        }
    }

    public final void loadRewards() {
        // The request uses the application context, while RewardsAdapter is given the activity.
        RestAdapterFactory.createLoggingRestAdapter(getApplicationContext())
                .create(ApiService.class)
                .newRewards(new Callback<NewRewardsResponse>() {
                    @Override
                    public void success(NewRewardsResponse newRewardsResponse, Response response) {
                        // Any exception while handling the reply is swallowed, and a result other
                        // than "success" also sets no adapter. In both cases the list stays empty.
                        try {
                            if (newRewardsResponse.getResult().equals("success")) {
                                rewardsAdapter = new RewardsAdapter(ConvertPointsActivity.this,
                                        newRewardsResponse.getArrayList());
                                rewardsList.setAdapter(rewardsAdapter);
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    // Network failures are ignored and the list stays empty.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

    }
}

/*
 * Screen offering a rewarded video: the back button finishes it, and the lifecycle overrides
 * forward pause, resume and destroy to the rewardedVideoAd field whenever that field holds an ad.
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.brirora.R;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import unnamed.AppInitializer;
import unnamed.PreferenceStore;

public class RewardsVideoActivity extends AppCompatActivity {

    // VARS
    public RewardedVideoAd rewardedVideoAd;
    public Button backButton;
    public Button watchNowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppInitializer runs with this activity before the layout is inflated.
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_rewards_video);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        new PreferenceStore(this);

        backButton = (Button)findViewById(R.id.act_watch_earn_back);
        watchNowButton = (Button)findViewById(R.id.act_watch_earn_watch_now);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing
            }
        });
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity's own onPause, and in onResume it is resumed before
        // super; the null checks skip these calls while no ad object is assigned.
        if(rewardedVideoAd!=null)
            rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        if(rewardedVideoAd!=null)
            rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroys the ad with this activity as context before the activity itself is torn down.
        if(rewardedVideoAd!=null)
            rewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}

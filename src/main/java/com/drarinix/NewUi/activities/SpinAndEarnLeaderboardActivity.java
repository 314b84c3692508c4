/*
 * Shows the leaderboard and yesterday's winners as two tabs that share one server reply. onCreate
 * binds the views, tints the status bar and loads a banner, then calls loadLeaderboard. That
 * method requests the same spinActivity data as the spin screen. On a "success" result in any
 * letter case, it wraps the reply in a LeaderboardPagerAdapter and links the tabs to the pager.
 * Until that reply arrives the pager has no adapter and the tab row stays empty.
 */
package com.drarinix.NewUi.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.models.SpinActModelNew;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.ApiService;
import unnamed.AppUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.LeaderboardFragment;
import unnamed.PreviousWinnersFragment;
import unnamed.RestAdapterFactory;

public class SpinAndEarnLeaderboardActivity extends AppCompatActivity {

    public Button backButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LeaderboardPagerAdapter pagerAdapter;
    public AdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_and_earn_leaderboard);

        viewPager = findViewById(R.id.act_spin_earn_leaderboard_viewpager);
        tabLayout = findViewById(R.id.act_spin_earn_leaderboard_tablayout);
        backButton = findViewById(R.id.act_spin_earn_leaderboard_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bannerAd = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer = (LinearLayout) this.findViewById(R.id.banner_container);

        bannerContainer.addView(bannerAd);

        bannerAd.loadAd();

        // Runs after the views are bound, because its success callback sets the adapter on
        // viewPager and tabLayout.
        loadLeaderboard();

    }

    /**
     * Shows a non-cancelable dialog that each callback path dismisses. A reply whose result is not
     * "success" only closes the dialog and leaves the tabs empty, with no message.
     */
    public final void loadLeaderboard() {
        final ProgressDialog progressDialog = ProgressDialog.show(SpinAndEarnLeaderboardActivity.this, "", "Please wait...", true, false);

        RestAdapter restAdapter = RestAdapterFactory.createLoggingRestAdapter(SpinAndEarnLeaderboardActivity.this);
        final ApiService apiService = restAdapter.create(ApiService.class);
        apiService.spinActivity(new Callback<SpinActModelNew>() {
            @Override
            public void success(SpinActModelNew spinActModelNew, Response response) {
                if (spinActModelNew.getResult().equalsIgnoreCase("success")) {
                    // Both tab fragments get the same response object, so the leaderboard and the
                    // winners list come from one request.
                    pagerAdapter = new LeaderboardPagerAdapter(getSupportFragmentManager(), spinActModelNew);
                    viewPager.setAdapter(pagerAdapter);
                    // setupWithViewPager takes the tab labels from getPageTitle, so it must run
                    // after the adapter is set.
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The isShowing guard makes this second check a no-op when the else branch has
                // already dismissed the dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // getResponse is null for network errors, and the exception is swallowed. Only
                    // a 403 shows the server's reason phrase; every other failure gets the fixed
                    // message below.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showErrorMessage(SpinAndEarnLeaderboardActivity.this, error.getResponse().getReason());
                        return;
                    }
                } catch (Exception ignorable) {
                }
                AppUtils.showErrorMessage(SpinAndEarnLeaderboardActivity.this, "Unable to load leaderboard. Please try again.");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static, so it holds no reference to the activity. All of its data comes from the reply
     * passed to the constructor.
     */
    public static class LeaderboardPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must equal the number of cases in getItem and getPageTitle. Any index past 1 gets a null
         * fragment and a null title.
         */
        public static int pageCount = 2;

        public SpinActModelNew spinActData;

        public LeaderboardPagerAdapter(FragmentManager fm, SpinActModelNew spinActData) {
            super(fm);
            this.spinActData = spinActData;
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when the manager does not already
                    // hold the fragment for that position, so this constructor argument is used
                    // when a page is first created.
                    return new LeaderboardFragment(spinActData);
                case 1:
                    return new PreviousWinnersFragment(spinActData);
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Leaderboard";
                case 1:
                    return "Yesterday's winners";
            }
            return null;
        }
    }
}

/*
 * Shows the lottery screen inside HomeScreenActivity. It adjusts the host toolbar, loads a banner
 * ad and, when a network is available, fetches one LotteryModel from the API and hands it to a
 * three-page ViewPager. The fetch callback parses next_date, reformats it and builds
 * MyPagerAdapter, which creates the buyer, previous-winner and highest-earner pages from that one
 * model and date string. Three TextViews act as a page indicator and are restyled on each page
 * change. With no connection a retry panel is shown, and retry asks the activity to load a fresh
 * instance of this fragment.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.LotteryModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Must be hosted by HomeScreenActivity, because onCreateView and the retry button cast
 * getActivity() to it and use its toolbar fields and loadFragmentNavigation.
 */
public class LotteryFragment extends Fragment {
    MyPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TextView tvView1, tvView2, tvView3;
    String fragmentClass = "";
    /**
     * Draw time as "yyyy-MM-dd HH:mm:ss", filled in by the fetch callback and passed to the first
     * page.
     */
    public String nextDate;
    /**
     * Parsed next_date; null until a parse succeeds, and it keeps its old value if a later parse
     * fails.
     */
    Date myDate = null;
    public LotteryModel mLotteryModel;
    private MyPrefs mPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_lottery, null);
        mPrefs = new MyPrefs(getActivity());

        final AdView mAdView = (AdView) view.findViewById(R.id.adView);
        ((HomeScreenActivity) getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity) getActivity()).toolbar.setTitle("Lottery");

        AdRequest adRequest = new AdRequest.Builder().build();
        assert mAdView != null;
        // The ad view is made visible only after an ad has actually loaded, so a failed request
        // leaves it as the layout set it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tvView1 = (TextView) view.findViewById(R.id.tvView1);
        tvView2 = (TextView) view.findViewById(R.id.tvView2);
        tvView3 = (TextView) view.findViewById(R.id.tvView3);

        // Only onPageSelected does work here: it marks one of the three indicator views active and
        // the other two inactive.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1, for example, gives tvView2 the "true" drawable and tvView1 and
                // tvView3 the "false" one. A position outside 0 to 2 leaves the indicator
                // unchanged.
                if (position == 0) {
                    tvView1.setBackgroundResource(R.drawable.viewpager_ind_true);
                    tvView2.setBackgroundResource(R.drawable.viewpager_ind_false);
                    tvView3.setBackgroundResource(R.drawable.viewpager_ind_false);
                } else if (position == 1) {
                    tvView1.setBackgroundResource(R.drawable.viewpager_ind_false);
                    tvView2.setBackgroundResource(R.drawable.viewpager_ind_true);
                    tvView3.setBackgroundResource(R.drawable.viewpager_ind_false);
                } else if (position == 2) {
                    tvView1.setBackgroundResource(R.drawable.viewpager_ind_false);
                    tvView2.setBackgroundResource(R.drawable.viewpager_ind_false);
                    tvView3.setBackgroundResource(R.drawable.viewpager_ind_true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RelativeLayout frg_wallContainer = (RelativeLayout) view.findViewById(R.id.rel_main);
        final LinearLayout llNoconn = (LinearLayout) view.findViewById(R.id.noConnec);
        // The network check runs once, when the view is created, and it shows either the content
        // area or the no-connection panel, never both.
        if (Utility.hasConnection(getActivity())) {
            frg_wallContainer.setVisibility(View.VISIBLE);
            llNoconn.setVisibility(View.GONE);
            loadLottery();
        } else {
            frg_wallContainer.setVisibility(View.GONE);
            llNoconn.setVisibility(View.VISIBLE);
            Button btnRetry = (Button) llNoconn.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the device is still offline the tap does nothing. Otherwise the
                    // activity's fragmentClass is cleared, then a new LotteryFragment is loaded,
                    // which repeats the check and the fetch.
                    if (Utility.hasConnection(getActivity())) {
                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new LotteryFragment());
                    }
                }
            });
        }
        return view;
    }

    @SuppressLint("SimpleDateFormat")
    private void loadLottery() {
        // Indeterminate and not cancelable, so the user waits until one of the two callbacks
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
        // The request is asynchronous; Retrofit 1 on Android runs the callback on the main thread,
        // so it can touch the ViewPager directly.
        api.getLottery(new Callback<LotteryModel>() {
            @Override
            public void success(LotteryModel lotteryModel, Response response) {
                mLotteryModel = lotteryModel;
                // Any result other than "success", in any letter case, leaves the pager without an
                // adapter, but the dialog is still dismissed.
                if (mLotteryModel.result.equalsIgnoreCase("success")) {
                    try {
                        String mytime = mLotteryModel.next_date;
                        // Expects day, full month name, four-digit year, then 24-hour time.
                        // Month names are parsed in English, whatever the device's default
                        // locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
                        try {
                            // If parsing fails the error is only printed, and myDate keeps its
                            // previous value, which is null on the first load.
                            myDate = dateFormat.parse(mytime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reformats the draw time, time of day included, for the buyer page.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The month name becomes its number, so "March" in next_date becomes "03",
                        // and the parts are reordered to year-month-day. If myDate is null, format
                        // throws, the outer catch swallows the error and no pages are shown.
                        nextDate = timeFormat.format(myDate);
                        // Uses the child fragment manager because the pages are nested inside this
                        // fragment, not the activity.
                        pagerAdapter =
                                new MyPagerAdapter(getChildFragmentManager(), nextDate, mLotteryModel);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(0);
                    } catch (Exception e) {
                    }
                }
                // Sits outside the try, so the dialog closes whether or not the pages were built.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Builds the three pages from the date string and model captured when it is constructed.
     * FragmentPagerAdapter calls getItem only when its manager holds no fragment for that position
     * yet. Pages receive their data through constructors, so a page the framework recreates with
     * its no-argument constructor has no model.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the number of cases in getItem; any other position returns null.
         */
        private static int NUM_ITEMS = 3;
        String nextDate = "";
        LotteryModel mLotteryModel;

        MyPagerAdapter(FragmentManager fragmentManager, String nextDate, LotteryModel mLotteryModel) {
            super(fragmentManager);
            this.nextDate = nextDate;
            this.mLotteryModel = mLotteryModel;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LotteryBuyerFragment(nextDate, mLotteryModel);
                case 1:
                    return new LotteryPreviousWeekFragment(mLotteryModel);
                case 2:
                    return new LotteryHigestEarnerFragment(mLotteryModel);
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives "Page 0", "Page 1" and "Page 2".
            return "Page " + position;
        }
    }


    @Override
    public void onStart() {
        // Sets the tracking id on the shared EasyTracker before each activityStart; onStop makes
        // the matching activityStop call.
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}

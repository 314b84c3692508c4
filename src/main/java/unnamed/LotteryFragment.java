/*
 * Shows the lottery screen: a banner ad and a three-page pager filled from one lottery request.
 * onCreateView builds the view and, when the network is up, calls loadLottery; otherwise it shows
 * a retry panel. loadLottery blocks the screen with a progress dialog, fetches the lottery and
 * parses its next draw time. Only after that does it create the pager adapter, so the pager stays
 * empty until the request succeeds. The fields lottery, nextDrawDate and date hold the last
 * response and reach the pages through LotteryPagerAdapter, and the host activity must be a
 * HomeScreenActivity, since the fragment casts to it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.models.LotteryModelNew;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rd.PageIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment class for lottery Listing
 */
public class LotteryFragment extends Fragment {

    public Date nextDrawDate = null;
    public String date;
    public LotteryModelNew lottery;

    @SuppressLint("SimpleDateFormat")
    public final void loadLottery() {
        // The dialog is indeterminate and cannot be cancelled; the success and failure branches
        // below each dismiss it.
        final ProgressDialog getLotteryDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.getLottery(new Callback<LotteryModelNew>() {
            @Override
            public void success(LotteryModelNew lott, Response response) {
                lottery = lott;
                // The result word is compared ignoring case, and any other result shows the
                // server's message instead of loading pages.
                if (lottery.getResult().equalsIgnoreCase("success")) {
                    try {
                        String newDate = lottery.getNextDate();
                        // Expects the day, the full month name, the year and 24-hour time.
                        // Month names are parsed in English, whatever the device's locale.
                        SimpleDateFormat outputDf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
                        try {
                            // If parsing fails, the error is only printed and nextDrawDate keeps
                            // its earlier value. When that value is still null, formatting it
                            // below throws and the outer catch shows the load error.
                            nextDrawDate = outputDf.parse(newDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The buyer page gets the draw time formatted as yyyy-MM-dd HH:mm:ss.
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Unlike the parser, this formatter uses the device's default locale; both
                        // use the default time zone, so the clock time carries over unchanged.
                        date = formatter2.format(nextDrawDate);
                        // A new adapter is built on each successful load and uses the child
                        // fragment manager, so the pages belong to this fragment rather than to
                        // the activity.
                        myPagerAdapter = new LotteryPagerAdapter(getChildFragmentManager(), date, lottery);
                        viewPager.setAdapter(myPagerAdapter);
                        pageIndicator.setViewPager(viewPager);
                        // With only three pages, a limit of 3 keeps every page alive on either
                        // side of the current one, so swiping does not recreate them.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setCurrentItem(0);

                    } catch (Exception e1) {
                        AppUtils.showMessage(getActivity(), "Unable to load lottery. Please try again.");
                    }
                    getLotteryDialog.dismiss();
                } else {
                    getLotteryDialog.dismiss();
                    AppUtils.showMessage(getActivity(), lottery.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The dialog is dismissed before the status check, so it closes even when the 403
                // path returns early.
                getLotteryDialog.dismiss();
                try {
                    // A 403 is handled as forbidden; any other status shows an error message. A
                    // failure with no response throws inside this try block and shows the same message.
                    if (Integer.valueOf(retrofitError.getResponse().getStatus()) == 403) {
                        AppUtils.handleForbidden(getActivity(), retrofitError.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                }
                AppUtils.showMessage(getActivity(), "Unable to load lottery. Please try again.");
            }
        });
    }

    public static class LotteryPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * getItem builds fragments only for positions 0 to 2, so this count must not exceed three.
         */
        public static int PAGE_COUNT = 3;
        public String date = "";
        public LotteryModelNew lottery;

        public LotteryPagerAdapter(FragmentManager fragmentManager, String date, LotteryModelNew lottery) {
            super(fragmentManager);
            this.date = date;
            this.lottery = lottery;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Only the buyer page receives the formatted draw time; the two winners pages
                    // receive just the lottery model.
                    return new LotteryBuyerFragment(date, lottery);
                case 1:
                    return new LotteryWinnersFragment2(lottery);
                case 2:
                    return new LotteryWinnersFragment(lottery);
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }

    public ViewPager viewPager;
    public PageIndicatorView pageIndicator;
    public LotteryPagerAdapter myPagerAdapter;

    public LotteryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_lottery, null);
        // The ad view is made visible only from onAdLoaded, so it keeps its layout visibility
        // until an ad actually arrives.
        final AdView adView = (AdView) v.findViewById(R.id.adView);
        ((HomeScreenActivity) getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity) getActivity()).toolbar.setTitle("Lottery");

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        pageIndicator = (PageIndicatorView) v.findViewById(R.id.pageIndicatorView);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int value) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int value) {
            }
        });
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rel_main);
        LinearLayout noNet = (LinearLayout) v.findViewById(R.id.noConnec);
        // The network is checked once, when the view is created; going offline later does not
        // switch to the retry panel.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            layout.setVisibility(View.VISIBLE);
            noNet.setVisibility(View.GONE);
            loadLottery();
        } else {
            layout.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
            Button retry = (Button) noNet.findViewById(R.id.btnRetry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while still offline does nothing. Once online, the activity's
                    // fragmentClass is cleared before a fresh LotteryFragment is loaded, which
                    // runs this check again and loads the lottery.
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new LotteryFragment());
                    }
                }
            });
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


}

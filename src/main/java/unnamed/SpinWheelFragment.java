/*
 * Fragment that loads spin data from the API and shows it in a three-page ViewPager with a page
 * indicator, plus a banner ad. onCreateView inflates the layout and stores the child fragment
 * manager and the pager views. It then calls loadSpins when online, or otherwise shows a
 * no-connection layout with a retry button. loadSpins needs those fields set first, because its
 * asynchronous success callback builds a SpinPagerAdapter from the child fragment manager and
 * attaches it to the pager and indicator. A progress dialog covers the request and is dismissed on
 * every success or failure path.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.drarinix.models.SpinActModelNew;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rd.PageIndicatorView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SpinWheelFragment extends Fragment {


    public FragmentManager fragmentManager;

    public ViewPager viewPager;

    public SpinPagerAdapter pagerAdapter;
   public PageIndicatorView pageIndicator;


    public final void loadSpins() {
        // The dialog is indeterminate and not cancelable, so the user waits until the callback
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);

        apiService.spinActivity(new Callback<SpinActModelNew>() {
            @Override
            public void success(SpinActModelNew spinModel, Response response) {
                // Only a result of "success", in any letter case, fills the pager; any other
                // result just closes the progress dialog and leaves the pager empty.
                if (spinModel.getResult().equalsIgnoreCase("success")) {

                    pagerAdapter = new SpinPagerAdapter(fragmentManager, spinModel);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                    // With three pages, an offscreen limit of 3 keeps every page fragment alive
                    // while swiping.
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.setCurrentItem(0);
                } else {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {


                    // HTTP 403 shows the server's reason text. Any other status, or no response
                    // (for example a network error, which throws inside the try), shows a general
                    // message.
                    if (Integer.valueOf(error.getResponse().getStatus()) == 403) {
                        AppUtils.showErrorDialog(getActivity(), (error.getResponse().getReason()));
                        return;
                    }
                } catch (Exception e) {
                    /* keep silent */
                }
                // The general message is skipped once the fragment is detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    AppUtils.showErrorDialog(getActivity(), "Unable to load data. Please try again.");
                }

            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_spinwheel, null);
        // The child manager makes the pages nested fragments owned by this fragment rather than by
        // the activity.
        fragmentManager = getChildFragmentManager();

      final AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view becomes visible only once an ad loads; until then it keeps the visibility
        // set in the layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);


        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        pageIndicator = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);


        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rel_main);

        LinearLayout mInflatedNoConnectionLayout = (LinearLayout) view.findViewById(R.id.noConnec);

        if (AppUtils.isOnline(getActivity())) {

            mainLayout.setVisibility(View.VISIBLE);
            mInflatedNoConnectionLayout.setVisibility(View.GONE);

            loadSpins();
        } else {

            mainLayout.setVisibility(View.GONE);
            mInflatedNoConnectionLayout.setVisibility(View.VISIBLE);

            Button btnRetry = (Button) mInflatedNoConnectionLayout.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A retry while still offline does nothing. Once online, the host, which must
                    // be a HomeScreenActivity for these casts, loads a new SpinWheelFragment,
                    // whose onCreateView repeats the check.
                    if (AppUtils.isOnline(getActivity())) {
                        ((HomeScreenActivity)getActivity()).fragmentClass = "";
                        ((HomeScreenActivity)getActivity()).loadFragmentNavigation(new SpinWheelFragment());
                    }
                }
            });

        }


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Fixed three-page adapter that gives each page the same SpinActModelNew: spin wheel, then
     * leaderboard, then previous winners.
     */
    public static class SpinPagerAdapter extends FragmentPagerAdapter {
        /**
         * Static and mutable, so a change here alters the page count of every adapter instance.
         */
        public static int pageCount = 3;
        public SpinActModelNew spinModel;

        public SpinPagerAdapter(FragmentManager fm, SpinActModelNew spinModel) {
            super(fm);
            this.spinModel = spinModel;


        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SpinWheelFragment2(spinModel);
                case 1:
                    return new LeaderboardFragment(spinModel);
                case 2:
                    return new PreviousWinnersFragment(spinModel);


            }
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range
            // while pageCount stays 3.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, e.g. position 1 gives "Page 1".
            return "Page " + position;
        }
    }
}

/*
 * Shows a daily-bonus image and a button that claims the bonus from the server. findViews binds
 * the views and the click listener. Each tap calls dailybonus, which shows a blocking progress
 * dialog, requests the bonus, and reports the server message in an alert. On success, it also
 * loads an interstitial ad and shows it once loading finishes. While the view is created, the host
 * toolbar header is hidden and the toolbar title is set; start and stop are reported to the
 * analytics tracker.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ReedeemModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.CustomGlide;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DailyBonusFragment extends Fragment {

    View rootView;
    private ImageView ivBonus;
    private Button tvBonus;
    private MyPrefs mPrefs;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.dlg_daily_bonus, null);

        ((HomeScreenActivity) getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity) getActivity()).toolbar.setTitle(R.string.dlg_daily_bonus);

        findViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance( getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance( getActivity()).activityStart( getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance( getActivity()).activityStop( getActivity());
    }

    public void findViews() {

        mPrefs = new MyPrefs(getActivity());

        ivBonus = (ImageView) rootView.findViewById(R.id.dlg_bonus_img);
        // Any exception while starting the image load is ignored, so the button below still gets
        // its listener.
        try {
            CustomGlide.LoadImage(getActivity(), "http://www.rewards-app.example/images/dailybonus.jpg", ivBonus, R.drawable.ic_launcher);
        } catch (Exception ignored) { }

        tvBonus = (Button) rootView.findViewById(R.id.frg_login_btnSigin);
        // Each tap sends a new request; the dialog cannot be cancelled and so blocks further taps
        // until a callback closes it.
        tvBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailybonus();
            }

        });
    }

    /**
     * Replaced on every successful claim; the load listener calls show on whatever this field
     * holds at that moment.
     */
    private InterstitialAd mInterstitial;

    private void dailybonus() {

        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken( getActivity()).create(EarnPointsAPI.class);
        api.getDailyBonus(new Callback<ReedeemModel>() {
            @Override
            public void success(ReedeemModel reedeemModel, Response response) {
                // If the fragment was detached while the request ran, only the dialog is closed,
                // because getActivity and getResources below need an attached activity.
                if (getActivity() == null) {
                    loading.dismiss();
                    return;
                }
                // The result is compared case-insensitively; any value other than success or error
                // shows nothing, and only the dialog is closed.
                if (reedeemModel.result.equalsIgnoreCase("success")) {
                    Utility.alertDialog(getActivity(), reedeemModel.message);
                    mInterstitial = new InterstitialAd(getActivity());
                    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_FullScreen));
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The ad is shown as soon as it has loaded, on top of the success
                            // alert that is already displayed.
                            mInterstitial.show();
                        }
                    });
                } else if (reedeemModel.result.equalsIgnoreCase("error")) {
                    Utility.alertDialog(getActivity(), reedeemModel.message);
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }
}

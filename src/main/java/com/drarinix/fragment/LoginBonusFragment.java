/*
 * Runs the daily login bonus screen. findViews shows a welcome image and a claim button, and
 * tapping the button calls dailyLoginBonus. That method shows a blocking progress dialog and
 * requests the bonus through EarnPointsAPI.reedeemPoints. When any response arrives, the image
 * changes, the claim button is hidden and a home button that goes back appears. A "success" result
 * then shows the server message and loads an AdMob interstitial, which is shown as soon as it
 * loads. An "error" result shows the message in an alert. EasyTracker reports the screen on start
 * and stop.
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
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.ReedeemModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.CustomGlide;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginBonusFragment extends Fragment {

    private ImageView ivBonus;
    private Button tvBonus, tvHome;
    private TextView tvMessage;
    private InterstitialAd mInterstitial;
    private ReedeemModel mReedimModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root is not attached to or sized against
        // the container.
        View view = inflater.inflate(R.layout.dlg_login_bonus, null);
        findViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "YOUR_GA_TRACKING_ID");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }


    private void dailyLoginBonus() {
        // Indeterminate and not cancelable, so the user waits until success or failure dismisses
        // it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);

        EarnPointsAPI mAPi = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
        mAPi.reedeemPoints(new Callback<ReedeemModel>() {
            @Override
            public void success(ReedeemModel reedeemModel, Response response) {
                mReedimModel = reedeemModel;
                // These view changes run before the result is checked, so the home button replaces
                // the claim button for both success and error responses. Exceptions here are
                // ignored.
                try {
                    CustomGlide.LoadImage(getActivity(), "http://www.rewards-host.example/images/" + "earn.jpg", ivBonus, R.drawable.ic_launcher);
                    tvBonus.setVisibility(View.GONE);
                    tvHome.setVisibility(View.VISIBLE);
                    tvHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().onBackPressed();
                        }
                    });
                } catch (Exception e) {

                }

                // equalsIgnoreCase lets "SUCCESS" match too. A result that is neither success nor
                // error shows nothing but still dismisses the dialog.
                if (mReedimModel.result.equalsIgnoreCase("success")) {
                    tvMessage.setText(mReedimModel.message);
                    mInterstitial = new InterstitialAd(getActivity());
                    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_FullScreen));
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                    // The listener shows the interstitial as soon as it finishes loading, without
                    // waiting for any further user action.
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            mInterstitial.show();

                        }
                    });
                } else if (mReedimModel.result.equalsIgnoreCase("error")) {
                    Utility.alertDialog(getActivity(), mReedimModel.message);
                }
                // Dismissed only after the views and message have been updated.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only closes the dialog. The claim button stays visible, so the
                // user can tap it again.
                loading.dismiss();
            }
        });


    }

    public void findViews(View view) {
        ivBonus = (ImageView) view.findViewById(R.id.dlg_bonus_img);
        tvBonus = (Button) view.findViewById(R.id.frg_login_btnSigin);
        tvHome = (Button) view.findViewById(R.id.frg_login_btnHome);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        // The home button stays hidden until a bonus response arrives.
        tvHome.setVisibility(View.GONE);
        try {
            CustomGlide.LoadImage(getActivity(), "http://www.rewards-host.example/images/" + "welcome.jpg", ivBonus, R.drawable.ic_launcher);
        } catch (Exception e) {
        }

        assert tvBonus != null;
        tvBonus.setVisibility(View.VISIBLE);
        tvBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, and its dialog blocks further taps until a reply
                // comes.
                dailyLoginBonus();
            }
        });
    }
}

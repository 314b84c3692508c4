/*
 * Runs the international earning screen: a points counter, a verification banner and tiles that
 * open offer walls, games and redemption. onCreateView only binds views. onViewCreated then
 * creates the PreferenceStore and wires every click, so it must run before anything reads
 * sessionManager. Most tiles show a sign-in popup to logged-out users, and several also check the
 * network. onResume calls refreshPoints, which stores the server's points, balance and wallet
 * month and shows the points. When the server flags a pending login bonus, refreshPoints opens a
 * claim dialog. Claiming calls redeemPoints, which on success refreshes the points again.
 */
package unnamed;

import com.drarinix.utils.OfferWallMethods;
import com.drarinix.fragment.ToroFragment;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.facebook.ads.InterstitialAd;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EarnInternationalFragment extends Fragment {
    /**
     * A new ad is created each time the daily login dialog opens. The claim button then shows that
     * latest instance only if it has finished loading.
     */
    public InterstitialAd interstitialAd;
    public ImageView referBanner, monthlyContestBanner;
    public LinearLayout adscendHolder, ayetHolder, wannaAdsHolder, adGateHolder, spinWheelHolder, solveEarnHolder,
            offerToroHolder, offerWallViewMore, playEarnHolder, peanutLabsHolder, extraActivitiesHolder, redeemHolder, redeemViewMore;
    /**
     * Assigned in onViewCreated, not onCreateView. refreshPoints in onResume and all click
     * handlers depend on it already being set.
     */
    public PreferenceStore sessionManager;
    /**
     * Holds the points string from the last successful refresh. For logged-out users it holds the
     * fixed 150.00 set in onViewCreated, since refreshPoints then does nothing.
     */
    public TextView pointCountView;
    public LinearLayout verifyHolder;
    public TextView clickToVerifyView;
    public Button dismissVerifyButton;

    /**
     * Claims the daily login reward. It is called only from the claim button in
     * showDailyLoginDialog, after that dialog has been cancelled.
     */
    private void redeemPoints() {

        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(ApiService.class);

        apiService.reedeemPoints(new Callback<ReedeemModelNew>() {
            @Override
            public void success(final ReedeemModelNew reedeemModel, Response response1) {
                try {
                    if (reedeemModel.getResult().equalsIgnoreCase("success")) {
                        // On success, refreshPoints re-reads the balance so the counter reflects
                        // the reward. If the server still reports isLogin as 1, refreshPoints
                        // opens the claim dialog again.
                        refreshPoints();
                        // Records when the bonus was claimed, as wall-clock milliseconds.
                        sessionManager.setLoginBonusFragmentTime(System.currentTimeMillis());
                    } else {
                        AppUtils.showMessage(reedeemModel.getResult().equalsIgnoreCase("error") ? getActivity() : getActivity(), reedeemModel.getMessage());
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // With no HTTP response (for example a network error), getResponse() is null.
                    // The exception is caught, and nothing is shown for any failure except 403.
                    Integer errorCode = error.getResponse().getStatus();
                    if (errorCode == 403)
                        AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Fetches the current points and updates both the stored values and the counter view. It runs
     * on every onResume and again after a successful redeem.
     */
    private void refreshPoints() {
        // Logged-out or offline users get no request at all, so stored values and the counter keep
        // whatever they last held.
        if (sessionManager.isLoggedIn() && AppUtils.isNetworkAvailable(getActivity())) {

            PointsApi pointsApi = RestAdapterFactory.createLoggingRestAdapter(getContext()).create(PointsApi.class);

            pointsApi.getPoints(new Callback<PointsModelNew>() {
                @Override
                public void success(final PointsModelNew pointsModel, Response response1) {
                    try {
                        // Any result other than success (case ignored) shows the server's message
                        // and changes no stored values.
                        if (pointsModel.getResult().equalsIgnoreCase("success")) {
                            sessionManager.setPoint(pointsModel.getPoints());
                            sessionManager.setBalance(pointsModel.getBalance());
                            sessionManager.setWalletMonth(pointsModel.getWalletMonth());
                            pointCountView.setText(pointsModel.getPoints());
                            // Only the exact string 1 opens the claim dialog. A null isLogin
                            // throws here, and the catch below swallows it after the points were
                            // already saved and shown.
                            if (pointsModel.getIsLogin().equals("1")) {
                                showDailyLoginDialog();
                            }
                        } else {
                            AppUtils.showMessage(getActivity(), pointsModel.getMessage());
                        }
                    } catch (Exception e) {
                        // The exception is only printed. Values saved before the failing step stay
                        // saved, and later steps are skipped.
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(final RetrofitError error) {
                    try {
                        // As in redeemPoints, only a 403 with a response shows anything. Other
                        // failures leave the counter unchanged silently.
                        Integer errorCode = error.getResponse().getStatus();
                        if (errorCode == 403)
                            AppUtils.showErrorMessage(getActivity(), error.getResponse().getReason());
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Starts loading the interstitial before the dialog is shown, so the ad can load while the
     * user reads the dialog. Claiming then shows the ad only if it is ready and redeems either
     * way.
     */
    private void showDailyLoginDialog() {
        interstitialAd = new InterstitialAd(getContext(), getString(R.string.faceBookInterstitial));
        interstitialAd.loadAd();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.daily_login_dialog, null);
        alertDialog.setView(dialogView);
        final AlertDialog dialog = alertDialog.create();

        // The transparent background, slide-up animation and full-screen size let the inflated
        // layout supply all the visible styling.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideUp;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        Button claimButton = (Button) dialogView.findViewById(R.id.daily_login_claim_button);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // If the ad has not loaded yet, it is skipped rather than waited for, so the
                // redeem call is never delayed.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                redeemPoints();
            }
        });
    }

    /**
     * Shown whenever a logged-out user taps a gated tile. The popup can be closed by back, an
     * outside tap or the tour link; only the sign-in button leaves the screen.
     */
    public void showMemberPopup() {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.member_popup, null);
        TextView tour = (TextView) dialogView.findViewById(R.id.member_popup_tour);
        tour.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Button signInButton = (Button) dialogView.findViewById(R.id.member_popup_signin_button);
        alertDialog.setView(dialogView);
        final android.support.v7.app.AlertDialog dialog = alertDialog.create();

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen, but with a transparent background and bottom gravity the
        // layout's content appears anchored at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), RegisterActivity.class);
                i.putExtra("from", "splash");
                // NEW_TASK with CLEAR_TASK removes the current task's activities, so back from the
                // register screen cannot return to this fragment.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(i);
            }
        });

        tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tour link only closes the popup and leaves the user on this screen.
                dialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container but not attached (false), so layout parameters come from the
        // parent while the fragment manager does the attaching.
        View rootView = inflater.inflate(R.layout.fragment_earn_international, container, false);
        ayetHolder = (LinearLayout) rootView.findViewById(R.id.ayet);
        adscendHolder = (LinearLayout) rootView.findViewById(R.id.adscend);
        wannaAdsHolder = (LinearLayout) rootView.findViewById(R.id.wannaAds);
        adGateHolder = (LinearLayout) rootView.findViewById(R.id.adgate);
        offerToroHolder = (LinearLayout) rootView.findViewById(R.id.offerToro);
        peanutLabsHolder = (LinearLayout) rootView.findViewById(R.id.peanutlabs);
        spinWheelHolder = (LinearLayout) rootView.findViewById(R.id.spinwheel);
        solveEarnHolder = (LinearLayout) rootView.findViewById(R.id.solveearn);
        playEarnHolder = (LinearLayout) rootView.findViewById(R.id.playearn);
        LinearLayout totalPointsHolder = (LinearLayout) rootView.findViewById(R.id.act_home_new_points_holder);
        pointCountView = (TextView) rootView.findViewById(R.id.frag_home_new_pointcount);
        monthlyContestBanner = (ImageView) rootView.findViewById(R.id.monthly_contest_banner);
        referBanner = (ImageView) rootView.findViewById(R.id.refer_int_banner);
        offerWallViewMore = (LinearLayout) rootView.findViewById(R.id.offer_wall_view_more);
        redeemHolder = (LinearLayout) rootView.findViewById(R.id.redeem_holder);
        redeemViewMore = (LinearLayout) rootView.findViewById(R.id.redeem_view_more);
        verifyHolder = (LinearLayout) rootView.findViewById(R.id.frag_home_llVerify);
        clickToVerifyView = (TextView) rootView.findViewById(R.id.frag_home_click_to_verify);
        dismissVerifyButton = (Button) rootView.findViewById(R.id.frag_home_dismiss_verify_dialog);
        extraActivitiesHolder = (LinearLayout) rootView.findViewById(R.id.extra_activities);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated has created sessionManager, and again each time the fragment
        // returns to the foreground, so points are re-fetched on every return.
        refreshPoints();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionManager = new PreferenceStore(getContext());
        // The click handlers follow one pattern: a logged-out user gets showMemberPopup, and a
        // logged-in user is sent on, sometimes only after a network check that shows a toast when
        // offline.
        offerWallViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    NavigationHelper.startOffers(getContext(), "Offer wall");
                }
            }
        });

        // Unlike the other tiles, this one checks login first and network inside it, but the
        // outcomes match: popup when logged out, toast when offline.
        extraActivitiesHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        NavigationHelper.startActivities(getContext());
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showMemberPopup();
                }
            }
        });
        // This and the later handlers cast getActivity() to InternationalHolderActivity, so the
        // fragment must be hosted by that activity or the tap throws ClassCastException. Index 1
        // is the tab this banner switches to.
        referBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    ((InternationalHolderActivity) getActivity()).selectTab(1);
                }
            }
        });

        monthlyContestBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    ((InternationalHolderActivity) getActivity()).showFragment(new ContestFragment2());
                }
            }
        });

        adGateHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        ((InternationalHolderActivity) getActivity()).showFragment(new AdGateFragment());
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        adscendHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        // A new OfferWallMethods is built with the current activity on each tap,
                        // rather than kept in a field.
                        new OfferWallMethods(getActivity()).AdsceMedia();
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ayetHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // The offer wall is opened with the Application, so getActivity() must be
                        // non-null at tap time.
                        AyetSdk.showOfferwall(getActivity().getApplication());
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        wannaAdsHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        ((InternationalHolderActivity) getActivity()).showFragment(new WannadsFragment());
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        offerToroHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        ((InternationalHolderActivity) getActivity()).showFragment(new ToroFragment());
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        peanutLabsHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        ((InternationalHolderActivity) getActivity()).showFragment(new PeanutWebFragment());
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Spin, solve and play tiles check only login, not the network, before starting their
        // screens.
        spinWheelHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    NavigationHelper.startSpinAndEarn(getContext());
                }
            }
        });

        solveEarnHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    NavigationHelper.startSolveAndEarn(getContext());
                }
            }
        });

        playEarnHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    NavigationHelper.startPlayEarn(getContext());
                }
            }
        });

        // Logged-out users see a fixed 150.00. refreshPoints makes no request for them, so this
        // text is not overwritten.
        if (!sessionManager.isLoggedIn()) {
            pointCountView.setText("150.00");
        }

        // Both the view-more link and the redeem tile lead to the same convert-points screen.
        redeemViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    NavigationHelper.startConvertPoints(getContext());
                }
            }
        });

        redeemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isLoggedIn()) {
                    showMemberPopup();
                } else {
                    NavigationHelper.startConvertPoints(getContext());
                }
            }
        });

        // The banner appears only while both the verify id and the close flag are the string 0.
        // Once the dismiss button stores 1 in the close flag, it stays hidden on later visits.
        if (sessionManager.getVerifyId().equals("0") && sessionManager.getCloseMain().equals("0"))
            verifyHolder.setVisibility(View.VISIBLE);

        // The verify link has no login or network check, unlike the tiles above.
        clickToVerifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((InternationalHolderActivity) getActivity()).showFragment(new VerifyCodeFragment());
            }
        });

        dismissVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the banner is hidden, so the dismissal survives
                // leaving and re-creating the fragment.
                sessionManager.setCloseMain("1");
                verifyHolder.setVisibility(View.GONE);
            }
        });

        ((InternationalHolderActivity) getActivity()).setStatusBarColorRes(R.color.white);
    }
}

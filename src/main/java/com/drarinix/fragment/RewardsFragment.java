/*
 * Shows the rewards catalogue as a two-column grid and opens the matching redemption form when a
 * reward is tapped. onCreateView hides the main header, binds views through findViews, and then
 * either loads the list or shows a no-connection panel whose retry loads a fresh RewardsFragment.
 * loadData stores the response in mRewardsModel and mAdapter, which recyclerClick later reads. The
 * click listener is added only after a successful load, so taps do nothing before then.
 * recyclerClick checks email verification and the point balance before putting the recharge, bank
 * or gift form into frameRewards on the back stack.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.adapter.RewardsAdapter;
import com.drarinix.interfaces.EarnPointsAPI;
import com.drarinix.models.RewardsModel;
import com.drarinix.retrofit.CustomRestAdapter;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.RecycleViewClick;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RewardsFragment extends Fragment {

    private ImageView ivCloseGift;
    private LinearLayout llIsVerifyGift;
    private RewardsAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the last server response; the click listener indexes its rewards list by grid
     * position, so it must be the same list the adapter was built from.
     */
    private RewardsModel mRewardsModel;
    private InterstitialAd mInterstitial;
    private TextView tvIsVerifyGift;
    /**
     * Created in onCreateView before findViews runs, because findViews reads the verification and
     * banner flags from it.
     */
    private MyPrefs mPrefs;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_rewards, null);
        mPrefs = new MyPrefs(getActivity());

        ((HomeScreenActivity) getActivity()).toolbarMainHeader.setVisibility(View.GONE);
        ((HomeScreenActivity) getActivity()).toolbar.setTitle("Rewards");

        RelativeLayout frg_wallContainer = (RelativeLayout) view.findViewById(R.id.rl_main);
        LinearLayout llNoconn = (LinearLayout) view.findViewById(R.id.noConnec);

        findViews(view);

        if (Utility.hasConnection(getActivity())) {
            frg_wallContainer.setVisibility(View.VISIBLE);
            assert llNoconn != null;
            llNoconn.setVisibility(View.GONE);

            loadData();
        } else {
            frg_wallContainer.setVisibility(View.GONE);
            llNoconn.setVisibility(View.VISIBLE);
            Button btnRetry = (Button) llNoconn.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing while still offline. Once online, it clears the activity's
                    // fragmentClass and loads a new RewardsFragment, whose onCreateView repeats
                    // the connection check and then loads the data.
                    if (Utility.hasConnection(getActivity())) {
                        ((HomeScreenActivity) getActivity()).fragmentClass = "";
                        ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new RewardsFragment());
                    }
                }
            });
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewRewards);
        // Span count 2 gives two reward cards per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        tvIsVerifyGift = (TextView) view.findViewById(R.id.act_tv_isVerify_gift);
        ivCloseGift = (ImageView) view.findViewById(R.id.act_img_close_gift);
        llIsVerifyGift = (LinearLayout) view.findViewById(R.id.ll_is_verify_gift);

        // The banner shows only when the user is unverified and has not dismissed it before, both
        // stored as "0". Closing it stores "1", so it stays hidden on later visits.
        if (mPrefs.getUserVerify().equals("0") && mPrefs.getCloseMsgGift().equals("0")) {
            llIsVerifyGift.setVisibility(View.VISIBLE);
            tvIsVerifyGift.setText("A verification link has been sent to your email id, please verify your email or else you can't request voucher in future.");
            ivCloseGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPrefs.setCloseMsgGift("1");
                    llIsVerifyGift.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    private void loadData() {

        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        EarnPointsAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(EarnPointsAPI.class);
        api.getRewards(new Callback<RewardsModel>() {
            @Override
            public void success(RewardsModel rewardsModel, Response response) {
                loading.dismiss();
                // The response can arrive after the fragment has left its activity. The dialog is
                // dismissed first so it does not linger, and then nothing else is touched.
                if (getActivity() == null) {
                    return;
                }
                mRewardsModel = rewardsModel;
                // Exact, case-sensitive match, so "Success" falls through to the type check.
                if (mRewardsModel.result.equals("success")) {

                    mAdapter = new RewardsAdapter(getActivity(), mRewardsModel.rewards);
                    recyclerView.setAdapter(mAdapter);

                    recyclerView.addOnItemTouchListener(new RecycleViewClick.RecyclerTouchListener(getActivity(),
                            recyclerView, new RecycleViewClick.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // The position indexes the same rewards list the adapter displays, so
                            // the tapped card and the reward passed on agree.
                            RewardsModel.Rewards mRewards = mRewardsModel.rewards.get(position);
                            recyclerClick(mRewards, position);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                    // A full-screen ad is requested only after a successful load, and the listener
                    // shows it as soon as it arrives, over the grid.
                    mInterstitial = new InterstitialAd(getActivity());
                    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_FullScreen));
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                    mInterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            mInterstitial.show();
                        }
                    });

                } else if (mRewardsModel.type.equalsIgnoreCase("version")) {

                    final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dlg_alert_message);

                    TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_dlg_msg);
                    tvMsg.setText(mRewardsModel.message);

                    Button btnOk = (Button) dialog.findViewById(R.id.exit_btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String appPackageName = getActivity().getPackageName();
                            try {
                                // Tries the store app's market scheme first; if no activity
                                // handles it, the catch opens the web store page for the same
                                // package.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });
                    dialog.show();

                } else {
                    // Any other failure just flashes the server's message; the grid stays empty.
                    Toast.makeText(getActivity(), mRewardsModel.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                if (getActivity() != null)
                    Utility.alertDialog(getActivity(), "Unable to load rewards. Please try again.");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void recyclerClick(RewardsModel.Rewards mRewards, int position) {
        // Points still missing, computed as reward cost minus balance: rew_points "500" with a
        // balance of "320" gives 180.0, shown as "You Still need 180.0 to get this reward".
        double dPointsReq = Double.parseDouble(mRewards.rew_points) - Double.parseDouble(mPrefs.getUserPoint());
        Log.d("USERVERIFY", mPrefs.getUserVerify());
        // Verification is checked first, so an unverified user gets the verify prompt even with
        // enough points. The banner's text and tap action are replaced, and closing it here does
        // not store the dismissal, so it can appear again.
        if (mPrefs.getUserVerify().equals("0")) {
            Snackbar.make(recyclerView, "Please Verify Your Email", Snackbar.LENGTH_LONG).show();
            llIsVerifyGift.setVisibility(View.VISIBLE);
            tvIsVerifyGift.setText("Click Here For Verify Your Email");
            tvIsVerifyGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner layout is handed to VerifyEmailFragment along with the
                    // navigation.
                    loadFragment(new VerifyEmailFragment(llIsVerifyGift));
                }
            });
            ivCloseGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llIsVerifyGift.setVisibility(View.GONE);
                }
            });
        } else if (dPointsReq > 0) {
            Utility.alertDialog(getActivity(), "You Still need " + dPointsReq + " to get this reward");
        } else if (mRewards.rew_type.equalsIgnoreCase("recharge")) {
            // The balance must be at least the adapter's amount, so an equal balance passes too.
            if (Float.parseFloat(mPrefs.getUserPoint()) >= Float.parseFloat(mAdapter.getPoints(position))) {
                // If the balance check fails, this branch and the two below open nothing.
                loadFragment(new RewardsRechargeFragment(mRewards));
            }
        } else if (mRewards.rew_type.equalsIgnoreCase("bank")) {
            if (Float.parseFloat(mPrefs.getUserPoint()) >= Float.parseFloat(mAdapter.getPoints(position))) {
                loadFragment(new RewardsBankFragment(mRewards));
                Log.d("RewardsId", mRewards.rew_id);
            }
        } else {
            if (Float.parseFloat(mPrefs.getUserPoint()) >= Float.parseFloat(mAdapter.getPoints(position))) {
                loadFragment(new RewardsGiftsFragment(mRewards));
            }
        }
    }

    /**
     * Replaces the content of frameRewards and records a back-stack entry named "back", so Back,
     * or a form's own onBackPressed, returns to this list.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("back");
        transaction.replace(R.id.frameRewards, fragment).commit();
    }
}

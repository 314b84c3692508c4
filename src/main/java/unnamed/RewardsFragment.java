/*
 * Shows a two-column grid of rewards fetched from the server and sends a tapped reward to a redeem
 * screen chosen by its type. onCreateView creates the preference store and sets up the views, then
 * calls loadRewards only when a network is present; otherwise it shows a retry layout. A
 * successful load fills the adapter and attaches the item click listener; any other result shows a
 * version dialog or a message. onRewardClicked checks login, country, verification and point
 * balance in turn, and showFragment then swaps in the next screen.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.RewardsItem;
import com.drarinix.models.RewardsModelNew;

import java.util.TreeMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RewardsFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Null until a load succeeds; onRewardClicked reads it for the per-position amount check.
     */
    public RewardsAdapter2 rewardsAdapter;
    public RewardsModelNew rewardsModel;
    public TextView verifyText;
    public LinearLayout verifyLayout;
    public ImageView closeButton;
    /**
     * Created in onCreateView before initViews runs, because initViews reads it straight away.
     */
    public PreferenceStore session;

    private TreeMap<Integer, RewardsAdapter2> offlineRewarsAdapter = new TreeMap<>();

    @SuppressLint("SetTextI18n")
    public final void initViews(View v) {

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewRewards);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        verifyText = (TextView)v.findViewById(R.id.act_tv_isVerify_gift);
        closeButton = (ImageView) v.findViewById(R.id.act_img_close_gift);
        verifyLayout = (LinearLayout) v.findViewById(R.id.ll_is_verify_gift);

        // The banner shows only while both the verify id and close-gift are "0". Closing it stores
        // "1", so it stays hidden on later visits.
        if (session.getVerifyId().equals("0") && session.getCloseGift().equals("0")){
            verifyLayout.setVisibility(View.VISIBLE);
            verifyText.setText("A verification link has been sent to your email id, please verify your email to redeem rewards");
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    session.setCloseGift("1");
                    verifyLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public final void onRewardClicked(RewardsItem rewardsItem, int position) {


        // Checks run in this order: logged in, country set, verify id, enough points. The first
        // check that fails decides the response.
        if (session.isLoggedIn()){

            if (!session.getCountry().equals("")) {

                // Points still needed are the reward cost minus the current balance; for example,
                // cost 500 and balance 320 give 180. Both strings are parsed as doubles, so a
                // non-numeric value throws here.
                double remain = Double.parseDouble(rewardsItem.getRewPoints()) - Double.parseDouble(session.getPoint());



                // With verify id "0", nothing is redeemed; the banner reopens and its text now
                // opens the verification screen, while close only hides it.
                if (session.getVerifyId().equals("0")) {
                    Snackbar.make(recyclerView, "Please verify your email", Snackbar.LENGTH_LONG).show();
                    verifyLayout.setVisibility(View.VISIBLE);
                    verifyText.setText("Click here to verify your email");
                    verifyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFragment(new VerifyCodeFragment(verifyLayout));
                        }
                    });
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            verifyLayout.setVisibility(View.GONE);
                        }
                    });

                } else {
                    // A positive remainder means the balance is short; zero or a negative
                    // remainder allows redeeming.
                    if (remain > 0) {
                        AppUtils.showMessage(getActivity(), "You Still need " + remain + " to get this reward");
                    } else {
                        // Types are matched case-insensitively. "recharge", "bank" and "cryptocur"
                        // each have their own screen, and any other type opens the site dialog.
                        // Each branch does nothing when the balance is below the adapter's amount
                        // for this position.
                        if (rewardsItem.getRewType().equalsIgnoreCase("recharge")) {
                            // This second check needs the balance to be at least the adapter's
                            // amount.
                            if (Float.parseFloat(session.getPoint()) >= Float.parseFloat(rewardsAdapter.getRewardAmount(position))) {
                                showFragment(new RedeemFragment(rewardsItem));
                            }
                        }else if (rewardsItem.getRewType().equalsIgnoreCase("bank")){
                            if (Float.parseFloat(session.getPoint()) >= Float.parseFloat(rewardsAdapter.getRewardAmount(position))) {
                                showFragment(new BankRewardFragment(rewardsItem));
                            }
                        }else if (rewardsItem.getRewType().equalsIgnoreCase("cryptocur")){
                            if (Float.parseFloat(session.getPoint()) >= Float.parseFloat(rewardsAdapter.getRewardAmount(position))) {
                                showFragment(new CryptoRewardFragment(rewardsItem));
                            }
                        }else {
                            if (Float.parseFloat(session.getPoint()) >= Float.parseFloat(rewardsAdapter.getRewardAmount(position))) {
                                showFragment(new RewardFromSiteDialog(rewardsItem));
                            }
                        }
                    }
                }
            }else {
                // A blank country sends the user to the profile update dialog first.
                NavigationHelper.showProfileUpdateDialog(getActivity());
            }

        }else {
            // Users who are not logged in get the sign-in popup instead.
            showMemberPopup();
        }
    }

    public void showMemberPopup() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.member_popup, null);
        TextView TourButton = (TextView) dialogView.findViewById(R.id.member_popup_tour);
        TourButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Button SignInButton = (Button) dialogView.findViewById(R.id.member_popup_signin_button);

        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        // Window settings are applied before show: full size, transparent background, anchored to
        // the bottom.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        SignInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), RegisterActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so back does not
                // return here from registration.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(intent);
            }
        });

        TourButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tour link only closes the popup.
                dialog.dismiss();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View v = inflater.inflate(R.layout.frg_rewards, null);
        session = new PreferenceStore(getActivity());

        final RelativeLayout mainLayout = (RelativeLayout) v.findViewById(R.id.rl_main);
        final LinearLayout noConnectionLayout = (LinearLayout) v.findViewById(R.id.noConnec);

        initViews(v);
        // Rewards are requested only when a network is available. Otherwise only the no-connection
        // layout is visible, until retry finds a network.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            mainLayout.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
            loadRewards();
        } else {
            mainLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
            Button retryButton = (Button) noConnectionLayout.findViewById(R.id.btnRetry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                // The retry tap re-checks the network. While still offline it does nothing, and
                // the listener stays in place for further taps.
                @Override
                public void onClick(View view) {
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        mainLayout.setVisibility(View.VISIBLE);
                        noConnectionLayout.setVisibility(View.GONE);
                        loadRewards();
                    }
                }
            });
        }

        return v;
    }

    public final void loadRewards() {

        // Indeterminate, non-cancelable dialog; both callbacks dismiss it before doing anything
        // else.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        ApiService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity()).create(ApiService.class);
        apiService.getRewards(new Callback<RewardsModelNew>() {
            @Override
            public void success(RewardsModelNew rewardsModel, Response response) {
                progressDialog.dismiss();
                try {
                    // Stored in the field, so the click listener and onRewardClicked read the same
                    // reward list the adapter shows.
                    RewardsFragment.this.rewardsModel = rewardsModel;
                    if (RewardsFragment.this.rewardsModel.getResult().equals("success")) {

                        rewardsAdapter = new RewardsAdapter2(getActivity(), RewardsFragment.this.rewardsModel.getRewards());
                        recyclerView.setAdapter(rewardsAdapter);

                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The click position indexes the same list the adapter was built
                                // from, so the item and the adapter amount line up.
                                RewardsItem rewardsItem = RewardsFragment.this.rewardsModel.getRewards().get(position);
                                onRewardClicked(rewardsItem, position);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }));

                    } else {
                        // A non-success result of type "version" shows a dialog whose button opens
                        // the app's store page; any other type shows the server's message.
                        if (RewardsFragment.this.rewardsModel.getType().equalsIgnoreCase("version")) {
                            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dlg_alert_message);
                            ((TextView) dialog.findViewById(R.id.tv_dlg_msg)).setText(RewardsFragment.this.rewardsModel.getMessage());
                            ((Button) dialog.findViewById(R.id.exit_btn_ok)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    String packageName = getActivity().getPackageName();
                                    try {
                                        // Tries the market: scheme first and falls back to the web
                                        // store page when no activity handles it.
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(packageName).toString())));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(packageName).toString())));
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            AppUtils.showMessage(getActivity(), RewardsFragment.this.rewardsModel.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void failure(RetrofitError error) {    progressDialog.dismiss();
                try {
                    // getResponse is null for network failures. An HTTP 403 shows a dialog with the
                    // server's reason; other statuses and the caught exception a general message.
                    int statusCode = Integer.valueOf(error.getResponse().getStatus()).intValue();
                    if (statusCode == 403) {
                        AppUtils.showErrorDialog(getActivity(), error.getResponse().getReason());
                        return;
                    }
                } catch (Exception e) {
                }
                // The fragment may be detached when the callback arrives, and getActivity is null
                // then.
                if (getActivity() != null) {
                    AppUtils.showMessage(getActivity(), "Unable to load rewards. Please try again.");
                }
            }
        });
    }

    /**
     * Adds the transaction to the back stack under "back", so pressing back returns to the rewards
     * list.
     */
    public final void showFragment(Fragment baseFragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("back");

        // The home activity and the guest activity host fragments in different container ids.
        if (getActivity() instanceof HomeScreenNewActivity) {
            fragmentTransaction.replace(R.id.act_home_new_fragment_container, baseFragment);
        } else {
            fragmentTransaction.replace(R.id.act_guest_fragment_container, baseFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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

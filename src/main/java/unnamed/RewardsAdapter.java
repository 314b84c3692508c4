/*
 * Binds reward items to cards that compare the stored point total from PreferenceStore with each
 * reward's required points, showing either a locked card with the shortfall or an unlocked card
 * that opens a claim flow. Claiming goes through showClaimDialog, which either sends the user to
 * edit a profile that lacks a mobile number or confirms the contact details and posts a
 * transferPoints request. A successful claim calls refreshPoints, which fetches the new total,
 * stores it and re-binds every row so the locked and unlocked states follow. One interstitial ad,
 * loaded in the constructor, is shown after several dialogs and after the refresh if it has loaded
 * by then.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.ConvertPointsActivity;
import com.drarinix.models.NewRewards.NewRewardsItem;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ResponseModel;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * adapter which shows all the rewards
 */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardViewHolder> {

    /**
     * Used for dialogs and for casts to ConvertPointsActivity in the network callbacks, so the
     * adapter expects that activity as its context.
     */
    public final Context context;
    public ArrayList<NewRewardsItem> rewards;
    public PreferenceStore prefs;
    /**
     * Loaded once in the constructor and reused; each show call is guarded by isAdLoaded, so a
     * failed or pending load just skips the ad.
     */
    public InterstitialAd interstitialAd;

    public RewardsAdapter(final Context context, ArrayList<NewRewardsItem> rewardsItems) {
        this.context = context;
        this.rewards = rewardsItems;
        this.prefs = new PreferenceStore(context);
        interstitialAd = new InterstitialAd(context, context.getString(R.string.faceBookInterstitial));
        interstitialAd.loadAd();
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_rewards_alternate, parent, false);
        return new RewardViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        final NewRewardsItem item = rewards.get(position);
        String minimumString = "Minimum points required: " + item.getRewardPoints();
        holder.minimumText.setText(minimumString);
        // Every row shows the same stored total, not a per-reward value.
        holder.amountText.setText(prefs.getPoint());
        // The image name is appended to a fixed base address.
        Picasso.with(context).load("https://www.rewards.example/cng_ass/images/" + item.getRewardImage()).into(holder.thumbnail);
        // Both values are parsed as floats and truncated, so "45.9" gives 45; a value that is not
        // a number makes parseFloat throw and the bind fails. They are final so the click
        // listeners below can capture them.
        final int currentPoints = (int) Float.parseFloat(prefs.getPoint());
        final int requiredPoints = (int) Float.parseFloat(item.getRewardPoints());
        // Both branches set the same views' visibility, text and click listener, so a recycled
        // holder never keeps the other state's look. Example: 120 current and 200 required gives a
        // locked card asking for 80 more points.
        if (currentPoints < requiredPoints) {
            holder.upperHolder.setBackgroundResource(R.drawable.mantle_gradient);
            holder.typeText.setText("Not yet unlocked");
            holder.completionIcon.setVisibility(View.GONE);
            holder.unlockedLayout.setVisibility(View.GONE);
            holder.remainingText.setVisibility(View.VISIBLE);
            int remainingPoints = requiredPoints - currentPoints;
            String remainingPointText = "You need " + String.valueOf(remainingPoints) + " more points to unlock";
            holder.remainingText.setText(remainingPointText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context, R.style.DialogTheme)
                            .setTitle("Not enough points")
                            .setMessage("You need " + String.valueOf(requiredPoints - currentPoints) + " more points to unlock this reward")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    }
                                }
                            }).show();
                }
            });
        } else {
            holder.upperHolder.setBackgroundResource(R.drawable.reverse_green_gradient);
            holder.completionIcon.setVisibility(View.VISIBLE);
            // Integer division of the current total, not the required points: 257 points shows ₹
            // 25.
            int balanceRupees = currentPoints / 10;
            holder.typeText.setText("You'll get: ₹ " + String.valueOf(balanceRupees));
            holder.remainingText.setVisibility(View.GONE);
            holder.unlockedLayout.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClaimDialog(item.getRewardId());
                }
            });
        }
        // Progress is current over required; with more points than required, the bar is clamped to
        // full.
        holder.progress.setMax(requiredPoints);
        holder.progress.setProgress(currentPoints);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * An empty stored mobile number leads to the profile prompt; getMobileNo must not return null,
     * since isEmpty is called on it.
     */
    public final void showClaimDialog(final String rewardId) {
        final AlertDialog.Builder builder;
        if (prefs.getMobileNo().isEmpty()) {
            builder = new AlertDialog.Builder(context, R.style.DialogTheme)
                    .setTitle("Complete Profile")
                    .setMessage("You need to complete your profile in order to claim this reward")
                    .setPositiveButton("Complete Profile", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NavigationHelper.startEditProfile(context);
                        }
                    });
            // Choosing Not now dismisses the prompt and shows the interstitial if it has loaded.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }
            };
            builder.setNegativeButton("Not now", listener)
                    .show();
        } else {
            // Read once when the dialog is built and captured for the request sent on Yes.
            final String deviceId = AppUtils.getDeviceId(context);
            builder = new AlertDialog.Builder(context, R.style.DialogTheme)
                    .setTitle("Confirm Details")
                    .setMessage("Are you sure you want to proceed with this phone number?\n" +
                            prefs.getMobileNo() + "" +
                            "\n\nAnd this email id?\n" +
                            prefs.getEmail())
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Indeterminate and not cancelable, so it blocks the screen until a
                            // callback dismisses it; both callbacks do so before any code that may
                            // throw.
                            final ProgressDialog progressDialog = ProgressDialog.show(context, "Please wait", "Confirming your request", true, false);
                            // Sends the reward id with the stored mobile number and device id; the
                            // reply arrives through the callback below.
                            RestAdapterFactory.createLoggingRestAdapter(context).create(ApiService.class).transferPoints(rewardId, prefs.getMobileNo(), deviceId, new Callback<ResponseModel>() {
                                @Override
                                public void success(ResponseModel responseModel, Response response) {
                                    progressDialog.dismiss();
                                    try {
                                        // The server message is shown whatever the result; points
                                        // are refreshed only when result equals "success" exactly,
                                        // case included. A context that is not
                                        // ConvertPointsActivity makes the cast throw, which is
                                        // caught and logged.
                                        AppUtils.showSuccess((ConvertPointsActivity) context, responseModel.getMessage());
                                        if (responseModel.getResult().equals("success")) {
                                            refreshPoints();
                                        }
                                    } catch (Exception e) {
                                        Log.i("NewRewardsAdapter", "success: " + e.getMessage());
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    progressDialog.dismiss();
                                    AppUtils.showFailure(context, "Claim request failed. Please try again.");
                                }
                            });
                        }
                    });
            // Change number dismisses the dialog and opens profile editing, the same destination
            // as the incomplete-profile prompt.
            builder.setNegativeButton("Change number", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    NavigationHelper.startEditProfile(context);
                }
            })
                    .show();
        }
    }

    /**
     * Shows the interstitial, if loaded, before checking the reply. On a success result, compared
     * ignoring case, it stores the new points and balance and calls notifyDataSetChanged, so
     * onBindViewHolder re-reads prefs for every row; any other result shows the server message as
     * an error.
     */
    public final void refreshPoints() {
        PointsApi restService = RestAdapterFactory.createLoggingRestAdapter(context).create(PointsApi.class);
        restService.getPoints(new Callback<PointsModelNew>() {
            @Override
            public void success(PointsModelNew pointsModelNew, Response response) {
                try {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    if (pointsModelNew.getResult().equalsIgnoreCase("success")) {
                        prefs.setPoint(pointsModelNew.getPoints());
                        prefs.setBalance(pointsModelNew.getBalance());
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showError((ConvertPointsActivity) context, pointsModelNew.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // Only a 403 status is shown to the user. For errors with no HTTP response,
                    // getResponse returns null and the exception is swallowed, so nothing is
                    // shown.
                    int errCode = Integer.valueOf(error.getResponse().getStatus());
                    if (errCode == 403) {
                        AppUtils.showFailure((ConvertPointsActivity) context, error.getResponse().getReason());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Looks up the views of one new_rewards_alternate card once, so onBindViewHolder only sets
     * their contents.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ProgressBar progress;
        public TextView typeText;
        public TextView amountText;
        public TextView minimumText;
        public TextView remainingText;
        public ImageView completionIcon;
        public LinearLayout unlockedLayout;
        public RelativeLayout upperHolder;

        public RewardViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.new_rewards_alternate_image);
            progress = (ProgressBar) view.findViewById(R.id.new_rewards_alternate_progressbar);
            typeText = (TextView) view.findViewById(R.id.new_rewards_alternate_type);
            amountText = (TextView) view.findViewById(R.id.new_rewards_alternate_amount);
            minimumText = (TextView) view.findViewById(R.id.new_rewards_alternate_minimum_points);
            LinearLayout lockedLayout = (LinearLayout) view.findViewById(R.id.new_rewards_point_locked);
            unlockedLayout = (LinearLayout) view.findViewById(R.id.new_rewards_alternate_unlocked);
            remainingText = (TextView) view.findViewById(R.id.new_rewards_alternate_remaining_points);
            completionIcon = (ImageView) view.findViewById(R.id.new_rewards_completion_icon);
            upperHolder = (RelativeLayout) view.findViewById(R.id.new_rewards_alternate_upper_holder);
        }
    }
}

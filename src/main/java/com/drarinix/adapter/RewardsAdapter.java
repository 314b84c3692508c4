/*
 * Shows the reward catalogue from a list of RewardsModel.Rewards in a RecyclerView, one
 * inf_rewards row each. onBindViewHolder sets the title, a price built from the currency and
 * amount, the points cost and the country. It then loads the reward image through CustomGlide.
 * getPoints lets a caller read an item's amount by position from the same list the rows are built
 * from.
 */
package com.drarinix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.RewardsModel;
import com.drarinix.utils.CustomGlide;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, so onBindViewHolder, getItemCount and getPoints all read the caller's
     * current list.
     */
    private ArrayList<RewardsModel.Rewards> rewardsArrayList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvPoints;
        TextView tvTotlaPointa;
        TextView tvCountry;
        ImageView ivGifts;

        MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.inf_rewards_titleTv);
            tvPoints = view.findViewById(R.id.inf_rewards_PriceTagTv);
            tvTotlaPointa = view.findViewById(R.id.inf_rewards_PointsTv);
            tvCountry = view.findViewById(R.id.inf_rewards_ContryTv);
            ivGifts = view.findViewById(R.id.inf_rewards_imageBgIv);
        }
    }

    public RewardsAdapter(Context context, ArrayList<RewardsModel.Rewards> mList) {
        mContext = context;
        rewardsArrayList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_rewards, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RewardsModel.Rewards mRewards = rewardsArrayList.get(position);
        holder.tvTitle.setText(mRewards.rew_title);
        // Only INR and USD get a currency symbol; for example, INR with rew_amount "100" shows
        // ₹100. Any other currency shows its code before the amount. rew_cur must be
        // non-null.
        if (mRewards.rew_cur.equals("INR")) {
            holder.tvPoints.setText("\u20B9" + mRewards.rew_amount);
        } else if (mRewards.rew_cur.equals("USD")) {
            holder.tvPoints.setText("$" + mRewards.rew_amount);
        } else {
            holder.tvPoints.setText(mRewards.rew_cur + " " + mRewards.rew_amount);
        }
        // The points cost gets a fixed label, so rew_points "500" shows as "Points 500".
        holder.tvTotlaPointa.setText("Points " + mRewards.rew_points);
        holder.tvCountry.setText(mRewards.rew_country);
        // The image is requested for every row without checking rew_image, so a null name becomes
        // the text "null" in the URL. Exceptions from the request are caught and ignored.
        try {
            String url = "http://www.app-host.example/images/" + mRewards.rew_image;
            CustomGlide.LoadImage(mContext, url, holder.ivGifts, R.drawable.ic_launcher);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return rewardsArrayList.size();
    }

    /**
     * Returns rew_amount, the price value shown after the currency, not rew_points; pos must be a
     * valid index into the list.
     */
    public String getPoints(int pos) {
        String points = rewardsArrayList.get(pos).rew_amount;
        return points;
    }
}

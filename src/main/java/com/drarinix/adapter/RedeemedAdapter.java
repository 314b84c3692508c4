/*
 * Shows a user's redeemed rewards from a list of Reddemed.RedeemData in a RecyclerView, one
 * inf_redeemed row each. onBindViewHolder copies the reward details into the holder's text views
 * and turns the is_processed code into a coloured status word. It also loads the reward image
 * through CustomGlide from a fixed image path. The caller's list is kept by reference, and its
 * size gives the row count.
 */
package com.drarinix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.Reddemed;
import com.drarinix.utils.CustomGlide;

import java.util.ArrayList;

public class RedeemedAdapter extends RecyclerView.Adapter<RedeemedAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Reddemed.RedeemData> redeemList;
    /**
     * Looks up all nine views once per inflated row; the image view uses the inf_new_offers_ivIcon
     * id inside this layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView reward;
        public TextView points;
        public TextView amount;
        public TextView type;
        public TextView date;
        public TextView status;
        public TextView tNo;
        public TextView process;
        public ImageView ivGifts;
        MyViewHolder(View view) {
            super(view);
            reward =  view.findViewById(R.id.inf_reedem_rewardTv);
            points =  view.findViewById(R.id.inf_reedem_pointTv);
            amount =  view.findViewById(R.id.inf_reedem_amountTv);
            type =  view.findViewById(R.id.inf_reedem_rewardTypeTv);
            date =  view.findViewById(R.id.inf_reedem_rewardDateTv);
            status =  view.findViewById(R.id.inf_reedem_rewardStatusTv);
            tNo =  view.findViewById(R.id.inf_reedem_rewardTransNoTv);
            process =  view.findViewById(R.id.inf_reedem_rewardisProcessTv);
            ivGifts = view.findViewById(R.id.inf_new_offers_ivIcon);
        }
    }
    public RedeemedAdapter(Context context, ArrayList<Reddemed.RedeemData> mList) {
        mContext = context;
        redeemList = mList;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_redeemed, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * SetTextI18n is suppressed because the date line is built by joining a fixed label to the
     * value.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The entry is read once and reused for every field below.
        Reddemed.RedeemData redemData = redeemList.get(position);
        holder.reward.setText(redemData.rew_title);
        holder.points.setText(redemData.points);
        holder.amount.setText(redemData.amount);
        holder.type.setText(redemData.rew_type);
        // The redeem_date value follows the fixed label, so a value X shows as "Redeemed Date :
        // X".
        holder.date.setText("Redeemed Date : " + redemData.redeem_date);
        // trim drops leading and trailing spaces from the reference number; trans_ref_no must be
        // non-null, or trim throws.
        holder.tNo.setText(redemData.trans_ref_no.trim());
        // is_processed is a string code: "-1" is Cancelled, "1" is Processed and "0" is Pending,
        // each with its own colour. Any other value clears the text, so a recycled row shows no
        // status. is_processed must not be null.
        if (redemData.is_processed.equals("-1")) {
            holder.process.setText("Cancelled");
            holder.process.setTextColor(Color.parseColor("#EB1212"));
        } else if (redemData.is_processed.equals("1")) {
            holder.process.setText("Processed");
            holder.process.setTextColor(Color.parseColor("#04B404"));
        } else if (redemData.is_processed.equals("0")) {
            holder.process.setText("Pending");
            holder.process.setTextColor(Color.parseColor("#02385e"));
        } else {
            holder.process.setText("");
        }
        // A null or empty image name clears the image. The name is appended to a fixed base URL,
        // and load exceptions are swallowed.
        if (redemData.rew_image != null && !redemData.rew_image.equals("")) {
            try {
                String url = "http://www.app-host.example/images/" + redemData.rew_image;
                CustomGlide.LoadImage(mContext, url, holder.ivGifts, R.drawable.ic_launcher);
            } catch (Exception e) {
            }
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous reward's image.
            holder.ivGifts.setImageDrawable(null);
        }
    }
    @Override
    public int getItemCount() {
        return redeemList.size();
    }
}

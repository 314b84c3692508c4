/*
 * Shows a list of ActivitiesModel items in a RecyclerView, one row per item, each row inflated
 * from inf_activities. onCreateViewHolder inflates a row, and MyViewHolder looks up its child
 * views once. onBindViewHolder then fills a holder from the item at the given position, and
 * getItemCount tells the RecyclerView how many positions exist.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ActivitiesModel;
import com.facebook.share.widget.LikeView;

import java.util.ArrayList;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear here once
     * the RecyclerView is told to refresh.
     */
    private ArrayList<ActivitiesModel> list;

    /**
     * Holds the row's child views, found once when the row is created, so each bind only sets
     * values and does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvActivitiesName;
        TextView tvActivitiesDesc;
        ImageView imgActivities;
        LikeView mLikeView;

        MyViewHolder(View view) {
            super(view);
            tvActivitiesName = view.findViewById(R.id.tvActivitiesName);
            tvActivitiesDesc = view.findViewById(R.id.tvActivitiesDesc);
            imgActivities = view.findViewById(R.id.imgActivities);
            mLikeView = view.findViewById(R.id.like_view);

        }
    }
    public ActivitiesAdapter(Context context, ArrayList<ActivitiesModel> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_activities, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position runs from 0 to getItemCount() minus 1, so it stays a valid index as long as the
        // list is not changed without notifying the adapter.
        ActivitiesModel mActivity = list.get(position);

        // An image id of 0, or an empty name or description, clears that field, so a recycled
        // holder does not keep the previous row's value for it. The name and description must not
        // be null, since equals is called on them.
        if (mActivity.getActivitiesImage() != 0) {
            holder.imgActivities.setImageResource(mActivity.getActivitiesImage());
        } else {
            holder.imgActivities.setImageDrawable(null);
        }
        if (!mActivity.getActivitiesName().equals("")) {
            holder.tvActivitiesName.setText(mActivity.getActivitiesName());
        } else {
            holder.tvActivitiesName.setText("");
        }
        if (!mActivity.getActivitiesDesc().equals("")) {
            holder.tvActivitiesDesc.setText(mActivity.getActivitiesDesc());
        } else {
            holder.tvActivitiesDesc.setText("");
        }

    }



    @Override
    public int getItemCount() {
        return list.size();
    }
}

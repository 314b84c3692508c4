/*
 * Lists point transactions from PointsHistoryModel.point_data in a RecyclerView, one inf_history
 * row per entry.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.PointsHistoryModel;

public class PointsHistoryAdapter extends RecyclerView.Adapter<PointsHistoryAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * point_data must be non-null, since both getItemCount and onBindViewHolder read it directly.
     */
    private PointsHistoryModel mSurveysModel;

    public PointsHistoryAdapter(Context context, PointsHistoryModel model) {
        mContext = context;
        mSurveysModel = model;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_history,
                parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The model fields go to views with other names: trans_id into the reward view, points
        // into amount, trans_date into date and trans_type into name. They go through holder
        // fields whose names match neither the model fields nor the view ids.
        holder.point.setText(mSurveysModel.point_data.get(position).trans_id);
        holder.id.setText(mSurveysModel.point_data.get(position).points);
        holder.type.setText(mSurveysModel.point_data.get(position).trans_date);
        holder.date.setText(mSurveysModel.point_data.get(position).trans_type);
    }

    @Override
    public int getItemCount() {
        return mSurveysModel.point_data.size();
    }

    /**
     * Holds the four text views, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView point;
        TextView date;
        TextView id;
        TextView type;

        MyViewHolder(View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.reward);
            date = itemView.findViewById(R.id.name);
            id = itemView.findViewById(R.id.amount);
            type = itemView.findViewById(R.id.date);
        }
    }
}

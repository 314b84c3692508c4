/*
 * Lists redemption proofs from ProofsModel.proof_data in a RecyclerView, one inf_proofs row per
 * entry. Each row shows the reward title, user name, amount and redeem date.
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
import com.drarinix.models.ProofsModel;

public class ProofsAdapter extends RecyclerView.Adapter<ProofsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * proof_data must be non-null, since the count and every bind read it directly.
     */
    private ProofsModel mProofsModel;
    /**
     * Caches the four text views, so binding only sets their text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView reward;
        TextView name;
        TextView amount;
        TextView date;
        MyViewHolder(View itemView) {
            super(itemView);
            reward = itemView.findViewById(R.id.reward);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
            date = itemView.findViewById(R.id.date);
        }
    }
    public ProofsAdapter(Context context, ProofsModel model) {
        mContext = context;
        mProofsModel = model;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_proofs,
                parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The row at a position shows the proof_data entry at the same index, and each field is
        // read from the list again.
        holder.reward.setText(mProofsModel.proof_data.get(position).rew_title);
        holder.name.setText(mProofsModel.proof_data.get(position).username);
        holder.amount.setText(mProofsModel.proof_data.get(position).amount);
        holder.date.setText(mProofsModel.proof_data.get(position).redeem_date);
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of proof_data, so entries added later appear once the
        // adapter is notified.
        return mProofsModel.proof_data.size();
    }
}

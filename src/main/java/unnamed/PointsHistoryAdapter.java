/*
 * Binds each entry of a points history model to a row showing date, transaction type and points.
 * Row count and row contents both come from the same getPointData list, read on every call, so
 * that list must not be null.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.PointsHistoryModelNew;

public class PointsHistoryAdapter extends RecyclerView.Adapter<PointsHistoryAdapter.PointsViewHolder> {
    /**
     * Held by reference, so changes to its list appear only after the adapter is notified.
     */
    public PointsHistoryModelNew history;

    public PointsHistoryAdapter(Context context, PointsHistoryModelNew historyModel) {
        history = historyModel;
    }

    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_history_layout, parent,
                false);
        return new PointsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PointsViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so each get call is in
        // range.
        holder.dateText.setText(history.getPointData().get(position).getTransDate());
        holder.nameText.setText(history.getPointData().get(position).getTransType());
        holder.amountText.setText(history.getPointData().get(position).getPoints());

    }

    @Override
    public int getItemCount() {
        return history.getPointData().size();
    }

    public class PointsViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, nameText, amountText;
        public PointsViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused for every row it binds.
            amountText = (TextView) itemView.findViewById(R.id.amount);
            dateText = (TextView) itemView.findViewById(R.id.date);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}

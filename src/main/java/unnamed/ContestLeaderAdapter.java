/*
 * Binds an untyped list of leaderboard entries into inf_spin_prev rows. Rows are numbered by
 * position, and the type string given at construction picks both the item cast and the wording.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.EarnerItem;
import com.drarinix.models.ReferalItem;

import java.util.ArrayList;

/**
 * The contest's top rows: with type "Earner" the items are EarnerItems (points earned), with
 * "Referral" ReferalItems (users referred).
 */
public class ContestLeaderAdapter extends RecyclerView.Adapter<ContestLeaderAdapter.LeaderHolder> {
    public ArrayList<Object> leaders;
    public Activity activity;
    public String type;

    public ContestLeaderAdapter(ArrayList<Object> leaders, Activity activity, String type) {
        this.leaders = leaders;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public LeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeaderHolder(LayoutInflater.from(activity).inflate(R.layout.inf_spin_prev, parent, false));
    }

    @Override
    public void onBindViewHolder(LeaderHolder holder, int position) {
        // The rank comes from list order alone, so position 0 shows "1" and the caller's order is
        // the ranking.
        holder.rankView.setText(String.valueOf(position + 1));
        // Only the exact string "Earner" takes this branch. Any other type, "Referral" included,
        // casts to ReferalItem, and items of the other class throw ClassCastException.
        if (type.equals("Earner")) {
            EarnerItem earner = (EarnerItem) leaders.get(position);
            holder.usernameView.setText(earner.getUsername());
            holder.countView.setText(earner.getTotPoints() + " Points");
        } else {
            ReferalItem referrer = (ReferalItem) leaders.get(position);
            holder.usernameView.setText(referrer.getUsername());
            // For example, a total of 12 shows "12 Referrals".
            holder.countView.setText(referrer.getTotRef() + " Referrals");
        }
    }

    @Override
    public int getItemCount() {
        return leaders.size();
    }

    public class LeaderHolder extends RecyclerView.ViewHolder {
        public TextView rankView, usernameView, countView;

        public LeaderHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_counter);
            usernameView = (TextView) itemView.findViewById(R.id.tv_username);
            countView = (TextView) itemView.findViewById(R.id.tv_earn);
        }
    }
}

/*
 * Lists the leaderboard items from a SpinActModelNew in the order given, numbering each rank from
 * its position. The model arrives through a constructor. When the empty constructor is used
 * instead, spinModel stays null and the list is empty. onCreateView inflates a shared layout and
 * relabels its headings as rank, username and activity score.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ActivityItem;
import com.drarinix.models.SpinActModelNew;

import java.util.ArrayList;

/**
 * Today's spin leaderboard, in the order the server ranks it, from the model given when the
 * fragment is constructed.
 */
public class LeaderboardFragment extends Fragment {
    public RecyclerView recyclerView;
    public SpinActModelNew spinModel;

    /**
     * Used when no model is passed in; onCreateView then shows an empty list.
     */
    public LeaderboardFragment() {
    }

    @SuppressLint("ValidFragment")
    public LeaderboardFragment(SpinActModelNew spinModel) {
        this.spinModel = spinModel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.frg_spin_wheel_previous, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        ((TextView) root.findViewById(R.id.tvHeadFirst)).setText("Rank");
        ((TextView) root.findViewById(R.id.tvHeadSecond)).setText("Username");
        ((TextView) root.findViewById(R.id.tvHeadThird)).setText("Activity score");
        ((TextView) root.findViewById(R.id.tvSpinTitle)).setText("Today's Leaderboard");
        AppUtils.setupRecyclerView(getActivity(), recyclerView);
        // The model's activity list is passed to the adapter as it is. A null model gets a fresh
        // empty list instead.
        recyclerView.setAdapter(new LeaderAdapter(spinModel != null ? spinModel.getActivity() : new ArrayList<ActivityItem>()));
        return root;
    }

    public class LeaderAdapter extends RecyclerView.Adapter<LeaderAdapter.LeaderHolder> {
        /**
         * Keeps the list it was given without copying it.
         */
        public ArrayList<ActivityItem> leaders;

        public LeaderAdapter(ArrayList<ActivityItem> leaders) {
            this.leaders = leaders;
        }

        @Override
        public LeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_spin_prev, parent, false));
        }

        @Override
        public void onBindViewHolder(LeaderHolder holder, int position) {
            ActivityItem leader = leaders.get(position);
            // The rank is the position plus one, so the first item shows 1 and the list order
            // alone decides the ranks.
            holder.rankView.setText(String.valueOf(position + 1));
            holder.usernameView.setText(leader.username);
            holder.pointsView.setText(leader.points);
        }

        @Override
        public int getItemCount() {
            return leaders.size();
        }

        public class LeaderHolder extends RecyclerView.ViewHolder {
            public TextView rankView, usernameView, pointsView;

            public LeaderHolder(View itemView) {
                super(itemView);
                rankView = (TextView) itemView.findViewById(R.id.tv_counter);
                usernameView = (TextView) itemView.findViewById(R.id.tv_username);
                pointsView = (TextView) itemView.findViewById(R.id.tv_earn);
            }
        }
    }
}

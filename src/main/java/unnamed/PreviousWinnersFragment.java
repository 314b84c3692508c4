/*
 * Shows a ranked list of the previous day's winners, taken from a spin model passed in at
 * construction. onCreateView inflates the layout and sets fixed header and title texts. It then
 * uses the model's winner list, or an empty list when there is no model, and hands that list to
 * the inner adapter. The adapter binds each entry's username and earnings and derives the rank
 * from the row's position. The fragment's winners field and the adapter hold the same list
 * reference.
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
import com.drarinix.models.PreviousWinnerItemSpinEarn;
import com.drarinix.models.SpinActModelNew;

import java.util.ArrayList;

public class PreviousWinnersFragment extends Fragment {
    public RecyclerView recyclerView;
    public WinnersAdapter winnersAdapter;
    public ArrayList<PreviousWinnerItemSpinEarn> winners;
    public SpinActModelNew spinModel;
    public TextView headRank, headUsername, headPoints;

    public PreviousWinnersFragment() {
    }

    /**
     * The model arrives only through this constructor. A fragment the system recreates has none and
     * shows an empty list.
     */
    @SuppressLint("ValidFragment")
    public PreviousWinnersFragment(SpinActModelNew spinModel) {
        this.spinModel = spinModel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // resolved against any container.
        View root = inflater.inflate(R.layout.frg_spin_wheel_previous, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        headRank = (TextView) root.findViewById(R.id.tvHeadFirst);
        headUsername = (TextView) root.findViewById(R.id.tvHeadSecond);
        headPoints = (TextView) root.findViewById(R.id.tvHeadThird);
        headRank.setText("Rank");
        headUsername.setText("Username");
        headPoints.setText("Points won");
        TextView tvTitle = (TextView) root.findViewById(R.id.tvSpinTitle);
        tvTitle.setText("Yesterday's Winners");
        winners = spinModel != null ? spinModel.getPreviousWinner() : new ArrayList<PreviousWinnerItemSpinEarn>();
        winnersAdapter = new WinnersAdapter(winners);
        AppUtils.setupRecyclerView(getActivity(), recyclerView);
        recyclerView.setAdapter(winnersAdapter);
        return root;
    }

    /**
     * Inner, non-static adapter that keeps the list reference it is given rather than a copy, so
     * later changes to that list appear once the adapter is notified.
     */
    public class WinnersAdapter extends RecyclerView.Adapter<WinnersAdapter.WinnerHolder> {
        public ArrayList<PreviousWinnerItemSpinEarn> winners;

        public WinnersAdapter(ArrayList<PreviousWinnerItemSpinEarn> winners) {
            this.winners = winners;
        }

        @Override
        public WinnersAdapter.WinnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inf_spin_prev, parent, false);
            return new WinnersAdapter.WinnerHolder(v);
        }

        @Override
        public void onBindViewHolder(WinnersAdapter.WinnerHolder holder, int position) {
            PreviousWinnerItemSpinEarn winner = winners.get(position);
            // The rank is the position plus one, so the first row reads 1. It follows list order,
            // not any value stored in the item.
            holder.rankView.setText(String.valueOf(position + 1));
            holder.usernameView.setText(winner.getUsername());
            holder.earnView.setText(winner.getEarn());
        }

        @Override
        public int getItemCount() {
            return winners.size();
        }

        /**
         * Looks up the three row text views once per inflated row, so binding does not search the
         * view hierarchy again.
         */
        public class WinnerHolder extends RecyclerView.ViewHolder {
            public TextView rankView, usernameView, earnView;

            public WinnerHolder(View itemView) {
                super(itemView);

                usernameView = (TextView) itemView.findViewById(R.id.tv_username);
                earnView = (TextView) itemView.findViewById(R.id.tv_earn);
                rankView = (TextView) itemView.findViewById(R.id.tv_counter);

            }
        }
    }
}

/*
 * Shows lottery winners in a list, reusing the buyer page's layout. The countdown block is hidden,
 * and the event heading shows title(). rows() turns the model into two-string rows, the points
 * text and the username, which WinnersAdapter binds into each card. A subclass changes the heading
 * and rows by overriding title and rows. A null model, which comes from the empty constructor,
 * gives an empty list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.HighestEarnerItem;
import com.drarinix.models.LotteryModelNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery's highest earners, from the model given when the fragment is constructed. It shares
 * the buyer page's layout, with the heading in place of the countdown.
 */
@SuppressLint("ValidFragment")
public class LotteryWinnersFragment extends Fragment {
    public LotteryModelNew lotteryModel;
    public RecyclerView recyclerView;

    public LotteryWinnersFragment() {
    }

    public LotteryWinnersFragment(LotteryModelNew lotteryModel) {
        this.lotteryModel = lotteryModel;
    }

    public String title() {
        return "Highest Earners";
    }

    /** One row per winner: the points won, then the username. */
    public List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        for (HighestEarnerItem earner : lotteryModel.getHighestEarner()) {
            // The regex removes only a trailing ".0": "500.0" becomes "500 Points Win", while
            // "500.5" and "500" stay as they are.
            rows.add(new String[]{earner.price.replaceAll("\\.0$", "") + " Points Win", earner.username});
        }
        return rows;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_lottery_buyer, null);
        // Hides the timer block and shows the heading block in its place.
        v.findViewById(R.id.llTimer).setVisibility(View.GONE);
        v.findViewById(R.id.llEventStart).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.tvevent)).setText(title());
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // rows() reads lotteryModel directly, so it is called only when a model exists.
        recyclerView.setAdapter(new WinnersAdapter(lotteryModel != null ? rows() : new ArrayList<String[]>()));
        return v;
    }

    public class WinnersAdapter extends RecyclerView.Adapter<WinnersAdapter.WinnerHolder> {
        /**
         * Holds the rows as built, without copying them.
         */
        public List<String[]> rows;

        public WinnersAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public WinnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WinnerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_previous_winner, parent, false));
        }

        @Override
        public void onBindViewHolder(WinnerHolder holder, int position) {
            // Index 0 is the points text and index 1 the username, matching the order in which
            // rows builds each array.
            holder.priceView.setText(rows.get(position)[0]);
            holder.nameView.setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        public class WinnerHolder extends RecyclerView.ViewHolder {
            public TextView priceView, nameView;

            public WinnerHolder(View itemView) {
                super(itemView);
                priceView = (TextView) itemView.findViewById(R.id.tvLotteryPrice);
                nameView = (TextView) itemView.findViewById(R.id.tvWinnerName);
            }
        }
    }
}

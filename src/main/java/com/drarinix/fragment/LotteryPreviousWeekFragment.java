/*
 * Lists previous lottery winners from a LotteryModel in a vertical RecyclerView under a
 * "Yesterday's Winners" header. It inflates the same layout as the buyer page, hides the timer row
 * and shows the header row. It then hands previous_winner to an inner adapter that puts each
 * winner's price and username on a card. A missing model, as after the no-argument constructor,
 * yields an empty list.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.LotteryModel;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the model is passed through a constructor, not through
 * fragment arguments.
 */
@SuppressLint("ValidFragment")
public class LotteryPreviousWeekFragment extends Fragment {

    private RecyclerView recyclerView;
    private PreviousWeekAdapter previousWeekAdapter;
    private RecyclerView.LayoutManager layoutManager;
    LotteryModel mLotteryModel;
    private TextView tvevent;
    private LinearLayout llEventStart, llTimer;

    /**
     * Used when the fragment is built without data; mLotteryModel stays null and the list falls
     * back to empty.
     */
    public LotteryPreviousWeekFragment() {
    }

    public LotteryPreviousWeekFragment(LotteryModel mLotteryModel) {
        this.mLotteryModel = mLotteryModel;
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout params are not applied
        // against the container.
        View view = inflater.inflate(R.layout.frg_lottery_buyer, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        llEventStart = (LinearLayout) view.findViewById(R.id.llEventStart);
        llTimer = (LinearLayout) view.findViewById(R.id.llTimer);
        tvevent = (TextView) view.findViewById(R.id.tvevent);

        llTimer.setVisibility(View.GONE);
        llEventStart.setVisibility(View.VISIBLE);
        tvevent.setText("Yesterday's Winners");

        // A fixed size tells RecyclerView that its own dimensions do not depend on the adapter
        // contents.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The model's list is passed by reference, so the adapter sees whatever that list holds
        // when it binds.
        previousWeekAdapter = new PreviousWeekAdapter(getActivity(), mLotteryModel != null ? mLotteryModel.previous_winner : new ArrayList<LotteryModel.PreviousWinner>());
        recyclerView.setAdapter(previousWeekAdapter);

        return view;
    }

    /**
     * Binds each PreviousWinner entry to a card_previous_winner item, one card per entry.
     */
    public class PreviousWeekAdapter extends RecyclerView.Adapter<PreviousWeekAdapter.MyViewHolder> {
        private Context mContext;
        private List<LotteryModel.PreviousWinner> winnerList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvLotteryPrice, tvWinnerName;
            ImageView imgLotteryLogo;

            public MyViewHolder(View view) {
                super(view);
                tvLotteryPrice = (TextView) view.findViewById(R.id.tvLotteryPrice);
                tvWinnerName = (TextView) view.findViewById(R.id.tvWinnerName);
                imgLotteryLogo = (ImageView) view.findViewById(R.id.imgLotteryLogo);
            }
        }

        public PreviousWeekAdapter(Context mContext, List<LotteryModel.PreviousWinner> winnerList) {
            this.mContext = mContext;
            this.winnerList = winnerList;
            // Logs "null" if the list is null, because String.valueOf handles null.
            Log.d("lotteryList", String.valueOf(winnerList));
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView attaches item views itself, so attachToRoot is false while the parent
            // still provides layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_previous_winner, parent, false);

            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            LotteryModel.PreviousWinner winner = winnerList.get(position);
            // Removes only a final ".0": "1000.0" becomes "1000 Points Lottery Winner", but
            // "1000.00" keeps both zeros.
            holder.tvLotteryPrice.setText(winner.price.replaceAll("\\.0$", "") + " Points Lottery Winner");
            holder.tvWinnerName.setText(winner.username);
        }

        @Override
        public int getItemCount() {
            // An empty list shows no cards.
            return winnerList.size();
        }
    }


    @Override
    public void onStart() {
        // Sets the tracking id before activityStart; onStop makes the matching activityStop call.
        super.onStart();
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }
}

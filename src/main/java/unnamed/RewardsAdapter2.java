package unnamed;

import com.drarinix.utils.CustomGlide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.RewardsItem;

import java.util.ArrayList;

/**
 * Binds a list of RewardsItem to inf_rewards rows. It holds the caller's list itself, so later
 * changes need a notify call.
 */
public class RewardsAdapter2 extends RecyclerView.Adapter<RewardsAdapter2.RewardViewHolder> {
    public Context context;
    public ArrayList<RewardsItem> rewards;

    public RewardsAdapter2(Context context, ArrayList<RewardsItem> rewards) {
        this.rewards = rewards;
        this.context = context;
    }

    /**
     * position is an adapter position. Values outside 0..size-1 throw IndexOutOfBoundsException.
     */
    public String getRewardAmount(int position) {
        return rewards.get(position).getRewAmount();
    }

    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_rewards, parent, false);

        return new RewardViewHolder(v);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RewardViewHolder holder, final int position) {

        RewardsItem item = rewards.get(position);
        holder.titleView.setText(item.getRewTitle());
        // Only INR (shown with the rupee sign) and USD (shown with "$") get a symbol. Other codes
        // show the code before the amount, and a null currency throws here.
        if (item.getRewCur().equals("INR")) {
            holder.priceView.setText("\u20B9 " + item.getRewAmount());
        } else if (item.getRewCur().equals("USD")) {
            holder.priceView.setText("$" + item.getRewAmount());
        } else {
            holder.priceView.setText(item.getRewCur() + " " + item.getRewAmount());
        }

        // For example, 500 is shown as "500 Points".
        holder.pointsView.setText(item.getRewPoints() + " Points");
        holder.countryView.setText(item.getRewCountry());

        // The URL is a fixed host prefix plus the item's image name, with the launcher icon as
        // placeholder. Any exception is swallowed so binding still finishes.
        try {
            CustomGlide.LoadImage(context, "http://images.rewardsapp.example/" + item.getRewImage(), holder.imageView, R.drawable.ic_launcher);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, priceView, pointsView, countryView;
        public ImageView imageView;

        public RewardViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.inf_rewards_titleTv);
            priceView = (TextView) v.findViewById(R.id.inf_rewards_PriceTagTv);
            pointsView = (TextView) v.findViewById(R.id.inf_rewards_PointsTv);
            countryView = (TextView) v.findViewById(R.id.inf_rewards_ContryTv);
            imageView = (ImageView) v.findViewById(R.id.inf_rewards_imageBgIv);
        }
    }
}

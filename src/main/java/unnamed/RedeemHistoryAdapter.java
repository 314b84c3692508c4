/*
 * Binds redeem history records to card rows in a RecyclerView. onCreateViewHolder inflates a card
 * and RedeemViewHolder looks up its views once. onBindViewHolder then fills them from the record
 * at that position: amount, derived rupee value, image, date, and a style chosen by the processed
 * status. The adapter keeps the list passed in and reads it directly, so changes to that list show
 * after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.NewRedeem.NewRedeemModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RedeemHistoryAdapter extends RecyclerView.Adapter<RedeemHistoryAdapter.RedeemViewHolder> {

    public Context context;
    public ArrayList<NewRedeemModel> redeemList;

    public RedeemHistoryAdapter(Context context, ArrayList<NewRedeemModel> redeemList) {
        this.context = context;
        this.redeemList = redeemList;
    }

    @Override
    public void onBindViewHolder(RedeemViewHolder holder, int position) {
        NewRedeemModel model = redeemList.get(position);
        // Withdrawals can be stored as negative point strings, so the sign is dropped before
        // display. For example "-250" becomes 250.0 and is shown as "250.0". A non-numeric string
        // throws NumberFormatException.
        float amount = Math.abs(Float.parseFloat(model.getWithdrawalPoints()));
        holder.amountView.setText(String.valueOf(amount));
        // The cast applies before the division, so the value is truncated and then
        // integer-divided. For 259.5 points, 259 / 10 gives 25 rupees.
        int rupees = (int) amount / 10;
        // The image name is appended to a fixed server path, and Picasso loads it asynchronously
        // into the recycled image view.
        Picasso.with(context).load("https://www.rewardsapp.example/assets/images/" + model.getRewardImage()).into(holder.rewardImage);
        holder.dateView.setText(model.getRedeemDate());
        // The sign of this integer picks the style: above 0 means processed, below 0 cancelled
        // with a reason, and 0 still processing. A non-integer string throws.
        int status = Integer.parseInt(model.getWithdrawalProcessed());
        if (status > 0) {
            holder.upperHolder.setBackgroundResource(R.drawable.reverse_green_gradient);
            holder.statusView.setText("Processed");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.green_color));
            holder.typeView.setText("You received: ₹" + String.valueOf(rupees));
            // Each branch sets the cancellation row's visibility explicitly, because a recycled
            // holder may still show it from an earlier cancelled item.
            holder.cancellationHolder.setVisibility(View.GONE);
        } else if (status < 0) {
            holder.upperHolder.setBackgroundResource(R.drawable.orange_dance_gradient);
            holder.statusView.setText("Cancelled");
            holder.typeView.setText("Request Cancelled");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
            holder.cancellationHolder.setVisibility(View.VISIBLE);
            holder.cancellationReasonView.setText(model.getWithdrawalReason());
        } else {
            holder.upperHolder.setBackgroundResource(R.drawable.mantle_gradient);
            holder.statusView.setText("Processing");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.green));
            holder.typeView.setText("You'll get: ₹" + String.valueOf(rupees));
            holder.cancellationHolder.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return redeemList.size();
    }

    @Override
    public RedeemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached (false); the RecyclerView attaches the view itself
        // when laying out.
        View view = LayoutInflater.from(context).inflate(R.layout.new_redeem_item, parent, false);
        return new RedeemViewHolder(view);
    }

    public class RedeemViewHolder extends RecyclerView.ViewHolder {

        public TextView amountView, dateView, statusView, typeView, cancellationReasonView;
        public ImageView rewardImage;
        public RelativeLayout upperHolder;
        public LinearLayout cancellationHolder;

        public RedeemViewHolder(View itemView) {
            super(itemView);
            upperHolder = (RelativeLayout) itemView.findViewById(R.id.new_redeem_upper_holder);
            amountView = (TextView) itemView.findViewById(R.id.new_rewards_alternate_amount);
            typeView = (TextView) itemView.findViewById(R.id.new_rewards_alternate_type);
            rewardImage = (ImageView) itemView.findViewById(R.id.new_rewards_alternate_image);
            dateView = (TextView) itemView.findViewById(R.id.new_redeem_date);
            statusView = (TextView) itemView.findViewById(R.id.new_redeem_status);
            cancellationHolder = (LinearLayout) itemView.findViewById(R.id.new_redeem_cancellation_holder);
            cancellationReasonView = (TextView) itemView.findViewById(R.id.new_redeem_cancellation_reason);
        }

    }
}

/*
 * Binds a list of offer items into rows of a RecyclerView, each row showing a sponsor name, a
 * points label and an icon. onCreateViewHolder inflates the row layout, and the holder looks up
 * its three views once. onBindViewHolder then fills those views from the item at that position and
 * starts a slide-up animation that is staggered by position. The adapter reads the list it was
 * given directly, so changes to that list show only after the caller notifies the adapter.
 */
package unnamed;

import com.drarinix.utils.CustomGlide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.bumptech.glide.Glide;
import com.drarinix.models.DesiofferItem;

import java.util.ArrayList;

public class BestOffersAdapter extends RecyclerView.Adapter<BestOffersAdapter.OfferViewHolder> {

    public Context context;
    public ArrayList<DesiofferItem> items;

    public class OfferViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public TextView sponsorText, pointsText;

        public OfferViewHolder(View itemView) {
            super(itemView);
            sponsorText = (TextView) itemView.findViewById(R.id.inf_offersTabTv);
            pointsText = (TextView) itemView.findViewById(R.id.inf_offersPointsTv);
            image = (ImageView) itemView.findViewById(R.id.inf_new_offers_ivIcon);
        }
    }

    public BestOffersAdapter(Context context, ArrayList<DesiofferItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_best_offers_item, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        DesiofferItem item = items.get(position);

        // A null or empty sponsor, points value or image clears that view.
        if (item.getSponsor() != null && !item.getSponsor().equals("")) {
            holder.sponsorText.setText(item.getSponsor());
        } else {
            holder.sponsorText.setText("");
        }

        if (item.getPoints() != null && !item.getPoints().equals("")) {
            // A points value of 50 shows as "50 Points".
            holder.pointsText.setText(item.getPoints() + " Points");
        } else {
            holder.pointsText.setText("");
        }

        if (item.getImage() != null && !item.getImage().equals("")) {
            try {
                // The image name is appended to a fixed host prefix, and the launcher icon is used
                // as the placeholder.
                CustomGlide.LoadImage(context, "http://images.offers-app.example/" + item.getImage(), holder.image, R.drawable.ic_launcher);
            } catch (Exception e) {
            }
        } else {
            // Clearing Glide on the view cancels any load still pending from a row this holder
            // showed before, so a late image cannot replace the default icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_launcher);
        }

        // Every bind restarts the animation, so rows scrolled back into view slide up again.
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void animateItem(final View view, int position) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        // The delay is position × 300 ms, capped at the animation's own duration. Position 0
        // starts at once and position 4 starts after 300 ms.
        anim.setStartOffset(Math.min(position * 300L, anim.getDuration()));
        view.startAnimation(anim);
    }
}

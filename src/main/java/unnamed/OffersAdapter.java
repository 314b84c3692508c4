/*
 * Binds a list of offers to RecyclerView rows, each showing an image resource, a name and a
 * description. The adapter keeps the list it is given and reads it by position on every bind. The
 * Context argument is not stored.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.OfferListModel;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {
    /**
     * getItemCount and onBindViewHolder both read this list, so a null list fails as soon as the
     * RecyclerView asks for the count.
     */
    public ArrayList<OfferListModel> offers;

    public OffersAdapter(Context context, ArrayList<OfferListModel> offersArray) {
        offers = offersArray;
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        OfferListModel oModelItem = offers.get(position);
        // A zero image id and an empty name or description clear that view, so a recycled holder
        // shows nothing of the previous offer.
        holder.image.setImageResource(oModelItem.getOfferImage());
        holder.title.setText(oModelItem.getOfferName());
        holder.description.setText(oModelItem.getOfferDesc());
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false resolves the row's layout params against the
        // RecyclerView, which attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_offers_layout_item, parent, false);
        return new OfferViewHolder(view);
    }

    /**
     * The views are looked up once per holder, so each later bind only sets their contents.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description;
        public ImageView image;

        public OfferViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvActivitiesName);
            description = (TextView) itemView.findViewById(R.id.tvActivitiesDesc);
            image = (ImageView) itemView.findViewById(R.id.imgActivities);
        }
    }

}

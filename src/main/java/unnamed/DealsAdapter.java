/*
 * Binds a list of deal items to RecyclerView rows, each showing an image, a title and a subtitle,
 * and reports row taps to an OnItemClickListener. The list and context come from the constructor.
 * The listener is set later through setItemClickListener and receives the position of the tapped
 * row.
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
import com.drarinix.models.Deals.SingleDealItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.DealViewHolder> {


    public ArrayList<SingleDealItem> items;
    public Context context;
    /**
     * Must be set through setItemClickListener before any row is tapped, because the click handler
     * calls it directly.
     */
    public OnItemClickListener listener;

    public DealsAdapter(ArrayList<SingleDealItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView, subtitleView;

        public DealViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.deal_image);
            titleView = view.findViewById(R.id.deal_title);
            subtitleView = view.findViewById(R.id.deal_subtitle);
        }
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deal_item, parent, false);
        return new DealViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, final int position) {

        SingleDealItem item = items.get(position);
        // The image address is a fixed base path with the item's photo name appended; Picasso
        // loads it asynchronously into the row's image view.
        String imageUrl = "https://media.example/assets/images/" + item.getEdPhoto();

        Picasso.with(context)
                .load(imageUrl)
                .into(holder.imageView);
        holder.subtitleView.setText(item.getEdSubtitle());
        holder.titleView.setText(item.getEdTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound.
                listener.itemClicked(position);
            }
        });

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }
}

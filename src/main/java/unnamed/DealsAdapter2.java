/*
 * Binds a list of DealItem objects to RecyclerView rows, each showing only the deal's featured
 * image loaded by Picasso, with a placeholder until it arrives. A tap on a row passes the row's
 * adapter position to the OnItemClickListener given through setOnItemClickListener, so that
 * listener has to be set before the list can be tapped.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirora.R;
import com.drarinix.models.Deals.DealItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DealsAdapter2 extends RecyclerView.Adapter<DealsAdapter2.DealViewHolder>{

    public Context context;
    public OnItemClickListener onItemClickListener;
    public ArrayList<DealItem> deals;


    public DealsAdapter2(ArrayList<DealItem> deals, Context context) {
        this.deals = deals;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DealViewHolder viewHolder, final int position) {

        DealItem data = deals.get(position);

        // Picasso loads asynchronously into the recycled holder's ImageView. The placeholder
        // covers the image left from a previous row until the new one arrives.
        Picasso.with(context)
                .load("https://media.example/assets/images/"+data.getFeaturedImage())
                .placeholder(R.drawable.placeholder_rectangle)
                .into(viewHolder.logoImage);

        // The click handler captures the position from this bind. A row rebound at another
        // position gets a new listener with the new value.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClicked(position);            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return deals != null ? deals.size() : 0;
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.featured_deal, viewGroup, false);
        return new DealViewHolder(view);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder{
        public ImageView logoImage;

        public DealViewHolder(View v){
            super(v);
            // The image view is looked up once per holder and reused on every bind.
            this.logoImage = v.findViewById(R.id.featured_item_logo);
        }
    }

}

/*
 * Binds coupon stores to RecyclerView rows, each showing the store's deal count, its image loaded
 * by Picasso from the store's image value, and its name. Row clicks are passed on by position to
 * the listener given through setListener, which therefore has to be set before any row is tapped.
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
import com.drarinix.models.CouponStoreModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
    public ArrayList<CouponStoreModel> stores;
    public Context context;
    public OnItemClickListener listener;
    /**
     * Keeps the given list itself, and getItemCount and binding read it directly, so later changes
     * to it need an adapter notification.
     */
    public StoreAdapter(ArrayList<CouponStoreModel> stores, Context context)
    {
        this.stores = stores;
        this.context = context;
    }

    public void setListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(StoreViewHolder holder, final int position) {
        CouponStoreModel mStore = stores.get(position);
        holder.couponCount.setText(mStore.getCouponCount()+" deals");
        // Picasso loads asynchronously and cancels an earlier request for the same ImageView, so a
        // rebound holder does not show an older row's image.
        Picasso.with(context).load(mStore.getStoreImage()).into(holder.storeIcon);
        holder.storeName.setText(mStore.getStoreName());

        // The click handler keeps the position from bind time; if items move without a rebind, it
        // reports the old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public StoreAdapter.StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the parent supply layout params while RecyclerView attaches the
        // row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.stores_under_category, parent, false);
        return  new StoreAdapter.StoreViewHolder(v);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder{
        public ImageView storeIcon;
        public TextView storeName,couponCount;

        public StoreViewHolder(View itemView) {
            super(itemView);

            storeIcon = (ImageView) itemView.findViewById(R.id.store_icon);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            TextView categoryName = (TextView) itemView.findViewById(R.id.category_name);
            couponCount = (TextView) itemView.findViewById(R.id.coupon_count);
        }
    }
}

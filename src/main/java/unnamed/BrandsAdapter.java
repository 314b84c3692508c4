/*
 * Binds rows from shownBrands, which starts as the brands list itself. The filter swaps it for a
 * new list of matches and never changes brands, so every search runs over the full set. The
 * constructor flags fix the row layout and the referral line's visibility for the whole adapter.
 * setListener must be called before the filter is used, because publishResults reports to the
 * listener on every pass.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.GiftCardModels.BrandModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Gift-card brand tiles, in a grid or a horizontal strip; a tap opens the brand's vouchers. The
 * tiles of the home screens also show what selling the brand's vouchers earns. The filter keeps the
 * brands whose name holds the typed text and tells the listener whether any is left.
 */
public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.BrandViewHolder> implements Filterable {

    public interface BrandsAdapterListener {
        void nothingFound();

        void somethingFound();
    }

    public ArrayList<BrandModel> brands;
    /**
     * This is the same list object as brands until the first filter result replaces it.
     */
    public ArrayList<BrandModel> shownBrands;
    public Context context;
    public boolean horizontal;
    public boolean showReferral;
    public BrandsAdapterListener listener;

    public BrandsAdapter(ArrayList<BrandModel> brands, Context context, boolean horizontal, boolean showReferral) {
        this.brands = brands;
        this.shownBrands = brands;
        this.context = context;
        this.horizontal = horizontal;
        this.showReferral = showReferral;
    }

    public void setListener(BrandsAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(horizontal ? R.layout.brand_item_horizontal : R.layout.brand_item, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        final BrandModel brand = shownBrands.get(position);
        holder.name.setText(brand.getBrand_name());
        // The icon field is a file name appended to a fixed image base URL. The placeholder shows
        // until Picasso finishes loading.
        Picasso.with(context).load("https://www.voucherstore.example/assets/images/voucher/" + brand.getBrand_icon())
                .placeholder(R.drawable.placeholder_rectangle).into(holder.icon);
        holder.referral.setVisibility(showReferral ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden. For example, a referral of 5 shows "Sell &
        // earn 5%".
        holder.referral.setText("Sell & earn " + brand.getReferral() + "%");
        // The click captures this row's brand, so it is set again on each bind because holders are
        // recycled across positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startVoucherByBrand(context, brand.getBrand_id(), brand.getBrand_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownBrands.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Runs on a worker thread and only builds a new list. The match is a
                // case-insensitive substring test on the trimmed query, so " BOOK" becomes "book"
                // and keeps "Book World". An empty query keeps every brand.
                String typed = text.toString().trim().toLowerCase(Locale.ENGLISH);
                ArrayList<BrandModel> found = new ArrayList<>();
                for (BrandModel brand : brands) {
                    if (brand.getBrand_name().toLowerCase(Locale.ENGLISH).contains(typed)) {
                        found.add(brand);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the UI thread, where the new list replaces shownBrands instead of
                // editing it.
                shownBrands = (ArrayList<BrandModel>) results.values;
                if (results.count == 0) {
                    listener.nothingFound();
                } else {
                    listener.somethingFound();
                }
                // Redraws everything, because any position may hold a different brand after
                // filtering.
                notifyDataSetChanged();
            }
        };
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name, referral;

        public BrandViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.brand_item_icon);
            name = (TextView) itemView.findViewById(R.id.brand_item_name);
            referral = (TextView) itemView.findViewById(R.id.brand_item_referral);
        }
    }
}

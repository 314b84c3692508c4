/*
 * Lists a product's SKUs as selectable rows, with at most one selected at a time. The selected
 * state lives on the SKU items themselves. The constructor clears it on every item, a tap toggles
 * the tapped item and clears all the others, and binding shows the selector image only for
 * selected items. After each tap the whole list is redrawn and the registered OnItemClickListener
 * gets the tapped position, so setItemClicked has to be called before the first tap.
 */
package com.drarinix.GamingAndTinder.ListAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.GamingAndTinder.Models.GamingItem;

import java.util.ArrayList;

import unnamed.OnItemClickListener;

public class SKUAdapter extends RecyclerView.Adapter<SKUAdapter.SKUItemViewHolder> {

    public static final String TAG = "SKUAdapter";
    public ArrayList<GamingItem.GamingData.SKUItem> arrayList;
    public Context context;
    /**
     * Null until setItemClicked is called, and invoked on every tap.
     */
    public OnItemClickListener itemClicked;
    public SKUAdapter(ArrayList<GamingItem.GamingData.SKUItem> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        // Changes the caller's list in place, so any earlier selection on these items is lost;
        // set() puts back the same object.
        for (int i = 0; i < arrayList.size() ; i++) {
            GamingItem.GamingData.SKUItem item = arrayList.get(i);
            item.setSelected(false);
            arrayList.set(i, item);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class SKUItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView selector;
        public TextView title;

        public SKUItemViewHolder(View itemView) {
            super(itemView);
            selector = (ImageView) itemView.findViewById(R.id.selector);
            title = (TextView) itemView.findViewById(R.id.sku_title);

        }
    }

    @Override
    public void onBindViewHolder(SKUItemViewHolder holder, final int position) {
        final GamingItem.GamingData.SKUItem currentItem = arrayList.get(position);
        // Visibility is reset both ways because recycled holders keep whatever their last item
        // showed.
        if (currentItem.isSelected()) {
            holder.selector.setVisibility(View.VISIBLE);
        } else if (!currentItem.isSelected()) {
            holder.selector.setVisibility(View.GONE);
        }

        holder.title.setText(currentItem.getDescription());

        final SKUItemViewHolder skuItemViewHolder = holder;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a selected row unselects it, so the list can end with nothing selected;
                // tapping row 2 twice leaves no row marked.
                if (currentItem.isSelected()) {
                    skuItemViewHolder.selector.setVisibility(View.GONE);
                    currentItem.setSelected(false);
                    notifyDataSetChanged();
                } else if (!currentItem.isSelected()) {
                    skuItemViewHolder.selector.setVisibility(View.VISIBLE);
                    currentItem.setSelected(true);
                    notifyDataSetChanged();
                }
                // Clears every other item. With rows 0 to 3 and row 1 selected, tapping row 3
                // leaves only row 3 selected.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i != position) {
                        GamingItem.GamingData.SKUItem item = arrayList.get(i);
                        item.setSelected(false);
                        arrayList.set(i, item);
                    }
                }
                // Redrawing all rows makes the previously selected row hide its selector.
                notifyDataSetChanged();
                // Reports the position even when the tap unselected it, so the listener has to
                // check isSelected to tell the two cases apart.
                itemClicked.itemClicked(position);

            }
        });
    }

    public void setItemClicked(OnItemClickListener itemClicked) {
        this.itemClicked = itemClicked;
    }

    @Override
    public SKUItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gaming_skew, parent, false);
        return new SKUItemViewHolder(view);
    }
}

/*
 * Binds each purchase-history record to one row of gaming_history_item. Each row shows the product
 * name, the order code, an amount prefixed with the rupee sign, a formatted date and an icon that
 * Picasso loads from a fixed image path plus the record's icon file name. The list and context are
 * kept as given. The view holder looks up its five views once, so binding only sets values.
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
import com.drarinix.GamingAndTinder.Models.GamingPurchaseHistoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.DateFormatter;

public class GamingHistoryListAdapter extends RecyclerView.Adapter<GamingHistoryListAdapter.GamingHistoryViewHolder> {

    public ArrayList<GamingPurchaseHistoryModel.Data> arrayList;
    public Context context;

    public GamingHistoryListAdapter(ArrayList<GamingPurchaseHistoryModel.Data> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, since a null one throws here. GamingListAdapter, by contrast,
        // reports zero for a null list.
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(GamingHistoryViewHolder holder, int position) {

        GamingPurchaseHistoryModel.Data data = arrayList.get(position);

        holder.title.setText(data.getProd_name());
        holder.code.setText(data.getOrdercode());
        holder.amount.setText("\u20B9 " + data.getAmount());
        // The raw server date string is converted by DateFormatter before display.
        holder.time.setText(DateFormatter.formatDate(data.getDate()));
        // The record's icon field is appended directly to the fixed image path to form the URL.
        Picasso.with(context).load("https://www.rewards.example/cng_ass/images/" + data.getProd_icon()).into(holder.gamingIcon);

    }

    @Override
    public GamingHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gaming_history_item, parent, false);
        return new GamingHistoryViewHolder(view);
    }

    public class GamingHistoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView gamingIcon;
        public TextView title, amount, code, time;

        public GamingHistoryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.gaming_title);
            amount = (TextView) itemView.findViewById(R.id.amount);
            code = (TextView) itemView.findViewById(R.id.code);
            gamingIcon = (ImageView) itemView.findViewById(R.id.gaming_icon);
            time = (TextView) itemView.findViewById(R.id.date);
        }
    }

}

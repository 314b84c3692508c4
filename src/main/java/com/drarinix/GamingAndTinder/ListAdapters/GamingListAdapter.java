/*
 * Shows a list of games as image-and-title cards. Tapping a card opens GameDetailActivity with the
 * game's prod_id under the "id" extra. The horizontal flag is fixed at construction and picks
 * which of two item layouts every row uses. Both layouts must contain deal_image and deal_title,
 * because the same view holder binds either one. A null list is treated as empty.
 */
package com.drarinix.GamingAndTinder.ListAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.GamingAndTinder.GameDetailActivity;
import com.drarinix.GamingAndTinder.Models.AllGamesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GamingListAdapter extends RecyclerView.Adapter<GamingListAdapter.GamingViewHolder> {

    public ArrayList<AllGamesModel.AllGamesItem> arrayList;
    public Context context;
    /**
     * Set once per adapter, and every row shares the chosen layout because onCreateViewHolder
     * ignores viewType.
     */
    public boolean horizontal;

    public GamingListAdapter(ArrayList<AllGamesModel.AllGamesItem> arrayList, Context context, boolean horizontal) {
        this.arrayList = arrayList;
        this.context = context;
        this.horizontal = horizontal;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind call ever reads from it.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GamingViewHolder holder, final int position) {

        // The placeholder drawable shows until Picasso finishes loading the image path plus
        // prod_icon.
        Picasso.with(context).load("https://www.rewards.example/cng_ass/images/" + arrayList.get(position).getProd_icon())
                .placeholder(R.drawable.placeholder_rectangle).into(holder.gamingImage);

        holder.title.setText(arrayList.get(position).getProductName());

        // A fresh listener replaces the row's previous one on each bind. It reads the list at the
        // position captured when this item was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GameDetailActivity.class);
                intent.putExtra("id", arrayList.get(position).getProd_id());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public GamingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!horizontal) {
            View view = LayoutInflater.from(context).inflate(R.layout.gaming_item_layout, parent, false);
            return new GamingViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.gaming_wallet_item, parent, false);
            return new GamingViewHolder(view);
        }
    }

    public class GamingViewHolder extends RecyclerView.ViewHolder {

        public ImageView gamingImage;
        public TextView subTitle, title;

        /**
         * Both item layouts share these view ids, so one holder type serves either layout.
         */
        public GamingViewHolder(View itemView) {
            super(itemView);
            gamingImage = (ImageView) itemView.findViewById(R.id.deal_image);
            title = (TextView) itemView.findViewById(R.id.deal_title);
        }
    }

}

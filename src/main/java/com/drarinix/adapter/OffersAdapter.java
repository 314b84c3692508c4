/*
 * Shows offers from a list of OffersModel.DesiOffer in a RecyclerView, one inf_new_offers row
 * each. onBindViewHolder copies the sponsor, description and points text into the holder's views.
 * It loads the offer image through CustomGlide from a fixed image path and falls back to the
 * launcher icon when the offer has no image.
 */
package com.drarinix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.bumptech.glide.Glide;
import com.drarinix.models.OffersModel;
import com.drarinix.utils.CustomGlide;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference; getItemCount reads its size on each call.
     */
    private ArrayList<OffersModel.DesiOffer> mOfferList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOffers;
        TextView tvDesc;
        TextView tvPoints;
        ImageView ivGifts;

        MyViewHolder(View view) {
            super(view);
            tvOffers = view.findViewById(R.id.inf_offersTabTv);
            tvPoints = view.findViewById(R.id.inf_offersPointsTv);
            tvDesc = view.findViewById(R.id.inf_offers_descTv);
            ivGifts = view.findViewById(R.id.inf_new_offers_ivIcon);
        }
    }

    public OffersAdapter(Context context, ArrayList<OffersModel.DesiOffer> mList) {
        mContext = context;
        mOfferList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_new_offers, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OffersModel.DesiOffer offer = mOfferList.get(position);
        // Null or empty fields are cleared, so a recycled holder does not show the previous
        // offer's text or image.
        if (offer.sponsor != null && !offer.sponsor.equals("")) {
            holder.tvOffers.setText(mOfferList.get(position).sponsor);
        } else {
            holder.tvOffers.setText("");
        }
        if (offer.description != null && !offer.description.equals("")) {
            // The description is parsed as HTML, so markup in it shows as styled text rather than
            // raw tags.
            holder.tvDesc.setText(Html.fromHtml(mOfferList.get(position).description));
        } else {
            holder.tvDesc.setText("");
        }
        if (offer.points != null && !offer.points.equals("")) {
            holder.tvPoints.setText(mOfferList.get(position).points);
        } else {
            holder.tvPoints.setText("");
        }
        if (offer.image != null && !offer.image.equals("")) {
            try {
                // The image file name is appended to the fixed base path, and any exception from
                // building the request is caught and ignored.
                String url = "http://www.app-host.example/images/" + offer.image;
                CustomGlide.LoadImage(mContext, url, holder.ivGifts, R.drawable.ic_launcher);
            } catch (Exception e) {
            }
        } else {
            // Clearing first cancels any Glide load still pending for this recycled view, so an
            // earlier offer's image cannot arrive later and replace the launcher icon.
            Glide.clear(holder.ivGifts);
            holder.ivGifts.setImageResource(R.drawable.ic_launcher);
        }
    }
    @Override
    public int getItemCount() {
        return  mOfferList.size();
    }
}

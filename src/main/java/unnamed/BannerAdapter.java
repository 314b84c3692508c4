/*
 * Feeds the slider one slide per entry of offers, binding each slide to that offer's image URL.
 * The same rectangle drawable is passed for both of the holder's fallback images.
 */
package unnamed;

import android.app.Activity;

import com.brirora.R;
import com.drarinix.models.BestOffers;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * The featured offers as banner slides: each slide shows the offer's featured image.
 */
public class BannerAdapter extends SliderAdapter {

    public Activity activity;
    public ArrayList<BestOffers> offers;

    public BannerAdapter(Activity activity, ArrayList<BestOffers> offers) {
        this.activity = activity;
        this.offers = offers;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so the slide count follows whatever offers holds at the
        // moment it is asked.
        return offers.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder holder) {
        holder.bindImageSlide(offers.get(position).getFeatured_img(), R.drawable.placeholder_rectangle, R.drawable.placeholder_rectangle);
    }
}

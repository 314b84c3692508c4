/*
 * Holds one banner whose whole item view is an ImageView, and loads an image URL into it, with
 * placeholder and error drawables, through the image loading service registered on Slider.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import ss.com.bannerslider.Slider;

/**
 * ViewHolder to display the Image Banners
 */

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException unless the item view passed in is itself an
        // ImageView.
        imageView = (ImageView) itemView;
    }

    public void loadImage(String url, int placeholder, int errorDrawable) {
        Slider.getImageLoadingService().loadImage(url, placeholder, errorDrawable, imageView);
    }
}

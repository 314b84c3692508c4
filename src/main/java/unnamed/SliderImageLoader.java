/*
 * Adapts the banner slider's image loading to Picasso: each request loads the URL into the
 * ImageView, showing the placeholder drawable while loading and the error drawable if loading
 * fails.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner slider's images with Picasso.
 */
public class SliderImageLoader implements ImageLoadingService {

    public Context context;

    public SliderImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}

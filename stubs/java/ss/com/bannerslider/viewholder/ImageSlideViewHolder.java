// Stand-in for the banner slider library's slide holder (see Slider): the slide's image, filled
// through the ImageLoadingService given to Slider.init (left empty when none was given).
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;

public class ImageSlideViewHolder {

    public ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String url, int placeHolder, int errorDrawable) {
        ImageLoadingService service = Slider.getImageLoadingService();
        if (service != null) {
            service.loadImage(url, placeHolder, errorDrawable, imageView);
        }
    }
}

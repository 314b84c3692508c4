// Stand-in for the banner slider library's image loader contract (see Slider).
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}

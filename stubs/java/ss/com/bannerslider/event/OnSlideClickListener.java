// Stand-in for the banner slider library's tap listener (see Slider).
package ss.com.bannerslider.event;

public interface OnSlideClickListener {

    void onSlideClick(int position);
}

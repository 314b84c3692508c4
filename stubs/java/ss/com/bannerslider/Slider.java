// Stand-in for the banner slider library's Slider (ss.com.bannerslider 2.x, not served): a pager
// of image slides from a SliderAdapter, moving on by itself every interval, looping if asked, and
// telling a tap on a slide to its OnSlideClickListener. Images come from the ImageLoadingService
// given to init.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderAdapter adapter;
    private OnSlideClickListener listener;
    private int interval;
    private boolean loop;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int position = pager.getCurrentItem() + 1;
                // Looping here only lets the timer go from the last slide back to the first; a
                // swipe still stops at either end. With 3 slides on slide 2, position 3 becomes
                // slide 0 when looping; without looping, the slider stays put and the timer is
                // posted again.
                if (position < count || loop) {
                    pager.setCurrentItem(position % count, true);
                }
            }
            schedule();
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter sliderAdapter) {
        adapter = sliderAdapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSlideClick(position);
                        }
                    }
                });
                adapter.onBindImageSlide(position, new ImageSlideViewHolder(image));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        schedule();
    }

    public void setInterval(int milliseconds) {
        interval = milliseconds;
        schedule();
    }

    public void setLoopSlides(boolean loopSlides) {
        loop = loopSlides;
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        listener = onSlideClickListener;
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (interval > 0 && adapter != null) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

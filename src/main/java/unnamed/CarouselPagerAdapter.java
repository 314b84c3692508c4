/*
 * Pager adapter that builds one CarouselFragment per item and, as the pager's page-change
 * listener, fades, scales and shifts the pages around the current one while it scrolls. Pages come
 * from filteredItems when that list is non-null, otherwise from items, so one of setItems or
 * setFilteredItems must run before getCount or getItem. During a scroll, onPageScrolled finds the
 * rendered layouts of pages position-1 through position+2 through the fragment manager by their
 * pager tags. It then applies alpha, scale and translation derived from the squared scroll offset,
 * with onPageSelected recording the scroll direction.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lorrivio.carousel.CarouselLinearLayout;

import java.util.List;

public class CarouselPagerAdapter extends FragmentPagerBase implements ViewPager.OnPageChangeListener {

    public List<VoucherViewModel> filteredItems;
    public FragmentManagerBase fragmentManager;
    public List<ItemModel> items;
    public Activity activity;
    public boolean shrinkPage;
    public float pageScale;

    public static float sideScale = 0.6f;
    public static float centerScale = 1f;
    public static float sideOffset = 60f;
    public boolean scrollingRight = false;
    /**
     * Last selected page index; starts at 5 and is replaced by the list size in setItems and
     * setFilteredItems.
     */
    public int lastPosition = 5;
    public int carouselMode;

    /**
     * Layouts around the current page, refreshed by each onPageScrolled and getItem call; any may
     * be null when that page's fragment or view isn't available.
     */
    public CarouselLinearLayout currentLayout = null;
    public CarouselLinearLayout nextLayout = null;
    public CarouselLinearLayout previousLayout = null;
    public CarouselLinearLayout nextNextLayout = null;

    public ProductWallFragment carousel;

    public static float getSideScale() {
        return sideScale;
    }

    public static float getSideOffset() {
        return sideOffset;
    }

    public CarouselPagerAdapter(Activity activity, FragmentManagerBase fragmentManager,
                                ProductWallFragment carousel, int carouselMode) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.carousel = carousel;
        this.carouselMode = carouselMode;
    }

    // ViewPager.OnPageChangeListener methods
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
        // Offsets outside 0..1 skip the transforms. Squaring makes changes start slowly: an offset
        // of 0.5 becomes 0.25, so the centre alpha becomes 1 - 0.125 = 0.875 and the neighbours'
        // 0.6 + 0.125 = 0.725.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            positionOffset = positionOffset * positionOffset;

            // Convert the position offset slightly to better reflect the
            // speed we'd like to scale and translate the pages.
            currentLayout = findLayout(position);
            nextLayout = findLayout(position + 1);
            previousLayout = findLayout(position - 1);
            nextNextLayout = findLayout(position + 2);

            // Center Page
            CarouselTransforms.setAlpha(this.currentLayout, centerScale - 0.5f * positionOffset);

            // Outer Pages (previous and next)
            CarouselTransforms.setAlpha(this.nextLayout, sideScale + 0.5f * positionOffset);
            CarouselTransforms.setAlpha(this.previousLayout, sideScale + 0.5f * positionOffset);

            //Next Next Page
            if (nextNextLayout != null) {
                CarouselTransforms.setAlpha(this.nextNextLayout, sideScale);
                CarouselTransforms.setTranslationX(this.nextNextLayout, -sideOffset);
            }

            // Apply a slight offset to the center page
            if (currentLayout != null) {
                // The centre page shrinks from 1 toward 0.8 as the offset reaches 1 while the next
                // page grows from 0.8 toward 1, so the two trade sizes.
                currentLayout.setScaleBoth(1f - positionOffset * 0.19999999f);
                CarouselTransforms.setTranslationX(currentLayout, 0);
            }

            if (this.nextLayout != null) {
                nextLayout.setScaleBoth(0.8f + 0.19999999f * positionOffset);
                CarouselTransforms.setTranslationX(nextLayout, -sideOffset);
            }

            if (previousLayout != null) {
                CarouselTransforms.setTranslationX(previousLayout, sideOffset);
            }

            // In either direction the next page slides from -sideOffset to 0 and the centre page
            // from 0 to sideOffset as the offset goes from 0 to 1, replacing the translations set
            // just above.
            if (scrollingRight) {
                if (this.nextLayout != null)
                    CarouselTransforms.setTranslationX(nextLayout, -sideOffset + sideOffset * positionOffset);
                if (currentLayout != null)
                    CarouselTransforms.setTranslationX(currentLayout, 0 + sideOffset * positionOffset);
            } else {
                if (this.nextLayout != null)
                    CarouselTransforms.setTranslationX(nextLayout, -sideOffset + sideOffset * positionOffset);
                if (currentLayout != null)
                    CarouselTransforms.setTranslationX(currentLayout, 0 + sideOffset * positionOffset);
            }
        }
        // Restores full alpha on whatever layout currentLayout last held; this runs when the
        // squared offset is exactly 1 or the raw offset was above 1.
        if (positionOffset >= 1f) {
            CarouselTransforms.setAlpha(currentLayout, centerScale);
        }
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
        // Resetting to the size means the next onPageSelected with any valid index, which is below
        // the size, sets scrollingRight to false.
        lastPosition = items.size();
    }

    @Override
    public void onPageSelected(int position) {
        // Equal positions count as scrolling right. Example: from page 3, selecting 4 sets
        // scrollingRight true and selecting 2 sets it false.
        if (lastPosition <= position) {
            // Page scrolling right
            scrollingRight = true;
        } else if (lastPosition > position) {
            // Page scrolling left
            scrollingRight = false;
        }
        lastPosition = position;
    }

    public void setFilteredItems(List<VoucherViewModel> filteredItems) {
        this.filteredItems = filteredItems;
        lastPosition = filteredItems.size();
    }

    @Override
    public BaseFragment getItem(int i) {
        // Create a new CarouselFragment for every page in the list of products.
        if (i == 0) {
            // Full scale for the first page.
            pageScale = 1f;
        } else {
            // Slightly smaller scale for the other pages.
            pageScale = 0.8f;
            // shrinkPage is only ever set to true here, so after any page other than the first is
            // created, later calls for page 0 also pass true.
            shrinkPage = true;
        }

        // filteredItems wins whenever it is non-null, matching the list getCount reports.
        BaseFragment fragment = CarouselFragment.newInstance(activity, i, pageScale,
                filteredItems == null ? items.get(i) : filteredItems.get(i), shrinkPage, carouselMode);

        // Looks up the neighbours of page i by tag; pages not yet added yield null.
        currentLayout = findLayout(i);
        nextLayout = findLayout(i + 1);
        previousLayout = findLayout(i - 1);

        return fragment;
    }

    /**
     * The result must match the tags under which the pager's fragments were added, or findLayout
     * finds nothing.
     */
    public final String getPageTag(int position) {
        return "android:switcher:" + carousel.viewPager.getId() + ":" + position;
    }

    public final CarouselLinearLayout findLayout(int position) {
        CarouselLinearLayout layout = null;
        // Any exception during lookup, such as a missing fragment or a fragment without a view, is
        // caught and null is returned instead.
        try {
            BaseFragment toFilterFragment = fragmentManager.findFragmentByTag(getPageTag(position));
            layout = (CarouselLinearLayout) toFilterFragment
                    .getView().findViewById(IdRes.root);

            if (layout != null) return layout;
        } catch (Exception e) {
        }
        return layout;
    }

    @Override
    public int getCount() {
        // Counts the same list getItem reads from, filteredItems taking precedence.
        if (filteredItems == null) {
            return items.size();
        }

        return filteredItems.size();
    }
}

/*
 * Places a banner rect at the top or bottom of given bounds. init fills the shared static sizes
 * once, scaling fixed base sizes by the size tracker's scale and marking a tablet when its size
 * value exceeds 5.5. getRect then picks a tablet or phone size by the orientation of the bounds,
 * centres it horizontally and clamps its width. Both constants read the same statics, which hold 0
 * until init has run.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public enum ScreenPosition
{
    TOP, 
    BOTTOM;

    public static boolean isTablet;
    public static int portraitWidth;
    public static int portraitHeight;
    public static int landscapeWidth;
    public static int landscapeHeight;
    public static int tabletLandscapeWidth;
    public static int tabletLandscapeHeight;
    public static int tabletPortraitWidth;
    public static int tabletPortraitHeight;
    public static boolean initialized;

    static {
        ScreenPosition.initialized = false;
    }

    public static final void init(final Activity activity) {
        // Only the first call computes; later calls, even from another activity, keep the first
        // values.
        if (!ScreenPosition.initialized) {
            ScreenPosition.initialized = true;
            final ItemSizeTracker sizeTracker = DisplayUtils.getSizeTracker(activity);
            ScreenPosition.isTablet = (sizeTracker.getSizeValue() > 5.5);
            // With scale 2.0 the phone portrait banner is 640 by 100; the int cast truncates any
            // fraction.
            ScreenPosition.portraitWidth = (int)(320.0f * sizeTracker.getScale());
            ScreenPosition.portraitHeight = (int)(50.0f * sizeTracker.getScale());
            ScreenPosition.landscapeWidth = (int)(480.0f * sizeTracker.getScale());
            ScreenPosition.landscapeHeight = (int)(32.0f * sizeTracker.getScale());
            ScreenPosition.tabletPortraitWidth = (int)(768.0f * sizeTracker.getScale());
            ScreenPosition.tabletPortraitHeight = (int)(66.0f * sizeTracker.getScale());
            ScreenPosition.tabletLandscapeWidth = (int)(1024.0f * sizeTracker.getScale());
            ScreenPosition.tabletLandscapeHeight = (int)(66.0f * sizeTracker.getScale());
        }
    }

    /**
     * Returns a banner rect centred horizontally in the given bounds, at the top or bottom.
     */
    public Rect getRect(final int left, final int top, final int right, final int bottom) {
        final int width = right - left;
        int bannerWidth;
        int bannerHeight;
        // Wider than tall counts as landscape; square bounds use the portrait sizes.
        if (width > bottom - top) {
            if (ScreenPosition.isTablet) {
                bannerWidth = ScreenPosition.tabletLandscapeWidth;
                bannerHeight = ScreenPosition.tabletLandscapeHeight;
            }
            else {
                bannerWidth = ScreenPosition.landscapeWidth;
                bannerHeight = ScreenPosition.landscapeHeight;
            }
        }
        else if (ScreenPosition.isTablet) {
            bannerWidth = ScreenPosition.tabletPortraitWidth;
            bannerHeight = ScreenPosition.tabletPortraitHeight;
        }
        else {
            bannerWidth = ScreenPosition.portraitWidth;
            bannerHeight = ScreenPosition.portraitHeight;
        }
        final int x;
        if (bannerWidth < width) {
            // Example: width 1080 and banner width 640 give x = 220.
            x = (width - bannerWidth) / 2;
        }
        else {
            x = 0;
            // A banner at least as wide as the bounds starts at x 0 and is cut to the bounds
            // width.
            bannerWidth = Math.min(width, bannerWidth);
        }
        // TOP takes the default branch, spanning y 0 to bannerHeight; BOTTOM ends at bottom.
        switch (this) {
            default: {
                return new Rect(x, 0, bannerWidth + x, bannerHeight);
            }
            case BOTTOM: {
                return new Rect(x, bottom - bannerHeight, bannerWidth + x, bottom);
            }
        }
    }
}

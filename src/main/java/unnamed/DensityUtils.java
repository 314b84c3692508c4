package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Class for Density utilities
 */
public class DensityUtils {

    /**
     * Converts pixels to DP
     *
     * @param px      Pixels
     * @param context Context
     * @return Value in DP units
     */
    public static int pxToDp(int px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates toward zero; e.g. 10 px at density 1.5 gives 6 dp, not 6.67.
        return (int) (px / metrics.density);
    }
}

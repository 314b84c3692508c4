/*
 * Picks the implementation by platform level. Below API 18 it uses the Legacy classes, and from 18
 * up the Api18 ones, for both the visibility listener and suppression.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupHelper {

    public static ViewVisibilityListener create(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT < 18) {
            return LegacyViewVisibilityListener.from(viewGroup);
        } else {
            return new Api18ViewVisibilityListener(viewGroup);
        }

    }

    public static void setSuppressed(ViewGroup viewGroup, boolean suppressed) {
        if (Build.VERSION.SDK_INT < 18) {
            LegacyViewGroupSuppressor.setSuppressed(viewGroup, suppressed);
        } else {
            Api18ViewGroupSuppressor.setSuppressed(viewGroup, suppressed);
        }
    }
}

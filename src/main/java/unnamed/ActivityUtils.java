package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.drarinix.activity.HomeScreenActivity;

public class ActivityUtils {
    /**
     * Check whether the context is usable. A null context is invalid, and a HomeScreenActivity
     * that is finishing or destroyed is invalid. Any other context is treated as valid.
     *
     * @param context The context to be checked for validity
     * @return whether the context is valid. If the context is not a HomeScreenActivity, return true.
     */
    public static boolean isActivityValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof HomeScreenActivity) {
            final Activity activity = (HomeScreenActivity)context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static class IconEntry {
       public IconEntry(Drawable drawable, String label) {
        }
    }}

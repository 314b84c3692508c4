/*
 * Reads a drawable, a color state list or a text appearance from a styled attribute array,
 * resolving resource references through AppCompat first. The drawable and color methods fall back
 * to the TypedArray's own value when the attribute is not a reference or AppCompat returns null.
 * The text appearance method returns null in those cases. getIndexWithValue picks between two
 * attribute indexes depending on which one is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.resources.TextAppearance;
import android.support.v7.content.res.AppCompatResources;

public class MaterialResources {
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        // Prefer a resource reference resolved through AppCompat
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            // A zero id means the value is given inline rather than as a resource reference.
            if (resourceId != 0) {
                final Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // Also reached when the attribute has no value at all; the TypedArray then answers for
        // itself.
        return typedArray.getDrawable(index);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        // Prefer a resource reference resolved through AppCompat
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        // Same fallback as getDrawable: the TypedArray's own color value is used when no AppCompat
        // result exists.
        return typedArray.getColorStateList(index);
    }

    public static TextAppearance getTextAppearance(Context context, TypedArray typedArray, int index) {
        // Only a resource reference can be resolved here
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        // null covers both an absent attribute and a value that is not a resource reference.
        return null;
    }

    public static int getIndexWithValue(TypedArray typedArray, int attr, int fallbackAttr) {
        // Returns fallbackAttr whenever attr has no value, without checking whether fallbackAttr
        // has one.
        if (typedArray.hasValue(attr)) {
            return attr;
        } else {
            return fallbackAttr;
        }
    }
}

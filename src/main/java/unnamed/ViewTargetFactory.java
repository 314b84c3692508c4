/*
 * Picks an ImageView target class from the requested resource class, or throws
 * IllegalArgumentException for any class it does not handle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ViewTargetFactory {

    public <Z> Target2<Z> buildViewTarget(ImageView view, Class<Z> resourceClass) {
        // The order of checks matters: Drawable2 types come first, then exactly Bitmap, then any
        // Drawable. So a class assignable to both Drawable2 and Drawable gets a DrawableViewTarget
        // rather than a GifViewTarget; the casts are unchecked.
        if (Drawable2.class.isAssignableFrom(resourceClass)) {
            return (Target2<Z>) new DrawableViewTarget(view);
        } else if (Bitmap.class.equals(resourceClass)) {
            return (Target2<Z>) new BitmapViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(resourceClass)) {
            return (Target2<Z>) new GifViewTarget(view);
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}

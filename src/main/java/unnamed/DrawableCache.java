/*
 * Holds ints, drawables and animations in sparse arrays keyed by CacheKey.getId(). Bitmap
 * drawables are also copied into the shared BitmapCacheHolder cache, so getDrawable can rebuild
 * them when the local array has no entry. Close-button bitmaps stay only in the local array.
 * release only sets the flag that isReleased reports.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.animation.Animation;

public class DrawableCache {

  public boolean released;

    public final SparseIntArray intValues = new SparseIntArray();
    public final SparseArray<Drawable> drawableValues = new SparseArray<>();
    public final SparseArray<Animation> animationValues = new SparseArray<>();

    public DrawableCache() {
        released = false;
    }

    public Animation getAnimation(CacheKey key) {
        return animationValues.get(key.getId());
    }

    public synchronized void release() {
        released = true;
    }

    public void putIntValue(CacheKey key, int value) {
        intValues.put(key.getId(), value);
    }

    public void putDrawable(CacheKey key, Drawable value) {
        if (value instanceof BitmapDrawable && !isCloseButton(key)) {
            //add cache
            BitmapCacheHolder.getInstance().getCache()
                    .put(getClass().getCanonicalName() + key.getId(),
                            ((BitmapDrawable) value).getBitmap());
        }
        drawableValues.put(key.getId(), value);
    }

    public void putAnimation(CacheKey key, Animation value) {
        animationValues.put(key.getId(), value);
    }

    /**
     * SparseIntArray returns 0 for a missing key, so an absent value comes back as 0, not null.
     */
    public Integer getIntValue(CacheKey key) {
        return intValues.get(key.getId());
    }

    public boolean isReleased() {
        return released;
    }

    public Drawable getDrawable(CacheKey key) {
        Drawable drawable = drawableValues.get(key.getId());
        if (drawable == null) {
            // On a local miss, the bitmap is looked up in the shared cache under the class name
            // plus the key id. It is wrapped with the resources of SdkSettings2's context and
            // stored back through putDrawable. If that context is null, null is stored and
            // returned.
            Bitmap fromCache = BitmapCacheHolder.getInstance().getCache().get(getClass().getName() + key.getId());
            if (fromCache != null) {
                Context context = SdkSettings2.getContext();
                if (context != null) {
                    drawable = new BitmapDrawable(context.getResources(), fromCache);
                }
                putDrawable(key, drawable);
            }
        }

        return drawable;
    }

    /**
     * Matches the eight MRAID close-button keys whose bitmaps putDrawable keeps out of the shared
     * cache.
     */
    public final boolean isCloseButton(CacheKey key) {
        return key.equals(CacheKey.MRAID_CLOSE_BUTTON_BOTTOM_LEFT) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_BOTTOM_RIGHT) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_CENTER) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_DEFAULT) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_TOP_LEFT) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_TOP_RIGHT) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_TOP_CENTER) ||
                key.equals(CacheKey.MRAID_CLOSE_BUTTON_BOTTOM_CENTER);
    }
}

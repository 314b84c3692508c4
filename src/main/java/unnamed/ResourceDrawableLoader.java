/*
 * Adds lazy loading to DrawableCache. Strings registered by key id become drawables on their first
 * request and are then stored in the parent cache. Loading needs SdkSettings2.getContext() to be
 * non-null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public class ResourceDrawableLoader extends DrawableCache {
    public final SparseArray<String> resourceNames = new SparseArray<>();
    public DrawableDecoder drawableFactory;

    /**
     * Registering the same key id again replaces the earlier string.
     */
    public void putResourceName(CacheKey key, String base64Data) {
        resourceNames.put(key.getId(), base64Data);
    }

    /**
     * A cache hit returns at once. A miss with no registered string, or with no context, returns
     * null and caches nothing.
     */
    @Override
    public Drawable getDrawable(CacheKey key) {
        Drawable drawable = super.getDrawable(key);
        if (drawable == null) {
            String base64Data = resourceNames.get(key.getId());
            if (base64Data != null && SdkSettings2.getContext() != null) {
                if (drawableFactory == null) {
                    drawableFactory = new DrawableDecoder();
                }
                drawable = drawableFactory.decodeBase64Drawable(SdkSettings2.getContext(), base64Data);
                putDrawable(key, drawable);
            }
        }
        return drawable;
    }
}

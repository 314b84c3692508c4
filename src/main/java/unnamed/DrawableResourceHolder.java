/*
 * Wraps exactly one Glide resource, either a Bitmap or a GifDrawable, and reports the byte size of
 * whichever one it holds.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class DrawableResourceHolder {

    /**
     * Rejects both-null and both-set arguments, so after construction exactly one of the two final
     * fields is non-null.
     */
    public DrawableResourceHolder(Resource<Bitmap> bitmapResource,
                                  Resource<GifDrawable> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }

        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }

    public int getSize() {
        // Relies on the constructor rule: a null bitmap resource means the gif resource is set, so
        // neither branch dereferences null.
        return bitmapResource != null ? bitmapResource.getSize() : gifResource.getSize();
    }

    public final Resource<GifDrawable> gifResource;
    public final Resource<Bitmap> bitmapResource;
}

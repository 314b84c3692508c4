/*
 * Adapts a DrawableResourceHolder to Glide's Resource interface, so Glide's size and release calls
 * reach the holder. get returns the holder itself, getSize asks the holder, and recycle releases
 * whichever of its bitmap and GIF resources are present.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

// CompositeResource
public class CompositeResource implements Resource<DrawableResourceHolder> {

    public final DrawableResourceHolder data;

    public CompositeResource(DrawableResourceHolder data) {
        // Rejecting null here lets get, getSize and recycle dereference data without their own
        // checks.
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public void recycle() {
        // Either inner resource may be absent, so each is checked before recycle; a holder with
        // neither makes recycle a no-op.
        Resource<Bitmap> bitmapResource = this.data.getBitmapResource();
        if (bitmapResource != null) {
            bitmapResource.recycle();
        }
        Resource<GifDrawable> gifResource = this.data.getGifResource();
        if (gifResource != null) {
            gifResource.recycle();
        }
    }

    @Override
    public int getSize() {
        return this.data.getSize();
    }

    @Override
    public DrawableResourceHolder get() {
        return this.data;
    }
}

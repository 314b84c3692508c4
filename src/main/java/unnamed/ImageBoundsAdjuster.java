/*
 * Keeps an image rect that an override rect can replace, and stretches and shifts the base rect in
 * place so it reaches an ImageView's measured size and stays inside a container.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.ImageView;

public class ImageBoundsAdjuster {

    public Rect bounds;
    public Rect overrideBounds;

    public ImageBoundsAdjuster(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * When an override rect is set, it is returned instead of the base rect.
     */
    public Rect getBounds(int maxVideoSize) {
        if (overrideBounds != null) {
            return overrideBounds;
        }
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Changes the shared bounds object in place. It grows the rect to the view's measured size,
     * shifts it left or up to bring its right and bottom edges inside, then clamps left and top,
     * which can shrink it. Example: left 50, right 150 in a container ending at 120 becomes
     * 20..120.
     */
    public void fitBoundsToView(ImageView imageView, Rect container) {
        if (bounds == null) {
            return;
        }

        if (bounds.width() < imageView.getMeasuredWidth()) {
            bounds.right = bounds.left + imageView.getMeasuredWidth();
        }
        if (bounds.height() < imageView.getMeasuredHeight()) {
            bounds.bottom = bounds.top + imageView.getMeasuredHeight();
        }
        if (bounds.right > container.right) {
            int difference = bounds.right - container.right;
            bounds.left -= difference;
            bounds.right = container.right;
        }
        if (bounds.bottom > container.bottom) {
            int difference = bounds.bottom - container.bottom;
            bounds.top -= difference;
            bounds.bottom = container.bottom;
        }

        if (bounds.left < container.left) {
            bounds.left = container.left;
        }
        if (bounds.top < container.top) {
            bounds.top = container.top;
        }
    }

    public void setOverrideBounds(Rect overrideBounds) {
        this.overrideBounds = overrideBounds;
    }
}

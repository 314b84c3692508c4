/*
 * Glide target that shows the placeholder, the error drawable and the loaded result in one
 * ImageView, leaving subclasses to decide through setResource how a loaded value of type Z is
 * applied.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements GlideAnimation.ViewAdapter {

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    public abstract void setResource(Z resource);

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        // With no animation, or when animate returns false, the result is applied directly;
        // otherwise the animation, handed this target as its ViewAdapter, swaps the drawables
        // through getCurrentDrawable and setDrawable.
        if (animation == null || !animation.animate(resource, this))
            setResource(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

}

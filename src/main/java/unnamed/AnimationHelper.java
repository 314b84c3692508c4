package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Every helper here starts a 150 ms ValueAnimator at once and returns nothing, so callers cannot
 * cancel it. Repeated calls on the same view run side by side, and each writes its own values on
 * every frame.
 */
public class AnimationHelper {
    /**
     * Tints the provided drawable, either with a color filter or by tinting a mutated wrapped copy
     */
    public static Drawable tintDrawable(Drawable drawable, int color, boolean useColorFilter) {
        // The filter path changes the caller's drawable in place and returns that same instance.
        // clearColorFilter drops any earlier filter first, and SRC_IN keeps the drawable's shape
        // while replacing its color.
        if (useColorFilter) {
            drawable.clearColorFilter();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.invalidateSelf();
            return drawable;
        }

        // mutate() gives the wrapped drawable its own state, so the tint does not reach other
        // drawables that share the original state.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Applies a color transformation to a drawable over a set duration
     *
     * @param context        context
     * @param drawable       drawable to transform
     * @param imageView      image view to apply the drawable to
     * @param startColor     beginning color
     * @param endColor       destination color
     * @param isOverLollipop true to apply a color filter, false to tint a wrapped copy
     */
    public static void animateDrawableColor(Context context, final Drawable drawable,
                                            final ImageView imageView, int startColor, int endColor,
                                            final boolean isOverLollipop) {
        // ArgbEvaluator yields a packed int color for each frame, which is then cast from the
        // boxed animated value.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.setDuration(150);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                // The same drawable is re-tinted and set on the view every frame. On the filter
                // path this changes the caller's drawable.
                imageView.setImageDrawable(tintDrawable(drawable, color, isOverLollipop));
                imageView.requestLayout();
            }
        });
        colorAnim.start();
    }

    /**
     * Animates the alpha on a view
     *
     * @param newAlpha the destination alpha
     */
    public static void animateAlpha(final View view, float oldAlpha, float newAlpha) {
        // The animation starts from oldAlpha, not from view.getAlpha(). If the two differ, the
        // first frame jumps.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(oldAlpha, newAlpha);
        alphaAnim.setDuration(150);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                view.setAlpha(value);
            }
        });
        alphaAnim.start();
    }

    /**
     * @param destOffset the destination offset in pixels
     */
    public static void animateLeftMargin(final View view, int startOffset, int destOffset) {
        // The int offsets are animated as floats and truncated per frame, so 12.9 becomes 12.
        ValueAnimator marginAnim = ValueAnimator.ofFloat(startOffset, destOffset);
        marginAnim.setDuration(150);
        marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                // Views whose params are not MarginLayoutParams are left untouched without any
                // error. setMargins edits the params in place, so requestLayout is needed to apply
                // the change.
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.setMargins((int) value, params.topMargin, params.rightMargin, params.bottomMargin);
                    view.requestLayout();
                }
            }
        });
        marginAnim.start();
    }

    /**
     * Both sizes are read as pixels because of COMPLEX_UNIT_PX. Passing sp or dp values gives the
     * wrong size.
     */
    public static void animateTextSize(final TextView view, float startSize, final float destSize) {
        ValueAnimator sizeAnim = ValueAnimator.ofFloat(startSize, destSize);
        sizeAnim.setDuration(150);
        sizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
            }
        });
        sizeAnim.start();
    }

    public static void animateTextColor(final TextView view, int startColor, int destColor) {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, destColor);
        colorAnim.setDuration(150);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                view.setTextColor(color);
            }
        });
        colorAnim.start();
    }

    /**
     * Animates the view's width over a set period of time.
     *
     * @param startWidth start width in pixels
     * @param endWidth   target width in pixels
     */
    public static void animateWidth(final View view, float startWidth, float endWidth) {
        // Math.round rounds half up, so 10.5 becomes 11. The view must already have layout params.
        // Setting them back triggers a new layout.
        ValueAnimator widthAnim = ValueAnimator.ofFloat(startWidth, endWidth);
        widthAnim.setDuration(150);
        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = Math.round(value);
                view.setLayoutParams(params);
            }
        });
        widthAnim.start();
    }

    /**
     * Animates the view's top margin over a set period of time.
     *
     * @param startMargin start offset in pixels
     * @param endMargin   target offset in pixels
     */
    public static void animateTopMargin(final View view, int startMargin, int endMargin) {
        // Same truncation and MarginLayoutParams rule as animateLeftMargin; only the top margin
        // changes.
        ValueAnimator marginAnim = ValueAnimator.ofFloat(startMargin, endMargin);
        marginAnim.setDuration(150);
        marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.setMargins(params.leftMargin, (int) value, params.rightMargin, params.bottomMargin);
                    view.requestLayout();
                }
            }
        });
        marginAnim.start();
    }

    /**
     * Animates the background color of a view
     *
     * @param startColor beginning color
     * @param endColor   destination color
     */
    public static void animateBackgroundColor(final View view, int startColor, int endColor) {
        // setBackgroundColor replaces any non-color background with a plain color for the whole
        // animation.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.setDuration(150);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                view.setBackgroundColor(color);
            }
        });
        colorAnim.start();
    }
}

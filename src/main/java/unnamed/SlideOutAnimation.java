/*
 * Constructing the animation is enough to run it. The constructor sets a 300 ms eased duration,
 * listens to itself, zeroes the target's margins and starts on the target at once. When it ends,
 * it resets the left margin and left gravity, clears the animation and hides the overlay view.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The way back of SlideInAnimation: slides target from the open menu to its place and hides the
 * overlay view at the end. The target's layout params must be FrameLayout.LayoutParams.
 */
public class SlideOutAnimation extends TranslateAnimation implements Animation.AnimationListener {

    public LinearLayout target;
    public View view;

    public SlideOutAnimation(LinearLayout target, int leftMargin,
                             int fromXType, float fromXValue, int toXType, float toXValue,
                             int fromYType, float fromYValue, int toYType, float toYValue, View view, Context context) {

        // The translation types and values are passed to TranslateAnimation unchanged.
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);

        this.target = target;
        this.setDuration(300L);
        // Without fill-after, the target is drawn at its layout position once the animation ends,
        // and onAnimationEnd sets that position.
        this.setFillAfter(false);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setAnimationListener(this);
        this.view = view;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
        // The margins are zeroed before starting, so the layout already sits at its rest place
        // while the translation carries the drawing from the from values to the to values.
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        target.setLayoutParams(lp);
        target.requestLayout();
        target.startAnimation(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Throws ClassCastException if the target is not inside a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
        lp.leftMargin = 0;
        lp.gravity = Gravity.LEFT;

        target.clearAnimation();
        target.setLayoutParams(lp);
        target.requestLayout();
        // The overlay is hidden only at the end, so it stays visible while the target slides.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

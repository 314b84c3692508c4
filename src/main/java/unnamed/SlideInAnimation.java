/*
 * Slides a layout in with a translate animation that starts itself on the target as soon as it is
 * constructed and listens to its own events. The constructor clears the target's left and right
 * margins before starting. At start a second view is made visible and runs a fade loaded from
 * resources, and at end the target gets the stored left margin and left gravity. Fill-after is
 * off, so the translation is not kept and the final margin decides where the target rests.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirora.R;

public class SlideInAnimation extends TranslateAnimation implements Animation.AnimationListener {

    public LinearLayout target;
    public int leftMargin;
    public View view;
    public Animation fadeOutAnimation;

    public SlideInAnimation(LinearLayout target, int leftMargin,
                            int fromXType, float fromXValue, int toXType, float toXValue,
                            int fromYType, float fromYValue, int toYType, float toYValue, View view, Context context) {

        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);

        this.target = target;
        this.leftMargin = leftMargin;
        this.setDuration(300L);
        this.setFillAfter(false);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setAnimationListener(this);
        this.view = view;
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_hide);
        // The cast needs the target to sit inside a FrameLayout; other layout params throw a
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        target.setLayoutParams(lp);
        target.requestLayout();
        target.startAnimation(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fadeOutAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
        lp.leftMargin = this.leftMargin;
        lp.gravity = Gravity.LEFT;

        // The animation is cleared before the new params apply, so the target is drawn at its new
        // margin with no leftover translation.
        target.clearAnimation();
        target.setLayoutParams(lp);
        target.requestLayout();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * Base view for one slider page indicator. The constructor stores the size and animation flag and
 * lays the view out as a square with horizontal margins. updateSelection grows the view to 110%
 * when it becomes selected and shrinks it back when it is deselected. Subclasses call
 * super.updateSelection first and then swap in their own drawables.
 */
package ss.com.bannerslider.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class IndicatorShape extends ImageView {

    public int indicatorSize;
    public boolean mustAnimateChange;
    /**
     * Holds the last applied state so that updateSelection animates only on a real change. It
     * starts false, matching the unselected drawable that subclasses set.
     */
    public boolean selected = false;

    public IndicatorShape(Context context, int indicatorSize, boolean mustAnimateChange) {
        super(context);
        this.indicatorSize = indicatorSize;
        this.mustAnimateChange = mustAnimateChange;
        initLayout();
    }

    public final void scaleDown() {
        scaleDownAnimated(150);
    }

    public final void scaleDownAnimated(final int duration) {
        // Scales from 1.1 back to 1.0 around the view's centre, with a pivot of 0.5 of its own
        // width and height. fillAfter keeps the final scale after the animation ends.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f,
                1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        startAnimation(scaleAnimation);
    }

    public void updateSelection(boolean isSelected) {
        if (this.selected != isSelected){
            if (mustAnimateChange) {
                if (isSelected) {
                    scaleUp();
                } else {
                    scaleDown();
                }
            } else {
                if (isSelected) {
                    scaleUpAnimated(0);
                } else {
                    scaleDownAnimated(0);
                }
            }
            this.selected = isSelected;
        }
    }

    public final void scaleUp() {
        scaleUpAnimated(150);
    }

    public final void scaleUpAnimated(final int duration) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f,
                1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        startAnimation(scaleAnimation);
    }

    public final void initLayout() {
        // A size of 0 means the default dimension resource is used; the float value is truncated
        // to whole pixels.
        if (this.indicatorSize == 0) this.indicatorSize = (int) getResources().getDimension(unnamed.DimenResources.default_indicator_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        int margin = getResources().getDimensionPixelSize(unnamed.DimenResources.default_indicator_margins);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(margin, 0, margin, 0);
        setLayoutParams(params);
    }

    public void setMustAnimateChange(boolean mustAnimateChange) {
        this.mustAnimateChange = mustAnimateChange;
    }
}

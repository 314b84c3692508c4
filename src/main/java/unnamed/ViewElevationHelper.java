/*
 * Static helpers for a view's shadow: one gives it a bounds outline, one builds an elevation state
 * list animator in code, and one loads a state list animator from style attributes.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.design.internal.ThemeEnforcement;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.brirora.R;

public class ViewElevationHelper {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{
            android.R.attr.stateListAnimator
    };

    public static void applyBoundsOutline(View v) {
        v.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void applyElevation(View v, float elevation) {
        final Resources res = v.getResources();
        final int duration = res.getInteger(R.integer.app_bar_elevation_anim_duration);

        // States are matched in the order they are added, and the first match wins. An enabled,
        // liftable view that is not lifted animates to 0; any other enabled view animates to the
        // given elevation; every other state drops to 0 with no animation.
        final StateListAnimator sla = new StateListAnimator();
        sla.addState(new int[]{android.R.attr.enabled, R.attr.state_liftable,
                -R.attr.state_lifted},
                ObjectAnimator.ofFloat(v, "elevation", 0f).setDuration(duration));
        sla.addState(new int[]{android.R.attr.enabled},
                ObjectAnimator.ofFloat(v, "elevation", elevation).setDuration(duration));
        sla.addState(new int[0], ObjectAnimator.ofFloat(v, "elevation", 0f).setDuration(0));
        v.setStateListAnimator(sla);
    }

    public static void applyStateListAnimator(View v, AttributeSet attrs,
                                              int defStyleAttr, int defStyleRes) {
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(v.getContext(), attrs,
                STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // Index 0 is stateListAnimator, the only requested attribute, and the animator is set
            // only when the style supplies one. The finally block recycles the TypedArray even if
            // loading throws.
            if (a.hasValue(0)) {
                v.setStateListAnimator(AnimatorInflater.loadStateListAnimator(
                        v.getContext(), a.getResourceId(0, 0)));
            }
        } finally {
            a.recycle();
        }
    }
}

/*
 * Holds int arrays of framework attribute ids for transition styling, in the form that
 * Context.obtainStyledAttributes takes. The SuppressLint annotation silences lint's warning about
 * constants from newer API levels being inlined.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public class TransitionAttributes {

    /**
     * A TypedArray obtained from one of these arrays is indexed by position, so reordering entries
     * shifts every index; here duration is at index 1.
     */
    public static final int[] transitionAnimatorAttrs = {android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startDelay,
            android.R.attr.matchOrder};

    public static final int[] resizeClipAttrs = {android.R.attr.resizeClip};
    public static final int[] visibilityModeAttrs = {android.R.attr.transitionVisibilityMode};
    public static final int[] fadingModeAttrs = {android.R.attr.fadingMode};
    public static final int[] reparentAttrs = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] slideEdgeAttrs = {android.R.attr.slideEdge};
    public static final int[] transitionOrderingAttrs = {android.R.attr.transitionOrdering};

    public static final int[] angleAttrs = {android.R.attr.minimumHorizontalAngle,
            android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle};
    public static final int[] patternPathDataAttrs = {android.R.attr.patternPathData};


}

package unnamed;

import android.graphics.Rect;
import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.support.transition.VisibilityPropagation;
import android.view.View;
import android.view.ViewGroup;

public class CircularPropagation extends VisibilityPropagation {
    public float durationDivisor = 3f;

    // returns an absolute distance between 2 points
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt(x*x + y*y);
    }

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues,
                              TransitionValues endValues) {
        // With neither start nor end values there is no position to measure, so there is no delay.
        if (startValues == null && endValues == null)
            return 0;

        int directionMultiplier = 1;
        TransitionValues positionValues = startValues;
        // The end position is used when the view becomes visible. Otherwise the start position is
        // used and the delay is negated.
        if (endValues != null && getViewVisibility(startValues) != View.VISIBLE) {
            positionValues = endValues;
        } else {
            directionMultiplier = -1;
        }

        // get the position of the item
        int pivotX = getViewX(positionValues);
        int pivotY = getViewY(positionValues);


        Rect epicenter = transition.getEpicenter();
        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // if the epicenter is not set, use the center of the scene root
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            // Centre of the scene root on screen. For example, width 1080 at x 0 with no
            // translation gives 540.
            epicenterX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
            epicenterY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
        }

        // find the maximum possible distance for the given scene
        float maxDistance = distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());

        // find the distance from the position of the element to the epicenter
        float distance = distance(pivotX, pivotY, epicenterX, epicenterY);

        // ratio of the distance to the maximum possible distance
        float distanceRatio = distance / maxDistance;

        long duration = transition.getDuration();
        // A negative duration falls back to 300 ms.
        if (duration < 0) {
            // if the transition doesn't specify a duration to scale, manually specify a duration
            duration = 300;
        }

        // The delay is scaled down by the divisor and inverted
        // (directionMultiplier = -1) unless the end values are used.
        return Math.round((duration * directionMultiplier / durationDivisor * distanceRatio));
    }
}

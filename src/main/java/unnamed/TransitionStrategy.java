/*
 * Declares the three hooks a transition delegates to: capturing values, computing a duration from
 * the start and end values, and naming the properties it tracks.
 */
package unnamed;

import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;

public abstract class TransitionStrategy {
    public abstract void captureValues(TransitionValues tv);
    public abstract long calculateDuration(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);
    public abstract String[] getTransitionProperties();
}

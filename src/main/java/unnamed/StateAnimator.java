/*
 * Selects an animator from an ordered list of state sets: updateState takes the first registered
 * set matching the given view state, cancels the running animator if the selection changed and
 * starts the new one. A shared end listener, attached to each animator by addState, clears
 * runningAnimator when that animator finishes. As a result, cancelAnimation and endAnimation only
 * act on an animator still running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

/**
 * Runs the animator of the first registered state set that matches the current view state.
 */
public final class StateAnimator {
    public static class AnimatorState {
        public final ValueAnimator animator;
        public final int[] stateSet;

        public AnimatorState(int[] stateSet, ValueAnimator animator) {
            this.stateSet = stateSet;
            this.animator = animator;
        }
    }

    public final ArrayList<AnimatorState> states;
    public final Animator.AnimatorListener endListener;

    public AnimatorState selectedState;
    public ValueAnimator runningAnimator;

    public final void cancelAnimation() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    public final void startAnimation(final AnimatorState nextState) {
        runningAnimator = nextState.animator;
        runningAnimator.start();
    }

    /**
     * Unlike cancelAnimation, this jumps the running animator to its final value before clearing
     * it.
     */
    public void endAnimation() {
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }
    }

    public void addState(int[] stateSet, ValueAnimator animator) {
        AnimatorState animatorState = new AnimatorState(stateSet, animator);
        animator.addListener(endListener);
        states.add(animatorState);
    }

    /**
     * Registration order decides overlaps: a general set added first hides more specific ones
     * added later. An unchanged selection returns early so a running animator is not restarted; no
     * match cancels the current one and leaves nothing selected.
     */
    public void updateState(int[] handlingState) {
        AnimatorState nextState = null;
        for (final AnimatorState state : states) {
            if (StateSet.stateSetMatches(state.stateSet, handlingState)) {
                nextState = state;
                break;
            }
        }
        if (nextState == selectedState) {
            return;
        }

        if (selectedState != null) {
            cancelAnimation();
        }

        selectedState = nextState;
        if (selectedState != null) {
            startAnimation(selectedState);
        }
    }

    public StateAnimator() {
        states = new ArrayList<>();
        selectedState = null;
        runningAnimator = null;
        endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (runningAnimator == animation) {
                    runningAnimator = null;
                }
            }
        };
    }
}

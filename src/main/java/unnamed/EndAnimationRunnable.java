/*
 * Finishes a fragment's exit animation by clearing its animating-away value and moving it to the
 * state saved for after the animation.
 */
package unnamed;

public class EndAnimationRunnable implements Runnable {

    public final AnimationEndListener listener;

    public EndAnimationRunnable(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The first run clears this value, so a second run for the same fragment does nothing.
        if (listener.fragment.getAnimatingAway() != null) {
            listener.fragment.setAnimatingAway(null);
            listener.manager.moveToState(listener.fragment, listener.fragment.getStateAfterAnimating(),
                    0, 0, false);
        }
    }
}

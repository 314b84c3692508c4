/*
 * Animation listener for a fragment's exit. After running the superclass's onAnimationEnd, it
 * posts an EndAnimationRunnable to the container, so the fragment's state change happens in a
 * later message and not inside the animation callback.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimationEndListener extends FragmentManagerImpl.AnimationListenerWrapper {

    /**
     * These three fields are read by EndAnimationRunnable when the posted message runs.
     */
    public final BaseFragment fragment;
    public final ViewGroup container;
    public final FragmentManagerImpl manager;

    public AnimationEndListener(FragmentManagerImpl manager, Animation.AnimationListener wrapped,
            ViewGroup container, BaseFragment fragment) {
        super(wrapped);
        this.manager = manager;
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);

        // Move the fragment on to its next state from a message posted to the container.
        container.post(new EndAnimationRunnable(this));
    }
}

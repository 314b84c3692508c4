/*
 * Builds a translation animator that moves a view between two offsets and can resume from where an
 * interrupted run stopped. createPositionAnimator reads an absolute start position that may be
 * saved in the transition_position tag of values.view, places the view at the start translation,
 * and attaches a PositionAnimatorListener. The listener takes that saved array out of the tag,
 * writes the absolute position back on cancel so a later call can resume from it, and sets the
 * view back to its pre-call translation on end or pause.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class PositionAnimations {
    /**
     * Creates a translation animator for the view. A custom listener keeps the
     * 'transition_position' tag up to date.
     */
    public static Animator createPositionAnimator(final View view, TransitionValues values,
                                                  final int left, final int top, float startX, float startY, float endX, float endY,
                                                  TimeInterpolator interpolator) {
        // terminalX and terminalY hold the view's translation before this call; the listener
        // restores them when the run ends or pauses.
        float terminalX = view.getTranslationX();
        float terminalY = view.getTranslationY();
        int[] startPosition = (int[]) values.view.getTag(ResourceIds2.transition_position);
        // A saved absolute position overrides the given start. Example: saved x 150, left 100,
        // terminalX 0 gives startX 150 - 100 + 0 = 50, and startXAsInt 100 + round(50) = 150.
        if (startPosition != null) {
            startX = startPosition[0] - left + terminalX;
            startY = startPosition[1] - top + terminalY;
        }
        // It's not critical that we have a startPosition for this to work, floating point view
        // coordinates should be okay.
        int startXAsInt = left + Math.round(startX - terminalX);
        int startYAsInt = top + Math.round(startY - terminalY);
        // The translation must be set before the listener is built, because its constructor
        // derives the offset from the current translation.
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        // When start and end match, no animator is made and the view is simply left at the start
        // translation.
        if (startX == endX && startY == endY) {
            return null;
        }
        ObjectAnimator anim;
        PropertyValuesHolder startP = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X, startX, endX);
        PropertyValuesHolder endP = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y, startY, endY);
        anim = ObjectAnimator.ofPropertyValuesHolder(view, startP, endP);
        PositionAnimatorListener listener = new PositionAnimatorListener(view, values.view,
                startXAsInt, startYAsInt, terminalX, terminalY);
        anim.addListener(listener);
        AnimatorHelper.addPauseListener(anim, listener);
        anim.setInterpolator(interpolator);
        return anim;
    }

    /**
     * Restores the view's translation when the animation ends or pauses and stores the
     * current position in the 'transition_position' tag when it is canceled.
     */
    public static class PositionAnimatorListener extends AnimatorListenerAdapter {
        public final View view;
        public final View tagView;
        public final float endX;
        public final float endY;
        public final int offsetX;
        public final int offsetY;
        public int[] savedTag;
        public float pausedX;
        public float pausedY;

        public PositionAnimatorListener(View view, View tagView, int startX,
                                 int startY, float endX, float endY) {
            this.view = view;
            this.tagView = tagView;
            // offsetX turns a translation back into an absolute position. Example: left 100,
            // startX 30.4 gives startXAsInt 130 and offsetX 130 - round(30.4) = 100, so a cancel
            // at translation 12.6 saves round(112.6) = 113.
            offsetX = startX - Math.round(view.getTranslationX());
            offsetY = startY - Math.round(view.getTranslationY());
            this.endX = endX;
            this.endY = endY;
            // The saved position is cleared from the tag so it is not reused, and its array is
            // kept to be refilled on cancel.
            savedTag = (int[]) this.tagView.getTag(ResourceIds2.transition_position);
            if (savedTag != null) {
                this.tagView.setTag(ResourceIds2.transition_position, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (savedTag == null) {
                savedTag = new int[2];
            }
            savedTag[0] = Math.round(offsetX + view.getTranslationX());
            savedTag[1] = Math.round(offsetY + view.getTranslationY());
            tagView.setTag(ResourceIds2.transition_position, savedTag);
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationPause(Animator animation) {
            // The mid-run translation is stored before jumping to the pre-call values, so resume
            // can put the view back where it paused.
            pausedX = view.getTranslationX();
            pausedY = view.getTranslationY();
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationResume(Animator animation) {
            view.setTranslationX(pausedX);
            view.setTranslationY(pausedY);
        }
    }
}

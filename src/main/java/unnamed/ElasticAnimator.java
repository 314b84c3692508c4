/*
 * Builds an elastic stretch animation from four parallel animators sharing one FrameValue.
 * configure rebuilds the animator set only when hasChanged reports new arguments, centring the
 * frame on startX with a size of twice endX. The two int animators push each animated size into
 * the frame and on to the update listener. seekToFraction drives every child by hand to the time
 * matching a fraction of the total duration, allowing for each child's start delay.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ElasticAnimator extends StretchAnimation {
    public FrameValue frameState = new FrameValue();

    public ElasticAnimator(ValueController.UpdateListener listener) {
        super(listener);
    }

    @Override
    public StretchAnimation configure(int startX, int startY, int endX, boolean direction) {
        // Unchanged arguments keep the existing animator set and its progress.
        if(hasChanged(startX, startY, endX, direction)) {
            animation = createAnimator();
            fromValue = startX;
            toValue = startY;
            radius = endX;
            this.direction = direction;

            // Example: startX 100 and endX 20 give a diameter of 40 and a frame from 80 to 120.
            int diam = endX * 2;
            rectLeft = startX - endX;
            rectRight = startX + endX;

            frameState.setStart(rectLeft);
            frameState.setEnd(rectRight);
            frameState.setSize(diam);

            RectBounds bounds = getRectBounds(direction);
            // With a 1000 ms duration, expand runs 0 to 800 ms, shrink 200 to 1000 ms, inflateX 0
            // to 500 ms and inflateY 500 to 1000 ms.
            ValueAnimator expand = createRectAnimator(bounds.startFrom, bounds.startTo, (long) (animationDuration * 0.8), false, frameState);
            ValueAnimator shrink = createRectAnimator(bounds.endFrom, bounds.endTo, (long) (animationDuration * 0.8), true, frameState);
            shrink.setStartDelay((long) (animationDuration * 0.2));

            // inflateX takes the size from the diameter down to endX and inflateY takes it back
            // up, so the frame size dips to half and returns.
            ValueAnimator inflateX = createIntAnimator(diam, endX, (long) (animationDuration * 0.5));
            ValueAnimator inflateY = createIntAnimator(endX, diam, (long) (animationDuration * 0.5));
            inflateY.setStartDelay((long) (animationDuration * 0.5));

            animation.playTogether(expand, shrink, inflateX, inflateY);
        }
        return this;
    }

    public final ValueAnimator createIntAnimator(int startValue, int endValue, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateFromAnimator(animation);
            }
        });
        return animator;
    }

    public final void updateFromAnimator(ValueAnimator valueAnimator) {
        // The int cast relies on the Integer values produced by createIntAnimator; the listener
        // may be null, in which case only the frame is updated.
        frameState.setSize((int) valueAnimator.getAnimatedValue());

        if(listener != null) {
            listener.onValueUpdated(frameState);
        }
    }

    @Override
    public ElasticAnimator setDurationInternal(long duration) {
        super.setDurationInternal(duration);
        return this;
    }

    @Override
    public ElasticAnimator seekToFraction(float fraction) {
        if(animation != null) {
            // Example: fraction 0.3 of 1000 ms gives 300 ms; a child with no delay is set to 300
            // ms, one delayed 200 ms to 100 ms, and one delayed 500 ms clamps to 0.
            long time = (long) (fraction * animationDuration);
            int i = 0;
            int size = ((AnimatorSet)animation).getChildAnimations().size();
            while (i < size) {
                ValueAnimator animator = (ValueAnimator) ((AnimatorSet)animation).getChildAnimations().get(i);

                long timeOffset = time - animator.getStartDelay();
                long duration = animator.getDuration();
                if (timeOffset > duration) {
                    timeOffset = duration;
                } else if (timeOffset < 0) {
                    timeOffset = 0;
                }

                // The last child is left alone when its clamped time is 0, and any child without
                // values is skipped because there is nothing to set.
                boolean isLastValue = i == (size - 1);
                if (isLastValue && timeOffset <= 0) {
                    // continue
                } else if (animator.getValues() == null ||
                        animator.getValues().length <= 0) {
                    // continue
                } else {
                    animator.setCurrentPlayTime(timeOffset);
                }
                ++i;
            }
        }
        return this;
    }
}

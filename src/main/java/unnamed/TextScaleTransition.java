/*
 * Animates a TextView's scale between scenes. captureStartValues and captureEndValues both record
 * the view's scaleX under one key. createAnimator turns the two recorded values into a
 * ValueAnimator that sets scaleX and scaleY together on the end view. Views that are not TextViews
 * are never captured and get no animator. A missing value counts as 1, and equal start and end
 * scales return null, so no animation runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class TextScaleTransition extends Transition {
  @Override
  public Animator createAnimator(
      final ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
    // Either side is null when the view exists in only one of the two scenes, and there is nothing
    // to scale between.
    if (startValues == null || endValues == null) {
      return null;
    }

    if (!(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
      return null;
    }

    final TextView textView = (TextView) endValues.view;
    Map<String, Object> startTextSizeMap = startValues.values;
    Map<String, Object> endTextSizeMap = endValues.values;

    // A default of 1 treats a scene with no recorded value as unscaled.
    float startScale = 1f;
    float endScale = 1f;

    if (startTextSizeMap.get(PROPNAME_TEXT_SCALE) != null) {
      startScale = (Float) startTextSizeMap.get(PROPNAME_TEXT_SCALE);
    }
    if (endTextSizeMap.get(PROPNAME_TEXT_SCALE) != null) {
      endScale = (Float) endTextSizeMap.get(PROPNAME_TEXT_SCALE);
    }

    // Equal scales, including both missing, need no animation, and the transition framework skips
    // a null animator.
    if (startScale == endScale) {
      return null;
    }

    // For a start of 1 and an end of 1.5, each frame sets both axes to a value between 1 and 1.5.
    ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        // Only scaleX is captured, so scaleY is driven to follow it on both axes alike.
        textView.setScaleX(scale);
        textView.setScaleY(scale);
      }
    });

    return animator;
  }

  @Override public void captureStartValues(TransitionValues transitionValues) {
    captureTextScale(transitionValues);
  }

  @Override public void captureEndValues(TransitionValues transitionValues) {
    captureTextScale(transitionValues);
  }

  public final void captureTextScale(TransitionValues transitionValues) {
    View view = transitionValues.view;
    if (!(view instanceof TextView)) {
      return;
    }
    TextView textview = (TextView) view;
    transitionValues.values.put(PROPNAME_TEXT_SCALE, textview.getScaleX());
  }

  /**
   * Both capture methods store under this one key, so createAnimator finds start and end values in
   * the same place.
   */
  private static final String PROPNAME_TEXT_SCALE = "android:textscale:scale";
}

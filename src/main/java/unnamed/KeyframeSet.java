/*
 * Holds an ordered list of animation keyframes and caches their count, the last keyframe and that
 * keyframe's interpolator; an evaluator can be set later. ofInt spreads int values evenly over
 * fractions 0 to 1 and returns them as an IntKeyframeSet.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

public class KeyframeSet {
	public ArrayList<AnimationValue> keyframes;
	public AnimationValue lastKeyframe;
	public Evaluator evaluator;
	public Interpolator interpolator;
	public int keyframeCount;

	/**
	 * Needs at least one keyframe, because an empty array makes get(0) throw.
	 */
	public KeyframeSet(AnimationValue... keyframes) {
		super();
		this.keyframeCount=keyframes.length;
		this.keyframes = new ArrayList<AnimationValue>();
		this.keyframes.addAll(Arrays.asList(keyframes));
		AnimationValue firstKeyframe = this.keyframes.get(0);
		lastKeyframe=this.keyframes.get(keyframeCount -1);
		this.interpolator= lastKeyframe.getInterpolator();
	}


	/**
	 * At least one value is required. A single value gives a start keyframe built from fraction 0
	 * alone plus the value at 1. n values sit at fraction i/(n-1), so three values land at 0, 0.5
	 * and 1.
	 */
	public static KeyframeSet ofInt(int... values) {
		int numKeyframes = values.length;
		AnimationValue.IntValue keyframes[] = new AnimationValue.IntValue[Math.max(numKeyframes, 2)];
		if (numKeyframes == 1) {
			keyframes[0] = (AnimationValue.IntValue) AnimationValue.of(0f);
			keyframes[1] = (AnimationValue.IntValue) AnimationValue.of(1f, values[0]);
		} else {
			keyframes[0] = (AnimationValue.IntValue) AnimationValue.of(0f, values[0]);
			for (int i = 1; i < numKeyframes; ++i) {
				keyframes[i] = (AnimationValue.IntValue) AnimationValue.of((float) i / (numKeyframes - 1), values[i]);
			}
		}
		return new IntKeyframeSet(keyframes);
	}

	public Object getValue(float fraction) {
		throw null;
	}

	public void setEvaluator(Evaluator typeEvaluator) {
		evaluator = typeEvaluator;
	}

	@Override
	public KeyframeSet clone() {
		throw null;
	}

	@Override
	public String toString() {
		// Starts with one space and adds each keyframe's value followed by two spaces.
		String returnVal = " ";
		for (int i = 0; i < keyframeCount; ++i) {
			returnVal += keyframes.get(i).getValue() + "  ";
		}
		return returnVal;
	}
}

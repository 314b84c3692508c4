/*
 * Holds an animation keyframe: a float position paired with a typed value, an optional
 * interpolator and a flag that records whether the value was given. Both static of factories build
 * an IntValue. The one-argument form leaves the int at 0 and the flag false. The two-argument form
 * marks it set. The value can be changed later through setValue.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Pairs a float with a value whose type is fixed by the subclass.
 */
public abstract class AnimationValue implements Cloneable {

  public float floatValue;
  /**
   * Becomes true only through the two-argument constructor or a setValue call that is accepted.
   */
  public boolean isSetFlag = false;
  public Interpolator interpolator = null;

  public static AnimationValue of(float t) {
    return new IntValue(t);
  }

  public static AnimationValue of(float t, int parameter) {
    return new IntValue(t, parameter);
  }

  public static class IntValue extends AnimationValue {

    public int intValue;

    public IntValue(float floatValue) {
      this.floatValue = floatValue;
      Class<Integer> valueType = int.class;
    }

    public IntValue(float floatValue, int intValue) {
      this.floatValue = floatValue;
      this.intValue = intValue;
      Class<Integer> valueType = int.class;
      this.isSetFlag = true;
    }

    @Override
    public void setValue(Object value) {
      // Rejects null and every boxed type other than Integer, such as Long or Short, leaving the
      // old value and the flag unchanged.
      if (value == null || value.getClass() != Integer.class) {
        return;
      }
      intValue = (Integer) value;
      isSetFlag = true;
    }

    @Override
    public Object getValue() {
      return intValue;
    }

    @Override
    public IntValue clone() {
      // The copy goes through the two-argument constructor, so it always reports isSet true, even
      // when this instance was never set.
      IntValue newValue = new IntValue(getFloatValue(), intValue);
      newValue.setInterpolator(getInterpolator());
      return newValue;
    }

    public int getIntValue() {
      return intValue;
    }
  }

  public abstract void setValue(Object value);

  public abstract Object getValue();

  @Override
  public abstract AnimationValue clone();

  public float getFloatValue() {
    return floatValue;
  }

  public boolean isSet() {
    return isSetFlag;
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  public Interpolator getInterpolator() {
    return interpolator;
  }
}

package unnamed;

import android.support.annotation.NonNull;
import android.util.Property;
import android.view.ViewGroup;

import com.brirora.R;

/** A Property that applies an <code>alpha</code> value to all children of a ViewGroup through
 * {@link android.view.View#setAlpha(float)}, keeping the value as a tag on the ViewGroup.
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @NonNull
  @Override
  public Float get(@NonNull ViewGroup viewGroup) {
    Object alpha = viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
    if (alpha != null) {
      return (Float) alpha;
    }
    // For compatibility when using this class on view groups which don't have an alpha value saved
    // as a tag, we just return 1 which supposes the view group and all of it's children have an
    // opaque alpha.
    return 1f;
  }

  @Override
  public void set(@NonNull ViewGroup viewGroup, @NonNull Float alpha) {
    float value = alpha;
    // The tag is the only stored value, and get() reads it back rather than the children, so
    // children added later keep their own alpha.
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(value));

    // Only direct children are set; deeper descendants are left unchanged.
    for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
      viewGroup.getChildAt(i).setAlpha(value);
    }
  }

}

/*
 * Marker type that adds nothing beyond the Animatable start/stop contract.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public interface AnimatableDrawable extends Animatable {
}

/*
 * Extends the given ShapePath with a line to x at y zero.
 */
package unnamed;

import android.support.design.shape.ShapePath;

public class PositionHelper {

    public void moveTo(float x, float y, ShapePath callback) {
        callback.lineTo(x, 0.0f);
    }
}

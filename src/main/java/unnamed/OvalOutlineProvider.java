/*
 * Sets the outline to an oval filling the bounds copied by copyBounds.
 */
package unnamed;

import android.graphics.Outline;

public class OvalOutlineProvider extends ViewOutlineBase {
    @Override
    public void getOutline(Outline outline) {
        copyBounds(bounds);
        outline.setOval(bounds);
    }
}

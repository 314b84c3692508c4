/*
 * Pairs a Paint with its DrawerParams, storing both references as given.
 */
package unnamed;

import android.graphics.Paint;

public class PaintConfig {
    public Paint paint;
    public DrawerParams config;

    public PaintConfig(Paint paint, DrawerParams config) {
        this.paint = paint;
        this.config = config;
    }
}

/*
 * Looks up a gravity handler by exact gravity value, with TOP, BOTTOM, CENTER and CENTER_VERTICAL
 * registered, and CENTER sharing one handler with CENTER_VERTICAL.
 */
package unnamed;

import android.util.SparseArray;
import android.view.Gravity;

/**
 * Maps gravity values to gravity handlers, falling back to the vertical centering handler.
 */
public class LayoutStrategyMap implements GravityHandlers {

    public SparseArray<GravityHandler> gravityHandlers;

    public LayoutStrategyMap() {
        gravityHandlers = new SparseArray<>();

        CenterGravityHandler centeringHandler = new CenterGravityHandler();
        TopGravityHandler topGravityHandler = new TopGravityHandler();
        BottomGravityHandler defaultHandler = new BottomGravityHandler();

        // Register gravity handlers
        gravityHandlers.put(Gravity.TOP, topGravityHandler);
        // Although named defaultHandler, this handler is returned only for an exact BOTTOM key.
        gravityHandlers.put(Gravity.BOTTOM, defaultHandler);
        gravityHandlers.put(Gravity.CENTER, centeringHandler);
        gravityHandlers.put(Gravity.CENTER_VERTICAL, centeringHandler);
    }

    @Override
    public GravityHandler getHandler(int gravity) {
        GravityHandler handler = gravityHandlers.get(gravity);
        // Keys must match exactly, so a combined value like TOP | START, or any unregistered
        // value, gets the centering handler.
        return handler != null ? handler : gravityHandlers.get(Gravity.CENTER_VERTICAL);
    }
}

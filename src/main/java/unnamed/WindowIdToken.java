/*
 * Wraps a view's WindowId as a WindowToken so that tokens from views in the same window compare
 * equal and hash alike.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public class WindowIdToken implements WindowToken {

    public final WindowId windowId;

    public WindowIdToken(View v) {
        windowId = v.getWindowId();
    }

    @Override
    public boolean equals(Object another) {
        return (another instanceof WindowIdToken)
                && ((WindowIdToken) another).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}

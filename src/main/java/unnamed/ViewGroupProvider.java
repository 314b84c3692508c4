/*
 * Supplies a ViewGroup on request to whoever holds the implementation.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewGroupProvider {
    ViewGroup getViewGroup();
}

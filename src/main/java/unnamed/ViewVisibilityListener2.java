/*
 * Callback pair that receives a View when it is shown and when it is hidden.
 */
package unnamed;

import android.view.View;

public interface ViewVisibilityListener2 {
    void onShown(View v);

    void onHidden(View v);

}

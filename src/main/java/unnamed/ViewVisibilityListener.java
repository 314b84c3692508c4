/*
 * Callback for a view being shown or hidden, extending ViewCallback.
 */
package unnamed;

import android.view.View;

public interface ViewVisibilityListener extends ViewCallback {


    void onViewShown(View view);

    void onViewHidden(View view);

}

/*
 * Receives taps and long presses on a list item, together with its position.
 */
package unnamed;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}

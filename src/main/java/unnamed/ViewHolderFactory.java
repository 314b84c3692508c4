/*
 * Wraps a sparse array of views in a new ViewHolderImpl on each call.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderFactory {
    public ViewHolder createHolder(SparseArray<View> viewHolder) {
        return new ViewHolderImpl(viewHolder);
    }
}

/*
 * Groups four final lookup collections of views, each created empty: views mapped to ViewValues,
 * views by int id, views by String name, and a KeyedArray of views.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewRegistry {
    public final KeyValueMap<View, ViewValues> viewToInfo = new KeyValueMap<>();

    public final SparseArray<View> idViews = new SparseArray<>();

    public final KeyedArray<View> viewSet = new KeyedArray<>();

    public final KeyValueMap<String, View> nameViews = new KeyValueMap<>();

}

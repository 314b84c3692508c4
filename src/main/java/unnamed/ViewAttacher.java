/*
 * Attaches a view to a given parent and accepts a visibility value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttacher {

    void attachView(ViewGroup parent, View attachee);



    void setVisibility(int visibility);
}

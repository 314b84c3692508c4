/*
 * Abstract contract for the steps of a shared-element transition. Subclasses prepare and restore
 * views at each end, match names to views, handle rejected elements and bind elements with a
 * listener. They also capture a view's state as a Parcelable, which can later be turned back into
 * a snapshot view. The class holds no state and leaves every step to subclasses, and the listener
 * interface declares no methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class SharedElementHelper {

    public abstract void prepareTransition(List<String> fromNames, List<View> fromViews,
                                           List<View> transitioningViews);

    public abstract void restoreTransition(List<String> toNames,
                                           List<View> toViews,
                                           List<View> transitioningViews);

    public abstract void mapSharedElements(List<String> fromNames, Map<String, View> toNames);

    public abstract void rejectSharedElements(List<View> rejectedSharedElements);

    public abstract void bindSharedElements(List<String> names,
                                            List<View> sharedElements,
                                            SharedElementListener listener);

    public abstract Parcelable captureSharedElementState(View sharedElement, Matrix tempMatrix,
                                                         RectF tempRect);

    public abstract View createSnapshotView(Context context, Parcelable snapshot);

    public interface SharedElementListener {
    }
}

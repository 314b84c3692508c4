/*
 * Sets a view's left, top, right and bottom in one call by invoking View's hidden
 * setLeftTopRightBottom through reflection. The method is looked up on first use and cached in
 * static fields shared by all instances.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewLayoutApi22 extends ViewUtilsBase {

    public static Method setLeftTopRightBottomMethod;
    /**
     * Set even when the lookup fails, so a missing method is searched for only once and every
     * later call does nothing.
     */
    public static boolean methodResolved;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ensureMethodResolved();
        if (setLeftTopRightBottomMethod != null) {
            try {
                setLeftTopRightBottomMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // ignored
            } catch (InvocationTargetException e) {
                // An exception thrown inside the invoked method is rethrown unchecked with its
                // original cause, while an access failure is ignored.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    // Looks up the hidden View method once via reflection
    @SuppressLint("PrivateApi")
    public final void ensureMethodResolved() {
        if (!methodResolved) {
            try {
                setLeftTopRightBottomMethod = View.class
                        .getDeclaredMethod("setLeftTopRightBottom", int.class, int.class, int.class,
                                int.class);
                setLeftTopRightBottomMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsApi22", "Failed to retrieve setLeftTopRightBottom method", e);
            }
            methodResolved = true;
        }
    }
}

/*
 * Applies an image matrix to an ImageView across Android versions. On API 21 and later,
 * animateTransform calls the hidden ImageView.animateTransform through reflection that is looked
 * up once and cached in static fields. Below API 21, useMatrixScaleType saves the scale type, and
 * the matrix if already MATRIX, in view tags and switches to MATRIX. restoreScaleTypeOnEnd then
 * puts the saved state back when the animator ends, so it needs useMatrixScaleType to have run
 * first on that view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageViewCompat {

    /**
     * Null when the lookup failed; animateTransform then does nothing on API 21 and later.
     */
    public static Method animateTransformMethod;
    public static boolean reflectionLoaded = false;

    public static void loadAnimateTransform() {
        if (!reflectionLoaded) {
            try {
                animateTransformMethod =
                        ImageView.class.getDeclaredMethod("animateTransform", Matrix.class);
                animateTransformMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ImageViewUtils", "Failed to retrieve animateTransform method", e);
            }
            // Set even when the lookup fails, so the lookup runs at most once and failures are not
            // retried.
            reflectionLoaded = true;
        }
    }

    public static void useMatrixScaleType(final ImageView imageView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final ScaleType scale = imageView.getScaleType();
            // The tag keeps the original scale type so the end listener can restore it.
            imageView.setTag(ResourceIds2.save_scale_type, scale);
            if (scale == ScaleType.MATRIX) {
                imageView.setTag(ResourceIds2.save_image_matrix, imageView.getImageMatrix());
            } else {
                imageView.setScaleType(ScaleType.MATRIX);
            }
            // Starts the view from the matrix in MatrixHolder.identityMatrix, replacing the
            // current matrix until the animation ends.
            imageView.setImageMatrix(MatrixHolder.identityMatrix);
        }
    }

    public static void restoreScaleTypeOnEnd(final ImageView imageView, Animator animator) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads the tag written by useMatrixScaleType; if that was never called,
                    // origType is null.
                    ScaleType origType = (ScaleType) imageView.getTag(ResourceIds2.save_scale_type);
                    imageView.setScaleType(origType);
                    imageView.setTag(ResourceIds2.save_scale_type, null);
                    if (origType == ScaleType.MATRIX) {
                        imageView.setImageMatrix((Matrix)
                                imageView.getTag(ResourceIds2.save_image_matrix));
                        imageView.setTag(ResourceIds2.save_image_matrix, null);
                    }
                    // The listener removes itself, so one registration restores the state once.
                    animation.removeListener(this);
                }
            });
        }
    }

    public static void animateTransform(ImageView imageView, Matrix matrix) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageMatrix(matrix);
        } else {
            // Detect the presence of animateTransform at runtime and only use it if found.
            loadAnimateTransform();
            if (animateTransformMethod != null) {
                try {
                    animateTransformMethod.invoke(imageView, matrix);
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                    // Exceptions thrown inside the hidden method are unwrapped and rethrown
                    // unchecked.
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}

package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import com.brirora.R;

/**
 * Applies transition alpha, bounds and matrix transforms to views, keeping a view's own alpha in a
 * tag so transition alpha can be layered on top of it.
 */
public class ViewTransformHelper {

    public void clearTransitionAlpha(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            // The saved alpha is dropped only for visible views; other views keep it.
            view.setTag(R.id.save_non_transition_alpha, null);
        }
    }

    public void setTransitionAlpha(View view, float alpha) {
        // Transition alpha scales the saved alpha: saved 0.8 with alpha 0.5 gives 0.4.
        final Float savedAlpha = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (savedAlpha != null) {
            view.setAlpha(savedAlpha * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public void setViewBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);

    }

    public void saveTransitionAlpha(View view) {
        // Saves only once, so later calls keep the first alpha seen.
        if (view.getTag(R.id.save_non_transition_alpha) == null) {
            view.setTag(R.id.save_non_transition_alpha, view.getAlpha());
        }
    }

    public float[] matrixValues;

    public void applyMatrixTransform(View view, Matrix matrix) {
        if (matrix != null && !matrix.isIdentity()) {
            // The 9-value buffer is allocated once and shared by later calls on this instance.
            float[] values = matrixValues;
            if (values == null) {
                values = matrixValues = new float[9];
            }
            matrix.getValues(values);
            // Decompose the matrix into rotation and scale, taking the sign from the x scale
            final float sin = values[Matrix.MSKEW_Y];
            // Example: scale x -2 and skew y 0 give cos -1, rotation 180 and scaleX 2.
            final float cos = (float) Math.sqrt(1 - sin * sin) * (values[Matrix.MSCALE_X] < 0 ? -1 : 1);
            final float rotation = (float) Math.toDegrees(Math.atan2(sin, cos));
            final float scaleX = values[Matrix.MSCALE_X] / cos;
            final float scaleY = values[Matrix.MSCALE_Y] / cos;
            final float translationX = values[Matrix.MTRANS_X];
            final float translationY = values[Matrix.MTRANS_Y];

            // Pivot at the top-left so rotation and scale act about the origin, as the matrix
            // does.
            view.setPivotX(0f);
            view.setPivotY(0f);
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
            view.setRotation(rotation);
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        } else {
            // Null or identity resets the view, with the pivot back at its center.
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
        }
    }

    public float getTransitionAlpha(View view) {
        final Float savedAlpha = (Float) view.getTag(R.id.save_non_transition_alpha);
        // Reverses setTransitionAlpha: alpha 0.4 over a saved 0.8 reads as 0.5.
        return savedAlpha != null ? view.getAlpha() / savedAlpha : view.getAlpha();
    }

    /**
     * Prepends to the matrix the transform from the view's local coordinates into the
     * coordinates of its root, taking into account the position, matrix and scroll offsets
     * of the view and its parents.
     */
    public void prependParentOffsets(View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View p = (View) parent;
            // Parents go first so that, with pre-multiplication, a local point passes through this
            // view's matrix, then its position, then each parent's scroll outward to the root.
            prependParentOffsets(p, matrix);
            matrix.preTranslate(-p.getScrollX(), -p.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());

        final Matrix m = view.getMatrix();
        if (!m.isIdentity()) {
            matrix.preConcat(m);
        }
    }

    /**
     * Appends to the matrix the transform from the coordinates of the view's root into the
     * view's local coordinates, taking into account the position, matrix and scroll offsets
     * of the view and its parents.
     */
    public void appendParentOffsets(View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View p = (View) parent;
            appendParentOffsets(p, matrix);
            matrix.postTranslate(p.getScrollX(), p.getScrollY());
        }

        matrix.postTranslate(-view.getLeft(), -view.getTop());

        final Matrix m = view.getMatrix();
        if (!m.isIdentity()) {
            Matrix inverse = new Matrix();
            // A view matrix that cannot be inverted is left out.
            if (m.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }
}

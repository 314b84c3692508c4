/*
 * Gives a View settable alpha, rotation, scale, translation and pivot by attaching a zero-length
 * Animation that fills after, so the framework calls applyTransformation on each draw and applies
 * the stored values. Instances are shared per view through forView and a weak map, and the view
 * itself is held weakly, so methods do nothing or return 0 once the view is collected. Setters
 * that move the drawn area record the old bounds with updateBounds, change the field, then
 * invalidateBounds repaints the parent over the union of old and new bounds.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewPropertyAnimation extends Animation {
    /**
     * True below API 11, parsed from the string SDK field.
     */
    public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Weak keys let a view and its proxy be collected once nothing else holds the view.
     */
    public static final WeakHashMap<View, ViewPropertyAnimation> animators = new WeakHashMap<>();
    public final Camera camera = new Camera();
    public float alpha = 1.0f;
    public float rotationZ;
    public float rotationX;
    public float rotationY;
    public float translationX;
    public float translationY;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float pivotX;
    public float pivotY;
    public boolean pivotSet;
    /**
     * Bounds before the latest change, set by updateBounds and merged into the next invalidation.
     */
    public final RectF invalidRect = new RectF();
    public final RectF tempRect = new RectF();
    /**
     * Scratch matrix reused by computeBounds so each change allocates no new matrix.
     */
    public final Matrix matrix = new Matrix();
    public final WeakReference<View> viewRef;

    public ViewPropertyAnimation(View view) {
        // Zero duration with fill-after keeps the transformation applied permanently instead of
        // animating towards it.
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<>(view);
    }

    public static ViewPropertyAnimation forView(View view) {
        ViewPropertyAnimation existing = animators.get(view);
        // A new proxy replaces the cached one if the view's animation was replaced since, because
        // the old one would no longer be applied.
        if (existing == null || existing != view.getAnimation()) {
            existing = new ViewPropertyAnimation(view);
            animators.put(view, existing);
        }

        return existing;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(float alpha) {
        // Alpha does not change bounds, so only the view itself is invalidated.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            View v = this.viewRef.get();
            if (v != null) {
                v.invalidate();
            }
        }

    }

    public void setScrollX(int scrollX) {
        View v = this.viewRef.get();
        if (v != null) {
            // Scrolling is applied directly on the view, not through the matrix.
            v.scrollTo(scrollX, v.getScrollY());
        }

    }

    public final void computeMatrix(Matrix m, View v) {
        float w = (float) v.getWidth();
        float h = (float) v.getHeight();
        // Without an explicit pivot, rotation and scale center on the view.
        float pX = this.pivotSet ? this.pivotX : w / 2.0F;
        float pY = this.pivotSet ? this.pivotY : h / 2.0F;
        float rX = this.rotationX;
        float rY = this.rotationY;
        float rZ = this.rotationZ;
        if (rX != 0.0F || rY != 0.0F || rZ != 0.0F) {
            Camera c = this.camera;
            c.save();
            c.rotateX(rX);
            c.rotateY(rY);
            c.rotateZ(-rZ);
            c.getMatrix(m);
            c.restore();
            // Moves the pivot to the origin before the camera rotation and back after it, so
            // rotation happens around the pivot.
            m.preTranslate(-pX, -pY);
            m.postTranslate(pX, pY);
        }

        float sX = this.scaleX;
        float sY = this.scaleY;
        if (sX != 1.0F || sY != 1.0F) {
            m.postScale(sX, sY);
            // Shift that keeps the pivot fixed under scaling: width 100, pivot 50 and scale 2 give
            // -50, so x=50 scales to 100 and shifts back to 50.
            float sPX = -(pX / w) * (sX * w - w);
            float sPY = -(pY / h) * (sY * h - h);
            m.postTranslate(sPX, sPY);
        }

        // Translation is applied last, so rotation and scale do not affect it.
        m.postTranslate(this.translationX, this.translationY);
    }

    public final void computeBounds(RectF bounds, View v) {
        bounds.set(0.0F, 0.0F, (float) v.getWidth(), (float) v.getHeight());
        Matrix m = this.matrix;
        m.reset();
        this.computeMatrix(m, v);
        m.mapRect(bounds);
        // Moves the mapped rectangle into the parent's coordinates, which parent.invalidate
        // expects.
        bounds.offset((float) v.getLeft(), (float) v.getTop());
        // Swaps edges so left <= right and top <= bottom even after a mirroring transform such as
        // a negative scale.
        if (bounds.right < bounds.left) {
            float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }

        if (bounds.bottom < bounds.top) {
            float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }

    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        View v = this.viewRef.get();
        if (v != null) {
            t.setAlpha(this.alpha);
            // Writes into the Transformation's own matrix; the framework applies alpha and matrix
            // when drawing.
            this.computeMatrix(t.getMatrix(), v);
        }

    }

    public float getPivotX() {
        return this.pivotX;
    }

    public void setPivotX(float pivotX) {
        // The first pivot call sets pivotSet even if the value is unchanged; from then on pivotY
        // is used too, so setting only pivotX leaves the vertical pivot at 0 instead of the
        // centre.
        if (!this.pivotSet || this.pivotX != pivotX) {
            // Old bounds must be taken before the field changes so the area the view leaves is
            // repainted.
            this.updateBounds();
            this.pivotSet = true;
            this.pivotX = pivotX;
            this.invalidateBounds();
        }

    }

    public void setScrollY(int scrollY) {
        View v = this.viewRef.get();
        if (v != null) {
            v.scrollTo(v.getScrollX(), scrollY);
        }

    }

    public float getPivotY() {
        return this.pivotY;
    }

    public void setPivotY(float pivotY) {
        if (!this.pivotSet || this.pivotY != pivotY) {
            this.updateBounds();
            this.pivotSet = true;
            this.pivotY = pivotY;
            this.invalidateBounds();
        }

    }

    public float getRotationZ() {
        return this.rotationZ;
    }

    public void setRotationZ(float rotation) {
        if (this.rotationZ != rotation) {
            this.updateBounds();
            this.rotationZ = rotation;
            this.invalidateBounds();
        }

    }

    public float getRotationX() {
        return this.rotationX;
    }

    public void setRotationX(float rotationX) {
        if (this.rotationX != rotationX) {
            this.updateBounds();
            this.rotationX = rotationX;
            this.invalidateBounds();
        }

    }

    public float getRotationY() {
        return this.rotationY;
    }

    public void setRotationY(float rotationY) {
        if (this.rotationY != rotationY) {
            this.updateBounds();
            this.rotationY = rotationY;
            this.invalidateBounds();
        }

    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            this.updateBounds();
            this.scaleX = scaleX;
            this.invalidateBounds();
        }

    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float scaleY) {
        if (this.scaleY != scaleY) {
            this.updateBounds();
            this.scaleY = scaleY;
            this.invalidateBounds();
        }

    }

    public int getScrollX() {
        View v = this.viewRef.get();
        return v == null ? 0 : v.getScrollX();
    }

    public void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            this.updateBounds();
            this.translationX = translationX;
            this.invalidateBounds();
        }

    }

    public int getScrollY() {
        View v = this.viewRef.get();
        return v == null ? 0 : v.getScrollY();
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            this.updateBounds();
            this.translationY = translationY;
            this.invalidateBounds();
        }

    }

    public float getTranslationX() {
        return this.translationX;
    }

    public void setX(float x) {
        View v = this.viewRef.get();
        if (v != null) {
            // Stored as translation from the layout position: left 20 and setX(50) give
            // translationX 30.
            this.setTranslationX(x - (float) v.getLeft());
        }

    }

    public float getTranslationY() {
        return this.translationY;
    }

    public void setY(float y) {
        View v = this.viewRef.get();
        if (v != null) {
            this.setTranslationY(y - (float) v.getTop());
        }

    }

    public float getX() {
        View v = this.viewRef.get();
        // Layout left plus translation; scale and rotation are not counted.
        return v == null ? 0.0F : (float) v.getLeft() + this.translationX;
    }

    public float getY() {
        View v = this.viewRef.get();
        return v == null ? 0.0F : (float) v.getTop() + this.translationY;
    }

    public final void invalidateBounds() {
        View v = this.viewRef.get();
        if (v != null) {
            // Invalidation goes to the parent because the transformed view can draw outside its
            // own bounds.
            View parent = (View) v.getParent();
            if (parent != null) {
                RectF bounds = this.tempRect;
                this.computeBounds(bounds, v);
                bounds.union(this.invalidRect);
                // Rounded outward with floor and ceil so fractional edges are fully covered.
                parent.invalidate((int) Math.floor((double) bounds.left), (int) Math.floor((double) bounds.top), (int) Math.ceil((double) bounds.right), (int) Math.ceil((double) bounds.bottom));
            }
        }

    }

    public final void updateBounds() {
        View v = this.viewRef.get();
        if (v != null) {
            // Called before each bounds-changing update so invalidRect holds the area to clear.
            this.computeBounds(this.invalidRect, v);
        }

    }

}

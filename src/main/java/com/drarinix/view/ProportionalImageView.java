/*
 * Takes the full width offered by the parent and sets the height from the drawable's intrinsic
 * aspect ratio. Without a drawable, it measures as a normal AppCompat image view.
 */
package com.drarinix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ProportionalImageView extends android.support.v7.widget.AppCompatImageView {
    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // The height is rounded up: width 300 with a 100x60 drawable gives ceil(300*60/100) =
            // 180. Only the size of the width spec is used; its mode is ignored.
            int h = (int) Math.ceil((float) w * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(w, h);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

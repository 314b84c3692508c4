/*
 * A LinearLayout whose onDraw output is scaled by scaleFactor around its centre. setScaleBoth
 * changes the factor and asks for a redraw.
 */
package com.lorrivio.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CarouselLinearLayout extends LinearLayout {
    public float scaleFactor = 1.0f;


    public CarouselLinearLayout(Context context) {
        super(context);
    }

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int x = getWidth();
        int y = getHeight();

        // The pivot uses integer halves, so a 301-pixel width pivots at 150. Only what
        // super.onDraw draws after this call is scaled.
        canvas.scale(scaleFactor, scaleFactor, x / 2, y / 2);

        super.onDraw(canvas);

    }

    public void setScaleBoth(float scale) {
        this.scaleFactor = scale;
        // invalidate schedules a new onDraw so the stored factor is used.
        invalidate();
    }
}

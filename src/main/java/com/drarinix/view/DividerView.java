/*
 * Draws one dashed line through the middle of the view: across its width when orientation is
 * HORIZONTAL, down its height for any other value. The constructor reads the dash length, gap,
 * stroke width, colour and orientation from XML attributes and builds a stroke Paint from them.
 * onDraw reads the public paint and orientation fields each time it draws.
 */
package com.drarinix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brirora.R;

public class DividerView extends View
{
    /**
     * Only this value selects the horizontal line; onDraw treats every other orientation integer
     * as vertical.
     */
    public static int HORIZONTAL = 0x00;

    public Paint              paint;
    public int                orientation;

    public           DividerView(Context context)
    {
        // Delegates with no XML attributes, so each value comes from the theme or from the
        // fallback given in its lookup below.
        this(context, null);
    }

    public DividerView(Context context,
                       AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.DividerView, 0, 0);
        int     dashHeight;
        int     dashWidth;
        int     strokeWidth;
        int     color;

        // Attributes are read by their index within R.styleable.DividerView
        try {
            // The DashPathEffect below uses dashWidth as the drawn length and this value as the
            // gap. With both fallbacks at 5 px, the line alternates 5 px drawn and 5 px blank.
            dashHeight   = styledAttrs.getDimensionPixelSize(R.styleable.DividerView_dashHeight, 0x05);
            dashWidth    = styledAttrs.getDimensionPixelSize(R.styleable.DividerView_dashWidth, 5);
            strokeWidth  = styledAttrs.getDimensionPixelSize(R.styleable.DividerView_dashStrokeWidth, 3);
            color        = styledAttrs.getColor(R.styleable.DividerView_dividerColor, Color.BLACK);
            orientation  = styledAttrs.getInt(R.styleable.DividerView_dividerOrientation, HORIZONTAL);
        } finally {
            // The finally block recycles the TypedArray even if a lookup throws. The array must
            // not be read after this, so every value is copied into a local or field first.
            styledAttrs.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // The dash intervals are pixel lengths, and phase 0 makes each line start with a full
        // dash.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashHeight}, 0));

        //Disabling hardware acceleration for this view as this flag is
        //necessary to make dash effect visible
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        float startX;
        float startY;
        float stopX;
        float stopY;

        // The line runs through the centre. For example, a 200x10 view gives a horizontal line
        // from (0,5) to (200,5); in vertical mode the same view gives a line at x = 100 from y = 0
        // to y = 10.
        if (orientation == HORIZONTAL) {
            startX = 0;
            startY = 0.5f * getHeight();
            stopX  = getWidth();
            stopY  = 0.5f * getHeight();
        } else {
            startX = 0.5f * getWidth();
            startY = 0;
            stopX  = 0.5f * getWidth();
            stopY  = getHeight();
        }

        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }
}

/*
 * TextView that applies the Helvetica_Neue.ttf asset font in each of its three constructors, so
 * views made in code and views inflated from XML look the same.
 */
package com.drarinix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class RobotoText extends TextView{
    public RobotoText(Context context) {
        super(context);
        // Typeface.createFromAsset loads the font file again for every view constructed, and it
        // throws if the asset is missing.
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Helvetica_Neue.ttf"));
    }

    public RobotoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Helvetica_Neue.ttf"));
    }

    public RobotoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"Helvetica_Neue.ttf"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only delegates, so drawing is the same as in a plain TextView.
        super.onDraw(canvas);
    }
}

/*
 * A Button whose typeface can be set from a layout attribute: the XML constructor reads the
 * customButtonFont attribute and passes its value to loadFont, which loads that asset and applies
 * it. A Button built with only a Context keeps its default typeface until loadFont is called.
 */
package com.lorrivio.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.brirora.R;

public class OptimiseButton extends Button {

    public String logTag = "OptimiseButton";

    public OptimiseButton(Context context) {
        super(context);
    }

    public OptimiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }


    /*
    * Apply font attributes if available
    * */
    public final void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OptimiseButton);
        // Read the font name before recycle below, since the TypedArray must not be used once
        // recycled.
        loadFont(context, attributes.getString(R.styleable.OptimiseButton_customButtonFont));
        attributes.recycle();
    }

    /*
    * Load desired font view
    * */
    public final boolean loadFont(Context context, String fontName) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            // Any exception from createFromAsset ends here, so setTypeface is skipped and the
            // current font stays.
            Log.e(logTag, "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}

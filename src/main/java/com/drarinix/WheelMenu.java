package com.drarinix;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A wheel picture cut into divCount equal divisions. As the wheel turns, the listener hears which
 * division (0 for the first, clockwise from the top) stands under the top of the view.
 */
public class WheelMenu extends ImageView {

    public interface WheelChangeListener {
        void onSelectionChange(int selectedPosition);
    }

    private int divCount = 1;
    private int selected = -1;
    private WheelChangeListener wheelChangeListener;

    public WheelMenu(Context context) {
        super(context);
    }

    public WheelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelImage(int drawableId) {
        setImageResource(drawableId);
    }

    public void setDivCount(int divCount) {
        this.divCount = divCount;
    }

    public void setWheelChangeListener(WheelChangeListener listener) {
        wheelChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float turned = ((getRotation() % 360) + 360) % 360;
        int division = (int) (((360 - turned) % 360) / (360f / divCount));
        if (division != selected) {
            selected = division;
            if (wheelChangeListener != null) {
                wheelChangeListener.onSelectionChange(division);
            }
        }
    }
}

// Stand-in for the LuckyWheel library's view (not served): a wheel of coloured slices that turns to a given slice.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnWheelStopListener;
import unnamed.WheelSlice;

/**
 * Draws the slices clockwise from the top, slice 1 first, under a pointer at the top. rotateWheelTo turns
 * the wheel a few whole turns and stops with that slice (1 for the first) under the pointer.
 */
public class LuckyWheel extends View {

    private final List<WheelSlice> slices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnWheelStopListener listener;

    public LuckyWheel(Context context) {
        super(context);
    }

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the slices, in order round the wheel. */
    public void addWheelItems(List<WheelSlice> items) {
        slices.clear();
        slices.addAll(items);
        invalidate();
    }

    /** Turns to slice number (1-based) and tells the listener when the wheel stops. */
    public void rotateWheelTo(int number) {
        if (slices.isEmpty()) {
            return;
        }
        float sweep = 360f / slices.size();
        float stop = 360f - ((number - 1) * sweep + sweep / 2);
        float start = getRotation() % 360;
        animate().cancel();
        animate().rotation(start + 5 * 360 + ((stop - start) % 360 + 360) % 360)
                .setDuration(4000)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setRotation(getRotation() % 360);
                        if (listener != null) {
                            listener.onWheelStop();
                        }
                    }
                });
    }

    public void setLuckyWheelReachTheTarget(OnWheelStopListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (slices.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float sweep = 360f / slices.size();
        for (int i = 0; i < slices.size(); i++) {
            WheelSlice slice = slices.get(i);
            float startAngle = -90 + i * sweep;
            paint.setColor(slice.color);
            canvas.drawArc(oval, startAngle, sweep, true, paint);
            if (slice.bitmap != null) {
                double middle = Math.toRadians(startAngle + sweep / 2);
                float x = cx + (float) (Math.cos(middle) * size / 3);
                float y = cy + (float) (Math.sin(middle) * size / 3);
                float half = size / 14;
                canvas.drawBitmap(slice.bitmap, null, new RectF(x - half, y - half, x + half, y + half), null);
            }
        }
    }
}

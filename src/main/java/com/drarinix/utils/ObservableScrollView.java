/*
 * ScrollView subclass that forwards scroll offsets and touch down or cancel events to one
 * ScrollCallbacks listener. Each hook first checks for a null listener and then lets normal
 * ScrollView behaviour run.
 */
package com.drarinix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position and touch down/cancel events to a callback.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Public, and also set through setCallbacks, and it holds one listener at a time, so a later
     * assignment replaces the earlier one.
     */
    public ScrollCallbacks Callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (Callbacks != null) {
            // Only t, the new vertical scroll offset in pixels, is passed on, while the horizontal
            // and old values are dropped.
            Callbacks.onScrolled(t);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(Callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Callbacks.onTouchDown();
                    break;
                // Lifting the finger produces no callback, and only down and cancel are reported.
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Callbacks.onTouchCancel();
                    break;
            }
        }
        // The superclass still handles every event, so scrolling works whether or not a listener
        // is set.
        return super.onTouchEvent(ev);
    }

    public void setCallbacks(ScrollCallbacks callbacks){
        this.Callbacks = callbacks;
    }


    public interface ScrollCallbacks {
        void onScrolled(int t);
        void onTouchDown();
        void onTouchCancel();
    }
}

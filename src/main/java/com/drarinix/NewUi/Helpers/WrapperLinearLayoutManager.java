/*
 * Behaves like a plain LinearLayoutManager except that predictive item animations are switched
 * off.
 */
package com.drarinix.NewUi.Helpers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class WrapperLinearLayoutManager extends LinearLayoutManager {
    public WrapperLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapperLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes RecyclerView skip the extra pre-layout pass it needs to animate items
     * moving in from off screen.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}

// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager, not served): lays the items
// out in rows, left to right, starting a new row when the next item does not fit or the row holds
// the most items allowed; it does not scroll.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public int childGravity = Gravity.TOP;
    public int maxViewsInRow = Integer.MAX_VALUE;
    public IChildGravityResolver gravityResolver;

    /** The builder. */
    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        /** Gravity of an item within its row, unless a resolver is set. */
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        /** Scrolling; this stand-in never scrolls, as the app asks. */
        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            return this;
        }

        public Builder setMaxViewsInRow(int maxViews) {
            maxViewsInRow = maxViews;
            return this;
        }

        /** A row-filling mode of the library; rows here keep the items' own widths. */
        public Builder setRowStrategy(int mode) {
            return this;
        }

        /** Gravity of each item by its position. */
        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        /** Orientation; rows run horizontally. */
        public StrategyBuilder setOrientation(int orientation) {
            return new StrategyBuilder();
        }
    }

    public class StrategyBuilder {

        /** Whether the last row is laid out like the others, which it always is here. */
        public StrategyBuilder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            if (!row.isEmpty() && (x + width > right || row.size() >= maxViewsInRow)) {
                y += layoutRow(row, y);
                x = getPaddingLeft();
            }
            row.add(view);
            x += width;
        }
        layoutRow(row, y);
    }

    /** Places the row's views side by side at top y; answers the row's height. */
    private int layoutRow(List<View> row, int top) {
        int height = 0;
        for (View view : row) {
            height = Math.max(height, getDecoratedMeasuredHeight(view));
        }
        int left = getPaddingLeft();
        for (View view : row) {
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(getPosition(view)) : childGravity;
            int free = height - getDecoratedMeasuredHeight(view);
            int offset = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? free / 2
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? free : 0;
            layoutDecoratedWithMargins(view, left, top + offset,
                    left + getDecoratedMeasuredWidth(view), top + offset + getDecoratedMeasuredHeight(view));
            left += getDecoratedMeasuredWidth(view);
        }
        row.clear();
        return height;
    }
}

/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. Each intercepted event
 * goes to a GestureDetector. A tap counts as a click when the detector reports it and a child lies
 * under the finger. Long presses are found inside the detector's listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public ItemClickCallback listener;
    public GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback listener) {
        this.listener = listener;
        // The anonymous listener captures the constructor's listener parameter, so long presses
        // keep going to the original callback even if the field is reassigned.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the tap's ACTION_UP,
                // which is what triggers onItemClick.
                return true;
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildLayoutPosition(child));
        }
        // Always returning false means the RecyclerView keeps handling every touch itself,
        // including scrolls.
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}


}

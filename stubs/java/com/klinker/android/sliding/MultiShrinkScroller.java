// Stand-in for the sliding-activity library (com.klinker.android.sliding; not served): the sheet
// that scrolls the content; it has no header to shrink.
package com.klinker.android.sliding;

import android.content.Context;
import android.widget.ScrollView;

public class MultiShrinkScroller extends ScrollView {

    public MultiShrinkScroller(Context context) {
        super(context);
    }

    /** The share of the screen the header takes before it shrinks; there is no header here. */
    public void setIntermediateHeaderHeightRatio(float ratio) {
    }
}

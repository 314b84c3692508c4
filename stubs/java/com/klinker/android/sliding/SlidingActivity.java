// Stand-in for the sliding-activity library (com.klinker.android.sliding; not served): the screen's
// content in a plain scrolling sheet that fills the screen; no header image, no sliding.
package com.klinker.android.sliding;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class SlidingActivity extends AppCompatActivity {

    private MultiShrinkScroller scroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scroller = new MultiShrinkScroller(this);
        setContentView(scroller);
        configureScroller(scroller);
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    public void configureScroller(MultiShrinkScroller scroller) {
    }

    public void setContent(int layoutResId) {
        getLayoutInflater().inflate(layoutResId, scroller, true);
    }

    /** The sheet always fills the screen here. */
    public void enableFullscreen() {
    }
}

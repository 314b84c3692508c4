/*
 * Grows a dotted vertical line between two numbered labels. onCreate inflates the layout and waits
 * one second so the views are laid out. It then reads where the first and fourth labels sit in the
 * window and passes the vertical distance between them to animateLine. animateLine stretches the
 * line from 10 pixels to that distance over five seconds.
 */
package com.drarinix.NewUi.activities;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;

public class HowToEarnActivity extends AppCompatActivity {

    public TextView firstNumber;
    public TextView fourthNumber;
    public View dottedLine;

    /**
     * Each frame replaces the line's layout params with new RelativeLayout.LayoutParams that are 4
     * pixels wide, have a left margin of 72 and use the current animated height. These are raw
     * pixels, not dp. Because the params are replaced rather than edited, any other layout rules
     * set on the line in XML are dropped.
     */
    public final void animateLine(int height) {

        final ValueAnimator anim = ValueAnimator.ofInt(10, height);
        anim.setDuration(5000);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(4, animatedValue);
                layoutParams.leftMargin = 72;
                dottedLine.setLayoutParams(layoutParams);
            }
        });

        anim.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_earn);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.reef_light_color));
        }

        firstNumber = (TextView)findViewById(R.id.number1);
        fourthNumber = (TextView) findViewById(R.id.number4);
        dottedLine = findViewById(R.id.dotted_line);

        final int firstNumXY[] = new int[2];
        final int fourthNumXY[] = new int[2];
        final int lineXY[] = new int[2];

        // The runnable reads positions after a fixed one-second delay on the main thread, by which
        // time the first layout pass has placed the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstNumber.getLocationInWindow(firstNumXY);
                fourthNumber.getLocationInWindow(fourthNumXY);
                dottedLine.getLocationInWindow(lineXY);

                Log.i("HowToEarnActivity", "onCreate: 1's locaiton:  "+firstNumXY[0]+","+firstNumXY[1]);
                Log.i("HowToEarnActivity", "onCreate: 4's locaiton:  "+fourthNumXY[0]+","+fourthNumXY[1]);
                Log.i("HowToEarnActivity", "onCreate: line's locaiton:  "+lineXY[0]+","+lineXY[1]);

                // Only the y values matter. For example, label 1 at y=300 and label 4 at y=900
                // give a final line height of 600 pixels.
                int gap = (fourthNumXY[1]-firstNumXY[1]);
                animateLine(gap);
            }
        },1000);
        // This runs before the delayed runnable, because postDelayed returns at once.
        Log.i("HowToEarnActivity", "onCreate:  this is after location has been generated");

    }
}

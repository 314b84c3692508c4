/*
 * Shows a wheel image split into twelve sectors and spins it when the button is pressed. A click
 * starts a rotate animation loaded from resources. When that animation ends, a property animation
 * turns the wheel further by a random amount, slowing down over three seconds. The wheel reports
 * selection changes through a listener, and they are only logged.
 */
package com.drarinix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.brirora.R;

public class SpinWheel extends AppCompatActivity {

    WheelMenu wheelMenu;
    Button btnSpin;
    boolean spin=false;
    int loops=1000000;
    /**
     * The numerator of the extra rotation, which is this divided by Math.random(); since the
     * random value is below 1 the turn is always more than 360 degrees, e.g. 0.5 gives 720 and
     * 0.25 gives 1440.
     */
    int degreesPerSecond=360;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);

        btnSpin=(Button)findViewById(R.id.btnSpin);
        wheelMenu=(WheelMenu)findViewById(R.id.wheelMenu);

        assert wheelMenu != null;
        wheelMenu.setWheelImage(R.drawable.img_spinthewheel);
        wheelMenu.setDivCount(12);

        wheelMenu.setWheelChangeListener(new WheelMenu.WheelChangeListener() {
            @Override
            public void onSelectionChange(int i) {
                // Adds one so the logged sector numbers run from 1 to 12 rather than from 0.
                Log.d("CURRENTSPIN ", "selected: " + (i+1));
            }
        });

       final Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelMenu.startAnimation(animRotate);
                // Attached to the shared animation on every click, so each click replaces the
                // previous listener instead of adding another.
                animRotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // This random value is drawn separately from the one used in the rotation
                        // below, so it does not show how far the wheel turns.
                        Log.d("RANDOMNUMBER",String.valueOf(Math.random()));
                        // The view property animator starts by itself on the next frame, so no
                        // start() call is needed after configuring it.
                        wheelMenu
                                .animate()
                                .rotationBy((float)(degreesPerSecond / Math.random()))
                                .setDuration(3000)
                                .setInterpolator(new DecelerateInterpolator());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }
}

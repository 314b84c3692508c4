/*
 * Intro screen that auto-scrolls a pager of five inflated layouts and offers buttons to leave for
 * the login screen or the guest screen. A Timer thread fires every 5 seconds and posts
 * slideRunnable to a main-thread Handler, which moves the pager and advances the shared
 * currentPage counter. Both buttons cancel the timer before starting the next screen and
 * finishing, and onDestroy cancels it again and removes any posted slide.
 */
package com.drarinix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirora.R;
import com.drarinix.NewUi.activities.GuestActivity;

import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import unnamed.AppInitializer;

public class SplashPagerActivity extends AppCompatActivity {

    public ViewPager viewPager;
    /**
     * Index of the next page to show; slideRunnable reads and increments it on the main thread
     * only.
     */
    public int currentPage = 0;
    public Timer autoSlideTimer;
    public Handler handler;
    public Button registerBtn, loginBtn;
    public int[] layoutIds;
    public Runnable slideRunnable;
    public ImagePagerAdapter pagerAdapter;

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        setContentView(R.layout.activity_splash_pager);
        viewPager = findViewById(R.id.view_pager);

        //going to register
        registerBtn = findViewById(R.id.btnRegister);
        loginBtn = findViewById(R.id.btnLogin);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the slide timer before leaving so it no longer posts to this screen.
                autoSlideTimer.cancel();
                // Launch Login screen
                Intent i = new Intent(SplashPagerActivity.this, LoginActivity.class);
                i.putExtra("from", "splash");
                startActivity(i);
                finish();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoSlideTimer.cancel();
                startActivity(new Intent(SplashPagerActivity.this, GuestActivity.class));
                finish();
            }
        });

        CircleIndicator circleIndicator = findViewById(R.id.indicator);
        // getCount and slideRunnable both rely on this array, so it is set before the adapter is
        // attached.
        layoutIds = new int[]{
                R.layout.splash_image2,
                R.layout.splash_image3,
                R.layout.splash_image5,
                R.layout.splash_image6,
                R.layout.splash_image7
        };

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewPager);
        handler = new Handler();

        // Wraps at the end: with 5 layouts the ticks show pages 0, 1, 2, 3, 4 and then 0 again;
        // the first tick selects page 0, which is already visible.
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentPage == layoutIds.length) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer thread cannot touch views, so each tick only posts slideRunnable to the
        // main-thread handler.
        autoSlideTimer = new Timer();
        autoSlideTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(slideRunnable);
                    }

                    @Override
                    public boolean cancel() {
                        // Removes any slide still waiting in the handler when this task is
                        // cancelled.
                        handler.removeCallbacks(slideRunnable);
                        return super.cancel();
                    }
                },
                1000,
                5000
        );
    }

    @Override
    protected void onDestroy() {
        // Cancelling and removing the callback again covers destruction without a button tap, so
        // no slide runs after the views are gone.
        autoSlideTimer.cancel();
        handler.removeCallbacks(slideRunnable);
        super.onDestroy();
    }

    /**
     * Each page is the root view of its layout, and that view is also the key object the pager
     * uses to match views to pages.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, then added by hand so the same view can be returned as
            // the page key.
            View view = inflater.inflate(layoutIds[position], container, false);
            container.addView(view);
            return view;
        }
    }
}

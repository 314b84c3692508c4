/*
 * Hosts a stack of fragments in one container above a banner ad. On first creation onCreate places
 * ActivitiesFragment as the root without a back stack entry. showFragment then pushes further
 * fragments with addToBackStack, and fragments can retitle the toolbar through setToolbarText. The
 * toolbar back button and the system back key both pop one entry while the stack has any, and
 * otherwise leave the activity. The ad view is created in onCreate and released in onDestroy.
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import unnamed.ActivitiesFragment;
import unnamed.AppInitializer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class ActivitiesActivity extends AppCompatActivity {
    public Button backButton;
    public TextView toolbarText;

    public AdView adView;



    /**
     * Each call adds one back stack entry, so one back press returns to the fragment shown before
     * it.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(R.id.act_activities_fragment_container,fragment);
        ft.addToBackStack(null);
        ft.commit();

    }


    public void setToolbarText(String text){
        toolbarText.setText(text);
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_activities);
        backButton = (Button)findViewById(R.id.act_activities_earn_back);
        toolbarText = (TextView)findViewById(R.id.act_activities_toolbar_text);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }
        // Create a banner's ad view
        adView = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
        // After recreation the fragment manager restores the earlier fragments itself; adding the
        // root again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The root is kept off the back stack, so while only the root shows, isBackStackEmpty
            // is true and back closes the activity.
            ft.replace(R.id.act_activities_fragment_container,new ActivitiesFragment());
            ft.commit();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isBackStackEmpty()){
                    getSupportFragmentManager().popBackStack();
                }else{
                    finish();
                }
                // popBackStack runs asynchronously, so this logged value can still count the entry
                // that was just popped.
                Log.i("ActivitiesActivity", "onClick: method returned: "+isBackStackEmpty());
            }
        });
    }

    /**
     * Any value of getBackStackEntryCount() at or below zero counts as empty.
     */
    public boolean isBackStackEmpty(){
        Log.i("ActivitiesActivity", "isBackStackEmpty: method called");
        return getSupportFragmentManager().getBackStackEntryCount()<=0;
    }

    @Override
    public void onBackPressed() {
        if(!isBackStackEmpty()){
            getSupportFragmentManager().popBackStack();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        // Destroying the ad view releases its resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }
}

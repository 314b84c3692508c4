/*
 * Hosts the offer screens in one fragment container and loads a banner ad under them. On first
 * creation it places OffersFragment, then, if the "navigationScreen" extra names one of three
 * screens, it replaces that at once with the matching fragment. The system back key pops the
 * fragment back stack before it finishes the activity, while the toolbar back button always
 * finishes. showFragment is public and adds any fragment other than those three to the back stack,
 * so back returns to the previous one. The app and offer SDK are set up before any fragment is
 * attached.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import unnamed.AppInitializer;
import android.support.v4.app.Fragment;
import unnamed.OffersFragment;
import unnamed.OffersFragment2;
import unnamed.PreferenceStore;
import unnamed.SurveysFragment;
import unnamed.WallListFragment;
import android.support.v4.app.FragmentTransaction;

public class OffersActivity extends AppCompatActivity {

    public Button backButton;
    public TextView toolbarText;

    public PreferenceStore session;

    public AdView bannerAd;

    // method to check if the current frag can be popped of or not
    public boolean isBackStackEmpty(){

        Log.i("OffersActivity","isBackStackEmpty: method called");

        // The result decides onBackPressed: zero entries means nothing is left to pop, so back
        // closes the activity.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        return count <= 0 ;
    }

    //custom backpress method
    @Override
    public void onBackPressed() {
        boolean isEmpty = isBackStackEmpty();

        if (isEmpty){
            // finish the activity

            super.onBackPressed();
        }else {
            // Pops only the top entry, so each back press undoes one showFragment call that added
            // to the stack.
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.initialize(this);

        setContentView(R.layout.activity_offers);

        session = new PreferenceStore(this);
        // Passes the user id from PreferenceStore to the offer SDK before the fragment
        // transactions below are committed.
        AyetSdk.init(this.getApplication(), session.getUId());

        backButton = findViewById(R.id.act_offers_back);
        toolbarText = findViewById(R.id.act_offers_toolbar_text);


        //change the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // setStatusBarColor exists only from API 21, hence the version check; older devices
            // keep the theme's colour.
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        //loading banner-ad

        bannerAd = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerAdContainer = findViewById(R.id.banner_container);
        bannerAdContainer.addView(bannerAd);

        // Loads asynchronously; the ad view is already attached to banner_container so it appears
        // when ready.
        bannerAd.loadAd();

        //getting the intent to check where to put the fragment

        Intent intent = getIntent();

        String navigationScreen = intent.getStringExtra("navigationScreen");

        // loading the initial fragment
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.act_offers_fragment_container,new OffersFragment());
            fragmentTransaction.commit();
        }


        // Example: "Offer wall" commits OffersFragment, then WallListFragment replaces it; neither
        // goes on the back stack, so the count stays 0 and back finishes the activity. An unknown
        // value other than "none" leaves OffersFragment shown.
        if (savedInstanceState == null && !navigationScreen.equals("none")){ // show a fragment based on the intent

            Fragment fragment = null;

            if (navigationScreen.equals("Best Offers")){

                fragment = new OffersFragment2();
                showFragment(fragment);

            }else if (navigationScreen.equals("Offer wall")){

                fragment = new WallListFragment();

                showFragment(fragment);

            }else if (navigationScreen.equals("Daily Surveys")){

                fragment = new SurveysFragment();

                showFragment(fragment);
            }
        }

        // Unlike the system back key, this button ignores the back stack and finishes the activity
        // at once.
        backButton.setOnClickListener(v -> {

            finish();

            Log.i("OffersActivity","onClick: method returned: "+isBackStackEmpty());
        });

    }

    //method to show a fragment and add to the backstack if required
    public void showFragment(Fragment fragment){

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

        ft.replace(R.id.act_offers_fragment_container,fragment);

        // The three fragments opened from the intent replace the current one without a back-stack
        // entry; every other fragment is added so back can pop it.
        if (!(fragment instanceof WallListFragment) && !(fragment instanceof OffersFragment2) && !(fragment instanceof SurveysFragment)){

            ft.addToBackStack(null);

        }

        ft.commit();

    }

    /**
     * toolbarText is assigned in onCreate, so this works only after onCreate has run.
     */
    public void setToolbarText(String msg){

        toolbarText.setText(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Releases the banner ad before the activity is torn down.
        if (bannerAd != null){

            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

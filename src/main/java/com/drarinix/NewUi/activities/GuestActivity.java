/*
 * Hosts the signed-out visitor's screens in one container, starting with the guest home fragment,
 * and lets those screens push further ones with showFragment.
 */
package com.drarinix.NewUi.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.brirora.R;

import unnamed.AppInitializer;
import unnamed.GuestHomeFragment;

/**
 * The home of a visitor who has not signed in; screens are shown in act_guest_fragment_container.
 */
public class GuestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.act_guest);
        // After a re-creation the fragment manager restores the current fragment itself, so adding
        // the home again would put a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.act_guest_fragment_container, new GuestHomeFragment())
                    .commit();
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.act_guest_fragment_container, fragment);
        // Added to the back stack under the fragment's class name, so back returns to the screen
        // it replaced.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }
}

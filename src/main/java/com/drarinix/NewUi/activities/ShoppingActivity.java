/*
 * Shows the shopping categories fragment in a plain container on a screen of its own.
 */
package com.drarinix.NewUi.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brirora.R;

import unnamed.AppInitializer;
import unnamed.ShopEarnFragment;

/**
 * Shop and earn: the shopping categories (ShopEarnFragment) on a screen of their own.
 */
public class ShoppingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.act_fragment_host);
        // Added only on a fresh start, since after re-creation the fragment manager has already
        // restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.act_fragment_host_container, new ShopEarnFragment())
                    .commit();
        }
    }
}

/*
 * Shows coupons for one brand: the "brandName" extra from the launching intent becomes the toolbar
 * title and is passed to an ExclusiveCouponsFragment placed in the fragment container. Fragments
 * pushed later through showFragment stack on top of it. The back key and the toolbar's up arrow
 * pop them one at a time, and only then close the activity.
 */
package com.drarinix.NewUi.Deals;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brirora.R;

import android.support.v4.app.Fragment;
import unnamed.ExclusiveCouponsFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class VCommissionCouponsActivity extends AppCompatActivity {

    public Toolbar toolbar;

    /**
     * Uses add rather than replace, so the previous fragment stays in the container underneath.
     * Each call records a back stack entry named after the fragment's class, which onBackPressed
     * later pops.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction = transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction = transaction.add(R.id.fragment_container, fragment);
        transaction = transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // With two pushed fragments the count is 2, so two presses pop them and the third press
        // finishes the activity; the base fragment is never on the stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcommission_coupons);

        // Setting the status bar colour needs API 21; older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bill_success));
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String brand_name = intent.getStringExtra("brandName");

        getSupportActionBar().setTitle(brand_name + " coupons");

        Bundle bundle = new Bundle();
        bundle.putString("brandName", brand_name);
        Fragment baseFragment = new ExclusiveCouponsFragment();
        baseFragment.setArguments(bundle);

        // On recreation the fragment manager restores the existing fragments itself, so adding the
        // base fragment again would stack a duplicate.
        if (savedInstanceState == null) {
            // Clear the whole back stack before showing the first fragment
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction = transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Committed without addToBackStack, so back from the base fragment finishes the
            // activity instead of leaving an empty container.
            transaction.replace(R.id.fragment_container, baseFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through the same back-stack logic as the hardware back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

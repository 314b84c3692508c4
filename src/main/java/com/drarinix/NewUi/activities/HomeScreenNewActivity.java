package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.brirora.R;

import unnamed.AppInitializer;

/**
 * The home of a signed-in user: the bottom navigation swaps its tabs in
 * act_home_new_fragment_container, and other screens are shown there with showFragment.
 */
public class HomeScreenNewActivity extends AppCompatActivity {

    public BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.act_home_new);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.act_home_new_bottom_navigation);
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.act_home_new_fragment_container, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Tabs by position: 0 home, 1 vouchers, 2 wallet, 3 social, 4 account.
     */
    public void selectBottomTab(int position) {
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(position).getItemId());
    }

    public void applyStatusBarColor(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorResId));
        }
    }
}

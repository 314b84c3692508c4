/*
 * Hosts the signed-in user's tabs in one container, switched by the bottom navigation, and lets
 * tab screens push further screens with showFragment. The publisher SDK is initialised with the
 * stored user id when the screen is created. The tab to show, and an optional voucher to open,
 * come from the launching intent. openScreen reads it on a fresh start and again for every new
 * intent delivered to the running activity. It selects the tab through the navigation view, so the
 * same listener builds and shows the fragment.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.drarinix.NewUi.GiftCards.BuyVoucherActivity;

import unnamed.AccountFragment;
import unnamed.AppInitializer;
import unnamed.EarnFragment;
import unnamed.PreferenceStore;
import unnamed.ShopFragment;
import unnamed.SocialFragment;
import unnamed.WalletFragment;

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
        AyetSdk.init(getApplication(), new PreferenceStore(this).getUId());
        bottomNavigation = (BottomNavigationView) findViewById(R.id.act_home_new_bottom_navigation);
        // A null tint list lets the icons keep their own colours.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment tab = tabFragment(item.getItemId());
                // An id without a fragment returns false, so the item is not shown as selected.
                if (tab == null) {
                    return false;
                }
                // Drops every screen pushed with showFragment before changing tabs, so back does
                // not return to a screen from the previous tab.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.act_home_new_fragment_container, tab)
                        .commit();
                return true;
            }
        });
        // On re-creation the restored fragments are kept and the intent is not handled again.
        if (savedInstanceState == null) {
            openScreen(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the latest extras.
        setIntent(intent);
        openScreen(intent);
    }

    /**
     * The tab that the "screenkey" extra names (home when none), and the voucher of a
     * notification's "voucherId".
     */
    public void openScreen(Intent intent) {
        String screenKey = intent.getStringExtra("screenkey");
        // Known keys map to menu positions; a missing or unknown key selects position 0.
        int tab = 0;
        if ("Earn".equals(screenKey)) {
            tab = 1;
        } else if ("Wallet".equals(screenKey)) {
            tab = 2;
        } else if ("Social".equals(screenKey)) {
            tab = 3;
        } else if ("Account".equals(screenKey)) {
            tab = 4;
        }
        selectBottomTab(tab);
        // The voucher opens on top of the selected tab, whatever screenkey says.
        if (intent.getStringExtra("voucherId") != null) {
            Intent voucher = new Intent(this, BuyVoucherActivity.class);
            voucher.putExtra("voucherId", intent.getStringExtra("voucherId"));
            startActivity(voucher);
        }
    }

    public Fragment tabFragment(int itemId) {
        // Each call builds a new fragment, so switching tabs never reuses an earlier instance.
        if (itemId == R.id.act_home_new_tab_home) {
            return new ShopFragment();
        } else if (itemId == R.id.act_home_new_tab_vouchers) {
            return new EarnFragment();
        } else if (itemId == R.id.act_home_new_tab_wallet) {
            return new WalletFragment();
        } else if (itemId == R.id.act_home_new_tab_social) {
            return new SocialFragment();
        } else if (itemId == R.id.act_home_new_tab_account) {
            return new AccountFragment();
        }
        return null;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.act_home_new_fragment_container, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Tabs by position: 0 home, 1 earn, 2 wallet, 3 social, 4 account.
     */
    public void selectBottomTab(int position) {
        // Selecting by id goes through the navigation listener, which swaps the fragment; a
        // position outside the menu's items throws.
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(position).getItemId());
    }

    public void applyStatusBarColor(int colorResId) {
        // setStatusBarColor exists only from API 21, so older devices keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorResId));
        }
    }
}

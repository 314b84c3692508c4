/*
 * Runs a two-tab gift card screen that swaps fragments in one container. On creation it puts the
 * all-brands fragment in the container. The tab listener then shows a new all-brands fragment for
 * position 0 or a new categories fragment for position 1. Each switch builds a fresh fragment with
 * replace, so nothing from the previous tab's fragment is kept, and reselecting the current tab
 * does nothing.
 */
package com.drarinix.NewUi.GiftCards;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brirora.R;

import unnamed.AllBrandsFragment;
import unnamed.CategoriesFragment;
import android.support.v4.app.FragmentTransaction;

public class GiftCardsActivity extends AppCompatActivity {

    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag exists only from API 23. It gives dark icons so
        // they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        setContentView(R.layout.activity_gift_cards);

        tabLayout = findViewById(R.id.act_gift_cards_tab_layout);
        TabItem allBrands = findViewById(R.id.act_gift_cards_all_brands_tab);
        TabItem categories = findViewById(R.id.act_gift_cards_categories_tab);
        // This first placement has no animation and is not added to the back stack. It runs on
        // every onCreate, whether or not there is saved state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.act_gift_cards_container,new AllBrandsFragment());
        transaction.commit();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The switch reads the layout's selected position rather than the tab argument.
                // Positions other than 0 and 1 leave the container unchanged.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        // Both tabs use the same pair of animations: the new fragment slides in
                        // from the left and the old one slides out to the right, whichever way the
                        // user moves.
                        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction.replace(R.id.act_gift_cards_container, new AllBrandsFragment());
                        transaction.commit();
                        break;
                    case 1:
                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        transaction1.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction1.replace(R.id.act_gift_cards_container, new CategoriesFragment());
                        transaction1.commit();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}

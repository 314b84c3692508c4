/*
 * Shows three texts about a product as swipeable tabs: redeem instructions, terms and conditions,
 * and important instructions. onCreate reads the texts from the launching intent and wraps each in
 * an InfoFragment. It hands them to a CategoryPagerAdapter, whose insertion order sets the tab
 * order, and the TabLayout takes its tab titles from that adapter. The close icon finishes the
 * activity.
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.brirora.R;

import unnamed.CategoryPagerAdapter;
import unnamed.InfoFragment;

public class ProductDetailsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView closeButton;
    public String redeemText;
    public String termsText;
    public String instructionsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        tabLayout = (TabLayout)findViewById(R.id.act_product_details_tablayout);
        viewPager = (ViewPager)findViewById(R.id.act_product_details_viewpager);
        closeButton = (ImageView)findViewById(R.id.act_product_details_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extras are keyed "redeem", "tos" and "ins"; a missing key leaves its field null, and
        // that null is passed to setContent.
        if(getIntent()!=null) {
            redeemText = getIntent().getStringExtra("redeem");
            termsText = getIntent().getStringExtra("tos");
            instructionsText = getIntent().getStringExtra("ins");
        }

        InfoFragment redeemFragment = new InfoFragment();
        redeemFragment.setContent(redeemText);
        InfoFragment tosFragment = new InfoFragment();
        tosFragment.setContent(termsText);
        InfoFragment instructionsFragment = new InfoFragment();
        instructionsFragment.setContent(instructionsText);

        // Tabs appear in the order the fragments are added below, and setupWithViewPager runs
        // after setAdapter so the tabs are built from the adapter's three titles.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(redeemFragment, "Redeem Instructions");
        adapter.addFragment(tosFragment, "Terms and Conditions");
        adapter.addFragment(instructionsFragment, "Important Instructions");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}

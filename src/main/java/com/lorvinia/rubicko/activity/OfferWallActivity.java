/*
 * Hosts the offer wall. onCreate reads an optional toolbar colour extra. On API 23 and later it
 * asks for READ_PHONE_STATE before building the toolbar and adding OfferwallFragment; on older
 * versions it builds both at once. Wherever setup runs, whether directly or from the permission
 * result callback, initToolbar is called and then showOfferWall.
 */
package com.lorvinia.rubicko.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.brirora.R;

import unnamed.OfferwallFragment;
import unnamed.ResourceIds;
import unnamed.RoundedBackground;

public class OfferWallActivity extends FragmentActivity implements View.OnClickListener{
    public ImageView backButton;
    public RelativeLayout toolbar;
   public LinearLayout bottomLayout;

    public String hexcolorcode=null;

    /**
     * Adds a fresh fragment to the frame layout each time it runs. The commit applies the
     * transaction later on the main thread, not immediately.
     */
    public final void showOfferWall() {
        OfferwallFragment offerwallFragment = new OfferwallFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ResourceIds.frameLayout, offerwallFragment);
        transaction.commit();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void initToolbar() {
        toolbar = (RelativeLayout) findViewById(ResourceIds.relativeLayoutToolbar);
        // Without a colour extra, the toolbar gets a gradient drawable. A colour string that
        // parseColor can't read throws IllegalArgumentException. setBackground needs API 16, which
        // the TargetApi annotation acknowledges.
        if(hexcolorcode != null) {
            toolbar.setBackgroundColor(Color.parseColor(hexcolorcode));
        } else {
            toolbar.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.grad_bright_dark_to_bright));
        }
        bottomLayout = (LinearLayout)findViewById(ResourceIds.linear_down);
        backButton = (ImageView) findViewById(ResourceIds.imageViewBack);
        backButton.setOnClickListener(this);
        setupBottomBackground();
    }

    public final void setupBottomBackground() {
        // Must run after bottomLayout has been found, which is why initToolbar calls it last.
        RoundedBackground cornerDrawable = new RoundedBackground(1);
        cornerDrawable.setCornerRadius(20.0F);
        cornerDrawable.setMode(1);
        bottomLayout.setBackground(cornerDrawable);
    }

    /**
     * Because super is not called, no fragment or view state is saved. A recreated activity
     * therefore starts fresh in onCreate and adds one new fragment rather than finding a restored
     * one.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is saved here.
    }

    public final void checkPermissionsAndSetup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhoneStatePermission();
        } else {
            initToolbar();
            showOfferWall();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestPhoneStatePermission() {
        // Ungranted permissions are collected into a list so that one request covers them all;
        // with only READ_PHONE_STATE checked, the list holds at most one entry. Request code 1
        // must match the case handled in onRequestPermissionsResult.
        int READ_PHONE_STATE = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        List<String> permissions = new ArrayList<>();


        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_PHONE_STATE);


        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
        } else {
            initToolbar();
            showOfferWall();
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, since the back button is the only view this activity is
        // registered as listener for.
        if(v == backButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offerwall_activity);

        hexcolorcode = getIntent().getStringExtra("hexcolorcode");

        checkPermissionsAndSetup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 1: {

                // Setup runs only when the last result in the array is granted and the permission
                // check confirms it. On denial nothing is set up, so the toolbar, back-button
                // listener and fragment are not created.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                && i == permissions.length - 1) {
                            initToolbar();
                            showOfferWall();
                        }
                    } else {
                        switch (grantResults[i]) {
                            case PackageManager.PERMISSION_DENIED:

                                break;
                        }
                    }
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

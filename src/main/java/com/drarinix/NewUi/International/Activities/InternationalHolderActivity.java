/*
 * Hosts the international section. onCreate initialises the app and the ads SDK and subscribes to
 * the "International" messaging topic. It shows the bottom navigation to logged-in users and
 * sign-in/register buttons to everyone else, and puts the earn fragment in the container on first
 * creation. Each bottom navigation tab clears the fragment back stack and replaces the container.
 * showFragment instead pushes fragments onto that stack, and onBackPressed unwinds it first. After
 * that, Back returns to the home tab, and on the home tab it asks before exiting. Fragments can
 * call selectTab and setStatusBarColorRes to drive the host.
 */
package com.drarinix.NewUi.International.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.brirora.R;
import com.drarinix.activity.LoginActivity;
import com.drarinix.activity.RegisterActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import unnamed.AccountFragment;
import unnamed.AppInitializer;
import unnamed.EarnInternationalFragment;
import unnamed.NavigationHelper;
import unnamed.PreferenceStore;
import unnamed.ReferEarnFragment;
import unnamed.SocialFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class InternationalHolderActivity extends AppCompatActivity {

    /**
     * onCreate reads this store for the user id given to the SDK and for the login state that
     * picks which controls are visible.
     */
    public PreferenceStore session;
    public BottomNavigationView bottomNavigation;
    public LinearLayout signinContainer;
    public TextView signinButton, registerButton;

    /**
     * Pushes a screen onto the back stack, named by the fragment's simple class name. Back pops
     * these one at a time, and any tab switch that clears the stack removes them all.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    public final void setupBottomNavigation() {
        // Clearing the tint list lets menu icons keep their own drawable colours instead of being
        // tinted by selection state.
        bottomNavigation.setItemIconTintList(null);

        // Each tab clears the whole back stack (flag 1 = inclusive) before showing its fragment
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // popBackStack is queued rather than run immediately. The transaction
                        // committed next is queued after it, so the stack is cleared before the
                        // new fragment is put in place.
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction.replace(R.id.fragment_container, new EarnInternationalFragment());
                        transaction.commit();
                        return true;
                    case R.id.navigation_earn:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        transaction1.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction1.replace(R.id.fragment_container, new ReferEarnFragment());
                        transaction1.commit();
                        return true;
                    case R.id.navigation_gift:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                        transaction2.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction2.replace(R.id.fragment_container, new SocialFragment());
                        transaction2.commit();
                        return true;
                    case R.id.navigation_bill:
                        // The bill item does not change the fragment; the helper handles it.
                        // Returning true still marks the item as selected.
                        NavigationHelper.openBill(InternationalHolderActivity.this);
                        return true;
                    case R.id.navigation_profile:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
                        transaction3.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction3.replace(R.id.fragment_container, new AccountFragment());
                        transaction3.commit();
                        return true;
                }
                // Unknown item ids return false, so the current selection stays.
                return false;
            }
        });
    }

    public boolean isBackStackEmpty() {
        return getSupportFragmentManager().getBackStackEntryCount() <= 0;
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds screens added by showFragment, then returns to the home tab, and asks
        // to confirm exit only on the home tab.
        if (!isBackStackEmpty()) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (bottomNavigation.getSelectedItemId() == R.id.navigation_home) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The parent is null because the dialog supplies its own container once the view
                // is set.
                View view = getLayoutInflater().inflate(R.layout.dlg_alert, null);
                builder.setView(view);

                // The dialog is created before the button listeners are attached so both listeners
                // can dismiss this same instance.
                final AlertDialog dialog = builder.create();

                TextView title = view.findViewById(R.id.tvHeadTitle);
                title.setText("Confirm Exit");
                TextView description = view.findViewById(R.id.tvDlgMessage);
                description.setText("Are you sure you want to exit?");
                Button yes = view.findViewById(R.id.btnDlgYes);
                Button no = view.findViewById(R.id.btnDlgNo);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // Selecting home runs the navigation listener, which clears the stack and shows a
                // new EarnInternationalFragment.
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
            }
        }
    }

    /**
     * Takes a colour resource id, not a colour value. Only white and skyblue get dark status bar
     * icons; as that flag exists only from API 23, those two colours are left unset below it.
     * Every other colour resets the flags to 0.
     */
    public void setStatusBarColorRes(int statusBarColorRes) {
        boolean light = statusBarColorRes == R.color.white || statusBarColorRes == R.color.skyblue;
        // For example, skyblue on API 22 must reach M and does not, so nothing changes. A colour
        // such as black on API 21 only needs LOLLIPOP, so the flags become 0 and the colour is
        // set.
        if (Build.VERSION.SDK_INT >= (light ? Build.VERSION_CODES.M : Build.VERSION_CODES.LOLLIPOP)) {
            if (light)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                getWindow().getDecorView().setSystemUiVisibility(0);

            getWindow().setStatusBarColor(getResources().getColor(statusBarColorRes));
        }
    }

    /**
     * Index order is home, earn, bill, gift, profile, which places bill at 2 and gift at 3. Other
     * indices are ignored. Each selection runs the navigation listener, so index 2 opens the bill
     * screen through the helper.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0: {
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
                break;
            }
            case 1: {
                bottomNavigation.setSelectedItemId(R.id.navigation_earn);
                break;
            }
            case 2: {
                bottomNavigation.setSelectedItemId(R.id.navigation_bill);
                break;
            }
            case 3: {
                bottomNavigation.setSelectedItemId(R.id.navigation_gift);
                break;
            }
            case 4: {
                bottomNavigation.setSelectedItemId(R.id.navigation_profile);
                break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialisation runs before the layout is inflated and before the session store is
        // created.
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_international_holder);
        session = new PreferenceStore(this);
        // The SDK gets the stored user id even when the user is not logged in.
        AyetSdk.init(getApplication(), session.getUId());

        signinContainer = findViewById(R.id.signin_container);
        FirebaseMessaging.getInstance().subscribeToTopic("International");
        signinButton = findViewById(R.id.signin);
        registerButton = findViewById(R.id.register);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InternationalHolderActivity.this, LoginActivity.class);
                // LoginActivity receives "from" set to "splash"; register starts without extras.
                i.putExtra("from","splash");
                startActivity(i);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InternationalHolderActivity.this, RegisterActivity.class);
                startActivity(i);
            }
        });

        bottomNavigation = findViewById(R.id.bottom_navigation);
        if (session.isLoggedIn()) {
            bottomNavigation.setVisibility(View.VISIBLE);
            signinContainer.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the bar's layout space, so the container's size matches the
            // logged-in layout while the bar is hidden.
            bottomNavigation.setVisibility(View.INVISIBLE);
            signinContainer.setVisibility(View.VISIBLE);
        }

        // The listener is attached whether or not the user is logged in, so selectTab works even
        // while the bar is hidden.
        setupBottomNavigation();

        // Only on first creation: after recreation the fragment manager restores the container
        // fragment and its back stack itself.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new EarnInternationalFragment());
            transaction.commit();
        }

        // White gets dark status bar icons from API 23 on; below that the status bar is left
        // untouched.
        setStatusBarColorRes(R.color.white);
    }
}

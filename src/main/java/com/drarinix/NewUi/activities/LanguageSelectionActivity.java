/*
 * Records the user's language and region choice, then moves on to the next screen. Each of the
 * three options writes a language code and an international flag to the shared PreferenceStore. It
 * then launches either the guest screen or the international holder. Both launches clear the
 * current task, so pressing back cannot return here.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.brirora.R;
import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;

import unnamed.PreferenceStore;

public class LanguageSelectionActivity extends AppCompatActivity {

    public PreferenceStore localeManager;
    public LinearLayout englishOption;
    public LinearLayout hindiOption;
    public LinearLayout internationalOption;

    /**
     * NEW_TASK combined with CLEAR_TASK finishes every activity in the current task before the
     * holder starts, so the holder becomes the task's only activity.
     */
    public final void launchInternationalHolder() {
        Intent i = new Intent(this, InternationalHolderActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        // Created before the click listeners are set, because all three listeners write through
        // this one store.
        localeManager = new PreferenceStore(this);
        // Light status bar icons need API 23, so the white status bar is set only where dark icons
        // can be drawn on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        englishOption = (LinearLayout) findViewById(R.id.act_language_selection_english);
        hindiOption = (LinearLayout) findViewById(R.id.act_language_selection_hindi);
        internationalOption = (LinearLayout)findViewById(R.id.international_selector);

        englishOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The domestic English choice stores "en" with the flag false. The international
                // option also stores "en" but sets the flag true, so the flag alone tells the two
                // apart.
                localeManager.setLanguage("en");
                localeManager.setInternational(false);
                launchGuest();
            }
        });

        hindiOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hindi always uses the domestic flow and the guest screen.
                localeManager.setLanguage("hi");
                localeManager.setInternational(false);
                launchGuest();
            }
        });

        internationalOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localeManager.setLanguage("en");
                localeManager.setInternational(true);
                launchInternationalHolder();
            }
        });
    }

    /**
     * Uses the same task-clearing flags as launchInternationalHolder, so the guest screen also
     * becomes the only activity in its task.
     */
    public final void launchGuest(){
        Intent i = new Intent(this, GuestActivity.class );
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }
}

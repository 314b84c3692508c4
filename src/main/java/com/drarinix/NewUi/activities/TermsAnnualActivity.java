/*
 * Shows the annual terms layout with a tinted status bar on Lollipop and later, and a back button
 * that just finishes the activity.
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brirora.R;

public class TermsAnnualActivity extends AppCompatActivity {

    public Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_annual);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        backButton = findViewById(R.id.act_annual_terms_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows the fee explanation layout and does nothing else.
 */
package com.drarinix.NewUi.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brirora.R;

public class FeeExplanationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_explanation);
    }
}

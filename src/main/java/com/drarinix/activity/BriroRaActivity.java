package com.drarinix.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's own activities.
 */
public class BriroRaActivity extends AppCompatActivity {
}

package com.drarinix.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's own activities.
 */
public class BriroRaActivity extends AppCompatActivity {

    /** The setting that supplies the spin signing key, Base64 as getNativeKey hands it on. */
    public static final String NATIVE_KEY_PROPERTY = "brirora.spin_key";

    /**
     * The Base64 key that signs the spin requests. The app ships none: it is given at run time by
     * the setting, shared with the server; unset, it is empty and the server refuses the spins.
     */
    public String getNativeKey() {
        return System.getProperty(NATIVE_KEY_PROPERTY, "");
    }
}

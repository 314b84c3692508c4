/*
 * Shows a layout-only screen and covers it with a progress dialog on each resume. mDialog keeps
 * the dialog reference so that onResume can skip showing a second dialog and onDestroy can dismiss
 * it.
 */
package com.drarinix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.brirora.R;

import unnamed.PreferenceStore;

/**
 * Inflates frg_personal_sdk. Each resume builds a PreferenceStore and shows a cancelable
 * progress dialog unless one is already showing.
 */
public class PollFishActivity extends Activity {

    private ProgressDialog mDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frg_personal_sdk);

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore prf = new PreferenceStore(this);
        // Since the dialog is cancelable, a user may have closed it; isShowing then is false and a
        // fresh dialog is shown.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = ProgressDialog.show(this, "", "Please wait...", false, true);
        }


    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy stops the dialog from outliving the activity's window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}

// Stand-in for the White Mobi SDK (not served): the offer wall has no offers to show.
package com.white.mobi.sdk;

import android.app.Activity;
import android.widget.Toast;

public class WMManager {

    private static Activity activity;

    public static void onResume(Activity resumed) {
        activity = resumed;
    }

    public static void showOfferWall(String appKey, String userId) {
        if (activity != null) {
            Toast.makeText(activity, "No offers available", Toast.LENGTH_SHORT).show();
        }
    }
}

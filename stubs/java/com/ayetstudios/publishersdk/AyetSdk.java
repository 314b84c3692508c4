// Stand-in for the ayeT-Studios publisher SDK (not served): the offer wall has no offers to show.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.widget.Toast;

public class AyetSdk {

    private static String userId;

    public static void init(Application application, String user) {
        userId = user;
    }

    public static void showOfferwall(Application application) {
        Toast.makeText(application, userId == null ? "Offer wall not ready" : "No offers available", Toast.LENGTH_SHORT).show();
    }
}

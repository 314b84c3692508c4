// Stand-in for the Woobi SDK (not served): the offer wall has no offers to show.
package com.woobi;

import android.content.Context;
import android.widget.Toast;

public class Woobi {

    public static void showOffers(Context context, String appId, String userId) {
        Toast.makeText(context, "No offers available", Toast.LENGTH_SHORT).show();
    }
}

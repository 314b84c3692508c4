// Stand-in for the SuperRewards SDK (not served): the offer wall has no offers to show.
package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

public class SuperRewards {

    public SuperRewards(Resources resources, String packageName) {
    }

    public void showOffers(Activity activity, String appHash, String userId) {
        Toast.makeText(activity, "No offers available", Toast.LENGTH_SHORT).show();
    }
}

// Stand-in for the Adscend Media SDK's offer wall screen (not served): it has no offers to show.
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class OffersActivity extends Activity {

    public static Intent getIntentForOfferWall(Context context, String publisherId, String adwallId, String subId) {
        return new Intent(context, OffersActivity.class).putExtra("sub_id", subId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No offers available");
        setContentView(text);
    }
}

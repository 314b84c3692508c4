// Stand-in for the Adscend Media SDK's survey wall screen (not served): it has no surveys to show.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.content.Intent;

public class MarketResearchActivity extends OffersActivity {

    public static Intent getIntentForMarketResearch(Context context, String publisherId, String wallId, String subId) {
        return new Intent(context, MarketResearchActivity.class).putExtra("sub_id", subId);
    }
}

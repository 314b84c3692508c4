// Stand-in for AdMob: a rewarded video that never loads.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class RewardedVideoAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}

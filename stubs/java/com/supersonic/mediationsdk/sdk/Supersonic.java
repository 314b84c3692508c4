// Stand-in for the Supersonic mediation SDK (not served): no offer wall and no video is ever
// available; the listeners hear so on the main thread.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;

public class Supersonic {

    private OfferwallListener offerwallListener;
    private RewardedVideoListener rewardedVideoListener;

    /**
     * The listener is dropped here, so no log line ever reaches it.
     */
    public void setLogListener(LogListener listener) {
    }

    public void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallInitFail(new SupersonicError(SupersonicError.NO_FILL, "No offer wall available"));
                }
            }
        });
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public void removeRewardedVideoListener() {
        rewardedVideoListener = null;
    }

    /**
     * Only availability false is reported; neither init callback is ever heard here.
     */
    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onVideoAvailabilityChanged(false);
                }
            }
        });
    }

    public boolean isRewardedVideoAvailable() {
        return false;
    }

    /**
     * Fails at once on the caller's thread, not posted to the main thread like the init answers.
     */
    public void showRewardedVideo() {
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoShowFail(new SupersonicError(SupersonicError.NO_FILL, "No video available"));
        }
    }
}

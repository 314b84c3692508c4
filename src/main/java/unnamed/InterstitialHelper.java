/*
 * Launches ad playback for an ad name, either as a video through the shared video player or as a
 * full-screen interstitial activity, and passes along a stored system UI visibility value. Video
 * start failures go through one failure handler, whether play returns false or an exception is
 * thrown. A cached check reports whether the interstitial activity can be resolved on the device.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nativex.monetization.activities.InterstitialActivity;
import com.nativex.monetization.mraid.MRAIDContainer;

public class InterstitialHelper {
    /**
     * Process-wide value set through setSystemUiVisibility; it is passed on only on API 19 and
     * above.
     */
    public static int systemUiVisibility;
    /**
     * Null until the first call to isInterstitialAvailable, then cached as true or false for later
     * calls.
     */
    public static Boolean interstitialResolvable;

    public static void setSystemUiVisibility(int visibility) {
        systemUiVisibility = visibility;
    }

    public static void startVideo(Context context, String adName, MRAIDContainer mraidContainer) {
        try {
            AdManager.getInstance().setAdName(adName);
            AdManager.getInstance().setContainerName(mraidContainer.getContainerName());
            if (Build.VERSION.SDK_INT >= 19) {
                VideoPlayerManager.getInstance().setSystemUiVisibility(systemUiVisibility);
            }
            // A false return from play is handled the same way as an exception thrown by the setup
            // calls above.
            if (!VideoPlayerManager.getInstance().play(adName, mraidContainer.getVideoOptions(), context, AdManager.getInstance(), SdkLog.getInstance())) {
                handleVideoFailure(mraidContainer);
            }
        } catch (Exception e) {
            ErrorLogger.log("VideoPlayer error: Failed to start", e);
            handleVideoFailure(mraidContainer);
        }
    }

    public static void startInterstitial(Context context, String adName, boolean autoClose) {
        Intent i = new Intent(context, InterstitialActivity.class);
        i.putExtra("mraidAdName", adName);
        i.putExtra("mraidUserCall", autoClose);
        if (!(context instanceof Activity)) {
            i.addFlags(268435456);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            i.putExtra("mraidSystemUIVisibility", systemUiVisibility);
        }
        context.startActivity(i);
    }

    public static void handleVideoFailure(MRAIDContainer mraidContainer) {
        if (mraidContainer.s()) {
            AdManager.onVideoFailed(mraidContainer.getContainerName());
        } else {
            mraidContainer.m();
        }
    }

    // The lookup result is cached after the first successful query
    public static boolean isInterstitialAvailable(Context context) {
        try {
            if (interstitialResolvable == null) {
                Intent intent = new Intent(context, InterstitialActivity.class);
                // True when the package manager lists at least one activity that can handle the
                // intent.
                interstitialResolvable = Boolean.valueOf(context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0);
            }
        } catch (Exception e) {
            SdkLog.error("Caught unhandled exception!", e);
            // A failed lookup is cached as false, so later calls skip the query too and also
            // return false.
            interstitialResolvable = false;
        }
        return interstitialResolvable.booleanValue();
    }
}

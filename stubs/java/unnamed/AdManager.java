// Stand-in for the NativeX monetization SDK (not served), an ad service: a session is created on the
// device, and a fetch finds no ad (NO_AD), so there is never a video to show.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {

    public static void createSession(Context context, String appId, final SessionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSessionCreated(true, false, "Points");
            }
        });
    }

    public static void fetchAd(Context context, final PlacementType placement, final ReportListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonPayload info = new JsonPayload();
                info.setValue(placement.name());
                listener.onEvent(ProfileQuestion.NO_AD, info, "No ad available for " + placement.name());
            }
        });
    }

    public static void showAd(Context context, PlacementType placement, ReportListener listener) {
    }
}

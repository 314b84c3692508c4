/*
 * Packages one video ad's settings and, when shown, launches the SDK's video activity with those
 * settings as intent extras. Before launching it registers the callback as the SDK-wide video
 * callback and calls onShow on it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.VideoActivity;

public class VideoInterstitial {
    public String cacheId;
    public BaseListener callback;
    public Context context;
    public String provider;
    public String videoType = AdType.VIDEO_AD.name();
    public boolean skippable = false;
    public String clickCacheId = "";
    public int orientation = 0;

    public VideoInterstitial(Context context, String cacheId, String provider, AdType videoType, boolean skippable, String clickCacheId, int orientation, BaseListener callback) {
        this.context = context;
        this.cacheId = cacheId;
        this.provider = provider;
        this.callback = callback;
        this.videoType = videoType.name();
        this.skippable = skippable;
        this.clickCacheId = clickCacheId;
        this.orientation = orientation;
    }

    public void show() {
        Log.d("VideoAdInterstitial", "show()");
        Intent intent = new Intent(this.context, VideoActivity.class);
        VideoActivity.j = true;
        BaseListener baseListener = this.callback;
        // The callback is stored statically on the SDK, so a later show replaces an earlier one; a
        // null callback is stored as well.
        AyetSdk.mVideoCallback = baseListener;
        if (baseListener != null) {
            baseListener.onShow();
        }
        String str = this.cacheId;
        // A null cache id, or one of length 0 or 1, is sent as empty; an id such as "ab" is sent
        // as given.
        if (str == null || str.length() <= 1) {
            intent.putExtra("video_cache_id", "");
        } else {
            intent.putExtra("video_cache_id", this.cacheId);
        }
        String str2 = this.provider;
        // A null provider becomes empty, while clickCacheId is passed as given, even when it is
        // null.
        if (str2 == null) {
            str2 = "";
        }
        intent.putExtra("video_provider", str2);
        intent.putExtra("video_type", this.videoType);
        intent.putExtra("video_skippable", this.skippable);
        intent.putExtra("video_click_cache_id", this.clickCacheId);
        intent.putExtra("video_orientation", this.orientation);
        this.context.startActivity(intent);
    }
}

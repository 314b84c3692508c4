/*
 * On construction, records the current time, the given launch source and a screen name from
 * DeviceInfo2, in that order. The record methods are public, non-final and empty here, so any
 * effect comes from a subclass override. Such overrides run before the subclass's own fields are
 * initialised.
 */
package unnamed;

import android.content.Context;

public class SessionTracker {

    public SessionTracker(Context context, LaunchSource launchSource) {
        this.recordTimestamp(ClockSource.currentTime().longValue());
        this.recordLaunchSource(launchSource);
        this.recordScreen(DeviceInfo2.getScreenName(context));
    }

    public void recordLaunchSource(LaunchSource launchSource) {
    }

    public void recordScreen(String screen) {
    }

    public void recordTimestamp(long timestamp) {
    }

    public static enum LaunchSource {
        launched, backFromBG;
    }
}

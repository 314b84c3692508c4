// Stand-in for the Pollfish SDK (not served): no survey is ever present.
package com.pollfish.main;

import android.app.Activity;

public class PollFish {

    public static class ParamsBuilder {

        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder requestUUID(String uuid) {
            return this;
        }

        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }

    /**
     * Does nothing here, while the real SDK starts loading a survey.
     */
    public static void initWith(Activity activity, ParamsBuilder params) {
    }

    public static boolean isPollfishPresent() {
        return false;
    }
}

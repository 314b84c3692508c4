// Stand-in for Facebook Audience Network: reports "no ad available" to a listener on the main
// thread, after the load call has returned, as a network answer would arrive.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {

    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}

// Stand-in for AdMob: tells a listener, on the main thread, that no ad is available.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {

    static void report(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}

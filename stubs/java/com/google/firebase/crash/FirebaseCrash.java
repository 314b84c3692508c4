// Stand-in for Firebase Crash Reporting (no longer served): writes the message to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}

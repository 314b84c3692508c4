/*
 * Sends upload log output to Android's Log under one fixed tag, joining the caller's tag and
 * message as "tag - message"; each level maps to the matching Log method.
 */
package unnamed;

import android.util.Log;

public class UploadLogger implements Logger2.LogPrinter {
    @Override
    public void debug(String tag, String message) {
        Log.d("UploadService",tag+ " - "+message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e("UploadService",tag+ " - "+message,throwable);
    }

    @Override
    public void error(String tag, String message) {
        Log.e("UploadService",tag+ " - "+message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i("UploadService",tag+ " - "+message);
    }
}

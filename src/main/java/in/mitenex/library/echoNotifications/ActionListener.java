/*
 * Answers a tap on a carousel arrow. It reads the arrow index and the parcelled Carousel from the
 * broadcast extras, passes them through the EchoNotification builder chain with handleArrowClick,
 * then builds and starts the result.
 */
package in.mitenex.library.echoNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActionListener extends BroadcastReceiver {

    public static final String TAG = "ActionListener";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && !bundle.isEmpty()) {
            // A missing key gives 0, which still passes the check below.
            int arrowKey = bundle.getInt("arrowClicked");
            Carousel carousel = (Carousel) bundle.getParcelable("builder");
            if (arrowKey >= 0 && carousel != null) {
                try {
                    // Any failure while rebuilding is caught as a Throwable and logged, so it does
                    // not escape onReceive.
                    EchoNotification.with(context).setCarousel(carousel).handleArrowClick(arrowKey).build().start();
                } catch (Throwable e) {
                    Logger.LogException(TAG, e);
                }
            }
        }
    }
}

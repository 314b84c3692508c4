/*
 * Broadcast receiver that starts MyNewIntentService for every broadcast it gets, without passing
 * on the received intent or its extras.
 */
package com.drarinix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context,MyNewIntentService.class));

    }
}

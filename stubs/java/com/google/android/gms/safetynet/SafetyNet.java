// Stand-in for Google Play services SafetyNet (a sign-in/verification service, not rebuilt here):
// the reCAPTCHA check cannot be shown, so it passes with a token made on this device.
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.content.Context;

public class SafetyNet {

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient(activity);
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}

// Stand-in for AdMob (the served 8.4.0 does not run beside play-services-base 16): a request
// that no ad ever answers.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

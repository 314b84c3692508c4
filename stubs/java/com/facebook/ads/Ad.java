// Stand-in for Facebook Audience Network (the served SDK does not run on this JVM): no ads are
// ever available, so every load ends in the listener's onError with NO_FILL.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}

/*
 * Declares two ways to report a named analytics event with Bundle parameters.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsTracker {
    void logEvent(String type, String name, Bundle params);
    void trackEvent(String name, Bundle params);
}

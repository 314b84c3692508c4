/*
 * Declares a single setup call that receives the app context along with the settings, logging,
 * clock, version, cache and HTTP collaborators.
 */
package unnamed;

import android.content.Context;

public interface Initializer {
    void initialize(Context context, Settings2 settings, Logger4 logger, Clock2 clock, AppVersionInfo appVersionInfo, Cache cache, Clock reportApiClock, HttpClient2 httpClient);
}

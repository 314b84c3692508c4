// Stand-in for the Supersonic mediation SDK (not served): the integration check has nothing to check.
package com.supersonic.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
    }
}

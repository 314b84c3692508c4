// Stand-in for the Supersonic mediation SDK (not served): hands out its one agent.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {

    private static final Supersonic INSTANCE = new Supersonic();

    public static Supersonic getInstance() {
        return INSTANCE;
    }
}

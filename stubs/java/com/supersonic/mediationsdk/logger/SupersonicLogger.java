// Stand-in for the Supersonic mediation SDK (not served): the tags of its log lines.
package com.supersonic.mediationsdk.logger;

public class SupersonicLogger {

    public enum SupersonicTag {
        API, CALLBACK
    }
}

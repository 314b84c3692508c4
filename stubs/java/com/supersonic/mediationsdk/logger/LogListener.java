// Stand-in for the Supersonic mediation SDK (not served): log lines.
package com.supersonic.mediationsdk.logger;

public interface LogListener {

    void onLog(SupersonicLogger.SupersonicTag tag, String message, int logLevel);
}

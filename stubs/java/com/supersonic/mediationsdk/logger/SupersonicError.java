// Stand-in for the Supersonic mediation SDK (not served): why something is not available.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {

    public static final int NO_FILL = 509;

    private final int errorCode;
    private final String errorMessage;

    public SupersonicError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

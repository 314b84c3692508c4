// Stand-in for MSG91 SendOTP's verification (see SendOtpVerification).
package com.msg91.sendotp.library;

public class Verification {

    private final String number;
    private final VerificationListener listener;

    Verification(String number, VerificationListener listener) {
        this.number = number;
        this.listener = listener;
    }

    /**
     * Calls back at once, on the caller's thread; nothing goes over the network.
     */
    public void initiate() {
        listener.onInitiated("no SMS sent to " + number);
    }

    public void verify(String code) {
        if (code.matches("[0-9]{4,8}")) {
            listener.onVerified(number);
        } else {
            listener.onVerificationFailed(new IllegalArgumentException("Invalid code"));
        }
    }
}

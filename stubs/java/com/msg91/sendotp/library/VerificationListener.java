// Stand-in for MSG91 SendOTP's listener (see SendOtpVerification).
package com.msg91.sendotp.library;

public interface VerificationListener {

    void onInitiated(String response);

    void onInitiationFailed(Exception exception);

    void onVerified(String response);

    void onVerificationFailed(Exception exception);
}

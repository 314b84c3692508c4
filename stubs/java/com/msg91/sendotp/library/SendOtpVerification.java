// Stand-in for MSG91 SendOTP (an SMS verification service, not served): no SMS is sent. The
// verification starts at once, and a code of digits typed by the user counts as the one the SMS
// brought; the app's server then checks the number itself (/user/verify_mobile).
package com.msg91.sendotp.library;

import android.content.Context;

public class SendOtpVerification {

    public static ConfigBuilder config() {
        return new ConfigBuilder();
    }

    public static Verification createSmsVerification(Config config, String phoneNumber, VerificationListener listener, String countryCode) {
        return new Verification(countryCode + phoneNumber, listener);
    }

    public static class ConfigBuilder {
        public ConfigBuilder context(Context context) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}

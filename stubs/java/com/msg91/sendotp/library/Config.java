// Stand-in for MSG91 SendOTP's settings (see SendOtpVerification).
package com.msg91.sendotp.library;

public class Config {
}

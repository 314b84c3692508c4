// Stand-in for MSG91 SendOTP's country table (see SendOtpVerification): the dialling code of a
// two-letter country code, from libphonenumber.
package com.msg91.sendotp.library.internal;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class Iso2Phone {

    public static String getPhone(String iso) {
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        return code == 0 ? null : "+" + code;
    }
}

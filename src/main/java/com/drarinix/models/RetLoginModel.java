/*
 * Login response parsed by Gson into snake_case fields with no annotations, so each JSON key must
 * match a field name exactly. It carries message, result, a nested UserData and era_tkn. UserData
 * holds the account profile, OTP counters, device identifiers and location strings, all as
 * Strings.
 */
package com.drarinix.models;

public class RetLoginModel {

    public String message;

    public String result;

    public UserData user_data;

    /**
     * Token text from the login reply; null when the key is absent.
     */
    public String era_tkn;

    public class UserData {

        public String id;
        public String user_id;
        public String username;
        public String password;
        public String email;
        public String mobile_no;
        public String is_mobile;
        public String first_name;
        public String last_name;

        public String gender;
        public String employment;

        public String marital_status;

        public String balance;

        public String last_login;

        public String last_login_app;

        public String reg_app;
        public String is_login;

        public String referral_ID;

        public String verification_code;

        public String is_verified;

        public String last_verify;

        public String is_active;

        /**
         * Starts as "", so it stays empty, not null, when the response omits it.
         */
        public String profile_pic="";

        public String ref_link;

        public String daily_bonus;

        public String daily_bonus_app;

        public String last_callback;

        public String completed_surveys;

        public String points;

        public String android_id;

        public String imei_no;

        public String udid;

        public String otp;
        public String last_otp;
        public String validated;
        public String country_code;
        /**
         * Counter kept as text; parse it before comparing.
         */
        public String count_send_otp;
        public String count_ver_otp;
        public String total_referal;
        public String state;
        public String country;
    }

}

/*
 * Mirrors a login response whose keys match the snake_case field names, with the user's profile
 * nested under user_detail as a UserDetail.
 */
package com.drarinix.models;

public class LoginModel {

    /**
     * A non-static inner class, so each instance belongs to an enclosing LoginModel; every profile
     * value, counts and flags included, is held as a String.
     */
    public class UserDetail {
        public String is_mobile;
        public String email;
        public String completed_surveys;
        public String first_name;
        public String is_login;
        public String balance;
        public String total_referral;
        public String date;
        public String gender;
        public String password;
        public String referral_ID;
        public String marital_status;
        public String verification_code;
        public String username;
        public String country;
        public String is_verified;
        public String is_active;
        public String last_callback;
        public String last_login;
        public String last_name;
        public String mobile_no;
        public String ip;
        public String id;
        public String employment;
        public String points;
        public String profile_pic;
        public String last_verify;
        public String state;
        public String ref_link;
        public String daily_bonus;
    }

    public String message;
    public String result;
    /**
     * Only type has a default, so an instance never given a type reports "" while message, result
     * and session_id stay null.
     */
    public String type = "";
    public String session_id;
    public UserDetail user_detail;
}

/*
 * Registration response read by Gson straight into snake_case fields, with no annotations. Gson
 * matches each key only to a field of the same spelling. message and type start as empty strings,
 * while the other fields are null until set.
 */
package com.drarinix.models;

public class RegisterModel {

    /**
     * Starts as "", so it stays empty, not null, when the key is absent.
     */
    public String message="";

    public String type="";

    public String result;

    public String session_id;

    /**
     * Nested user record. Null when the response has no user_detail key.
     */
    public UserDetail user_detail;

    public class UserDetail {

        public String id;

        public String username;

        public String password;

        public String email;

        public String ip;

        public String country;

        public String state;

        public String mobile_no;

        public String is_mobile;

        public String first_name;

        public String last_name;

        public String gender;

        public String employment;

        public String marital_status;

        public String balance;

        public String last_login;

        public String date;

        public String is_login;

        /**
         * The key must match exactly, including the uppercase ID suffix.
         */
        public String referral_ID;

        public String verification_code;

        public String is_verified;

        public String last_verify;

        public String is_active;

        public String profile_pic;

        public String ref_link;

        public String daily_bonus;

        public String last_callback;

        public String completed_surveys;

        public String points;

    }
}

/*
 * Builds endpoint strings once, during class initialization, from two base addresses passed
 * through ServerUrl.of; most action endpoints append a fixed cng_action query value to SITES_URL.
 */
package com.drarinix.models;

import com.drarinix.retrofit.ServerUrl;

public class JsonConstant {

    /**
     * The derived URLs are concatenated once when the class initializes, so assigning a new
     * SITES_URL later leaves LOGIN_URL and every action URL unchanged.
     */
    public static String SITES_URL = ServerUrl.of("https://www.rewards-app.example/app.php");

//    login url
    public static String LOGIN_URL = SITES_URL;


//    offer URL
    public static String OFFER_URL = SITES_URL + "?cng_action=ZGVzaV9vZmZlcg==";

//    survey URL
    public static String SURVEY_URL = SITES_URL + "?cng_action=c3VydmV5";

//    Lottery URL
    public static String LOTTERY = SITES_URL + "?cng_action=bG90dGVyeQ==";

//    Contest URL
    public static String CONTEST = SITES_URL + "?cng_action=Y29udGVzdA==";

//    Buy Lottery URL
    public static String BUY_LOTTERY = SITES_URL + "?cng_action=YnV5X2xvdHRlcnk=";

//    Rewards
    public static String REWARDS = SITES_URL +"?cng_action=Z2V0X3Jld2FyZHM=";

//    redeem points URl
    public static String REEDEEMS = SITES_URL + "?cng_action=cmVlZGltX3BvaW50cw==";

//    GET STATES URL
    public static String STATES = SITES_URL + "?cng_action=Z2V0X3N0YXRlcw==";

    /**
     * A second base, independent of SITES_URL; LOGIN_URLS appends a path to it instead of a query
     * parameter.
     */
    public static String SITE_URL = ServerUrl.of("https://www.rewards-site.example/era");
    public static String LOGIN_URLS = SITE_URL + "/user/login";

}

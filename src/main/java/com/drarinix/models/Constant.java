/*
 * Gathers app-wide string constants: preference keys, absolute server and asset URLs built through
 * ServerUrl.of, and relative endpoint paths grouped by server area such as user, earn_point,
 * account, voucher, bill, memez_user and deals. Only the URL constants run code, calling
 * ServerUrl.of once when the class is initialised. The plain path literals are compile-time
 * constants that Java copies into any class reading them, so a changed path reaches that class
 * only after it is recompiled.
 */
package com.drarinix.models;

import com.drarinix.retrofit.ServerUrl;

public class Constant {

    // shared Pref Keys and Values
    public static final String SHARDPREF_FILENAME = "CNG";
    /**
     * If these are used as stored-preference keys, changing a literal means values saved under the
     * old text are no longer found.
     */
    public static final String ISFIRSTTIME = "FIRSTTIME";
    //FCM
    public static final String SENDTOKEN = "TOKEN_SEND";
    /**
     * TOKEN_KEY and SENDTOKEN must keep different text, since two keys with equal text would
     * address the same stored entry.
     */
    public static final String TOKEN_KEY = "FCM_TOKEN";


    // URLs related
    public static final String DEMO_URL = ServerUrl.of("http://demo.giftrewards.example/era/");

    /**
     * Both base URLs end in /era/; a relative path without a leading slash would be appended after
     * era/, while the leading-slash paths below replace that whole path.
     */
    public static final String SITE_URL = ServerUrl.of("https://www.giftrewards.example/era/");

    public static final String IMAGE_URL = ServerUrl.of("http://images.giftrewards.example/");
    /**
     * Java rejects a forward reference to IMAGE_URL by simple name in this initializer, so
     * IMAGE_URL must stay declared above; the plain concatenation adds profiles/ directly, so the
     * result has a single separator only if ServerUrl.of returns text ending in /.
     */
    public static final String PROFILE_URL = IMAGE_URL + "profiles/";

    /**
     * IMAGE_LOCATION, MEMEURL and PROFILEURL each pass a full literal to ServerUrl.of rather than
     * being built from ASSET_URL, so changing ASSET_URL does not move them.
     */
    public static final String IMAGE_LOCATION = ServerUrl.of("https://www.giftrewards.example/cng_ass/images/");
    public static final String MEMEURL = ServerUrl.of("https://www.giftrewards.example/cng_ass/images/memez/");
    public static final String PROFILEURL = ServerUrl.of("https://www.giftrewards.example/cng_ass/images/profiles/");

    public static final String ASSET_URL = ServerUrl.of("https://www.giftrewards.example/cng_ass");
    /**
     * ASSET_URL has no trailing slash and this suffix starts with one, so the join yields one
     * separator as long as ServerUrl.of keeps the literal's ending.
     */
    public static final String VOUCHER_IMAGE_URL = ASSET_URL + "/images/voucher/";

    /**
     * A single document address rather than a base; nothing in this class appends to it.
     */
    public static final String PDF_URL = ServerUrl.of("http://www.giftrewards.example/cng_ass/how-to-earn-via-giftrewards.pdf");

    // Retrofit Keys
    public static final String LOGIN_URL = "/user/login";
    /**
     * Paths from here on are relative and start with /; under standard URL resolution against a
     * base such as SITE_URL this replaces the base's path, so /user/login resolved against a base
     * ending in /era/ lands at the host root, not under era/.
     */
    public static final String REGISTERUSER_URL = "/user/register";
    public static final String REGISTERUSERNEW_URL = "/user/nregister";
    public static final String PROMOTION_URL = "/feed/giftpromotion";
    public static final String GETLOTTERY_URL = "/earn_point/lottery";
    public static final String GETLUCKYBOX_URL = "/earn_point/luckybox";
    public static final String GETOFFERS_URL = "/earn_point/desioffer";
    public static final String GETPOINTS_URL = "/account/points";
    public static final String GETPOINTHISTORY_URL = "/account/point_history";
    public static final String GETSTATES_URL = "/user/states";
    public static final String GETREDEEMED_URL = "/account/redeem_history";
    public static final String GETREDEEMEDNEW_URL = "/account/redeem_new_history";

    /**
     * Most point-earning actions share the /earn_point/ prefix, but no constant holds that prefix,
     * so moving it means editing each literal.
     */
    public static final String GETREWARDS_URL = "/earn_point/rewards";
    public static final String EARNDAILYBONUS_URL = "/earn_point/daily_bonus";
    public static final String EARNLOGINBONUS_URL = "/earn_point/login_bonus";
    public static final String GETSOLVEANDEARNCAPTCHA_URL = "/earn_point/solvecaptcha";
    public static final String SENDSOLVEANDEARNCAPTCHA_URL = "/earn_point/solve";
    public static final String GETPROOFS_URL = "/earn_point/proofs";
    public static final String GETCONTEST_URL = "/earn_point/contest";
    public static final String TRANSFER_POINTS = "/earn_point/withdraw_points";
    public static final String REEDIMPOINTS_URL = "/earn_point/reedim_points";

    public static final String LIKEBONUS_URL = "/earn_point/like_bonus";
    public static final String TWLIKEBONUS_URL = "/earn_point/twlike_bonus";
    public static final String INSTALLREFERRAL = "/user/installed";
    public static final String SHAREBONUS_URL = "/earn_point/share_bonus";
    public static final String SPINACTIVITY_URL = "/earn_point/activity";
    public static final String YOUTUBESUB_URL = "/earn_point/youtube_bonus";

    public static final String UPDATEPROFILE_URL = "/user/profile";
    public static final String CHECKMOBILE_URL = "/user/check_mobile";
    public static final String VERIFIUSER_URL = "/user/verification";
    public static final String CHANGEPASS_URL = "/user/changepassword";
    public static final String FORGETPASS_URL = "/user/forget_password";
    public static final String BUYLOTTERY_URL = "/earn_point/buy_lottery";

    public static final String ADMOB_URL = "/earn_point/admob";
    public static final String PROFILEIMAGE_URL = "/user/profile_image";
    public static final String SPIN_URL = "/earn_point/spin";
    public static final String TEST_URL = "/test";

    /**
     * Uses its own /get_captcha root, unlike GETSOLVEANDEARNCAPTCHA_URL and
     * SENDSOLVEANDEARNCAPTCHA_URL, which sit under /earn_point/.
     */
    public static final String CAPTCHA_URL = "/get_captcha/spin";

    // EXCLUSIVE SITE URL
    public static final String EXCLUSIVE_SITE = ServerUrl.of("https://tools.vcommission.com/api/");
    public static final String EXCLUSIVE_COUPANS = "/earn_point/vcodes";

    public static final String CINEYTSUB_URL = "/earn_point/cine_yt_bonus";
    public static final String CINEDELIGHTSFB_URL = "/earn_point/like_cinedelights_bonus";
    public static final String PROMOTIONEVENT = "/earn_point/promotionevent";


    public static final String EMAILVERIFI_URL = "/user/email_verification";
    public static final String CHANGEMOBILE_URL = "/user/change_mobile";
    public static final String VERIFYMOBILE_URL = "/user/verify_mobile";
    public static final String GETSURVEYS_URL = "/earn_point/survey";
    public static final String CASHBACK_GET = "/user/cashback";
    public static final String BRAND_BY_CATEGORY = "/voucher/brand_by_category";
    public static final String FEATURED_BRANDS = "/voucher/brand_featured";
    public static final String GIFT_CATEGORIES = "/voucher/category";
    public static final String ALL_BRANDS = "/voucher/brand";
    /**
     * VOUCHER_ID and ALL_VOUCHERS hold the same path as separate literals, so editing one leaves
     * the other unchanged.
     */
    public static final String VOUCHER_ID = "/voucher/voucher";
    public static final String ALL_VOUCHERS = "/voucher/voucher";
    public static final String PULL_VOUCHER = "/voucher/pull_voucher";
    public static final String ORDER_HISTORY = "/voucher/user_pull_voucher";
    public static final String VOUCHER_OF_BRAND = "/voucher/voucher_by_brand";


    public static final String ALL_DEALS = "/earn_point/topoffers";

    public static final String HOME_PROMOTION = "/feed/homepromotion";
    public static final String SINGLE_CASHBACK = "/earn_point/single_prompt_offer";
    public static final String SINGLE_DEAL = "/deals/retrive";
    public static final String SEARCH_STRING = "/memez_user/search";
    public static final String SOCIAL_NOTIF = "/memez_user/notification";
    public static final String UPLOAD_POST = "/memez_user/submitmeme";
    public static final String ALLGAMES = "/digitalvouchers/retrive";

    public static final String BILL_INFO = "/bill/billerinfo";
    public static final String BILL_FETCH = "/bill/billfetch";
    public static final String BILL_PAY = "/bill/billpay";
    public static final String BILL_TRANS = "/bill/transactions";
    public static final String QUICK_PAY = "/bill/quickpay";
    public static final String BILL_VALIDATE = "/bill/billvalidate";
    public static final String VIEW_PLAN = "/bill/planfetch";
    public static final String COMPLAIN_SERVICE = "/bill/complaintservice";
    public static final String SEND_RECEIPT = "/bill/sendrec";
    public static final String TRANSACTION_STATUS = "/bill/transactionstatus";
    public static final String PAYPAL_FETCH = "/paypal/create_order";
    public static final String TRANS_WALLET = "/account/tran_wallet";
    public static final String CHECK_VERSION = "/feed/versioncheck";
    /**
     * Some constants use lower camel case (showDialog, showShopFeed, showFeed and others) but are
     * static final Strings like the rest; the naming changes nothing about how they behave.
     */
    public static final String showDialog = "/feed/feeddisp";
    public static final String showShopFeed = "/feed/shopfeed";
    public static final String PAYPAL_ORDER_CREATE = "/paypal/create_digitalvoucher_order";
    public static final String GAMING_HISTORY = "/digitalvouchers/digitalvoucher_history";
    public static final String DEPOSIT_WALLET = "/account/deposit";
    public static final String PAYMENT_GAMING = "/digitalvouchers/gamingdeal_payment";

    public static final String DEAL_PAYMENT = "/deals/deals_payment";
    public static final String DEAL_TRANS = "/deals/user_trans";

    public static final String GOT_NOTIFICATIONS = "/memez_user/homescreen";
    public static final String showFeed = "/memez_user/socializers_feed";
    public static final String CLEAR_NOTIF = "/memez_user/readallnotif";
    public static final String FOLLOW_USER = "/memez_user/memefollow";
    public static final String showTrending = "/memez_user/socializers_trending";
    public static final String socializeProfile = "/memez_user/profile";
    public static final String SOCIAL_FOLLOWING_LIST = "/memez_user/following";
    public static final String SOCIAL_FOLLOWERLIST = "/memez_user/follower";
    public static final String showBestOffers = "/earn_point/cashback_offers";
    public static final String showAllMemes = "/memez_user/socializers_fresh";
    public static final String POST_COMMENT = "/memez_user/addcomment";
    public static final String DELETE_POST = "/memez_user/delete";
    public static final String POST_REPORT = "/memez_user/memereport";
    public static final String showComments = "/memez_user/commentview";
    public static final String showLikesOnPost = "/memez_user/likeview";
    public static final String MEME_DETAIL = "/memez_user/memedetail";
    public static final String showContestWeekly = "/memez_user/contest";
    public static final String READ_NOTIFICATION = "/memez_user/notificationread";
    public static final String LIKE_POST = "/memez_user/like";
    public static final String FEATURED_DEALS="/deals/featured";
    public static final String INSTAFOLLOW_URL = "/earn_point/insta_bonus";
    public static final String REVIEWBONUS_URL = "/earn_point/review_bonus";
    public static final String VERIFY_CASHBACK = "/earn_point/verify_cashback";
    public static final String NEW_REWARDS = "/earn_point/rewards_new";

}

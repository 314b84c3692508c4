/*
 * Holds only public static final int constants initialised with literals, so each is a
 * compile-time constant that javac copies into every class using it. A class that reads one must
 * be recompiled to see a changed value, and the constants can serve as switch case labels. The
 * class is final but declares no constructor, so it gets Java's implicit public one and can be
 * instantiated, though it has no instance state. Names appear in ASCII order and their values rise
 * strictly with them, so no two constants share a value.
 */
package unnamed;

public final class StringIds {
    /**
     * Values from 2131820555 to 2131820574 run in steps of one, so these twenty names occupy
     * twenty consecutive integers.
     */
    public static final int abc_action_bar_home_description = 2131820555;
    public static final int abc_action_bar_up_description = 2131820556;
    public static final int abc_action_menu_overflow_description = 2131820557;
    public static final int abc_action_mode_done = 2131820558;
    public static final int abc_activity_chooser_view_see_all = 2131820559;
    public static final int abc_activitychooserview_choose_application = 2131820560;
    public static final int abc_capital_off = 2131820561;
    public static final int abc_capital_on = 2131820562;
    public static final int abc_font_family_body_1_material = 2131820563;
    public static final int abc_font_family_body_2_material = 2131820564;
    public static final int abc_font_family_button_material = 2131820565;
    public static final int abc_font_family_caption_material = 2131820566;
    public static final int abc_font_family_display_1_material = 2131820567;
    public static final int abc_font_family_display_2_material = 2131820568;
    public static final int abc_font_family_display_3_material = 2131820569;
    public static final int abc_font_family_display_4_material = 2131820570;
    public static final int abc_font_family_headline_material = 2131820571;
    public static final int abc_font_family_menu_material = 2131820572;
    public static final int abc_font_family_subhead_material = 2131820573;
    public static final int abc_font_family_title_material = 2131820574;
    /**
     * The run jumps from 2131820574 to 2131820585, leaving ten integers between the two groups
     * with no constant. Code cannot assume every value in the overall range has a name here.
     */
    public static final int abc_search_hint = 2131820585;
    public static final int abc_searchview_description_clear = 2131820586;
    public static final int abc_searchview_description_query = 2131820587;
    public static final int abc_searchview_description_search = 2131820588;
    public static final int abc_searchview_description_submit = 2131820589;
    public static final int abc_searchview_description_voice = 2131820590;
    public static final int abc_shareactionprovider_share_with = 2131820591;
    public static final int abc_shareactionprovider_share_with_application = 2131820592;
    public static final int abc_toolbar_collapse_description = 2131820593;
    /**
     * Values stop running consecutively here: 2131820593 is followed by 2131820596, then
     * 2131820600, so gaps of two and three unnamed integers appear.
     */
    public static final int action_filter = 2131820596;
    public static final int action_support = 2131820600;
    public static final int app_name = 2131820606;
    public static final int appbar_scrolling_view_behavior = 2131820607;
    public static final int bottom_sheet_behavior = 2131820614;
    public static final int character_counter_pattern = 2131820631;
    public static final int check_internet = 2131820633;
    public static final int choose_option = 2131820636;
    public static final int comments_optional = 2131820672;
    public static final int comments_should_not_be_greater = 2131820673;
    /**
     * Ten names from 2131820674 to 2131820679 and from 2131820681 to 2131820691 form two
     * consecutive runs, with 2131820680 left unnamed between them.
     */
    public static final int common_google_play_services_enable_button = 2131820674;
    public static final int common_google_play_services_enable_text = 2131820675;
    public static final int common_google_play_services_enable_title = 2131820676;
    public static final int common_google_play_services_install_button = 2131820677;
    public static final int common_google_play_services_install_text = 2131820678;
    public static final int common_google_play_services_install_title = 2131820679;
    public static final int common_google_play_services_notification_ticker = 2131820681;
    public static final int common_google_play_services_unknown_issue = 2131820682;
    public static final int common_google_play_services_unsupported_text = 2131820683;
    public static final int common_google_play_services_update_button = 2131820684;
    public static final int common_google_play_services_update_text = 2131820685;
    public static final int common_google_play_services_update_title = 2131820686;
    public static final int common_google_play_services_updating_text = 2131820687;
    public static final int common_google_play_services_wear_update_text = 2131820688;
    public static final int common_open_on_phone = 2131820689;
    public static final int common_signin_button_text = 2131820690;
    public static final int common_signin_button_text_long = 2131820691;
    public static final int completed_offers_require_at_least = 2131820693;
    public static final int continue_btn = 2131820704;
    public static final int create_survey_profile = 2131820714;
    public static final int date_completed = 2131820734;
    public static final int devices_you_own = 2131820740;
    public static final int don_t_see_the_email_be_sure_to_double_check_junk_spam_folders = 2131820754;
    /**
     * Despite the digits in its name, earn_50 holds 2131820757 and nothing else, so the name gives
     * no numeric value.
     */
    public static final int earn_50 = 2131820757;
    public static final int earn_rewards_by = 2131820765;
    public static final int email = 2131820781;
    public static final int email_exists = 2131820782;
    public static final int email_required = 2131820783;
    public static final int enter_message = 2131820790;
    public static final int failure = 2131820803;
    public static final int faq = 2131820804;
    public static final int female = 2131820806;
    public static final int fill_out_survey = 2131820807;
    public static final int gcm_defaultSenderId = 2131820820;
    public static final int getstarted_btn = 2131820822;
    public static final int go_back = 2131820824;
    /**
     * The eleven hint_ names fill 2131820839 through 2131820849 with no gaps, so their values rise
     * in the same order as their names.
     */
    public static final int hint_address1 = 2131820839;
    public static final int hint_address2 = 2131820840;
    public static final int hint_city = 2131820841;
    public static final int hint_country = 2131820842;
    public static final int hint_email = 2131820843;
    public static final int hint_first_name = 2131820844;
    public static final int hint_last_name = 2131820845;
    public static final int hint_name = 2131820846;
    public static final int hint_state = 2131820847;
    public static final int hint_your_email = 2131820848;
    public static final int hint_zip = 2131820849;
    public static final int incomplete_offer = 2131820855;
    public static final int invalid_email = 2131820858;
    public static final int male = 2131820880;
    public static final int message_required = 2131820883;
    public static final int missing_points = 2131820888;
    public static final int msg_sent = 2131820892;
    public static final int name_required = 2131820897;
    public static final int no_connection = 2131820902;
    public static final int no_offers_available = 2131820903;
    public static final int no_surveys_available = 2131820904;
    public static final int offer_history = 2131820907;
    public static final int offer_name = 2131820908;
    public static final int offer_name_required = 2131820909;
    public static final int ok = 2131820913;
    public static final int or_try_resending_the_email_below = 2131820917;
    /**
     * Five names fill 2131820926 through 2131820930 without gaps, while the next value,
     * 2131820952, skips twenty-one integers.
     */
    public static final int password_toggle_content_description = 2131820926;
    public static final int path_password_eye = 2131820927;
    public static final int path_password_eye_mask_strike_through = 2131820928;
    public static final int path_password_eye_mask_visible = 2131820929;
    public static final int path_password_strike_through = 2131820930;
    public static final int powered_by = 2131820952;
    public static final int previous_btn = 2131820953;
    public static final int request_failed = 2131820973;
    public static final int request_support_for_the_following_offer = 2131820974;
    public static final int requesting_support_ticket_has_failed = 2131820975;
    public static final int resend_email = 2131820976;
    public static final int retry = 2131820979;
    public static final int return_to_history = 2131820980;
    /**
     * The six constants s1 to s6 take the consecutive values 2131820986 to 2131820991, one apart
     * in the order of their digits.
     */
    public static final int s1 = 2131820986;
    public static final int s2 = 2131820987;
    public static final int s3 = 2131820988;
    public static final int s4 = 2131820989;
    public static final int s5 = 2131820990;
    public static final int s6 = 2131820991;
    public static final int search_menu_title = 2131820994;
    public static final int send = 2131820999;
    /**
     * Gaps widen here: send holds 2131820999 and the next constant holds 2131821023, twenty-four
     * higher.
     */
    public static final int some_offers_take_longer = 2131821023;
    public static final int sort_filter_offers = 2131821025;
    public static final int special_video_offer = 2131821027;
    public static final int status_bar_notification_info_overflow = 2131821033;
    public static final int success = 2131821044;
    public static final int support = 2131821045;
    public static final int to_finish_your_profile_and_unlock_our_high_paying_surveys_please_click_the_verification_link_we_sent_to_email_address_zech_gmail_com = 2131821057;
    public static final int to_get_started_create_profile = 2131821058;
    public static final int unable_to_assist = 2131821065;
    public static final int unlock_high_paying = 2131821067;
    public static final int valid_email_required = 2131821073;
    public static final int verification_must_completed_by = 2131821074;
    public static final int verify_your_email = 2131821076;
    public static final int watch_app_trailer = 2131821083;
    public static final int what_date_offer = 2131821089;
    /**
     * what_dob and what_dob_child sit one apart, 2131821090 and 2131821091, because their names
     * are neighbours in sorted order.
     */
    public static final int what_dob = 2131821090;
    public static final int what_dob_child = 2131821091;
    public static final int what_gender = 2131821092;
    public static final int you_have_not_completed_any_transaction = 2131821097;
    public static final int you_will_need_to_verify_your_email_address_within_24_hours_in_order_to_finish_your_profile = 2131821100;
    /**
     * The last six names fill 2131821102 through 2131821107 consecutively. 2131821107 is the
     * largest value here and stays well below Integer.MAX_VALUE, 2147483647, so every literal fits
     * an int.
     */
    public static final int your_country = 2131821102;
    public static final int your_email = 2131821103;
    public static final int your_inquiry = 2131821104;
    public static final int your_mailing_address = 2131821105;
    public static final int your_name = 2131821106;
    public static final int your_personal_info = 2131821107;
}

package unnamed;

/**
 * The names under which the offer wall keeps the offer being completed in its PrefsStore.
 */
public class PrefKeys {
    public static final String USER_ID = "ui";
    public static final String PACKAGE_NAME = "package_name";
    public static final String OFFER_ID = "offer_id";
    public static final String APP_NAME = "app_name";
    public static final String OFFER_NAME = APP_NAME;
    public static final String CLICK_ID = "click_id";
    public static final String CREDITS_RECEIVED = "credits_received";
}

/*
 * Session-wide SDK settings reached through static getters and setters, each of which goes through
 * getInstance. getInstance returns the settings object SessionHolder2 currently holds, or creates
 * one with default values and registers it there. The static accessors therefore read and write
 * whatever instance that holder has at the moment. Fields are volatile, so a write on one thread
 * is visible to readers on other threads.
 */
package unnamed;

import android.content.Context;

public class SdkSettings2 {

	public volatile String appKey;
	public volatile String userId;
	public volatile String sessionId;
	public volatile hl0 config = null;
	public volatile String region;
	public volatile pl0 listener = null;
	/**
	 * Defaults for a new instance: tracking and debug mode are on, and the optional values are
	 * null.
	 */
	public volatile boolean trackingEnabled = true;
	public volatile boolean debugMode = true;
	public volatile String promoCode = null;
	public volatile String campaign = null;
	public volatile Context context;

	public SdkSettings2() {

	}

	public static Context getContext() {
		return getInstance().context;
	}

	public static void setContext(Context context) {
		getInstance().context = context;
	}

	public static String getAppKey() {
		return getInstance().appKey;
	}

	public static void setAppKey(String appKey) {
		getInstance().appKey = appKey;
	}

	public static boolean isTrackingEnabled() {
		return getInstance().trackingEnabled;
	}

	public static void setTrackingEnabled(boolean trackingEnabled) {
		getInstance().trackingEnabled = trackingEnabled;
	}

	public static String getUserId() {
		return getInstance().userId;
	}

	public static void setUserId(String userId) {
		getInstance().userId = userId;
	}

	public static void setDebugMode(boolean debugMode) {
		getInstance().debugMode = debugMode;
	}

	public static boolean isDebugMode() {
		return getInstance().debugMode;
	}

	public static boolean hasListener() {
		return getInstance().listener != null;
	}

	public static void setRegion(String region) {
		getInstance().region = region;
	}

	public static String getPromoCode() {
		return getInstance().promoCode;
	}

	public static void setPromoCode(String promoCode) {
		getInstance().promoCode = promoCode;
	}

	public static pl0 getListener() {
		return getInstance().listener;
	}

	public static void setSessionId(String sessionId) {
		getInstance().sessionId = sessionId;
	}

	public static String getSessionId() {
		return getInstance().sessionId;
	}

	public static hl0 getConfig() {
		return getInstance().config;
	}

	public static String getCampaign() {
		return getInstance().campaign;
	}

	public static void setCampaign(String campaign) {
		getInstance().campaign = campaign;
	}

	/**
	 * Synchronized on the class, so two threads that both find no current settings cannot each
	 * create and register their own instance. The field accessors take no lock.
	 */
	public static synchronized SdkSettings2 getInstance() {
		SdkSettings2 settings = SessionHolder2.getInstance().getCurrent();
		if (settings != null) {
			return settings;
		} else {
			settings = new SdkSettings2();
			SessionHolder2.getInstance().setCurrent(settings);
			return settings;
		}
	}

}

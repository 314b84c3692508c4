/*
 * Holds a server reply to an engagement or context discovery request and moves it between JSON and
 * plain fields. fromJson reads each known key that is present, leaves absent keys at their Java
 * defaults and turns any parsing failure into a logged null result. toJsonObj writes the fields
 * back under the same keys, and toJsonString wraps it as text. The nonzero restriction and
 * removal-criteria constants are distinct powers of two, so several can be ORed into one int,
 * while isValid only demands a nonzero action.
 */
package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.util.CommonMethodUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents an Engagement/Context Discovery response which has been received from the server.
 */
public class EngagementResponse {
	/**
	 * Action codes start at 1, so an action of 0 means none was ever set, which is the one case
	 * isValid rejects.
	 */
	public static final int ENGAGEMENT_ACTION_IMMEDIATE = 2;
	public static final int ENGAGEMENT_ACTION_DELAYED = 3;
	public static final int ENGAGEMENT_NO_ACTION = 1;
	public static final int ENGAGEMENT_ACTION_CONTINUED_CONTEXT = 4;
	public static final int ENGAGEMENT_ACTION_EXIT_CONTEXT = 5;
	public static final int ENGAGEMENT_ACTION_CONTEXT_TRACKING = 6;
	public static final int ENGAGEMENT_ACTION_CRITERIA_CHECK = 7;

	/**
	 * Engagement Type Constants
	 */
	public static final int ENGAGEMENT_TYPE_UNKNOWN = 0;

	/**
	 * Engagement types start at 1, leaving ENGAGEMENT_TYPE_UNKNOWN as 0, which is also the value
	 * of engagementType when the reply has no such key.
	 */
	public static final int ENGAGEMENT_TYPE_DEEP_LINK = 1;

	public static final int ENGAGEMENT_TYPE_AD_UNIT = 2;

	public static final int ENGAGEMENT_TYPE_BROWSER_LINK = 3;

	public static final int ENGAGEMENT_TYPE_ACTIVITY = 4;

	/**
	 * Notification Restrictions
	 */
	public static final int NOTIFICATION_RESTRICTION_NONE = 0;

	/**
	 * Each nonzero restriction occupies its own bit, so FOREGROUND together with IN_VEHICLE is
	 * stored as 1 | 4 = 5 in the restrictions field and tested with a bitwise AND.
	 */
	public static final int NOTIFICATION_RESTRICTION_FOREGROUND = 1;

	public static final int NOTIFICATION_RESTRICTION_LOCATION = 2;

	public static final int NOTIFICATION_RESTRICTION_IN_VEHICLE = 4;

	public static final int NOTIFICATION_RESTRICTION_IN_RUNNING = 8;

	public static final int NOTIFICATION_RESTRICTION_APP_NEVER_INSTALLED = 16;

	public static final int NOTIFICATION_RESTRICTION_APP_NOT_CURRENTLY_INSTALLED = 32;

	public static final int NOTIFICATION_RESTRICTION_APP_INSTALLED = 64;

	/**
	 * Notification removal Criteria
	 */
	public static final int NOTIFICATION_REMOVAL_CRITERIA_NONE = 0;

	/**
	 * Removal criteria are bits as well, so TIMEOUT combined with ZONE_EXIT gives 1 | 4 = 5 in
	 * notificationRemovalCriteria.
	 */
	public static final int NOTIFICATION_REMOVAL_CRITERIA_TIMEOUT = 1;

	public static final int NOTIFICATION_REMOVAL_CRITERIA_CONTEXT_EXPIRY = 2;

	public static final int NOTIFICATION_REMOVAL_CRITERIA_ZONE_EXIT = 4;
	/**
	 * requestType is neither read by fromJson nor written by toJsonObj, so it survives only
	 * through setRequestType and appears only in toString.
	 */
	public int requestType;

	public int action;

	public String notification;

	public String engagement;

	public int restrictions;

	public int notificationRemovalCriteria;

	/**
	 * fromJson sets this to 4 * 3600 when the key holds zero or less, but leaves it at 0 when the
	 * key is missing altogether.
	 */
	public int notificationExpiryTime;

	public int delay;

	public int engagementId;

	public int contextId;

	public String secApp;

	public String secAppNotfId;

	/**
	 * Filled from "contextExpiryTime" and then from "exitTime"; when both keys are present the
	 * later "exitTime" value wins.
	 */
	public int contextExpiryTime;

	public int engagementType;

	public String contextName;

	public boolean displayOptOut = false;

	public String publisherId;

	/**
	 * Filled from "appForCriteria" and then from "appForInstallation", the latter winning;
	 * getAppForCriteria returns this same field.
	 */
	public String appForInstallation;

	/**
	 * A two-dimensional string array built by CommonMethodUtil.toStringArr from a JSON array; it
	 * stays null when the key is absent.
	 */
	public String[][] postbackParameters;

	public String[][] launchParameters;

	public String targetAppPackageName;

	public boolean isSponsored;

	/**
	 * Each constructor sets only the fields it names, leaving the rest at 0, null or false, so an
	 * object built here fails isValid until an action is set.
	 */
	public EngagementResponse() {
		super();
	}

	public EngagementResponse(int action) {
		super();
		this.action = action;
	}

	public EngagementResponse(int action, int contextId, int delay) {
		super();
		this.action = action;
		this.delay = delay;
		this.contextId = contextId;
	}

	public EngagementResponse(int action, String notification, String engagement, int delay, int engagementId, int contextId) {
		super();
		this.action = action;
		this.notification = notification;
		this.engagement = engagement;
		this.delay = delay;
		this.engagementId = engagementId;
		this.contextId = contextId;
	}

	public EngagementResponse(int action, String notification, String engagement, int delay, int engagementId, int contextId, String secApp, String secAppNotfId) {
		super();
		this.action = action;
		this.notification = notification;
		this.engagement = engagement;
		this.delay = delay;
		this.engagementId = engagementId;
		this.contextId = contextId;
		this.secApp = secApp;
		this.secAppNotfId = secAppNotfId;
	}

	/**
	 * This method creates an EngagementResponse object after parsing the input JSON string. This method is invoked by
	 * the SDK modules and apps using the SDK do not need to invoke it.
	 *
	 * @param data Serialized JSON for an EngagementResponse
	 * @return an EngagementResponse object if the parsing is successful; null otherwise
	 */
	public static EngagementResponse fromJson(String data) {
		try {
			// Null or empty input returns null before any parsing, without logging.
			if ((data == null) || data.isEmpty()) {
				return null;
			}
			JSONObject jobj = new JSONObject(data);
			EngagementResponse res = new EngagementResponse();

			// When "action" is missing the field keeps 0, so the result exists but isValid reports
			// false.
			if (jobj.has("action"))
				res.action = jobj.getInt("action");

			// An empty notification string is treated like a missing one and leaves the field
			// null, so callers need only a null check.
			if (jobj.has("notification") && !jobj.getString("notification").isEmpty()) {
				res.notification = jobj.getString("notification");
			}

			if (jobj.has("engagement") && !jobj.getString("engagement").isEmpty()) {
				res.engagement = jobj.getString("engagement");
			}

			if (jobj.has("delay")) {
				res.delay = jobj.getInt("delay");
			}

			if (jobj.has("engagementId")) {
				res.engagementId = jobj.getInt("engagementId");
			}

			if (jobj.has("engagementType")) {
				res.engagementType = jobj.getInt("engagementType");
			}

			if (jobj.has("contextId")) {
				res.contextId = jobj.getInt("contextId");
			}

			if (jobj.has("contextName")) {
				res.contextName = jobj.getString("contextName");
			}

			if (jobj.has("contextExpiryTime")) {
				res.contextExpiryTime = jobj.getInt("contextExpiryTime");
			}

			if (jobj.has("secApp")) {
				res.secApp = jobj.getString("secApp");
			}

			if (jobj.has("secAppNotfId")) {
				res.secAppNotfId = jobj.getString("secAppNotfId");
			}

			if (jobj.has("restrictions")) {
				res.restrictions = jobj.getInt("restrictions");
			}

			if (jobj.has("notificationRemovalCriteria")) {
				res.notificationRemovalCriteria = jobj.getInt("notificationRemovalCriteria");
			}

			if (jobj.has("notificationExpiryTime")) {
				// If server is not giving proper value for the notification expiry then we are defaulting it as 4 hours.
				int expiryTime = jobj.getInt("notificationExpiryTime");
				// For example a value of 0 or -5 becomes 14400, the four hours named above, while
				// 600 stays 600.
				res.notificationExpiryTime = (expiryTime > 0) ? expiryTime : 4 * 3600;
			}

			// Read after "contextExpiryTime", so this key overwrites that one in the same field.
			if (jobj.has("exitTime")) {
				res.contextExpiryTime = jobj.getInt("exitTime");
			}

			if (jobj.has("displayOptOut")) {
				res.displayOptOut = jobj.getBoolean("displayOptOut");
			}

			if (jobj.has("publisherId")) {
				res.publisherId = jobj.getString("publisherId");
			}

			if (jobj.has("appForCriteria")) {
				res.appForInstallation = jobj.getString("appForCriteria");
			}

			// Read after "appForCriteria", so this key overrides it when both are present.
			if (jobj.has("appForInstallation")) {
				res.appForInstallation = jobj.getString("appForInstallation");
			}

			if (jobj.has("postbackParameters")) {
				res.postbackParameters = CommonMethodUtil.toStringArr(jobj.getJSONArray("postbackParameters"));
			}

			if (jobj.has("launchParameters")) {
				res.launchParameters = CommonMethodUtil.toStringArr(jobj.getJSONArray("launchParameters"));
			}

			if (jobj.has("targetAppPackageName")) {
				res.targetAppPackageName = jobj.getString("targetAppPackageName");
			}

			if (jobj.has("isSponsored")) {
				res.isSponsored = jobj.getBoolean("isSponsored");
			}

			return res;
		} catch (Exception e) {
			// Any exception, such as a key holding a value of the wrong type, discards the partly
			// filled object; the method logs and then returns null.
			EchoLogger.exception("EngagementResponse", e);
		}
		return null;
	}

	/**
	 * Returns the appropriate action to be taken by the SDK modules for the received EngagementResponse request.
	 *
	 * @return the appropriate action identifier to be performed by the SDK modules.
	 */
	public int getAction() {
		return action;
	}

	/**
	 * Returns appForInstallation, since one field serves both the "appForCriteria" and
	 * "appForInstallation" keys.
	 */
	public String getAppForCriteria() {
		return appForInstallation;
	}

	/**
	 * Returns the provision period to display engagements to end users.
	 *
	 * @return the provision period to display engagements to end users.
	 */
	public int getContextExpiryTime() {
		return contextExpiryTime;
	}

	/**
	 * Returns the context identifier to which this response belongs.
	 *
	 * @return the context identifier to which this response belongs.
	 */
	public int getContextId() {
		return contextId;
	}

	public String getContextName() {
		return contextName;
	}

	/**
	 * Returns the delay the app should wait before generating an engagement to the end user upon receiving this
	 * response.
	 *
	 * @return the delay the app should wait before generating an engagement to the end user upon receiving this
	 * response.
	 */
	public int getDelay() {
		return delay;
	}

	public String getEngagement() {
		return engagement;
	}

	public int getEngagementId() {
		return engagementId;
	}

	public int getEngagementType() {
		return this.engagementType;
	}

	public String[][] getLaunchParameters() {
		return launchParameters;
	}

	/**
	 * Returns the notification payload to be displayed to the end user in an engaging fashion.
	 *
	 * @return the notification payload to be displayed to the end user in an engaging fashion.
	 */
	public String getNotification() {
		return notification;
	}

	public int getNotificationExpiryTime() {
		return notificationExpiryTime;
	}

	public int getNotificationRemovalCriteria() {
		return notificationRemovalCriteria;
	}

	public String[][] getPostbackParameters() {
		return postbackParameters;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public int getRequestType() {
		return requestType;
	}

	/**
	 * Returns restrictions for this engagement request as a combination of the NOTIFICATION_RESTRICTION_* flags.
	 *
	 * @return an integer value for the restrictions to be applied for this engagement.
	 */
	public int getRestrictions() {
		return restrictions;
	}

	public String getSecApp() {
		return secApp;
	}

	public String getSecAppNotfId() {
		return secAppNotfId;
	}

	public String getTargetAppPackageName() {
		return this.targetAppPackageName;
	}

	public boolean isDisplayOptOut() {
		return displayOptOut;
	}

	public boolean isSponsored() {
		return this.isSponsored;
	}

	/**
	 * Only the action is checked; notification, engagement and every other field may still be null
	 * or 0.
	 */
	public boolean isValid() {
		if (action == 0)
			return false;

		return true;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setAppForInstallation(String appForInstallation) {
		this.appForInstallation = appForInstallation;
	}

	public void setContextExpiryTime(int contextExpiryTime) {
		this.contextExpiryTime = contextExpiryTime;
	}

	public void setContextId(int contextId) {
		this.contextId = contextId;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setDisplayOptOut(boolean displayOptOut) {
		this.displayOptOut = displayOptOut;
	}

	public void setEngagement(String engagement) {
		this.engagement = engagement;
	}

	public void setEngagementId(int engagementId) {
		this.engagementId = engagementId;
	}

	public void setEngagementType(int engagementType) {
		this.engagementType = engagementType;
	}

	public void setLaunchParameters(String[][] launchParameters) {
		this.launchParameters = launchParameters;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public void setNotificationExpiryTime(int notificationExpiryTime) {
		this.notificationExpiryTime = notificationExpiryTime;
	}

	public void setNotificationRemovalCriteria(int notificationRemovalCriteria) {
		this.notificationRemovalCriteria = notificationRemovalCriteria;
	}

	public void setPostbackParameters(String[][] postbackParameters) {
		this.postbackParameters = postbackParameters;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setRestrictions(int restrictions) {
		this.restrictions = restrictions;
	}

	public void setSecApp(String secApp) {
		this.secApp = secApp;
	}

	public void setSecAppNotfId(String secAppNotfId) {
		this.secAppNotfId = secAppNotfId;
	}

	public void setSponsored(boolean sponsored) {
		this.isSponsored = sponsored;
	}

	public void setTargetAppPackageName(String targetAppPackageName) {
		this.targetAppPackageName = targetAppPackageName;
	}

	public JSONObject toJsonObj() {
		try {
			JSONObject jobj = new JSONObject();

			// The action is written unconditionally, so a serialized response always carries it,
			// even when it is 0.
			jobj.put("action", action);
			// Null notification and engagement strings are skipped, so their keys are absent and
			// fromJson leaves them null when reading.
			if (notification != null) {
				jobj.put("notification", notification.toString());
			}
			if (engagement != null) {
				jobj.put("engagement", engagement.toString());
			}
			if (launchParameters != null) {
				// The parameter arrays go back through CommonMethodUtil.toJsonStringArr, the
				// counterpart of the toStringArr call used when parsing.
				jobj.put("launchParameters", CommonMethodUtil.toJsonStringArr(launchParameters));
			}
			if (postbackParameters != null) {
				jobj.put("postbackParameters", CommonMethodUtil.toJsonStringArr(postbackParameters));
			}
			jobj.put("delay", delay);
			jobj.put("engagementId", engagementId);
			jobj.put("engagementType", engagementType);
			jobj.put("contextId", contextId);
			// The string fields are put directly; org.json drops a key whose value is null, so
			// null fields produce no key and read back as null.
			jobj.put("contextName", contextName);
			jobj.put("secApp", secApp);
			jobj.put("secAppNotfId", secAppNotfId);
			jobj.put("restrictions", restrictions);
			jobj.put("notificationRemovalCriteria", notificationRemovalCriteria);
			// A value of 0 is written as 0, but fromJson turns it into 14400 on the way back, so a
			// round trip does not keep a zero expiry.
			jobj.put("notificationExpiryTime", notificationExpiryTime);
			jobj.put("contextExpiryTime", contextExpiryTime);
			jobj.put("displayOptOut", displayOptOut);
			jobj.put("publisherId", publisherId);
			// The same value is written under both keys so that either reading of the reply finds
			// it; fromJson takes "appForInstallation" last.
			jobj.put("appForCriteria", appForInstallation);
			jobj.put("appForInstallation", appForInstallation);
			jobj.put("targetAppPackageName", targetAppPackageName);
			jobj.put("isSponsored", isSponsored);

			return jobj;
		} catch (JSONException e) {
			EchoLogger.exception("EngagementResponse", e);
		} catch (Exception e) {
			EchoLogger.exception("EngagementResponse", e);
		}
		return null;
	}

	public String toJsonString() {
		// Returns null whenever toJsonObj failed, so callers must check before sending the text.
		JSONObject jobj = toJsonObj();
		if (jobj != null) {
			return jobj.toString();
		}
		return null;
	}

	@Override
	public String toString() {
		// Unlike the JSON form, this includes requestType and prints the parameter arrays through
		// Arrays.deepToString.
		return "EngagementResponse{" +
				"requestType=" + requestType +
				", action=" + action +
				", notification='" + notification + '\'' +
				", engagement='" + engagement + '\'' +
				", restrictions=" + restrictions +
				", notificationRemovalCriteria=" + notificationRemovalCriteria +
				", notificationExpiryTime=" + notificationExpiryTime +
				", delay=" + delay +
				", engagementId=" + engagementId +
				", contextId=" + contextId +
				", secApp='" + secApp + '\'' +
				", secAppNotfId='" + secAppNotfId + '\'' +
				", contextExpiryTime=" + contextExpiryTime +
				", engagementType=" + engagementType +
				", contextName='" + contextName + '\'' +
				", displayOptOut=" + displayOptOut +
				", publisherId='" + publisherId + '\'' +
				", appForInstallation='" + appForInstallation + '\'' +
				", postbackParameters=" + Arrays.deepToString(postbackParameters) +
				", launchParameters=" + Arrays.deepToString(launchParameters) +
				", targetAppPackageName=" + targetAppPackageName +
				",isSponsored=" + isSponsored +
				'}';
	}
}

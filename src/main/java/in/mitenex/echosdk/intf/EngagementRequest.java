package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents an Engagement/Context Discovery request which is sent to the server to schedule context
 * based engagements to the end user.
 */
public class EngagementRequest {
	/**
	 * Detection types start at 1, so the int default 0 means "not set", which isValid rejects.
	 */
	public static final String TAG = "EM";

	public static final int ER_DETECTION_TYPE_UNKNOWN = 1;
	public static final int ER_DETECTION_TYPE_GPS = 2;
	public static final int ER_DETECTION_TYPE_AUDIO = 3;
	public static final int ER_DETECTION_TYPE_BLE = 4;
	public static final int ER_DETECTION_TYPE_WIFI_CON = 5;
	public static final int ER_DETECTION_TYPE_WIFI_PAT = 6;
	public static final int ER_DETECTION_TYPE_WIFI_FP = 7;
	public static final int ER_DETECTION_TYPE_BLE_FP = 8;
	public static final int ER_DETECTION_TYPE_ACTIVITY = 9;
	public static final int ER_DETECTION_TYPE_CP = 10;
	public static final int ER_DETECTION_TYPE_GPS_PROX = 11;
	public static final int ER_LOCATION_UNKNOWN = 1;
	public static final int ER_LOCATION_HOME = 2;
	public static final int ER_LOCATION_WORK = 3;
	public static final int ER_LOCATION_FREQUENT = 4;
	public static final int ER_LOCATION_HIERARCHY_SPOT = 1;
	public static final int ER_LOCATION_HIERARCHY_GROUP = 2;
	public static final int ER_LOCATION_HIERARCHY_ZONE = 3;
	public static final int ER_USER_STATE_UNKNOWN = 0;
	public static final int ER_USER_STATE_STILL = 1;
	public static final int ER_USER_STATE_WALKING = 2;
	public static final int ER_USER_STATE_RUNNING = 3;
	public static final int ER_USER_STATE_VEHICLE = 4;
	public int detectionType;
	public LocationInfo locationInfo;
	public int userState;
	public int userStateDuration;
	public int timeSpent;
	public int contextHierarchy;
	public int isReturning;
	public int isFrequentLocation;
	public DeviceStateInfo deviceStateInfo;
	public int triggerType = 0;
	public GeoLocation loc = null;

	public EngagementRequest() {
		super();
	}

	/**
	 * triggerType, loc and deviceStateInfo keep their defaults (0, null, null) here and are set
	 * only through their setters.
	 */
	public EngagementRequest(int detectionType, LocationInfo locationInfo, int userState, int userStateDuration, int timeSpent, int contextHierarchy, int isReturning, int isFrequentLocation) {
		super();
		this.detectionType = detectionType;
		this.locationInfo = locationInfo;
		this.userState = userState;
		this.userStateDuration = userStateDuration;
		this.timeSpent = timeSpent;
		this.contextHierarchy = contextHierarchy;
		this.isReturning = isReturning;
		this.isFrequentLocation = isFrequentLocation;
	}

	/**
	 * This method creates an EngagementRequest object after parsing the input JSON string. This method is invoked by
	 * the SDK modules and apps using the SDK do not need to invoke it.
	 *
	 * @param data Serialized JSON for an EngagementRequest request.
	 * @return an EngagementRequest object if the parsing is successful; null otherwise
	 */
	public static EngagementRequest fromJson(String data) {
		try {
			// Null or empty input returns null without logging anything.
			if ((data == null) || data.isEmpty()) {
				return null;
			}

			JSONObject jobj = new JSONObject(data);
			EngagementRequest req = new EngagementRequest();

			// Every key is optional; a missing one keeps the Java default (0 or null) for isValid
			// to judge. A key present with the wrong type throws, and the whole result becomes
			// null rather than a partly filled object.
			if (jobj.has("detectionType"))
				req.setDetectionType(jobj.getInt("detectionType"));

			if (jobj.has("userState"))
				req.setUserState(jobj.getInt("userState"));

			if (jobj.has("userStateDuration"))
				req.setUserStateDuration(jobj.getInt("userStateDuration"));

			if (jobj.has("dwellTime"))
				req.setTimeSpent(jobj.getInt("dwellTime"));

			if (jobj.has("contextHierarchy"))
				req.setContextHierarchy(jobj.getInt("contextHierarchy"));

			if (jobj.has("isReturning"))
				req.setIsReturning(jobj.getInt("isReturning"));

			if (jobj.has("isFrequentLocation"))
				req.setIsFrequentLocation(jobj.getInt("isFrequentLocation"));

			if (jobj.has("locationInfo"))
				req.setLocationInfo(LocationInfo.fromJson(jobj.getJSONObject("locationInfo")));

			// Extract trigger type to be added to the Context Discovery/Engagement Manager request.
			if (jobj.has("triggerType"))
				req.setTriggerType(jobj.getInt("triggerType"));

			// Extract loc to be added to the Context Discovery/Engagement Manager request.
			if (jobj.has("loc"))
				req.setLoc(GeoLocation.fromJson(jobj.getJSONObject("loc")));

			return req;
		} catch (Exception e) {
			// Any failure, including malformed JSON, is logged and yields null.
			EchoLogger.exception(TAG, e);
			return null;
		}
	}

	/**
	 * Returns the context hierarchy for which EngagementRequest has been triggered. Possible values are:
	 * ER_LOCATION_HIERARCHY_SPOT, ER_LOCATION_HIERARCHY_GROUP and ER_LOCATION_HIERARCHY_ZONE
	 *
	 * @return the context hierarchy for which EngagementRequest has been triggered.
	 */
	public int getContextHierarchy() {
		return contextHierarchy;
	}

	/**
	 * Returns the detection type for which EngagementRequest has been triggered. Possible values are:
	 * ER_DETECTION_TYPE_ACTIVITY, ER_DETECTION_TYPE_AUDIO, ER_DETECTION_TYPE_BLE, ER_DETECTION_TYPE_BLE_FP,
	 * ER_DETECTION_TYPE_CP, ER_DETECTION_TYPE_GPS, ER_DETECTION_TYPE_GPS_PROX, ER_DETECTION_TYPE_UNKNOWN,
	 * ER_DETECTION_TYPE_WIFI_CON, ER_DETECTION_TYPE_WIFI_FP, ER_DETECTION_TYPE_WIFI_PAT
	 *
	 * @return the detection type for which EngagementRequest has been triggered.
	 */
	public int getDetectionType() {
		return detectionType;
	}

	public DeviceStateInfo getDeviceStateInfo() {
		return deviceStateInfo;
	}

	/**
	 * Returns whether the user visits this location frequently.
	 *
	 * @return the frequent location flag of this request.
	 */
	public int getIsFrequentLocation() {
		return isFrequentLocation;
	}

	public int getIsReturning() {
		return isReturning;
	}

	/**
	 * Returns the geolocation coordinates where the corresponding triggerType occured.
	 *
	 * @return the GeoLocation data for the corresponding triggerType that occured.
	 */
	public GeoLocation getLoc() {
		return loc;
	}

	/**
	 * Provides information regarding a particular location condition which fired EngagementRequest.
	 *
	 * @return an object representing information regarding location.
	 */
	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	/**
	 * This method determines the time spent by the user in current context.
	 *
	 * @return the time the user has spent in the current context.
	 */
	public int getTimeSpent() {
		return timeSpent;
	}

	public int getTriggerType() {
		return triggerType;
	}

	/**
	 * Returns the state of the user when EngagementRequest was triggered. Possible return values are:
	 * ER_USER_STATE_UNKNOWN, ER_USER_STATE_STILL, ER_USER_STATE_WALKING, ER_USER_STATE_RUNNING, ER_USER_STATE_VEHICLE.
	 *
	 * @return user state information during EngagementRequest was triggered.
	 */
	public int getUserState() {
		return userState;
	}

	public int getUserStateDuration() {
		return userStateDuration;
	}

	/**
	 * @hide This method is to validate the EngagementRequest object.
	 */
	public boolean isValid() {
		/**
		 * Validation to confirm that detection type is set.
		 */
		if (detectionType == 0) {
			// 0 is the field's default, so a request built with the no-argument constructor, or
			// parsed from JSON without detectionType, fails here.
			return false;
		}

		/**
		 * Validation to confirm that user state is available.
		 */
		if (userState < ER_USER_STATE_UNKNOWN) {
			// Only negative states fail; any value of 0 or above is accepted, including
			// ER_USER_STATE_UNKNOWN.
			return false;
		}

		// ER_DETECTION_TYPE_CP requests pass here once detectionType and userState are checked;
		// they need no locationInfo and any contextHierarchy is accepted.
		if (detectionType == ER_DETECTION_TYPE_CP) {
			return true;
		}
		/**
		 * Validation to confirm that location info data is available.
		 */
		if (locationInfo == null) {
			return false;
		}

		/**
		 * Validation to confirm that context hierarchy is intact.
		 */
		if (contextHierarchy < ER_LOCATION_HIERARCHY_SPOT || contextHierarchy > ER_LOCATION_HIERARCHY_ZONE) {
			// Valid hierarchies are 1 to 3 inclusive; the default 0 fails, so every non-CP request
			// must set one explicitly.
			return false;
		}

		return true;
	}

	public void setContextHierarchy(int contextHierarchy) {
		this.contextHierarchy = contextHierarchy;
	}

	public void setDetectionType(int detectionType) {
		this.detectionType = detectionType;
	}

	public void setDeviceStateInfo(DeviceStateInfo deviceStateInfo) {
		this.deviceStateInfo = deviceStateInfo;
	}

	public void setIsFrequentLocation(int isFrequentLocation) {
		this.isFrequentLocation = isFrequentLocation;
	}

	public void setIsReturning(int isReturning) {
		this.isReturning = isReturning;
	}

	public void setLoc(GeoLocation ge) {
		this.loc = ge;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public void setTimeSpent(int timeSpent) {
		this.timeSpent = timeSpent;
	}

	public void setTriggerType(int triggerType) {
		this.triggerType = triggerType;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public void setUserStateDuration(int userStateDuration) {
		this.userStateDuration = userStateDuration;
	}

	public String toJsonString() {
		try {
			JSONObject jobj = new JSONObject();

			jobj.put("detectionType", detectionType);
			jobj.put("userState", userState);
			jobj.put("userStateDuration", userStateDuration);
			jobj.put("timeSpent", timeSpent);
			// timeSpent goes out under both timeSpent and dwellTime; fromJson reads only
			// dwellTime, so that key is the one that carries it back in.
			jobj.put("dwellTime", timeSpent);

			if (locationInfo != null) {
				jobj.put("locationInfo", locationInfo.toJson());
			}

			jobj.put("contextHierarchy", contextHierarchy);
			jobj.put("isReturning", isReturning);
			jobj.put("isFrequentLocation", isFrequentLocation);

			// The key sv always gets the same value: Math.round gives 2260, and dividing by 1000.0
			// yields 2.26, written as a double.
			jobj.put("sv", Math.round(2259.999990463257) / 1000.0);
			// triggerType is written only when positive; the default 0 is left out, and fromJson
			// then keeps 0.
			if (triggerType > 0) {
				jobj.put("triggerType", triggerType);
			}
			if (loc != null) {
				jobj.put("loc", loc.toJsonObj());
			}
			// deviceStateInfo is sent when set, but fromJson never reads it, so a parsed request
			// always has it null.
			if (deviceStateInfo != null) {
				jobj.put("deviceStateInfo", deviceStateInfo.toJsonObject());
			}
			return jobj.toString();
		} catch (JSONException e) {
			// Both handlers log and return null, so callers must check for null before sending.
			EchoLogger.exception(TAG, e);
			return null;
		} catch (Exception e) {
			EchoLogger.exception(TAG, e);
			return null;
		}
	}

	@Override
	public String toString() {
		return "EngagementRequest [detectionType=" + detectionType + ", locationInfo=" + locationInfo + ", userState=" + userState + ", userStateDuration=" + userStateDuration + ", timeSpent=" + timeSpent + ", contextHierarchy=" + contextHierarchy + ", isReturning=" + isReturning + ", isFrequentLocation=" + isFrequentLocation + ", triggerType=" + triggerType + ", loc=" + loc + "]";
	}

}

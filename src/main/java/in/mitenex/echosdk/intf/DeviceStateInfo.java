/*
 * Collects device and activity state in public fields with accessors and turns it into a compact
 * JSON object with short keys. Durations are held in milliseconds and written in whole seconds. A
 * fixed version number is added, and the previous location appears only when one is set.
 */
package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONObject;

/**
 * Contains device information and state
 */
public class DeviceStateInfo {
	
	/**
	 * Activity name
	 */
	public String activity;
	
	/**
	 * Activity duration (milliseconds)
	 */
	public int activityDur;
	
	/**
	 * Activity Id
	 */
	public int activityId;
	
	/**
	 * Battery level
	 */
	public int batteryLevel;
	
	/**
	 * Device id
	 */
	public String deviceId;
	
	/**
	 * Foreground flag
	 */
	public boolean fg;
	
	/**
	 * previous location
	 */
	public EchoLocation prevLoc;
	
	/**
	 * Age of previous location
	 */
	public int prevLocAge;
	
	/**
	 * Current state name
	 */
	public String state;
	
	/**
	 * State duration (milliseconds)
	 */
	public int stateDur;
	
	/**
	 * Uptime (milliseconds)
	 */
	public int uptime;
	
	public String getActivity() {
		return activity;
	}
	public int getActivityDur() {
		return activityDur;
	}
	public int getActivityId() {
		return activityId;
	}
	public int getBatteryLevel() {
		return batteryLevel;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public EchoLocation getPrevLoc() {
		return prevLoc;
	}
	public int getPrevLocAge() {
		return prevLocAge;
	}
	public String getState() {
		return state;
	}
	public int getStateDur() {
		return stateDur;
	}
	public int getUptime() {
		return uptime;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public void setActivityDur(int activityDur) {
		this.activityDur = activityDur;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setFg(boolean fg) {
		this.fg = fg;
	}
	public void setPrevLoc(EchoLocation prevLoc) {
		this.prevLoc = prevLoc;
	}
	public void setPrevLocAge(int prevLocAge) {
		this.prevLocAge = prevLocAge;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStateDur(int stateDur) {
		this.stateDur = stateDur;
	}
	public void setUptime(int uptime) {
		this.uptime = uptime;
	}
	
	public JSONObject toJsonObject() {
		JSONObject json = null;
		try {
			// Only the keys below are written; deviceId and activityId stay out of the JSON.
			json = new JSONObject();
			json.put("st", state);
			// Integer division truncates: a stateDur of 65,400 ms is written as 65, and anything
			// under 1000 ms as 0.
			json.put("stDur", (stateDur / 1000));
			json.put("act", activity);
			json.put("actDur", (activityDur / 1000));
			json.put("bat", batteryLevel);
			json.put("fg", fg);
			json.put("up", (uptime / 1000));
			// version value, sent divided by 1000
			Long ltmp = Math.round(2259.999990463257);
			double versionCode = ltmp.doubleValue();
			versionCode = versionCode / 1000;
			json.put("sv", versionCode);
			// The location uses its short-key form, and its age is also converted from
			// milliseconds to whole seconds.
			if (prevLoc != null)
			{
				json.put("pLoc", prevLoc.toMiniJSON());
				json.put("pLocAge", (prevLocAge / 1000));
			}
		} catch (Exception e) {
			EchoLogger.exception("WifiSpot", e);
			// Any exception yields null instead of a partial object, so callers must check the
			// result.
			json = null;
		}
		return json;
	}
}

package in.mitenex.echosdk.intf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the device is, as an EngagementRequest or a ContextUpdateRequest tells it: the location
 * type (EngagementRequest.ER_LOCATION_*), the hashes of the connected Wi-Fi's SSID and BSSID (0
 * without a Wi-Fi) and since when, in seconds.
 */
public class LocationInfo {

	public int locationType;
	public int ssid;
	public int bssid;
	public long entryTs;

	public LocationInfo(int locationType, int ssid, int bssid, long entryTs) {
		this.locationType = locationType;
		this.ssid = ssid;
		this.bssid = bssid;
		this.entryTs = entryTs;
	}

	public static LocationInfo fromJson(JSONObject json) throws JSONException {
		return new LocationInfo(json.getInt("locationType"), json.getInt("ssid"), json.getInt("bssid"), json.getLong("entryTs"));
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("locationType", locationType);
		json.put("ssid", ssid);
		json.put("bssid", bssid);
		json.put("entryTs", entryTs);
		return json;
	}
}

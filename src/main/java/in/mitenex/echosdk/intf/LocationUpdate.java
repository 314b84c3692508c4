/*
 * Holds one move between locations as seven public fields, set once by the constructor, and turns
 * them into a JSONObject whose keys are the field names. Only the previous location has a
 * timestamp; the current one is taken to begin at the time of the report.
 */
package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONObject;

/**
 * A move between locations as CommonHelper.sendLocationUpdate reports it: where the device was
 * (type, SSID and BSSID ids, and since when, in seconds) and where it is now.
 */
public class LocationUpdate {

    public int previousLocationType, previousSsid, previousBssid;
    public long previousTs;
    public int currentLocationType, currentSsid, currentBssid;

    public LocationUpdate(int previousLocationType, int previousSsid, int previousBssid, long previousTs,
                          int currentLocationType, int currentSsid, int currentBssid) {
        this.previousLocationType = previousLocationType;
        this.previousSsid = previousSsid;
        this.previousBssid = previousBssid;
        this.previousTs = previousTs;
        this.currentLocationType = currentLocationType;
        this.currentSsid = currentSsid;
        this.currentBssid = currentBssid;
    }

    /**
     * Each put that succeeds stays in the result. If a put throws, the exception is logged and the
     * partly filled object is still returned, so callers never see an exception.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("previousLocationType", previousLocationType);
            json.put("previousSsid", previousSsid);
            json.put("previousBssid", previousBssid);
            json.put("previousTs", previousTs);
            json.put("currentLocationType", currentLocationType);
            json.put("currentSsid", currentSsid);
            json.put("currentBssid", currentBssid);
        } catch (Exception e) {
            EchoLogger.exception("LocationUpdate", e);
        }
        return json;
    }
}

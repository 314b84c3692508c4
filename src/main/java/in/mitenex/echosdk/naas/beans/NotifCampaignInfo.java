/*
 * Holds one NaaS campaign and converts it to and from a JSONObject, using the same keys in both
 * directions. Because of that, fromJson(toJsonObj()) gives back an equal object that also keeps
 * its uniqueID and notifStatus. Parsing fails soft: a missing id key yields null, and missing
 * optional numbers read as 0. equals and hashCode rest only on fields the server sends, so an
 * object can sit in a hashed set while its notifStatus is updated.
 */
package in.mitenex.echosdk.naas.beans;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONObject;

/**
 * One notification campaign from the NaaS periodic query, with the SDK's own progress on it
 * (notifStatus, NaaSConstants.STATUS_*). Times are epoch seconds, the delay seconds; location and
 * restrictions are the NaaS bit flags. equals compares what the server sent, not the progress, so
 * a campaign the server sends again unchanged keeps its progress.
 */
public class NotifCampaignInfo {

    public static final String TAG = "NotifCampaignInfo";

    public int campaignID;
    public int notifID;
    /**
     * Kept through JSON but left out of equals and hashCode, so two entries that differ only here
     * count as the same campaign.
     */
    public long uniqueID;
    public String secApp;
    public String secAppNotifId;
    public int location;
    public int restrictions;
    public long startTime;
    public long endTime;
    public int delay;
    public String appForInstallation;
    public int notifStatus;

    /**
     * Reads what toJsonObj wrote; null when the object is not one.
     */
    public static NotifCampaignInfo fromJson(JSONObject json) {
        try {
            NotifCampaignInfo info = new NotifCampaignInfo();
            // campaignId, id and uniqueId are required: getInt and getLong throw when a key is
            // missing or not a number, and the catch below turns that into a null result instead
            // of a partly filled object.
            info.campaignID = json.getInt("campaignId");
            info.notifID = json.getInt("id");
            info.uniqueID = json.getLong("uniqueId");
            // The has test keeps an absent key as null. toJsonObj leaves out the key for a null
            // string, so a null survives a round trip.
            info.secApp = json.has("app") ? json.getString("app") : null;
            info.secAppNotifId = json.has("appNotfId") ? json.getString("appNotfId") : null;
            // optInt and optLong give 0 for a missing or non-numeric value, so a campaign without
            // startTime reads as starting at epoch second 0.
            info.location = json.optInt("location");
            info.restrictions = json.optInt("restrictions");
            info.startTime = json.optLong("startTime");
            info.endTime = json.optLong("endTime");
            info.delay = json.optInt("delay");
            info.appForInstallation = json.has("appForInstallation") ? json.getString("appForInstallation") : null;
            info.notifStatus = json.optInt("notifStatus");
            return info;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Writes the keys fromJson reads. org.json's put removes the key when the value is null, so
     * null strings leave no entry. On an exception the object holds only the keys put so far.
     */
    public JSONObject toJsonObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("campaignId", campaignID);
            json.put("id", notifID);
            json.put("uniqueId", uniqueID);
            json.put("app", secApp);
            json.put("appNotfId", secAppNotifId);
            json.put("location", location);
            json.put("restrictions", restrictions);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("delay", delay);
            json.put("appForInstallation", appForInstallation);
            json.put("notifStatus", notifStatus);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotifCampaignInfo)) {
            return false;
        }
        NotifCampaignInfo other = (NotifCampaignInfo) o;
        // uniqueID and notifStatus are not compared. Strings go through same, so two nulls match
        // and equals is never called on a null.
        return campaignID == other.campaignID && notifID == other.notifID && location == other.location
                && restrictions == other.restrictions && startTime == other.startTime && endTime == other.endTime
                && delay == other.delay && same(secApp, other.secApp) && same(secAppNotifId, other.secAppNotifId)
                && same(appForInstallation, other.appForInstallation);
    }

    @Override
    public int hashCode() {
        // Uses only ids that equals also compares, so equal objects share a hash; for example,
        // campaignID 2 and notifID 5 give 31*2+5 = 67. Overflow just wraps around.
        return 31 * campaignID + notifID;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // Gives the JSON text, so logs show every field, notifStatus included.
        return toJsonObj().toString();
    }

    public int getCampaignID() {
        return campaignID;
    }

    /**
     * campaignID and notifID feed hashCode, so changing them on an object already stored in a
     * hashed set, or used as a map key, makes it unfindable there.
     */
    public void setCampaignID(int campaignID) {
        this.campaignID = campaignID;
    }

    public int getNotifID() {
        return notifID;
    }

    public void setNotifID(int notifID) {
        this.notifID = notifID;
    }

    public long getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(long uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getSecApp() {
        return secApp;
    }

    public void setSecApp(String secApp) {
        this.secApp = secApp;
    }

    public String getSecAppNotifId() {
        return secAppNotifId;
    }

    public void setSecAppNotifId(String secAppNotifId) {
        this.secAppNotifId = secAppNotifId;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(int restrictions) {
        this.restrictions = restrictions;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getAppForInstallation() {
        return appForInstallation;
    }

    public void setAppForInstallation(String appForInstallation) {
        this.appForInstallation = appForInstallation;
    }

    public int getNotifStatus() {
        return notifStatus;
    }

    /**
     * notifStatus is outside equals and hashCode, so updating it leaves a stored entry findable
     * where it is.
     */
    public void setNotifStatus(int notifStatus) {
        this.notifStatus = notifStatus;
    }
}

/*
 * Carries a status answer as fields and converts it to and from one JSON text, keyed the same way
 * both ways; that text is how it crosses between apps inside an EchoMessage. fromJson treats every
 * key as optional, so a partial answer still parses, with 0, false or null in the gaps. Parameter
 * tables go through CommonMethodUtil as arrays of string rows, and a null table or null string
 * leaves no key behind and reads back as null.
 */
package in.mitenex.echosdk.naas.beans;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.util.CommonMethodUtil;

import org.json.JSONObject;

/**
 * The NaaS server's answer to a campaign's status query: whether to show it now (status 2), not
 * at all (1) or after a delay in seconds (3), how many minutes it stays (timeOut), and the
 * notification with its engagement, launch and postback data. The SDK adds where it was served
 * and, when it is shown for another app, that app's ids; the whole travels between the apps' SDKs
 * as JSON.
 */
public class NotifStatusInfo {

    public static final String TAG = "NotifStatusInfo";

    /**
     * 0 when the key is missing, which matches none of the status values 1, 2 and 3.
     */
    public int status;
    public int delay;
    public int timeOut;
    public int campaignId;
    public int notifId;
    public int currLocationInfo;
    public String publisherId;
    public int engagementType;
    public String targetAppPackageName;
    /**
     * Rows of [key, value]. Null when the key is absent or when any row is not an array of
     * strings.
     */
    public String[][] launchParameters;
    public String[][] postbackParameters;
    public String notificationContent;
    public boolean locationPermissionReq;
    public String primaryApp;
    public String primaryAppNotifId;
    public int restriction;
    public String appForInstallation;

    /**
     * Null for empty or unreadable text. notificationContent may come as an object or as text.
     */
    public static NotifStatusInfo fromJson(String text) {
        // Checked first, so empty input returns null without going through the parser and the
        // exception log.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            NotifStatusInfo info = new NotifStatusInfo();
            // Every number defaults to 0 and the boolean to false when missing; for example, a
            // reply with only status 3 gets delay 0.
            info.status = json.optInt("status");
            info.delay = json.optInt("delay");
            info.timeOut = json.optInt("timeOut");
            info.campaignId = json.optInt("campaignId");
            info.notifId = json.optInt("notifId");
            info.currLocationInfo = json.optInt("currLocationInfo");
            info.publisherId = json.has("publisherId") ? json.getString("publisherId") : null;
            info.engagementType = json.optInt("engagementType");
            info.targetAppPackageName = json.has("targetAppPackageName") ? json.getString("targetAppPackageName") : null;
            // optJSONArray yields null for a missing or non-array value, and toStringArr passes
            // that on as null. A malformed table also becomes null instead of failing the whole
            // parse.
            info.launchParameters = CommonMethodUtil.toStringArr(json.optJSONArray("launchParameters"));
            info.postbackParameters = CommonMethodUtil.toStringArr(json.optJSONArray("postbackParameters"));
            // get().toString() turns an object into its JSON text and leaves a string as it is, so
            // both forms end up as text.
            info.notificationContent = json.has("notificationContent") ? json.get("notificationContent").toString() : null;
            info.locationPermissionReq = json.optBoolean("locationPermissionReq");
            info.primaryApp = json.has("primaryApp") ? json.getString("primaryApp") : null;
            info.primaryAppNotifId = json.has("primaryAppNotifId") ? json.getString("primaryAppNotifId") : null;
            info.restriction = json.optInt("restriction");
            info.appForInstallation = json.has("appForInstallation") ? json.getString("appForInstallation") : null;
            return info;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Writes the keys fromJson reads. Null strings and null parameter tables drop their keys,
     * since org.json's put removes a key for a null value, and fromJson reads them back as null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("delay", delay);
            json.put("timeOut", timeOut);
            json.put("campaignId", campaignId);
            json.put("notifId", notifId);
            json.put("currLocationInfo", currLocationInfo);
            json.put("publisherId", publisherId);
            json.put("engagementType", engagementType);
            json.put("targetAppPackageName", targetAppPackageName);
            json.put("launchParameters", CommonMethodUtil.toJsonStringArr(launchParameters));
            json.put("postbackParameters", CommonMethodUtil.toJsonStringArr(postbackParameters));
            // Written as a string even when it arrived as an object. fromJson accepts that form,
            // so the same text survives any number of round trips.
            json.put("notificationContent", notificationContent);
            json.put("locationPermissionReq", locationPermissionReq);
            json.put("primaryApp", primaryApp);
            json.put("primaryAppNotifId", primaryAppNotifId);
            json.put("restriction", restriction);
            json.put("appForInstallation", appForInstallation);
        } catch (Exception e) {
            // After a failure the returned text holds only the keys put before it.
            EchoLogger.exception(TAG, e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public int getNotifId() {
        return notifId;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    public int getCurrLocationInfo() {
        return currLocationInfo;
    }

    public void setCurrLocationInfo(int currLocationInfo) {
        this.currLocationInfo = currLocationInfo;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public int getEngagementType() {
        return engagementType;
    }

    public void setEngagementType(int engagementType) {
        this.engagementType = engagementType;
    }

    public String getTargetAppPackageName() {
        return targetAppPackageName;
    }

    public void setTargetAppPackageName(String targetAppPackageName) {
        this.targetAppPackageName = targetAppPackageName;
    }

    /**
     * Returns the array itself, so edits made through it change this object and what toJson writes
     * next.
     */
    public String[][] getLaunchParameters() {
        return launchParameters;
    }

    public void setLaunchParameters(String[][] launchParameters) {
        this.launchParameters = launchParameters;
    }

    public String[][] getPostbackParameters() {
        return postbackParameters;
    }

    public void setPostbackParameters(String[][] postbackParameters) {
        this.postbackParameters = postbackParameters;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public boolean getLocationPermissionReq() {
        return locationPermissionReq;
    }

    public void setLocationPermissionReq(boolean locationPermissionReq) {
        this.locationPermissionReq = locationPermissionReq;
    }

    public String getPrimaryApp() {
        return primaryApp;
    }

    public void setPrimaryApp(String primaryApp) {
        this.primaryApp = primaryApp;
    }

    public String getPrimaryAppNotifId() {
        return primaryAppNotifId;
    }

    public void setPrimaryAppNotifId(String primaryAppNotifId) {
        this.primaryAppNotifId = primaryAppNotifId;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public String getAppForInstallation() {
        return appForInstallation;
    }

    public void setAppForInstallation(String appForInstallation) {
        this.appForInstallation = appForInstallation;
    }
}

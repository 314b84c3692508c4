/*
 * Holds the most recent SDK settings, split into four JSON sections (general, model, app and
 * device), and passes them to registered listeners. parseSdkSettings stores new content and
 * returns true only when it differs from the previous text and parses; processSettings then
 * notifies every listener. Listeners that register later can get the current sections at once
 * through registerAndReceiveSdkSettings.
 */
package in.mitenex.echosdk.util;

import in.mitenex.echosdk.EchoLogger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SdkSettings {

    public static final String TAG = "SdkSettings";

    public JSONObject generalSettings, modelSettings, appSettings, deviceSettings;

    public JSONObject getGeneralSettings() {
        return generalSettings;
    }

    public JSONObject getModelSettings() {
        return modelSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getDeviceSettings() {
        return deviceSettings;
    }

    /**
     * Raw text of the last content passed in, stored before it is parsed, so a later call with the
     * same text returns false whether or not that earlier parse succeeded.
     */
    public String prevSettings;

    public interface OnSdkSettingsListener {
        void OnSdkSettingsReceived(JSONObject general, JSONObject model, JSONObject app, JSONObject device);
    }

    /**
     * A copy-on-write list, so callbacks iterate over a snapshot and listeners may register or
     * unregister during notification.
     */
    public CopyOnWriteArrayList<OnSdkSettingsListener> mOnSdkSettingsListeners = new CopyOnWriteArrayList<>();

    public boolean parseSdkSettings(String content) {
        try {
            if (content == null || content.isEmpty())
                return false;
            if (prevSettings != null && !prevSettings.isEmpty() && prevSettings.equals(content)) {
                EchoLogger.v(TAG, "SdkSettings not changed, doing nothing.");
                return false;
            } else {
                prevSettings = content;
            }

            JSONObject responseJson = new JSONObject(content);
            // A missing section is set to null rather than kept, so no values carry over from an
            // older payload; a section that is not an object throws and makes the method return
            // false.
            if (responseJson.has("general")) {
                generalSettings = responseJson.getJSONObject("general");
            } else {
                generalSettings = null;
            }

            if (responseJson.has("model")) {
                modelSettings = responseJson.getJSONObject("model");
            } else {
                modelSettings = null;
            }

            if (responseJson.has("app")) {
                appSettings = responseJson.getJSONObject("app");
            } else {
                appSettings = null;
            }

            if (responseJson.has("device")) {
                deviceSettings = responseJson.getJSONObject("device");
            } else {
                deviceSettings = null;
            }

            return true;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return false;
        }
    }

    /**
     * Notifies listeners only when at least one section is non-null, passing all four, including
     * the null ones.
     */
    public void processSettings() {
        if (mOnSdkSettingsListeners != null && !mOnSdkSettingsListeners.isEmpty()) {
            if (generalSettings != null || modelSettings != null || appSettings != null || deviceSettings != null) {
                for (OnSdkSettingsListener listener : mOnSdkSettingsListeners) {
                    listener.OnSdkSettingsReceived(generalSettings, modelSettings, appSettings, deviceSettings);
                }
            }
        }
    }

    /**
     * Calls the listener right away if any section is present, then adds it unless it is already
     * registered, so no listener is added twice.
     */
    public void registerAndReceiveSdkSettings(OnSdkSettingsListener listener) {
        if (listener != null && (generalSettings != null || modelSettings != null || appSettings != null || deviceSettings != null)) {
            listener.OnSdkSettingsReceived(generalSettings, modelSettings, appSettings, deviceSettings);
        }
        if (!mOnSdkSettingsListeners.contains(listener))
            mOnSdkSettingsListeners.add(listener);
    }

    public void registerSdkSettingsListener(OnSdkSettingsListener listener) {
        if (!mOnSdkSettingsListeners.contains(listener))
            mOnSdkSettingsListeners.add(listener);
    }

    public void unregisterSdkSettingsListener(OnSdkSettingsListener listener) {
        mOnSdkSettingsListeners.remove(listener);
    }
}

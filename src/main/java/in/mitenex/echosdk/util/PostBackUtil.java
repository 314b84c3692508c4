/*
 * Builds a map of postback parameters (app, device, carrier, country, event and location values)
 * and fills {{name}} placeholders in postback URL templates with their URL-encoded values. Each
 * finished URL is sent as an asynchronous GET through the CommonHelper's REST helper. A caller
 * typically creates the map with postBackParameterMap and enriches it with setPostBackForEng, the
 * two location methods and updatePostBackParameterMap before calling executePostBackURLs.
 * Telephony values are read by initNetworkInfo into static fields that getOperatorData and
 * updatePostBackParameterMap then read, so those fields hold whatever the last refresh stored.
 */
package in.mitenex.echosdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.receivers.NetworkChangeReceiver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PostBackUtil {

    public static final String TAG = "PostBackUtil";

    /**
     * Marks a placeholder value in a URL template; only its first character, '{', is counted when
     * the name is cut out.
     */
    public static final String DELIMITER = "{{";

    public static final String APP_ID = "app-id";
    public static final String ADVERTISER_ID = "ga-id";
    public static final String PUB_ID = "pub-id";
    public static final String ENGAGEMENT_ID = "engagementId";
    public static final String NOTIF_LAT = "notif-lat";
    public static final String NOTIF_LON = "notif-lon";
    public static final String NOTIF_LOC_ACC = "notif-llacc";
    public static final String NOTIF_LOC_AGE = "notif-llage";
    public static final String CARRIER = "carrier";
    public static final String EVENT_TS = "event-ts";
    public static final String EVENT_NAME = "event-name";
    public static final String EVENT_SOURCE = "event-source";
    public static final String EVENT_LAT = "event-lat";
    public static final String EVENT_LON = "event-lon";
    public static final String EVENT_LOC_ACC = "event-llacc";
    public static final String EVENT_LOC_AGE = "event-llage";
    public static final String COUNTRY_CODE = "country-code";

    public static final String DEVICE_MODEL = "device-model";
    public static final String DEVICE_BRAND = "device-brand";
    public static final String OS_VERSION = "os-version";
    public static final String APP_VERSION_NAME = "app-version-name";
    public static final String APP_VERSION_CODE = "app-version-code";
    public static final String SDK_VERSION = "sdk-version";
    public static final String WIFI_STATE = "wifi";

    /**
     * Starts as the network operator, replaced by the SIM operator on CDMA phones with a ready
     * SIM.
     */
    public static String mNetworkOperatorForUrl;
    public static String mNetworkOperator;
    public static String mSimOperator;
    public static String mIsoCountryCode;
    public static String mSimIsoCountryCode;
    public static String mNetworkOperatorName;
    public static String mSimOperatorName;

    /**
     * Splits the template on '&' and each segment on '='. Trace with p?a=1&b={{app-id}}&c and
     * app-id mapped to "my app": "p?a=1" is kept, "{{app-id}}" is stripped of two leading '{' and
     * two trailing characters to give "app-id" and becomes b=my+app, "c" is kept, and the trailing
     * '&' is dropped. The result is p?a=1&b=my+app&c. Returns the template unchanged if it has no
     * "{{", and null if any step throws.
     */
    public static String UpdatePostBackUrl(HashMap<String, String> hashMap, String strUrl)
    {
        try {
            if (hashMap == null || hashMap.isEmpty() || strUrl == null || strUrl.isEmpty()) {
                return strUrl;
            }
            StringBuilder stringBuilderUrl = new StringBuilder();
            if (!strUrl.contains(DELIMITER)) {
                return strUrl;
            }
            EchoLogger.v(TAG, "Initial URL - " + strUrl);
            // String.split drops trailing empty pieces, so a template ending in '&' comes back
            // without it.
            String[] arrayUrl = strUrl.split("&");
            for (String urlData : arrayUrl)
            {
                if (!urlData.contains("=")) {
                    stringBuilderUrl.append(urlData).append("&");
                    EchoLogger.v(TAG, "Updated URL - " + stringBuilderUrl.toString());
                    continue;
                }
                String[] strUrlSeg = urlData.split("=");
                // Segments with more than one '=', such as "x=a=b", go to the else branch and are
                // copied unchanged.
                if (strUrlSeg.length == 2) {
                    String strParam = strUrlSeg[0];
                    String strParamVal = strUrlSeg[1];
                    int endIndex = strParamVal.length();
                    if (strParamVal.contains(DELIMITER))
                    {
                        //find beginIndex
                        int beginIndex = 0;
                        // One character is cut from the end for each leading '{', so the closing
                        // braces must equal the opening braces in number.
                        while (strParamVal.charAt(beginIndex) == DELIMITER.charAt(0)) {
                            beginIndex++;
                            endIndex--;
                        }
                        String extractedParamVal = strParamVal.substring(beginIndex, endIndex);
                        EchoLogger.v(TAG, "Found param - " + extractedParamVal);
                        // A placeholder with no map entry yields an empty value, e.g. "b=".
                        String actualParamVal = "";
                        if (hashMap.get(extractedParamVal) != null)
                            actualParamVal = URLEncoder.encode(hashMap.get(extractedParamVal), "UTF-8");
                        stringBuilderUrl.append(strParam).append("=").append(actualParamVal).append("&");
                        EchoLogger.v(TAG, "Updated URL - " + stringBuilderUrl.toString());
                    } else {
                        stringBuilderUrl.append(strParam).append("=").append(strParamVal).append("&");
                    }
                } else {
                    EchoLogger.v(TAG, "Unsupported scenario with string split from = haveing length - " + strUrlSeg.length);
                    stringBuilderUrl.append(urlData).append("&");
                    EchoLogger.v(TAG, "Updated URL - " + stringBuilderUrl.toString());
                }
            }
            stringBuilderUrl.deleteCharAt(stringBuilderUrl.length() - 1);
            EchoLogger.v(TAG, "Updated URL - " + stringBuilderUrl.toString());

            return stringBuilderUrl.toString();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Each URL is filled and sent inside its own try, so one failing template does not stop the
     * rest from being sent.
     */
    public static void executePostBackURLs(List<String> paramValObjList, HashMap<String, String> postBackParamMap, CommonHelper mCommonHelper) {
        try {
            if (paramValObjList == null || paramValObjList.isEmpty())
                return;
            for (String strUrl : paramValObjList) {
                try {
                    strUrl = PostBackUtil.UpdatePostBackUrl(postBackParamMap, strUrl);
                    mCommonHelper.getRestApiHelper().sendAsyncRequest(strUrl, "GET");
                } catch (Exception e1) {
                    EchoLogger.exception(TAG, e1);
                }
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }


    /**
     * Refreshes the static telephony fields, then copies them into JSON. The org.json put removes
     * the key for a null value, so fields that are null are left out.
     */
    public static JSONObject getOperatorData(Context context) {
        try {
            initNetworkInfo(context);
            JSONObject opJsonData = new JSONObject();
            opJsonData.put("networkOperator", mNetworkOperator);
            opJsonData.put("simOperator", mSimOperator);
            opJsonData.put("isoCountryCode", mIsoCountryCode);
            opJsonData.put("simIsoCountryCode", mSimIsoCountryCode);

            opJsonData.put("networkOperatorName", mNetworkOperatorName);
            opJsonData.put("simOperatorName", mSimOperatorName);
            return opJsonData;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    /**
     * Does nothing if there is no telephony service. The SIM operator and SIM operator name are
     * only overwritten when the conditions below hold, so otherwise they keep values from an
     * earlier call.
     */
    public static void initNetworkInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null)
            return;
        mNetworkOperatorForUrl = manager.getNetworkOperator();
        mNetworkOperator = mNetworkOperatorForUrl;
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                mNetworkOperatorForUrl = manager.getSimOperator();
                mSimOperator = mNetworkOperatorForUrl;
            }
        }

        mIsoCountryCode = manager.getNetworkCountryIso();
        mSimIsoCountryCode = manager.getSimCountryIso();
        try {
            mNetworkOperatorName = manager.getNetworkOperatorName();
            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY)
                mSimOperatorName = manager.getSimOperatorName();
        } catch (SecurityException e) {
            mNetworkOperatorName = null;
            mSimOperatorName = null;
        }
    }

    /**
     * Creates a new map with identity, connectivity, device, OS and SDK values. The pub-id key is
     * added only for a non-empty profileId.
     */
    public static HashMap<String,String> postBackParameterMap(CommonHelper mCommonHelper, String engagement_id, String app_id, String profileId) {
        HashMap<String, String> postBackParameterMap = new HashMap<>();
        postBackParameterMap.put(ENGAGEMENT_ID,engagement_id);
        postBackParameterMap.put(ADVERTISER_ID,mCommonHelper.getDeviceId());
        postBackParameterMap.put(APP_ID,app_id);
        if(profileId != null && !profileId.isEmpty()) {
            postBackParameterMap.put(PUB_ID, profileId);
        }
        postBackParameterMap.put(WIFI_STATE, String.valueOf(NetworkChangeReceiver.isConnectedToWifi(mCommonHelper.getContext())));
        postBackParameterMap.put(DEVICE_BRAND, android.os.Build.MANUFACTURER);
        postBackParameterMap.put(DEVICE_MODEL, android.os.Build.MODEL);
        postBackParameterMap.put(OS_VERSION, Build.VERSION.RELEASE);
        // String.valueOf(2.26F) yields "2.26".
        postBackParameterMap.put(SDK_VERSION, String.valueOf(2.26F));
        try {
            Context context = mCommonHelper.getContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            postBackParameterMap.put(APP_VERSION_NAME, pInfo.versionName);
            postBackParameterMap.put(APP_VERSION_CODE, String.valueOf(pInfo.versionCode));
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return postBackParameterMap;
    }

    /**
     * Each row is read as {key, value}; rows with a null or empty key or value are skipped, and a
     * later row with the same key overwrites an earlier one.
     */
    public static void setPostBackForEng(HashMap<String, String> postBackHashMap, String[][] dataStringArr) {
        if (dataStringArr == null || dataStringArr.length <= 0 || postBackHashMap == null) {
            return;
        }

        for (int index = 0; index < dataStringArr.length; index++) {
            String key = dataStringArr[index][0];
            String val = dataStringArr[index][1];

            if(key != null && !key.isEmpty() && val != null && !val.isEmpty()) {
                postBackHashMap.put(key, val);
            }
        }
    }

    /**
     * Adds the event's latitude, longitude and accuracy to the same map and returns it; a null map
     * or location returns the map untouched.
     */
    public static HashMap<String,String> updateEventLocation(HashMap<String,String> postBackParamMap, Location location){
        if (postBackParamMap == null || location == null) {
            return postBackParamMap;
        }

        postBackParamMap.put(EVENT_LAT, String.valueOf(location.getLatitude()));
        postBackParamMap.put(EVENT_LON, String.valueOf(location.getLongitude()));
        postBackParamMap.put(EVENT_LOC_ACC, String.valueOf(location.getAccuracy()));
        // Age is in whole seconds, truncated: a fix taken 2.7e9 ns ago gives 2. Negative ages,
        // where the fix's timestamp is after now, are clamped to 0.
        int eventLocAge = (int) ((SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1000000000L);
        if(eventLocAge <= 0){
            eventLocAge = 0;
        }
        postBackParamMap.put(EVENT_LOC_AGE, String.valueOf(eventLocAge));
        return postBackParamMap;
    }

    /**
     * Same computation as updateEventLocation but for the notif-* keys, changing the map in place.
     */
    public static void updateNotifLocation(HashMap<String, String> postBackParamMap, Location loc) {
        if (postBackParamMap == null || loc == null) {
            return;
        }
        postBackParamMap.put(NOTIF_LAT, String.valueOf(loc.getLatitude()));
        postBackParamMap.put(NOTIF_LON, String.valueOf(loc.getLongitude()));
        postBackParamMap.put(NOTIF_LOC_ACC, String.valueOf(loc.getAccuracy()));
        int notifLocAge = (int) ((SystemClock.elapsedRealtimeNanos() - loc.getElapsedRealtimeNanos()) / 1000000000L);
        if(notifLocAge <= 0){
            notifLocAge = 0;
        }
        postBackParamMap.put(NOTIF_LOC_AGE, String.valueOf(notifLocAge));
    }

    /**
     * A null or empty map is replaced by a new one with engagement id "none", the helper's app id
     * and no pub-id. Event time is stored in epoch seconds.
     */
    public static HashMap<String, String> updatePostBackParameterMap(CommonHelper mCommonHelper, HashMap<String, String> postBackParameterMap, String eventName,String eventSource) {
        if (postBackParameterMap == null || postBackParameterMap.isEmpty()) {
            postBackParameterMap = postBackParameterMap(mCommonHelper,"none", mCommonHelper.getAppId(), null);
        }
        postBackParameterMap.put(EVENT_NAME,eventName);
        postBackParameterMap.put(EVENT_SOURCE,eventSource);
        postBackParameterMap.put(EVENT_TS, String.valueOf(System.currentTimeMillis() / 1000));
        // Refreshes the static telephony fields before reading them for carrier and country.
        PostBackUtil.initNetworkInfo(mCommonHelper.getContext());
        // Falls back to the SIM value only when the network value is null; an empty string is kept
        // as it is.
        if(mNetworkOperatorName != null) {
            postBackParameterMap.put(CARRIER, mNetworkOperatorName);
        }else{
            postBackParameterMap.put(CARRIER,mSimOperatorName);
        }
        if(mIsoCountryCode != null) {
            postBackParameterMap.put(COUNTRY_CODE, mIsoCountryCode);
        }else{
            postBackParameterMap.put(COUNTRY_CODE, mSimIsoCountryCode);
        }
        return postBackParameterMap;
    }
}

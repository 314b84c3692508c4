/*
 * Reports a completed offer to a server so the user gets credits. onStartCommand collects device
 * details, stored user and offer data and an encrypted source token into the shared params map,
 * then starts CountryDetectTask. On a background thread, that task tries up to three IP
 * geolocation lookups in turn to add country, state and city. After a 3-second delay on the main
 * thread it calls sendCredits, which POSTs a snapshot of params to a URL kept in preferences. A
 * "success" value of 0 marks credits as received and clears the offer id. The service stops itself
 * after any response, after an error, or when no URL is stored.
 */
package com.lorvinia.rubicko.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarinix.retrofit.ServerUrl;

import unnamed.Encryptor;
import unnamed.Logger2;
import unnamed.PrefKeys;
import unnamed.PrefsStore;
import unnamed.VolleyQueue;

public class UpdateCreditsService extends Service {

    public Encryptor encryptor;
    public String source, imei, model, osVersion, brand, androidId;
    public VolleyQueue requestQueue;
    /**
     * These stay empty when no lookup succeeds, and params then gets no location keys.
     */
    public String country = "", city = "", state = "";
    public PrefsStore prefs;
    /**
     * Written both from onStartCommand and from the background task, hence a synchronized map; it
     * lives as long as the service instance, so keys from an earlier start remain until
     * overwritten.
     */
    public Map<String, String> params = Collections.synchronizedMap(new HashMap<String, String>());
    public String successStatus, offerType;

    public UpdateCreditsService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, as InstallReceiver does with startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        encryptor = new Encryptor();
        requestQueue = new VolleyQueue(getApplicationContext());

        prefs = PrefsStore.getInstance(getApplicationContext());
        // Without the extra, offerType keeps its value from an earlier start, or null on the
        // first.
        if (intent != null && intent.getStringExtra("offer_type") != null) {
            offerType = intent.getStringExtra("offer_type");
        }


        TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;

        // get android id

        androidId = getAndroidId(getApplicationContext());

        imei = telephoneManager.getDeviceId();


        // The token encrypts "<androidId>#<offerId>", e.g. android id "abc" and offer "42" give
        // the input "abc#42"; it is null if encryption throws.
        source = encrypt((androidId + "#" + prefs.getString(PrefKeys.OFFER_ID, "")));

        params.put("source", source);
        params.put("id", prefs.getString(PrefKeys.USER_ID, ""));
        params.put("offer_id", prefs.getString(PrefKeys.OFFER_ID, ""));
        params.put("offer_name", prefs.getString(PrefKeys.OFFER_NAME, ""));
        params.put("imei", imei);
        params.put("brand", brand);
        params.put("model", model);
        params.put("offer_type", offerType);
        params.put("os_version", osVersion);
        params.put("android_id", androidId);
        // Records the start time, which is at least three seconds before the request is sent.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("app_name", prefs.getString("ak", "rubicko"));

        // The lookups run off the main thread, so onStartCommand returns without waiting for them.
        new CountryDetectTask().execute();

        return super.onStartCommand(intent, flags, startId);
    }

    public final void callIpInfo() throws InterruptedException, ExecutionException, JSONException {
        // Any exception here propagates to CountryDetectTask, which then tries the next lookup.
        final JSONObject jsonObject = requestQueue.getJson(ServerUrl.of("http://ipinfo.io/json"), "c2");
        Logger2.debug("UpdateCreditsService", "jsonString : " + jsonObject.toString());
        country = jsonObject.getString("country");
        state = jsonObject.getString("region");
        city = jsonObject.getString("city");

        // Reached only if all three reads succeed; a read failing partway leaves the fields set
        // but params unchanged.
        params.put("country", country);
        params.put("state", state);
        params.put("city", city);
    }

    public final void callFreeGeoIp() throws InterruptedException, ExecutionException, JSONException {
        final JSONObject jsonObject = requestQueue.getJson(ServerUrl.of("http://freegeoip.net/json/"), "c3");
        Logger2.debug("UpdateCreditsService", "jsonString : " + jsonObject.toString());
        // Same as callIpInfo, but this response uses the keys "country_code" and "region_name".
        country = jsonObject.getString("country_code");
        state = jsonObject.getString("region_name");
        city = jsonObject.getString("city");

        params.put("country", country);
        params.put("state", state);
        params.put("city", city);
    }

    public final void callIpApi() throws InterruptedException, ExecutionException, JSONException {
        final JSONObject jsonObject = requestQueue.getJson(ServerUrl.of("http://ip-api.com/json"), "c1");
        Logger2.debug("UpdateCreditsService", "jsonString : " + jsonObject.toString());
        // This response uses "countryCode" and "regionName".
        country = jsonObject.getString("countryCode");
        state = jsonObject.getString("regionName");
        city = jsonObject.getString("city");

        params.put("country", country);
        params.put("state", state);
        params.put("city", city);
    }


    private JSONObject paramsSnapshot() {
        // Holding the map's lock while copying stops the background task from changing it
        // mid-iteration.
        synchronized (params) {
            return new JSONObject(params);
        }
    }

    public String getAndroidId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String encrypt(String plainText) {
        // Returns null on any failure, after logging it.
        String encryptedData = null;
        try {
            encryptedData = Encryptor.encode(encryptor.encrypt(plainText));

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("encryptData", "encryptData exception :" + e.getLocalizedMessage());

        }
        return encryptedData;
    }

    public final void sendCredits() {

        // An empty or missing URL skips the request and stops the service right away.
        String volley_url = prefs.getString("tag_ar_ob_key", "");
        Logger2.info("jdoe", "volley url : " + volley_url);
        Logger2.info("jdoe", "map source  : " + params.get("source"));
        if (volley_url != null && !volley_url.isEmpty()) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    volley_url,
                    paramsSnapshot(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseResponse(response);
                            // Stops the service after any parsed response, whether or not credits
                            // were granted.
                            stopSelf();
                        }

                        public void parseResponse(JSONObject response) {
                            if (response != null) {
                                try {
                                    successStatus = response.getString("success");
                                    // A missing key or a non-numeric value throws, and the empty
                                    // catch ignores it; e.g. "0" grants credits, while "1" leaves
                                    // the offer pending.
                                    if (Integer.valueOf(successStatus) == 0) {
                                        prefs.putBoolean(PrefKeys.CREDITS_RECEIVED, true);
                                        // Clearing the offer id makes InstallReceiver stop
                                        // starting this service for later installs.
                                        prefs.putString(PrefKeys.OFFER_ID, "");
                                        Toast.makeText(getApplicationContext(), "Boom ! You got your credits", Toast.LENGTH_SHORT).show();
                                        // stop service if credit updated successfully
                                        stopSelf();
                                    }

                                } catch (Exception e) {

                                }

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger2.info("jdoe", "volley error : " + error.getLocalizedMessage());
                            stopSelf();
                        }
                    }
            );
            requestQueue.addToRequestQueue(jsonObjectRequest, "updatstats");
        } else {
            stopSelf();
        }
    }


    /**
     * Resolves the location with a chain of fallbacks, then schedules the upload.
     */
    public class CountryDetectTask extends AsyncTask<String, Void, String> {


        public CountryDetectTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            // Each lookup is tried only if the previous one threw; failure of all three is logged,
            // and the upload still goes ahead.
            try {
                callIpInfo();
            } catch (Exception e) {
                Logger2.debug("UpdateCreditsService", "Country Exception 1 : " + e.getLocalizedMessage());
                e.printStackTrace();
                try {
                    callFreeGeoIp(); // call country detection 2
                } catch (Exception e2) {
                    Logger2.debug("UpdateCreditsService", "Country Exception 2 : " + e2.getLocalizedMessage());
                    e2.printStackTrace();
                    try {
                        callIpApi(); // call country detection 3

                    } catch (Exception e3) {
                        Logger2.debug("UpdateCreditsService", "Country Exception 3 : " + e3.getLocalizedMessage());
                        e3.printStackTrace();

                    }

                }


            }

            // Returns an empty string when no lookup set a country.
            return country;
        }


        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Logger2.info("jdoe", " country result  ::: " + country);
            // send data to server after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCredits();
                }
            }, 3000);
        }


    }
}

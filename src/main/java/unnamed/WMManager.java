/*
 * Static manager for an offer wall. init restores the app key, user id and modes from private
 * shared preferences. openOfferWall stores new credentials and starts the offer wall activity.
 * scheduleRefresh queues handler messages that each launch a background fetch of earned rewards;
 * the fetch posts the key, device id and user id, and when the reply lists rewards it cancels
 * queued fetches and passes the summed amount to the config. init must run before the other calls,
 * because it is the only place contextRef is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.white.mobi.sdk.WMOfferWall;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class WMManager {
    /**
     * Held weakly so a stored Activity can still be garbage collected; callers check get() for
     * null before using it.
     */
    public static WeakReference<Context> contextRef;
    public static String userId;
    public static String appKey;
    public static int mode;
    public static int callbackMode;
    public static WMConfig config;
    /**
     * Messages 1 and 2 both start a fetch on the shared thread-pool executor. Message 2 is the
     * delayed follow-up from scheduleRefresh, and both are cancelled once rewards arrive.
     */
    public static Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                    new CallbackFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                default:
                    break;
            }
        }
    };
    public static boolean pendingRefresh = false;

    public static String getAppKey() {
        return appKey;
    }

    public static void setModeAndCallback(int mode, int callbackMode) {
        WMManager.mode = mode;
        WMManager.callbackMode = callbackMode;
        persistSettings();
    }


    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("whitemboi",
                Context.MODE_PRIVATE);
        // Missing entries come back as null or 0, the same values that persistSettings treats as
        // unset.
        appKey = sharedPreferences.getString("key", null);
        userId = sharedPreferences.getString("user_id", null);
        mode = sharedPreferences.getInt("mode", 0);
        callbackMode = sharedPreferences.getInt("callback", 0);
        scheduleRefresh();
    }

    public static void openOfferWall(String key, String userId) {
        appKey = key;
        WMManager.userId = userId;
        // A null key only logs an error. The user id is still kept in the field, but nothing is
        // persisted and no activity starts.
        if (appKey == null) {
            Log.e("WMManager", "Wrong parameter: key");
        } else if (contextRef == null || contextRef.get() == null) {
            Log.e("WMManager", "Contex is missing");
        } else {
            persistSettings();
            contextRef.get().startActivity(new Intent(contextRef.get(), WMOfferWall.class));
        }
    }

    public static class CallbackFetchTask extends AsyncTask<Void, Void, String>{
        @Override
        public String doInBackground(Void... args) {
            HttpURLConnection urlConnection = null;
            String response = null;

            try {
                Context context = (Context) getContextRef().get();
                // Without a live context or an app key there is nothing to send, and a null result
                // makes onPostExecute do nothing.
                if (context == null || WMManager.getAppKey() == null) {
                    return null;
                }
                String deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                urlConnection = (HttpURLConnection) new URL("https://offers.example/sdk-callback/").openConnection();
                urlConnection.setReadTimeout(10000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // The body is form-encoded as app_key, device_id and user_id pairs joined by
                // ampersands, with each value URL-encoded as UTF-8.
                String keyEncoded = "app_key=" + URLEncoder.encode(WMManager.getAppKey(), "UTF-8");
                String idEncoded = "&device_id=" + URLEncoder.encode(deviceId, "UTF-8");
                String userIdEncoded = "&user_id=" + URLEncoder.encode(WMManager.getUserId(), "UTF-8");
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(keyEncoded + idEncoded + userIdEncoded);
                writer.flush();
                writer.close();
                os.close();
                StringBuilder result = new StringBuilder();
                BufferedReader rd;
                String line;
                // Any status other than 200 reads and logs the error body and leaves response
                // null, so no reward is granted.
                if (urlConnection.getResponseCode() != 200) {
                    rd = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }
                    rd.close();
                    Log.e(WMManager.class.getSimpleName(), result.toString());
                } else {
                    rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }
                    rd.close();
                    response = result.toString();
                }
                urlConnection.connect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return response;
        }

        /**
         * AsyncTask runs this on the main thread after the fetch. The JSON reply is parsed into
         * WMResponse with Gson.
         */
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                WMResponse result = new Gson().fromJson(response, WMResponse.class);
                // Queued fetches are dropped once rewards are found, and all amounts go into one
                // grant: rewards of 10 and 5 lead to grantReward(15).
                if (result.rewards != null && result.rewards.size() > 0) {
                    getHandler().removeMessages(1);
                    getHandler().removeMessages(2);
                    int reward = 0;
                    for (WMItem item : result.rewards) {
                        reward += item.amount;
                    }
                    getConfig().grantReward(reward);
                }
            }
        }
    }

    public static void scheduleRefresh() {
        // Fetches are queued only while the context is alive, callbackMode is 1, and both userId
        // and config are set.
        if (contextRef != null && contextRef.get() != null &&
                callbackMode == 1 && userId != null && config != null) {
            // When a refresh is pending, a second fetch is scheduled 30 seconds after the
            // immediate one and the flag is cleared, so the extra fetch happens only once.
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshHandler.sendEmptyMessage(1);
                refreshHandler.sendEmptyMessageDelayed(2, 30 * 1000);
            } else {
                refreshHandler.sendEmptyMessage(1);
            }
        }
    }

    public static WeakReference getContextRef() {
        return contextRef;
    }

    public static Handler getHandler() {
        return refreshHandler;
    }

    public static WMConfig getConfig() {
        return config;
    }

    public static String getUserId() {
        return userId;
    }

    public static void persistSettings() {
        if (contextRef != null && contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(
                    "whitemboi", Context.MODE_PRIVATE).edit();
            // Only set values are written: a null key or id, or a mode of 0, leaves any previously
            // stored value in place. apply saves the changes asynchronously.
            if (appKey != null) {
                editor.putString("key", appKey);
            }
            if (userId != null) {
                editor.putString("user_id", userId);
            }
            if (mode != 0) {
                editor.putInt("mode", mode);
            }
            if (callbackMode != 0) {
                editor.putInt("callback", callbackMode);
            }
            editor.apply();
        }
    }
}

/*
 * Downloads text from a URL on a background thread, trying at least once and up to attempts times.
 * The first reply with a 2xx status is read in full and returned as UTF-8 text. Each failed try
 * records its reason in failure. When every try fails, onPostExecute broadcasts an Intent to the
 * handler class with type "onError", the app extras and the last reason. A successful result is
 * not acted on here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import in.mitenex.library.echoNotifications.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Fetches a notification's JSON for EchoBuilder.fetchFromUrl, trying up to the given number of
 * times. The text goes to onPostExecute; when nothing could be fetched the notification handler
 * gets an "onError" broadcast.
 */
public class JsonFetchTask extends AsyncTask<String, Void, Object> {

    public static final String TAG = "JsonFetchTask";

    public Context context;
    public Class<?> notificationHandler;
    public HashMap<String, String> appExtras;
    public int attempts;
    public String failure;

    public JsonFetchTask(Context context, Class<?> notificationHandler, HashMap<String, String> appExtras, int attempts) {
        this.context = context;
        this.notificationHandler = notificationHandler;
        this.appExtras = appExtras;
        this.attempts = attempts;
    }

    @Override
    public Object doInBackground(String... urls) {
        // Math.max makes a zero or negative attempts count still try once; for example, attempts 3
        // gives tries 0, 1 and 2.
        for (int attempt = 0; attempt < Math.max(1, attempts); attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept", "application/json");
                int status = connection.getResponseCode();
                // A status outside 200–299 counts as a failed try. continue still runs the finally
                // block, so the connection is disconnected.
                if (status < 200 || status >= 300) {
                    failure = "ResponseCode " + status;
                    continue;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and the loop also stops if a read
                // returns 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toString("UTF-8");
            } catch (Exception e) {
                failure = e.getMessage();
                Logger.LogException(TAG, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Reached only when every try failed, so failure holds the reason from the last try.
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // Only a null result, meaning no try succeeded, triggers the error broadcast.
        if (result == null) {
            Intent intent = new Intent(context, notificationHandler);
            intent.putExtra("type", "onError");
            intent.putExtra("appExtras", appExtras);
            intent.putExtra("status_message", "Notification JSON not fetched: " + failure);
            context.sendBroadcast(intent);
        }
    }
}

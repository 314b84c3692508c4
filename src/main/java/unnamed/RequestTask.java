/*
 * Runs one HTTP exchange through HttpURLConnection on the AsyncTask worker thread. doInBackground
 * returns the body on success, or reports the error itself and returns null. onPostExecute passes
 * on only non-null results, so a request reaches onResponse or onError, not both.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One call to the survey server: method 2 posts the url-encoded query as the body, any other
 * method sends it on the URL with GET. The callback hears the response text on the main thread
 * with the caller's type, or the failure (from the worker thread) with the same type.
 */
public class RequestTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void onResponse(String resp, int type);

        void onError(String resp, int type);
    }

    public final String url;
    public final int method;
    public final String query;
    public final Callback callback;
    /**
     * The caller's own tag, passed back unchanged to whichever callback runs.
     */
    public final int type;

    public RequestTask(String url, int method, String query, Callback callback, int type) {
        this.url = url;
        this.method = method;
        this.query = query;
        this.callback = callback;
        this.type = type;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            boolean post = method == 2;
            // For GET the query is always appended after "?", e.g. query "a=1" requests url?a=1.
            connection = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
            // Connecting and reading each have their own 30-second limit. A timeout throws and is
            // reported through onError.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before getResponseCode, which completes the request and
                // reads the status.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // At status 400 or above the error stream is read instead. It may be null, which
            // try-with-resources allows and the loop checks for.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String text = body.toString("UTF-8");
            // An HTTP error's body goes to onError with the caller's type, and the null return
            // keeps onPostExecute silent.
            if (status >= 400) {
                callback.onError(text, type);
                return null;
            }
            return text;
        } catch (Exception e) {
            // getMessage can be null, e.g. for some exceptions without a message, so onError may
            // receive null.
            callback.onError(e.getMessage(), type);
            return null;
        } finally {
            // Runs on every path, success, HTTP error or exception, once a connection exists.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String resp) {
        if (resp != null) {
            callback.onResponse(resp, type);
        }
    }
}

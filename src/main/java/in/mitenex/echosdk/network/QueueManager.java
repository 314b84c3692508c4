/*
 * Runs every request of one instance on that instance's single-thread executor, so requests go out
 * in the order submitted and a slow one holds up the rest. Each request ends in send, which does
 * the HTTP exchange and records its bytes in NetworkCounters. A sync request differs only in
 * posting its outcome to a Handler, which delivers it on that handler's thread; an async request
 * only logs a failure.
 */
package in.mitenex.echosdk.network;

import android.content.Context;
import android.os.Handler;

import in.mitenex.echosdk.Constants;
import in.mitenex.echosdk.EchoLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP calls, made one after another on one background thread. An async request is
 * sent and forgotten; a sync one answers the given handler with message what, arg1 the caller's
 * transaction id, arg2 a Constants.ESTL_RESPONSE_* code (an index into RESPONSE_MESSAGE) and obj
 * the response text. A sync request whose expiry time (ms) has passed before it goes out is
 * answered with a timeout.
 */
public class QueueManager {

    public static final String TAG = "QM";
    public static final String[] RESPONSE_MESSAGE = {"SUCCESS", "FAILURE", "TIMEOUT"};
    /**
     * Applies to connecting and to each read separately, so one request can take longer than 30 s
     * in total.
     */
    public static final int TIMEOUT_MS = 30000;

    public Context mContext;
    /**
     * One thread per QueueManager, so the ordering holds only among requests given to the same
     * instance.
     */
    public ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public QueueManager(Context context) {
        mContext = context;
    }

    public void sendAsyncRequest(String url, String method) {
        sendAsyncRequest(url, method, null);
    }

    public void sendAsyncRequest(final String url, final String method, final String body) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String[] reply = send(url, method, body);
                // A failure is only logged; nothing retries it.
                if (reply[0] == null) {
                    EchoLogger.e(TAG, method + " " + url + " failed: " + reply[1]);
                }
            }
        });
    }

    /**
     * Sends transaction id 0 and no body.
     */
    public void sendSyncRequest(int what, String url, String method, long expiryTs, Handler handler) {
        sendSyncRequest(what, 0, url, method, null, expiryTs, handler);
    }

    public void sendSyncRequest(int what, int transactionId, String url, String method, long expiryTs, Handler handler) {
        sendSyncRequest(what, transactionId, url, method, null, expiryTs, handler);
    }

    public void sendSyncRequest(final int what, final int transactionId, final String url, final String method,
                                final String body, final long expiryTs, final Handler handler) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Expiry is tested when the task starts, after any earlier queued requests; a
                // request already under way is not cut off. For example, a request queued at 1000
                // ms with expiryTs 5000 that starts at 6000 is answered with TIMEOUT and never
                // sent.
                if (System.currentTimeMillis() > expiryTs) {
                    handler.sendMessage(handler.obtainMessage(what, transactionId, Constants.ESTL_RESPONSE_TIMEOUT, null));
                    return;
                }
                String[] reply = send(url, method, body);
                int code = reply[0] != null ? Constants.ESTL_RESPONSE_SUCCESS : Constants.ESTL_RESPONSE_FAILURE;
                // obj is the body on success and the error text on failure; on timeout, above, it
                // is null.
                handler.sendMessage(handler.obtainMessage(what, transactionId, code, reply[0] != null ? reply[0] : reply[1]));
            }
        });
    }

    /**
     * {body, null} for a 2xx answer, else {null, what went wrong}.
     */
    public String[] send(String url, String method, String body) {
        HttpURLConnection connection = null;
        try {
            EchoLogger.v(TAG, method + " " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            // Without a body nothing is written and no Content-Type is set, and the empty array
            // gives a sent count of 0.
            byte[] sent = body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(sent);
                out.close();
            }
            int status = connection.getResponseCode();
            // For status 400 and above the body is in the error stream, which can be null, hence
            // the null check below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    received.write(buffer, 0, n);
                }
                in.close();
            }
            // Counted only once a response code has arrived, so a request that throws earlier is
            // not counted. The sent figure covers the body bytes only, not headers.
            NetworkCounters.getInstance(mContext).count(sent.length, received.size());
            String text = new String(received.toByteArray(), StandardCharsets.UTF_8);
            // Only 2xx counts as success; for example, a 404 with body {} yields {null, "HTTP 404
            // {}"}.
            return status >= 200 && status < 300 ? new String[]{text, null} : new String[]{null, "HTTP " + status + " " + text};
        } catch (Exception e) {
            return new String[]{null, String.valueOf(e)};
        } finally {
            // Runs after both the return and the catch, so the connection is released on every
            // path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

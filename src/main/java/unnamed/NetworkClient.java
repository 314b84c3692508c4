/*
 * Runs HTTP calls off the main thread and reports their outcome back on the main thread. Each
 * public method creates a Handler on the main looper, starts a new Thread that opens an
 * HttpURLConnection and reads the status and body, then posts a Runnable that calls onSuccess or
 * onFailure on the given RequestCallback. Only statuses 200 and 201 count as success, and
 * exceptions report code 0. Image loading is handed to BitmapLoadTask instead of an inline
 * Runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkClient extends UserAgentBuilder {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static NetworkClient instance = null;
    /**
     * Log tag built from the class name with the prefix AppUtils2 adds.
     */
    public String tag3 = AppUtils2.addAdscendPrefix(NetworkClient.class.getSimpleName());

    public static NetworkClient getInstance() {
        if (instance == null)
            instance = new NetworkClient();
        return instance;
    }

    public void makeGet(final String url, final RequestCallback callback) {
        // Built on the calling thread but bound to the main looper, so callbacks run on the UI
        // thread whichever thread called makeGet.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL uri = new URL(url);
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) uri.openConnection();
                    httpUrlConnection.setRequestMethod("GET");
                    // Reading the status code sends the request; the connection is opened
                    // implicitly here.
                    final int responseCode = httpUrlConnection.getResponseCode();
                    Log.d(tag3, "makeGET " + responseCode);
                    // For statuses of 400 and up HttpURLConnection throws from getInputStream, so
                    // such responses end in the catch block with code 0 rather than in the else
                    // branch.
                    final String responseString = AppUtils2.readStream(httpUrlConnection.getInputStream());
                    if (httpUrlConnection.getResponseCode() == 200 || httpUrlConnection.getResponseCode() == 201) {
                        JsonParser jsonParser = new JsonParser(); //from gson
                        JsonElement jsonElement = jsonParser.parse(responseString); //convert the string to json
                        Gson gson = new Gson();
                        // The success value is only the postback_url string of the JSON object; a
                        // non-object body or a missing key throws and is reported as failure code
                        // 0.
                        final String postbackUrl = jsonElement.getAsJsonObject().get("postback_url").getAsString();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseCode, postbackUrl);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(responseCode, "Failure in Connecting to Server");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 with an empty message stands for any exception, whether from
                            // the URL, the network or JSON parsing.
                            callback.onFailure(0, "");
                        }
                    });
                }
            }
        }).start();
    }

    public void loadBitmap(String url, final BitmapCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The task gets the main-looper handler so the decoded bitmap reaches the callback on the
        // UI thread; on failure no callback happens.
        BitmapLoadTask loadTask = new BitmapLoadTask(this, url, mainHandler, callback);
        Thread thread = new Thread(loadTask);
        thread.start();
    }

    public void postRequest(final String urlString, final RequestCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setRequestMethod("POST");
                    Log.d(tag3, "makePOST " + urlString);
                    final int responseCode = httpUrlConnection.getResponseCode();
                    Log.d(tag3, "makePOST " + responseCode);
                    // The body is read only for logging; the callback gets a new placeholder
                    // Object, not the response.
                    final String responseString = AppUtils2.readStream(httpUrlConnection.getInputStream());

                    Log.d(tag3, "responseString " + responseString);
                    if (httpUrlConnection.getResponseCode() == 200 || httpUrlConnection.getResponseCode() == 201) {

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseCode, new Object());
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Non-success statuses below 400 report the status with this
                                // message; exceptions use the connection message below with code
                                // 0.
                                callback.onFailure(responseCode, "Post back fail");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(0, "Failure in Connecting to Server");
                        }
                    });
                }
            }
        }).start();
    }

    public void postLead(final String urlString, final RequestCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL uri = new URL(urlString);
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) uri.openConnection();
                    httpUrlConnection.setRequestMethod("POST");
                    final int responseCode = httpUrlConnection.getResponseCode();
                    Log.d(tag3, "makePOSTLEAD" + responseCode);
                    // The body is read and discarded; success passes a placeholder Object just as
                    // postRequest does.
                    AppUtils2.readStream(httpUrlConnection.getInputStream());
                    if (httpUrlConnection.getResponseCode() == 200 || httpUrlConnection.getResponseCode() == 201) {

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseCode, new Object());
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(responseCode, "Failure in Connecting to Server");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike postRequest, exceptions here report an empty message.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(0, "");
                        }
                    });
                }
            }
        }).start();
    }
}

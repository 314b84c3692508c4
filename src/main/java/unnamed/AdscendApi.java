/*
 * Client for a single HTTPS offer and survey service. Each public instance method builds its URL
 * with Uri.Builder, runs the request on a new worker Thread, parses any JSON reply with Gson and
 * posts one outcome to the main looper through a Handler. The static fields userKey and userId
 * feed into several URL paths, so they must hold their values before those methods run. Every URL
 * takes its authority from host. An exception inside a request's try block is reported as a
 * failure with code 0 and an empty message, which keeps it apart from real HTTP status codes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Inherits applyUserAgent, which getOffers, getSurveys, createUserProfile and getCompletedOffers
 * call on their connection before reading the response code. The other methods open their
 * connections without it.
 */
public class AdscendApi extends UserAgentBuilder {
    /**
     * Log tag shared by every Log.d call in the request threads. It is built once per instance
     * from the simple class name through a prefixing helper.
     */
    public String tag = AppUtils2.addAdscendPrefix(AdscendApi.class.getSimpleName());
    /**
     * Static, so it is shared by all instances. createUserProfile appends ".json" to it for the
     * last path segment, and submitTicket uses it as the user segment. Because string
     * concatenation turns null into "null", an unset key makes createUserProfile request
     * ".../null.json".
     */
    public static String userKey;
    /**
     * Static value placed right after "user-profile" by getSurveys and createUserProfile.
     * Parameters named userId shadow it in several methods, so those methods reach it as
     * AdscendApi.userId.
     */
    public static String userId;
    public static String sessionToken;
    public static String deviceId;
    public static boolean enabled;
    public static String apiKey;
    /**
     * Authority of every URL this class builds, read through getHost(). Changing it sends all
     * later requests to the new host, and requests already under way are not affected.
     */
    public static String host = "adscendmedia.com";
    /**
     * fetchProfile sends this as the deviceType query parameter. With the default value, the query
     * carries "deviceType=1".
     */
    public static int apiVersion = 1;
    /**
     * Holder for getInstance. It stays null until the first call to getInstance.
     */
    public static AdscendApi api;
    /**
     * Lazily created source of the JSON body that createUserProfile POSTs. Reset to null by
     * resetDeviceInfoProvider.
     */
    public static SurveyProfile deviceInfoProvider;

    public static String getHost() {
        return host;
    }

    public static int getApiVersion() {
        return apiVersion;
    }

    /**
     * Creates the instance on the first call. Later calls return that same object until api is
     * reassigned.
     */
    public static AdscendApi getInstance() {
        if (api == null) {
            api = new AdscendApi();
        }
        return api;
    }

    /**
     * Drops the cached provider, so the next getDeviceInfoProvider call, and therefore the next
     * createUserProfile body, comes from a newly built SurveyProfile.
     */
    public static void resetDeviceInfoProvider() {
        deviceInfoProvider = null;
    }

    /**
     * Lazily builds the provider on first use and reuses it after that.
     */
    public static SurveyProfile getDeviceInfoProvider() {
        if (deviceInfoProvider == null) {
            deviceInfoProvider = new SurveyProfile();
        }

        return deviceInfoProvider;
    }

    /**
     * Fetches offers and reports them through OffersListener.onOffers(code, list, total) or
     * onError. The total counts every offer in the reply, before excluded ones are dropped. For
     * example, 30 offers with 4 excluded give a list of 26 and a total of 30. The listener may be
     * null, in which case the result is discarded.
     */
    public void getOffers(final Context context, final String publisherId, final String providerId, final String sessionToken,
                          final String sassionId, final Hashtable<String, String> params, final OffersListener listener) {
        // The Handler is bound to the main looper, whatever thread calls this method. As a result,
        // every listener call runs on the main thread, never on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, with no pooling or cancellation. Two overlapping calls
        // run side by side and report in whatever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("adwall")
                            .appendPath("api")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("profile")
                            .appendPath(providerId)
                            .appendPath("offers.json")
                            .appendQueryParameter("subid1", sessionToken)
                            .appendQueryParameter("sort_order", "desc")
                            .appendQueryParameter("limit", "30")
                            .appendQueryParameter("offset", sassionId)
                            .appendQueryParameter("internal", "1");

                    // Extra parameters are appended after the fixed ones. appendQueryParameter
                    // adds and never replaces, so a key such as "limit" in params appears twice in
                    // the query. Hashtable has no insertion order, so the order of these pairs can
                    // vary. A null params map throws here and ends as onError(0, "").
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        builder.appendQueryParameter(key, value);
                    }

                    String url = builder.build().toString();
                    Log.d(tag, "getOffers " + url);
                    // The cast holds because the scheme is https. The connection stays a GET
                    // because no method is set.
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    applyUserAgent(context, con);
                    // Reading the response code sends the request and waits for the reply, so
                    // everything that configures the connection must come before this line.
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "getOffers response code: " + resCode);
                    // 204 means no content. The body is not read, and the listener gets an empty
                    // list with a total of 0.
                    if (resCode == 204) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onOffers(resCode, new ArrayList<Offer>(), 0);
                                }
                            }
                        });
                    } else if (resCode == 200) {
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        JsonParser parser = new JsonParser();
                        Gson gson = new Gson();
                        // A body that is not a JSON object, or that lacks "offers", throws here.
                        // The catch below then reports onError(0, "").
                        JsonObject principalObject = parser.parse(response).getAsJsonObject();
                        JsonArray array = principalObject.get("offers").getAsJsonArray();
                        // Captured before filtering, so it reflects the server's count rather than
                        // the size of the delivered list.
                        final int totalCount = array.size();

                        Log.d(tag, array.size() + " Offers Received" + " with Status Code: " + resCode);
                        final List<Offer> list = new ArrayList<Offer>();
                        for (JsonElement offerObj : array) {
                            Offer offer = gson.fromJson(offerObj, Offer.class);
                            // Only offers that report themselves as not excluded reach the
                            // listener.
                            if (!offer.isExcluded()) {
                                list.add(offer);
                            }
                        }

                        // The worker never touches the list after posting it, so the main thread
                        // gets sole use of it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onOffers(resCode, list, totalCount);
                                }
                            }
                        });
                    } else {
                        // Any other status, such as 500 or 404, goes to onError with that code and
                        // a fixed message.
                        Log.d(tag, "Failure in Connecting to Server");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(resCode, "Failure in Connecting to Server");
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Network errors, parse errors and null-pointer failures all land here. Code 0
                    // tells callers that no usable HTTP status was obtained.
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Fetches surveys as CurrencyOffer objects through RequestCallback. The path is
     * /v1/publisher/{publisherId}/user-profile/{static userId}/{userId
     * argument}/{sessionToken}/surveys.json, so the static field and the parameter fill two
     * separate segments. Unlike getOffers, nothing is filtered out: every parsed survey is
     * delivered.
     */
    public void getSurveys(final Context context, final String publisherId, final String userId, final String sessionToken,
                           final Hashtable<String, String> params, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("v1")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("user-profile")
                            .appendPath(AdscendApi.userId)
                            .appendPath(userId)
                            .appendPath(sessionToken)
                            .appendPath("surveys.json");

                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        builder.appendQueryParameter(key, value);
                    }

                    String url = builder.build().toString();
                    Log.d(tag, "getSurveys " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    Logger logger = Logger.getLogger(con.getClass().toString());
                    logger.setLevel(Level.ALL);
                    applyUserAgent(context, con);
                    // The same status dispatch as getOffers, except that 404 also counts as
                    // success here.
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "getSurveys response code: " + resCode);
                    if (resCode == 200) {
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        JsonParser parser = new JsonParser();
                        Gson gson = new Gson();
                        JsonObject principalObject = parser.parse(response).getAsJsonObject();
                        // getAsJsonArray returns null when "surveys" is absent, so the size call
                        // on the next line throws, and the catch reports onFailure(0, "").
                        JsonArray array = principalObject.getAsJsonArray("surveys");
                        Log.d(tag, array.size() + " Surveys Received" + " with Status Code: " + resCode);
                        final List<CurrencyOffer> list = new ArrayList<CurrencyOffer>();
                        for (JsonElement offerObj : array) {
                            list.add(gson.fromJson(offerObj, CurrencyOffer.class));
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, list);
                                }
                            }
                        });
                    } else if (resCode == 204) {
                        // 204 is delivered as success with an empty list, without reading the
                        // body.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, new ArrayList<CurrencyOffer>());
                                }
                            }
                        });
                    } else if (resCode == 404) {
                        // 404 is deliberately treated like 204: an empty success. Callers can tell
                        // the two apart only by the code passed to onSuccess.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, new ArrayList<CurrencyOffer>());
                                }
                            }
                        });

                    } else {
                        // Every status other than 200, 204 or 404 is a failure carrying that
                        // status.
                        Log.d(tag, "Failure in Connecting to Server");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(resCode, "Failure in Connecting to Server");
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * POSTs the device-info JSON to create a user profile. The path uses the static userId,
     * providerId and userKey plus ".json", for example .../user-profile/{userId}/7/{userKey}.json.
     * Results: 201 gives success with a placeholder Object, 409 and 400 give failures with fixed
     * messages, any other status gives a generic failure, and exceptions give code 0.
     */
    public void createUserProfile(final Context context, final String publisherId, final String providerId,
                                  final String userId, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("v1")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("user-profile")
                            .appendPath(AdscendApi.userId)
                            .appendPath(providerId)
                            .appendPath(AdscendApi.userKey + ".json");

                    String url = builder.build().toString();
                    Log.d(tag, "createUserProfile " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    applyUserAgent(context, con);

                    // All request settings must be made before connect(). HttpURLConnection
                    // rejects changes to output mode or method once connected.
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setUseCaches(false);
                    con.connect();

                    // The body comes from the shared provider, so a reset or a reused provider
                    // changes what this request sends.
                    JSONObject json = getDeviceInfoProvider().toJson(context);
                    //Send request
                    DataOutputStream wr = new DataOutputStream(
                            con.getOutputStream());
                    // The JSON text is encoded as UTF-8 bytes. Closing the stream finishes the
                    // body before the response is read.
                    wr.write(json.toString().getBytes("UTF-8"));
                    wr.flush();
                    wr.close();

                    // Reading the status waits for the server's reply to the body that was just
                    // written. The later getResponseCode calls return this same cached status.
                    final int responseCode = con.getResponseCode();
                    Log.d(tag, "createUserProfile " + responseCode + " " + con.getResponseMessage());

                    if (con.getResponseCode() == 201) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(tag, "Profile successfully created");
                                callback.onSuccess(responseCode, new Object());
                            }
                        });
                    } else if (con.getResponseCode() == 409) {
                        Log.d(tag, "Profile or email already exists");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(responseCode, "Profile or email already exists");
                            }
                        });
                    } else if (con.getResponseCode() == 400) {
                        // 400 is reported with the message "invalid_email", which a caller can
                        // match on to tell a rejected email apart from other failures.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(responseCode, "invalid_email");
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(tag, "Profile creation failed");
                                callback.onFailure(responseCode, "Profile creation failed");
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the transaction history, including incomplete offers, as Transaction objects. It
     * takes no Context and does not apply a user agent, and no other request setup is done before
     * the status is read.
     */
    public void getHistory(final String publisherId, final String providerId, final String userId, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("adwall")
                            .appendPath("api")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("profile")
                            .appendPath(providerId)
                            .appendPath("user")
                            .appendPath(userId)
                            .appendPath("transactions.json")
                            .appendQueryParameter("include_incomplete_offers", "1");

                    String url = builder.build().toString();
                    Log.d(tag, "getHistory " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "getHistory response code: " + resCode);
                    // 204 is reported as success with an empty list, so an empty history never
                    // reaches onFailure.
                    if (resCode == 204) {
                        Log.d(tag, "No transactions in history");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, new ArrayList<Transaction>());
                                }
                            }
                        });
                    } else if (resCode == 200) {
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        JsonParser parser = new JsonParser();
                        JsonObject principalObject = parser.parse(response).getAsJsonObject();
                        // A reply without "transactions" throws a null-pointer exception here,
                        // which becomes onFailure(0, "").
                        JsonArray array = principalObject.get("transactions").getAsJsonArray();

                        Gson gson = new Gson();
                        final List<Transaction> list = new ArrayList<Transaction>();
                        for (JsonElement offerObj : array) {
                            list.add(gson.fromJson(offerObj, Transaction.class));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, list);
                                }
                            }
                        });
                    } else {
                        Log.d(tag, "Failure in Connecting to Server");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(resCode, "Failure in Connecting to Server");
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the publisher profile's settings into an AppSettings object. It reads profile.settings
     * for three things: currency.name becomes currencyName, customization is parsed into a
     * Customization object, and profile_surveys sets the boolean profileSurveys. Missing keys on
     * this path cause a null-pointer exception, reported as onFailure(0, "").
     */
    public void fetchProfile(final String publisherId, final String providerId, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    // This endpoint sits under "v1.1" and carries deviceType, unlike the other
                    // adwall calls.
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("adwall")
                            .appendPath("api")
                            .appendPath("v1.1")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("profile")
                            .appendPath(providerId)
                            .appendPath("details.json")
                            .appendQueryParameter("deviceType", Integer.toString(getApiVersion()));
                    String url = builder.build().toString();
                    Log.d(tag, "fetchProfile " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "fetchProfile response code: " + resCode);
                    if (resCode == 200) {
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        final JsonObject principalObject = parser.parse(response).getAsJsonObject();
                        final AppSettings settings = new AppSettings();
                        JsonElement profileObj = principalObject.get("profile");
                        JsonElement currency = profileObj.getAsJsonObject().get("settings").getAsJsonObject().get("currency");
                        final JsonElement profileSurveysObj = profileObj.getAsJsonObject().get("settings");
                        // If the key is absent this is Java null, and the isJsonArray call below
                        // throws.
                        final JsonElement customizationObj = profileObj.getAsJsonObject().get("settings").getAsJsonObject().get("customization");
                        // customization may arrive as an array or as an object. An empty array or
                        // a JSON null leaves settings.customization at its default, and any other
                        // value is handed to Gson as a Customization.
                        if (customizationObj.isJsonArray()) {
                            if (customizationObj.getAsJsonArray().size() != 0) {
                                AppSettings.Customization customization = gson.fromJson(customizationObj, AppSettings.Customization.class);
                                settings.customization = customization;
                            }
                        } else {
                            if (customizationObj.isJsonNull() == false) {
                                AppSettings.Customization customization = gson.fromJson(customizationObj, AppSettings.Customization.class);
                                settings.customization = customization;
                            }
                        }


                        // getAsString throws if name is missing or not a primitive, which sends
                        // the request to the catch with code 0.
                        settings.currencyName = currency.getAsJsonObject().get("name").getAsString();
                        currency.getAsJsonObject().get("visible").getAsBoolean();
                        // Example: profile_surveys 1 gives true, while 0 or JSON null gives false.
                        // The null check comes first so that getAsInt is never called on a JSON
                        // null.
                        if (profileSurveysObj.getAsJsonObject().get("profile_surveys").isJsonNull() == false && profileSurveysObj.getAsJsonObject().get("profile_surveys").getAsInt() != 0) {
                            settings.profileSurveys = true;
                        } else {
                            settings.profileSurveys = false;
                        }

                        // The settings object is complete before it is posted, so the callback
                        // sees final values.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, settings);
                                }
                            }
                        });
                    } else {
                        Log.d(tag, "Failure in Connecting to Server");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(resCode, "Failure in Connecting to Server");
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches categories filtered by the visibility query value. Unlike the other list calls, the
     * reply is a top-level JSON array rather than an object wrapping one.
     */
    public void fetchCategories(final String visibility, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("adwall")
                            .appendPath("categories.json")
                            .appendQueryParameter("visibility", visibility);
                    String url = builder.build().toString();
                    Log.d(tag, "fetchCategories " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "fetchCategories response code: " + resCode);
                    if (resCode == 200) {
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        JsonParser parser = new JsonParser();
                        // A body that is an object rather than an array throws here and is
                        // reported as onFailure(0, "").
                        JsonArray array = parser.parse(response).getAsJsonArray();

                        Gson gson = new Gson();
                        final List<Category> list = new ArrayList<Category>();
                        for (JsonElement offerObj : array) {
                            list.add(gson.fromJson(offerObj, Category.class));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, list);
                                }
                            }
                        });
                    } else {
                        Log.d(tag, "Failure in Connecting to Server");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(resCode, "Failure in Connecting to Server");
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Files a support ticket for an offer lead as a POST. Every field travels in the query string,
     * and no request body is written. The user segment is the static userKey. Only 201 counts as
     * success, and any other status is a failure with a fixed message.
     */
    public void submitTicket(final OfferLead lead, final String publisherId, final String providerId,
                             final String userId, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("adwall")
                            .appendPath("api")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("profile")
                            .appendPath(providerId)
                            .appendPath("user")
                            .appendPath(AdscendApi.userKey)
                            .appendPath("tickets.json")
                            .appendQueryParameter("name", lead.name)
                            .appendQueryParameter("email", lead.email)
                            .appendQueryParameter("message", lead.message)
                            .appendQueryParameter("click_id", lead.clickId)
                            .appendQueryParameter("offer_id", lead.offerId)
                            .appendQueryParameter("subject", lead.subject);

                    // offer_name and completed_at are optional. They are added only when set, so a
                    // null value leaves the key out of the query entirely.
                    if (lead.offerTitle != null) {
                        builder.appendQueryParameter("offer_name", lead.offerTitle);
                    }

                    if (lead.completedAt != null) {
                        builder.appendQueryParameter("completed_at", lead.completedAt);
                    }

                    String url = builder.build().toString();
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    // The method must be set before getResponseCode, which sends the request.
                    con.setRequestMethod("POST");
                    final int code = con.getResponseCode();
                    Log.d(tag, "makePOST " + code);

                    // The second getResponseCode call returns the status already read by the
                    // first.
                    if (con.getResponseCode() == 201) {
                        // The response body is read and discarded. Only the status code reaches
                        // the callback.
                        AppUtils2.readStream(con.getInputStream());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(code, new Object());
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(code, "Failure in Connecting to Server");
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uses the same transactions endpoint as getHistory, but with notification=1 instead of
     * include_incomplete_offers=1. It also applies the user agent, which getHistory does not.
     * Results come as Transaction lists, and 204 gives an empty list.
     */
    public void getCompletedOffers(final Context context, final String publisherId, final String providerId, final String userId, final RequestCallback callback) {
        // Plays the same role as the handler in the other methods: it delivers results on the main
        // thread.
        final Handler listenerhandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("adwall")
                            .appendPath("api")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("profile")
                            .appendPath(providerId)
                            .appendPath("user")
                            .appendPath(userId)
                            .appendPath("transactions.json")
                            .appendQueryParameter("notification", "1");

                    String url = builder.build().toString();
                    Log.d(tag, "getCompletedOffers " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    applyUserAgent(context, con);
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "getCompletedOffers response code: " + resCode);
                    if (resCode == 204) {
                        listenerhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, new ArrayList<Transaction>());
                                }
                            }
                        });
                    } else if (resCode == 200) {
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        JsonParser parser = new JsonParser();
                        JsonObject principalObject = parser.parse(response).getAsJsonObject();
                        // A missing "transactions" key causes a null-pointer exception, which
                        // becomes onFailure(0, "").
                        JsonArray array = principalObject.get("transactions").getAsJsonArray();

                        Gson gson = new Gson();
                        Log.d(tag, array.size() + " Offers Received" + " with Status Code: " + resCode);
                        final List<Transaction> list = new ArrayList<Transaction>();
                        for (JsonElement offerObj : array) {
                            list.add(gson.fromJson(offerObj, Transaction.class));
                        }

                        listenerhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(resCode, list);
                                }
                            }
                        });
                    } else {
                        Log.d(tag, "Failure in Connecting to Server");
                        listenerhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(resCode, "Failure in Connecting to Server");
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    listenerhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Asks the server to send the verification email again, using a POST with no body. The path is
     * /v1/publisher/{publisherId}/user-profile/4/{providerId}/{userId}/email/verification.json,
     * with the "4" segment fixed in code. 200 reports success with an empty string, and every
     * other status reports failure.
     */
    public void resendEmail(final String publisherId, final String providerId,
                            final String userId, final RequestCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority(getHost())
                            .appendPath("v1")
                            .appendPath("publisher")
                            .appendPath(publisherId)
                            .appendPath("user-profile")
                            .appendPath("4")
                            .appendPath(providerId)
                            .appendPath(userId)
                            .appendPath("email")
                            .appendPath("verification.json");
                    String url = builder.build().toString();
                    Log.d(tag, "resendEmail " + url);
                    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
                    // The method must be set before the status read on the next line sends the
                    // request.
                    con.setRequestMethod("POST");
                    final int resCode = con.getResponseCode();
                    Log.d(tag, "resendEmail response code: " + resCode);
                    if (resCode == 200) {
                        // The body is only logged. The callback receives an empty string instead
                        // of the server's text.
                        String response = AppUtils2.readStream(con.getInputStream());
                        Log.d(tag, response);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(resCode, "");
                            }
                        });
                    } else {
                        Log.d(tag, "Failure in Connecting to Server");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(resCode, "Failure in Connecting to Server");
                            }
                        });
                    }
                } catch (Exception ex) {
                    // An exception while building the URL, connecting or reading ends as
                    // onFailure(0, ""), as in every other request method.
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                }
            }
        }).start();
    }

}

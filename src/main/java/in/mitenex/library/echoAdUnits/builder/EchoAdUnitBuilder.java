/*
 * Loads an ad unit description from a cache entry, a download, or JSON supplied directly, and maps
 * it onto AdUnit, Card and WebViewCard models before opening the screen that shows it. Callers
 * configure a builder through chained setters and must call with() before build() so that a
 * context and cache exist. build() starts a background AdUnitLoadTask, and start() should be
 * called only after the completion listener has fired. The task reads the builder's url and json
 * fields, writes json and adUnit back into the builder, and reports through the listeners on the
 * main thread. Static helpers adjust the AdUnitCache returned by AdUnitCache.getInstance for a
 * given context.
 */
package in.mitenex.library.echoAdUnits.builder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import in.mitenex.library.echoAdUnits.AdUnitActivity;
import in.mitenex.library.echoAdUnits.AdUnitCache;
import in.mitenex.library.echoAdUnits.InfoActivity;
import in.mitenex.library.echoAdUnits.Logger;
import in.mitenex.library.echoAdUnits.Utility;
import in.mitenex.library.echoAdUnits.listener.OnLoadCompleteListener;
import in.mitenex.library.echoAdUnits.listener.OnLoadFailedListener;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.AdUnit;
import in.mitenex.library.echoAdUnits.model.Card;
import in.mitenex.library.echoAdUnits.model.WebViewAction;
import in.mitenex.library.echoAdUnits.model.WebViewCard;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps both the configuration and the loaded result in public fields. Each call to build()
 * replaces the running load, and start() merges builder-level defaults into the loaded AdUnit
 * before launching activities.
 */
public class EchoAdUnitBuilder
{
    public static final String TAG = "EchoAdUnitBuilder";

    public Context context;
    public String url;
    /**
     * Raw ad unit JSON. It is set directly with setJson(), or overwritten by the load task with
     * the cached or downloaded text when url is non-empty.
     */
    public String json;
    /**
     * Extra postback URLs. start() appends the AdUnit's own URLs to this same list object, so the
     * caller's list is modified in place.
     */
    public ArrayList<String> postbackUrls;
    public AdUnitCache mAdUnitCache;
    /**
     * Only the most recent load task is kept here; build() cancels the previous one before
     * replacing it.
     */
    public AdUnitLoadTask jsonFetchAsync;
    /**
     * Extra postback parameters. start() copies the AdUnit's parameters into this same map, so
     * values from the JSON replace the caller's values for equal keys.
     */
    public HashMap<String, String> map;
    /**
     * start() applies this only when the parsed AdUnit has action type 0, which the parser writes
     * when the JSON has no "actionType".
     */
    public int actionType;
    public OnLoadCompleteListener onLoadCompleteListener;
    public OnLoadFailedListener onLoadFailedListener;
    public String targetAppPackageName;
    public HashMap<String, String> launchParameters;
    public boolean displaySponsoredTxt;
    /**
     * Written on the background thread by the load task; start() reads it only once isAdUnitReady
     * is true.
     */
    public AdUnit adUnit;
    /**
     * Reset by build() and set from the task result in onPostExecute. While it is false, start()
     * does nothing but log.
     */
    public boolean isAdUnitReady = false;
    public boolean showInfoOnLaunch = false;
    public boolean showInfoIcon = false;


    /**
     * Installs a logger class on Logger; a null argument leaves the current logger unchanged.
     */
    public static void setLogger(Class<?> loggerClass)
    {
        if (loggerClass != null)
        {
            try
            {
                // Resolves the class by name and lists its public methods before installing it. If
                // resolution fails with ClassNotFoundException, the logger is cleared to null
                // instead.
                Class.forName(loggerClass.getName()).getMethods();
                Logger.EchoLogger = loggerClass;
            }
            catch (ClassNotFoundException e)
            {
                Logger.LogException(TAG, e);
                Logger.EchoLogger = null;
            }
        }
    }

    public EchoAdUnitBuilder()
    {
    }

    /**
     * Sets the context and obtains the AdUnit cache if not yet set.
     *
     * @param context context
     * @return EchoAdUnitBuilder
     */
    public EchoAdUnitBuilder with(Context context)
    {
        this.context = context;
        // The cache is fetched only on the first call. Later calls replace the context but keep
        // the cache obtained the first time.
        if (mAdUnitCache == null)
        {
            mAdUnitCache = AdUnitCache.getInstance(context);
        }
        return this;
    }

    public EchoAdUnitBuilder setUrl(String url)
    {
        this.url = url;
        return this;
    }

    /**
     * Stored on Utility rather than on this builder, so the setting reaches beyond this instance.
     */
    public EchoAdUnitBuilder setRxClass(Class rxClass)
    {
        Utility.setRxClass(rxClass);
        return this;
    }

    public EchoAdUnitBuilder setPostbackUrls(ArrayList<String> postbackUrls)
    {
        this.postbackUrls = postbackUrls;
        return this;
    }

    public EchoAdUnitBuilder setJson(String json)
    {
        this.json = json;
        return this;
    }

    public EchoAdUnitBuilder setHashMap(HashMap<String, String> map)
    {
        this.map = map;
        return this;
    }

    public EchoAdUnitBuilder setActionType(int actionType)
    {
        this.actionType = actionType;
        return this;
    }

    public EchoAdUnitBuilder setOnLoadCompleteListener(OnLoadCompleteListener onLoadCompleteListener)
    {
        this.onLoadCompleteListener = onLoadCompleteListener;
        return this;
    }

    public EchoAdUnitBuilder setOnLoadFailedListener(OnLoadFailedListener onLoadFailedListener)
    {
        this.onLoadFailedListener = onLoadFailedListener;
        return this;
    }

    public EchoAdUnitBuilder setTargetAppPackageName(String packageName)
    {
        this.targetAppPackageName = packageName;
        return this;
    }

    public EchoAdUnitBuilder setLaunchParameters(HashMap<String, String> launchParameters)
    {
        this.launchParameters = launchParameters;
        return this;
    }

    /**
     * As with setRxClass, the listener class goes to Utility and is not kept in this builder.
     */
    public EchoAdUnitBuilder setEventListener(Class<?> eventListener)
    {
        Utility.setEventListener(eventListener);
        return this;
    }


    /**
     * Sets the local directory to save AdUnit json files
     *
     * @param dirName dir name
     */
    public void setJsonDirName(String dirName)
    {
        // Uses the context stored by with(), so with() must run first for this to act on the
        // intended cache.
        AdUnitCache adUnitCache = AdUnitCache.getInstance(this.context);
        if (adUnitCache != null)
        {
            adUnitCache.setJsonDirName(dirName);
        }
        else
        {
            Logger.Log("e", TAG, "setJsonDirName: AdUnitCache is null.");
        }
    }

    /**
     * Sets local directory to save AdUnit's images
     *
     * @param dirName dir name
     */
    public void setImageDirName(String dirName)
    {
        AdUnitCache adUnitCache = AdUnitCache.getInstance(this.context);
        if (adUnitCache != null)
        {
            adUnitCache.setImageDirName(dirName);
        }
        else
        {
            Logger.Log("e", TAG, "setImageDirName: AdUnitCache is null.");
        }
    }

    /**
     * Sets the caching limit for jsons.
     *
     * @param context      Context
     * @param cachingLimit caching limit
     */
    public static void setJsonCachingLimit(Context context, int cachingLimit)
    {
        AdUnitCache adUnitCache = AdUnitCache.getInstance(context);
        if (adUnitCache != null)
        {
            adUnitCache.setJsonCachingLimit(cachingLimit);
        }
        else
        {
            Logger.Log("e", TAG, "setJsonCachingLimit: AdUnitCache is null.");
        }
    }

    /**
     * Sets caching limit for images.
     *
     * @param context      Context
     * @param cachingLimit caching limit
     */
    public static void setImageCachingLimit(Context context, int cachingLimit)
    {
        AdUnitCache adUnitCache = AdUnitCache.getInstance(context);
        if (adUnitCache != null)
        {
            adUnitCache.setImageCachingLimit(cachingLimit);
        }
        else
        {
            Logger.Log("e", TAG, "setImageCachingLimit: AdUnitCache is null.");
        }
    }

    /**
     * Sets the cache Expiry duration for single AdUnit.
     *
     * @param context        Context
     * @param expiryDuration cache Expiry duration for single AdUnit.
     */
    public static void setCacheExpiryDuration(Context context, long expiryDuration)
    {
        AdUnitCache adUnitCache = AdUnitCache.getInstance(context);
        if (adUnitCache != null)
        {
            adUnitCache.setCacheExpiryDuration(expiryDuration);
        }
        else
        {
            Logger.Log("e", TAG, "setCacheExpiryDuration: AdUnitCache is null.");
        }
    }

    /**
     * Clears cache of an AdUnit if found
     *
     * @param context Context
     * @param url     AdUnit url
     */
    public static void clearAdUnitCache(Context context, String url)
    {
        AdUnitCache adUnitCache = AdUnitCache.getInstance(context);
        if (adUnitCache != null)
        {
            // Derives the key with the same Utility.hashKey call the load task uses for JSON, so
            // the entry removed is the one a load from this url would read.
            adUnitCache.removeAdUnit(Utility.hashKey(url));
        }
        else
        {
            Logger.Log("e", TAG, "clearAdUnitCache: AdUnitCache is null.");
        }
    }

    public EchoAdUnitBuilder showSponsoredTxt(boolean displaySponsoredTxt)
    {
        this.displaySponsoredTxt = displaySponsoredTxt;
        return this;
    }

    /**
     * When true, start() also opens InfoActivity right after the ad screen, passing the merged
     * postback data.
     */
    public EchoAdUnitBuilder setShowInfoOnLaunch(boolean showInfoOnLaunch)
    {
        this.showInfoOnLaunch = showInfoOnLaunch;
        return this;
    }

    public EchoAdUnitBuilder showInfoIcon(boolean showInfoIcon)
    {
        this.showInfoIcon = showInfoIcon;
        return this;
    }

    /**
     * Starts a fresh asynchronous load. The outcome arrives through the listeners, not as a return
     * value.
     */
    public void build()
    {
        if (jsonFetchAsync != null)
        {
            // cancel(true) may interrupt the old task's thread. A cancelled AsyncTask delivers
            // onCancelled instead of onPostExecute, so only the newest task reaches the listeners.
            jsonFetchAsync.cancel(true);
            jsonFetchAsync = null;
        }
        // Cleared before execute() so that a start() call made while loading is refused rather
        // than showing the previous AdUnit.
        isAdUnitReady = false;
        jsonFetchAsync = new AdUnitLoadTask();
        jsonFetchAsync.execute();
    }

    /**
     * Merges builder defaults into the loaded AdUnit and launches AdUnitActivity, plus
     * InfoActivity when requested; it requires a completed, successful build(). Any exception is
     * logged and swallowed, so the caller gets no failure signal.
     */
    public void start()
    {
        try
        {
            if (isAdUnitReady)
            {
                adUnit.setShowInfoIcon(showInfoIcon);

                // Launch parameters and the target package from the JSON take precedence. The
                // builder's values are used only when the JSON left them null or empty.
                if (adUnit.getLaunchParameters() == null || adUnit.getLaunchParameters().isEmpty())
                {
                    if (launchParameters != null && !launchParameters.isEmpty())
                    {
                        adUnit.setLaunchParameters(launchParameters);
                    }
                }
                if (adUnit.getTargetAppPackageName() == null || adUnit.getTargetAppPackageName().isEmpty())
                {
                    if (targetAppPackageName != null && !targetAppPackageName.isEmpty())
                    {
                        adUnit.setTargetAppPackageName(targetAppPackageName);
                    }
                }

                // Postback URLs are combined rather than chosen. With builder list [A] and JSON
                // list [B], the builder list becomes [A, B] and the AdUnit is pointed at that same
                // list.
                if (postbackUrls != null)
                {
                    if (adUnit.getPostbackUrls() != null && !adUnit.getPostbackUrls().isEmpty()
                            && adUnit.getPostbackUrls() != postbackUrls)
                    {
                        this.postbackUrls.addAll(adUnit.getPostbackUrls());
                    }
                    adUnit.setPostbackUrls(postbackUrls);
                }

                if (map != null)
                {
                    // putAll lets JSON parameters overwrite builder ones. Builder map {a:1} and
                    // JSON {a:2, b:3} give {a:2, b:3}, which then becomes the AdUnit's map.
                    if (adUnit.getPostbackParams() != null && !adUnit.getPostbackParams().isEmpty())
                    {
                        this.map.putAll(adUnit.getPostbackParams());
                    }
                    adUnit.setPostbackParams(map);
                }

                // A positive builder action type fills in only when the JSON supplied none; a
                // builder value of zero or less is ignored.
                if (adUnit.getActionType() == 0 && actionType > 0)
                {
                    adUnit.setActionType(actionType);
                }

                // There are two launch paths. When no task of this package is found, the activity
                // is started as a launcher entry with ACTION_MAIN so it can open without an
                // existing task; otherwise it is a plain new-task start.
                if (!isRunning(this.context))
                {
                    Logger.Log("d", TAG, "start: AdUnit started from background and app was not running.");
                    Intent intent = new Intent(this.context, AdUnitActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("adUnit", adUnit);
                    intent.putExtra("displaySponsoredTxt", displaySponsoredTxt);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setAction(Intent.ACTION_MAIN);
                    this.context.startActivity(intent);
                    // Changes only this local Intent, after it has already been handed to
                    // startActivity.
                    intent.removeCategory(Intent.CATEGORY_LAUNCHER);
                }
                else
                {
                    Logger.Log("d", TAG, "start: AdUnit started.");
                    Intent intent = new Intent(this.context, AdUnitActivity.class);
                    intent.putExtra("adUnit", adUnit);
                    intent.putExtra("displaySponsoredTxt", displaySponsoredTxt);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }
                // Started after the ad activity. Its extras come from the AdUnit after the merges
                // above, so they carry both builder and JSON postback data.
                if (showInfoOnLaunch)
                {
                    Logger.Log("d", TAG, "start: InfoActivity started.");
                    Intent intent = new Intent(this.context, InfoActivity.class);
                    if (adUnit.getPostbackUrls() != null && !adUnit.getPostbackUrls().isEmpty())
                    {
                        intent.putStringArrayListExtra("unsubscribePostbackUrls", adUnit.getPostbackUrls());
                    }
                    if (adUnit.getPostbackParams() != null && !adUnit.getPostbackParams().isEmpty())
                    {
                        intent.putExtra("unsubscribePostbackParameters", adUnit.getPostbackParams());
                    }
                    if (map != null)
                    {
                        intent.putExtra("map", map);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }

            }
            else
            {
                Logger.Log("e", TAG, "start: AdUnit not ready");
            }
        }
        catch (Exception e)
        {
            Logger.LogException(TAG, e);
        }
    }


    /**
     * Checks whether a task of the host app is running
     *
     * @param context context
     * @return true if a running task's base activity belongs to the app
     */
    @SuppressWarnings("deprecation")
    private boolean isRunning(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks;
        // A null ActivityManager gives false, which sends start() down the launcher path.
        if (activityManager != null)
        {
            // Integer.MAX_VALUE asks for every task the platform will report. Package names are
            // compared without regard to case.
            tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo task : tasks)
            {
                if (context.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                    return true;
            }
        }
        return false;
    }


    /**
     * Downloads AdUnit json from server and maps it to internal model.
     * Returns Exception object in case of failure.
     * Returns null object in case of success
     */
    public class AdUnitLoadTask extends AsyncTask<Void, Void, Exception>
    {
        /**
         * Looked up lazily by isNetworkAvailable() and reused for later checks within this task.
         */
        public ConnectivityManager connectivityManager;

        public AdUnitLoadTask()
        {
        }

        /**
         * Resolves the JSON (cache, then network, then the preset json field) and parses it into a
         * new AdUnit stored in the builder. Returns null on success or the exception to report.
         * Card images and web view icons are downloaded here too, so a single load can make
         * several network round trips per card.
         */
        @Override
        public Exception doInBackground(Void... params)
        {
            Exception exception = null;
            // With no url, the task parses whatever setJson() provided. With a url, a cache hit or
            // download result replaces json; if both come back empty, the preset json is still
            // used.
            if (url != null && !url.isEmpty())
            {
                // The cache is keyed by Utility.hashKey(url), the same key clearAdUnitCache
                // removes.
                String jsonKey = Utility.hashKey(url);
                String jsonFile = mAdUnitCache.getJson(jsonKey);
                if (jsonFile != null && !jsonFile.isEmpty())
                {
                    json = jsonFile;
                    Logger.Log("d", TAG, "Found in jsonCache json:" + json);
                }
                else
                {
                    // Runs on this background thread. downloadJson returns null after failed
                    // tries, which leaves json as it was.
                    String resJson = downloadJson(url);
                    Logger.Log("d", TAG, "Did not found AdUnit in cache, downloading now.");
                    Logger.Log("d", TAG, "AdUnit url:" + url + " RespJson:" + resJson);
                    // Only a non-empty response is cached, so a failed download leaves no entry
                    // and the next build() tries the network again.
                    if (resJson != null && !resJson.isEmpty())
                    {
                        json = resJson;
                        mAdUnitCache.addJson(json, jsonKey);
                    }
                }
            }
            double version = 0;
            try
            {
                // This early return is not converted by the version checks below, so an empty JSON
                // always reports this message.
                if (json == null || json.isEmpty())
                {
                    return new Exception("Null response from server. AdUnit Json is empty.");
                }
                // A new AdUnit is assigned before parsing, so a failed parse leaves a partly
                // filled AdUnit in the field while isAdUnitReady stays false.
                adUnit = new AdUnit();
                JSONObject root = new JSONObject(json);
                // "ver" is read first so the catch blocks can tell old formats from newer ones. If
                // "ver" is not numeric, getDouble throws and the version stays 0.
                version = root.has("ver") ? root.getDouble("ver") : 0.0;
                if (root.has("toolbarTitle"))
                {
                    String title = root.getString("toolbarTitle");
                    if (title != null && !title.isEmpty())
                    {
                        adUnit.setToolbarTitle(title);
                    }
                }
                // Root-level common fields go to the AdUnit only; the null arguments make the
                // helpers skip the other targets.
                applyCommonFields(root, adUnit, null, null);
                applyCardAndUnitActions(root, null, adUnit);
                // These three are stored even when absent, as null. backBtnAction below is set
                // only when present, leaving the AdUnit's existing value untouched otherwise.
                adUnit.setWebviewClickAction(parseAction(root, "webviewClickAction", null, null, null));
                adUnit.setWebviewTextAction(parseAction(root, "webviewTextAction", null, null, null));
                adUnit.setWebviewImageAction(parseAction(root, "webviewImageAction", null, null, null));
                Action backBtnAction = parseAction(root, "backBtnAction", null, null, null);
                if (backBtnAction != null)
                {
                    adUnit.setBackBtnAction(backBtnAction);
                }
                // Each card is built from its own object. A non-integer "type" or alignment throws
                // and aborts the whole load through the outer catch, while failures inside
                // applyCommonFields and parseAction are only logged.
                if (root.has("cards"))
                {
                    List<Card> cards = new ArrayList<>();
                    JSONArray cardArray = root.getJSONArray("cards");
                    for (int i = 0; i < cardArray.length(); i++)
                    {
                        Card card = new Card();
                        if (cardArray.getJSONObject(i).has("type"))
                        {
                            card.setType(cardArray.getJSONObject(i).getInt("type"));
                        }
                        if (cardArray.getJSONObject(i).has("contentBanner"))
                        {
                            String remoteImagePath = cardArray.getJSONObject(i).getString("contentBanner");
                            // An empty path skips the download; a failed download stores null as
                            // the banner path.
                            if (remoteImagePath != null && !remoteImagePath.isEmpty())
                            {
                                String localImagePath = downloadImage(remoteImagePath);
                                card.setContentBannerPath(localImagePath);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("contentTitle"))
                        {
                            String title = cardArray.getJSONObject(i).getString("contentTitle");
                            if (title != null && !title.isEmpty())
                            {
                                card.setContentTitle(title);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("contentBody"))
                        {
                            String body = cardArray.getJSONObject(i).getString("contentBody");
                            if (body != null && !body.isEmpty())
                            {
                                card.setContentBody(body);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("couponButtonText"))
                        {
                            String couponButtonText = cardArray.getJSONObject(i).getString("couponButtonText");
                            if (couponButtonText != null && !couponButtonText.isEmpty())
                            {
                                card.setCouponButtonText(couponButtonText);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("couponText"))
                        {
                            String couponText = cardArray.getJSONObject(i).getString("couponText");
                            if (couponText != null && !couponText.isEmpty())
                            {
                                card.setCouponText(couponText);
                            }
                        }
                        // Alignment fields are stored as raw integers with no range check.
                        if (cardArray.getJSONObject(i).has("couponButtonAlign"))
                        {
                            card.setCouponButtonAlignment(cardArray.getJSONObject(i).getInt("couponButtonAlign"));
                        }
                        if (cardArray.getJSONObject(i).has("contentButtonImage"))
                        {
                            String remoteImagePath = cardArray.getJSONObject(i).getString("contentButtonImage");
                            if (remoteImagePath != null && !remoteImagePath.isEmpty())
                            {
                                String localImagePath = downloadImage(remoteImagePath);
                                card.setContentButtonImagePath(localImagePath);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("contentImageAlign"))
                        {
                            card.setContentImageAlignment(cardArray.getJSONObject(i).getInt("contentImageAlign"));
                        }
                        if (cardArray.getJSONObject(i).has("contentButtonText"))
                        {
                            String contentButtonText = cardArray.getJSONObject(i).getString("contentButtonText");
                            if (contentButtonText != null && !contentButtonText.isEmpty())
                            {
                                card.setContentButtonText(contentButtonText);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("contentButtonAlign"))
                        {
                            card.setContentButtonAlignment(cardArray.getJSONObject(i).getInt("contentButtonAlign"));
                        }
                        // Card actions and common fields are read from the card object only;
                        // nothing is inherited from the root here.
                        applyCardAndUnitActions(cardArray.getJSONObject(i), card, null);
                        applyCommonFields(cardArray.getJSONObject(i), null, card, null);
                        cards.add(card);
                    }
                    adUnit.setCards(cards);
                }
                // Web view cards take only the click action, common fields, title, url and their
                // own action list. No banner or button images are read for them.
                if (root.has("webViewCards"))
                {
                    List<WebViewCard> webViewCards = new ArrayList<>();
                    JSONArray cardArray = root.getJSONArray("webViewCards");
                    for (int i = 0; i < cardArray.length(); i++)
                    {
                        WebViewCard webViewCard = new WebViewCard();
                        // Stored even when absent, as null.
                        webViewCard.setWebviewClickAction(parseAction(cardArray.getJSONObject(i), "webviewClickAction", null, null, null));
                        applyCommonFields(cardArray.getJSONObject(i), null, null, webViewCard);
                        if (cardArray.getJSONObject(i).has("webViewTitle"))
                        {
                            String webViewTitle = cardArray.getJSONObject(i).getString("webViewTitle");
                            if (webViewTitle != null && !webViewTitle.isEmpty())
                            {
                                webViewCard.setWebViewTitle(webViewTitle);
                            }
                        }
                        if (cardArray.getJSONObject(i).has("webViewUrl"))
                        {
                            String webViewUrl = cardArray.getJSONObject(i).getString("webViewUrl");
                            if (webViewUrl != null && !webViewUrl.isEmpty())
                            {
                                webViewCard.setWebViewUrl(webViewUrl);
                            }
                        }
                        // parseWebViewActions checks the key again itself and returns null on any
                        // failure. A bad action entry therefore leaves the card with no actions
                        // rather than failing the load.
                        if (cardArray.getJSONObject(i).has("webViewActions"))
                        {
                            JSONObject cardObject = cardArray.getJSONObject(i);
                            webViewCard.setWebViewActions(parseWebViewActions(cardObject));
                        }
                        webViewCards.add(webViewCard);
                    }
                    adUnit.setWebViewCards(webViewCards);
                }
                // Root-level web view actions are parsed the same way as per-card ones.
                if (root.has("webViewActions"))
                {
                    adUnit.setWebViewActions(parseWebViewActions(root));
                }
            }
            catch (JSONException e)
            {
                // Failures of AdUnits below version 1.0 are reported as unsupported
                if (version < 1.0)
                {
                    return new Exception("AdUnit version not supported");
                }
                // With "ver": 2.0, a JSONException from a card's "type" reaches the failure
                // listener as is. With "ver" absent or 0.9, the same error is replaced by the
                // generic unsupported message.
                exception = e;
            }
            catch (Exception e)
            {
                if (version < 1.0)
                {
                    return new Exception("AdUnit version not supported");
                }
                exception = e;
            }
            // null means success, and onPostExecute derives isAdUnitReady from exactly that.
            return exception;
        }

        /**
         * Runs on the main thread, so listeners may touch the UI directly.
         */
        @Override
        public void onPostExecute(Exception e)
        {
            super.onPostExecute(e);
            // isAdUnitReady is set before either listener runs, so a completion listener can call
            // start() immediately.
            isAdUnitReady = e == null;
            if (isAdUnitReady)
            {
                if (onLoadCompleteListener != null)
                {
                    onLoadCompleteListener.onLoadComplete();
                }
            }
            else
            {
                if (onLoadFailedListener != null)
                {
                    onLoadFailedListener.OnLoadFailed(e);
                }
            }
        }

        /**
         * Sets the banner, title, body, coupon, content button and video actions on a card or an AdUnit.
         *
         * @param root json object to read from
         * @param card card to fill, may be null
         * @param unit AdUnit to fill, may be null
         */
        public final void applyCardAndUnitActions(JSONObject root, Card card, AdUnit unit)
        {
            // The card and AdUnit branches read identical keys. Each setter receives null when its
            // keys are absent, replacing any earlier value. For the first five actions, the first
            // name is a nested object and the others are flat fields, as parseAction reads them.
            if (card != null)
            {
                card.setBannerAction(parseAction(root, "bannerActionUri", "bannerAction", "bannerUrlActionType", "bannerActionCallback"));
                card.setTitleAction(parseAction(root, "titleActionUri", "titleAction", "titleUrlActionType", "titleActionCallback"));
                card.setBodyAction(parseAction(root, "bodyActionUri", "bodyAction", "bodyUrlActionType", "bodyActionCallback"));
                card.setCouponAction(parseAction(root, "couponActionUri", "couponAction", "couponUrlActionType", "couponActionCallback"));
                card.setContentButtonAction(parseAction(root, "contentButtonActionUri", "contentButtonAction", "contentButtonUrlActionType", "contentButtonActionCallback"));

                // Video actions are read only in the nested-object form.
                card.setVideoFinishAction(parseAction(root, "videoFinishAction", null, null, null));
                card.setVideoPauseAction(parseAction(root, "videoPauseAction", null, null, null));
                card.setVideoPlayAction(parseAction(root, "videoPlayAction", null, null, null));


            }
            if (unit != null)
            {
                unit.setBannerAction(parseAction(root, "bannerActionUri", "bannerAction", "bannerUrlActionType", "bannerActionCallback"));
                unit.setTitleAction(parseAction(root, "titleActionUri", "titleAction", "titleUrlActionType", "titleActionCallback"));
                unit.setBodyAction(parseAction(root, "bodyActionUri", "bodyAction", "bodyUrlActionType", "bodyActionCallback"));
                unit.setCouponAction(parseAction(root, "couponActionUri", "couponAction", "couponUrlActionType", "couponActionCallback"));
                unit.setContentButtonAction(parseAction(root, "contentButtonActionUri", "contentButtonAction", "contentButtonUrlActionType", "contentButtonActionCallback"));

                unit.setVideoFinishAction(parseAction(root, "videoFinishAction", null, null, null));
                unit.setVideoPauseAction(parseAction(root, "videoPauseAction", null, null, null));
                unit.setVideoPlayAction(parseAction(root, "videoPlayAction", null, null, null));
            }
        }

        /**
         * Sets engagement options, share text, common actions, target app, launch and postback data.
         *
         * @param root        json object to read from
         * @param unit        AdUnit to fill, may be null
         * @param card        card to fill, may be null
         * @param webViewCard web view card to fill, may be null
         */
        public final void applyCommonFields(JSONObject root, AdUnit unit, Card card, WebViewCard webViewCard)
        {
            // A null root returns without touching any target.
            if (root == null)
            {
                return;
            }
            // One try wraps all three targets, so the first failing field stops the rest of that
            // target's fields and the object keeps what was already set. The error is logged, not
            // rethrown, so the load continues.
            try
            {
                if (unit != null)
                {
                    // Absent keys are written as 0 or null rather than skipped, so these fields
                    // reflect only this JSON object.
                    unit.setEngagementOptions(root.has("engagementOptions") ? root.getInt("engagementOptions") : 0);
                    unit.setShareText(root.has("shareText") ? root.getString("shareText") : null);
                    unit.setLikeAction(parseAction(root, "likeActionUri", "likeAction", "likeUrlActionType", "likeCallback"));
                    // Share and download use only a nested object plus a callback array, with no
                    // flat url or type field.
                    unit.setShareAction(parseAction(root, "shareAction", null, null, "shareCallback"));
                    unit.setDownloadAction(parseAction(root, "downloadAction", null, null, "downloadCallback"));

                    unit.setInfoBtnAction(parseAction(root, "infoBtnAction", null, null, null));
                    unit.setCardSwipeAction(parseAction(root, "cardSwipeAction", null, null, null));
                    unit.setCloseBtnAction(parseAction(root, "closeBtnAction", null, null, null));
                    unit.setUnsubscribeAction(parseAction(root, "unsubscribeAction", null, null, null));

                    unit.setTargetAppPackageName(root.has("targetAppPackageName") ? root.getString("targetAppPackageName") : null);
                    // launchParameters and postbackParameters are JSON arrays turned into maps by
                    // Utility.toHashMap, not JSON objects. A value of another type throws and ends
                    // this block.
                    unit.setLaunchParameters(root.has("launchParameters") ? Utility.toHashMap(root.getJSONArray("launchParameters")) : null);

                    unit.setPostbackUrls(root.has("postbackUrls") ? Utility.toStringList(root.getJSONArray("postbackUrls")) : null);
                    unit.setPostbackParams(root.has("postbackParameters") ? Utility.toHashMap(root.getJSONArray("postbackParameters")) : null);

                    // 0 is the "not given" value that start() tests before applying the builder's
                    // actionType.
                    unit.setActionType(root.has("actionType") ? root.getInt("actionType") : 0);
                }
                if (card != null)
                {
                    card.setEngagementOptions(root.has("engagementOptions") ? root.getInt("engagementOptions") : 0);
                    card.setShareText(root.has("shareText") ? root.getString("shareText") : null);
                    card.setLikeAction(parseAction(root, "likeActionUri", "likeAction", "likeUrlActionType", "likeCallback"));
                    card.setShareAction(parseAction(root, "shareAction", null, null, "shareCallback"));
                    card.setDownloadAction(parseAction(root, "downloadAction", null, null, "downloadCallback"));
                    card.setInfoBtnAction(parseAction(root, "infoBtnAction", null, null, null));
                    card.setCardSwipeAction(parseAction(root, "cardSwipeAction", null, null, null));
                    card.setCloseBtnAction(parseAction(root, "closeBtnAction", null, null, null));
                    card.setUnsubscribeAction(parseAction(root, "unsubscribeAction", null, null, null));
                    card.setTargetAppPackageName(root.has("targetAppPackageName") ? root.getString("targetAppPackageName") : null);
                    card.setLaunchParameters(root.has("launchParameters") ? Utility.toHashMap(root.getJSONArray("launchParameters")) : null);
                    card.setPostbackUrls(root.has("postbackUrls") ? Utility.toStringList(root.getJSONArray("postbackUrls")) : null);
                    card.setPostbackParameters(root.has("postbackParameters") ? Utility.toHashMap(root.getJSONArray("postbackParameters")) : null);
                    card.setActionType(root.has("actionType") ? root.getInt("actionType") : 0);
                }
                // Uses the same key set as the AdUnit and card branches, so a key added to one
                // branch must be added to the others to be read for all three.
                if (webViewCard != null)
                {
                    webViewCard.setEngagementOptions(root.has("engagementOptions") ? root.getInt("engagementOptions") : 0);
                    webViewCard.setShareText(root.has("shareText") ? root.getString("shareText") : null);
                    webViewCard.setLikeAction(parseAction(root, "likeActionUri", "likeAction", "likeUrlActionType", "likeCallback"));
                    webViewCard.setShareAction(parseAction(root, "shareAction", null, null, "shareCallback"));
                    webViewCard.setDownloadAction(parseAction(root, "downloadAction", null, null, "downloadCallback"));
                    webViewCard.setInfoBtnAction(parseAction(root, "infoBtnAction", null, null, null));
                    webViewCard.setCardSwipeAction(parseAction(root, "cardSwipeAction", null, null, null));
                    webViewCard.setCloseBtnAction(parseAction(root, "closeBtnAction", null, null, null));
                    webViewCard.setUnsubscribeAction(parseAction(root, "unsubscribeAction", null, null, null));
                    webViewCard.setTargetAppPackageName(root.has("targetAppPackageName") ? root.getString("targetAppPackageName") : null);
                    webViewCard.setLaunchParameters(root.has("launchParameters") ? Utility.toHashMap(root.getJSONArray("launchParameters")) : null);
                    webViewCard.setPostbackUrls(root.has("postbackUrls") ? Utility.toStringList(root.getJSONArray("postbackUrls")) : null);
                    webViewCard.setPostbackParameters(root.has("postbackParameters") ? Utility.toHashMap(root.getJSONArray("postbackParameters")) : null);
                    webViewCard.setActionType(root.has("actionType") ? root.getInt("actionType") : 0);
                }
            }
            catch (Exception e)
            {
                Logger.LogException(TAG, e);
            }
        }


        /**
         * Parses the "webViewActions" array, downloading each action icon.
         *
         * @param root json object holding the array
         * @return list of web view actions, or null if absent or on failure
         */
        public final List<WebViewAction> parseWebViewActions(JSONObject root)
        {
            // A missing key returns null, the same as a failure.
            try
            {
                if (root.has("webViewActions"))
                {
                    List<WebViewAction> webViewActions = new ArrayList<>();
                    JSONArray actionArray = root.getJSONArray("webViewActions");
                    // Entries keep their array order, and each becomes one WebViewAction even when
                    // it has no icon, title or action.
                    for (int i = 0; i < actionArray.length(); i++)
                    {
                        WebViewAction webViewAction = new WebViewAction();
                        JSONObject actionObject = actionArray.getJSONObject(i);
                        // The icon is downloaded without an empty check; a failed download stores
                        // null as the icon path.
                        if (actionObject.has("icon"))
                        {
                            String remoteIconPath = actionObject.getString("icon");
                            String localIconPath = downloadImage(remoteIconPath);
                            webViewAction.setIcon(localIconPath);
                        }
                        if (actionObject.has("title"))
                        {
                            String title = actionObject.getString("title");
                            webViewAction.setTitle(title);
                        }
                        // Entries use "actionUri" as the nested-object name and "action" as the
                        // flat url field, with no type or callback field.
                        Action action = parseAction(actionObject, "actionUri", "action", null, null);
                        if (action != null)
                        {
                            webViewAction.setAction(action);
                        }
                        webViewActions.add(webViewAction);
                    }
                    return webViewActions;
                }
            }
            catch (Exception e)
            {
                // One bad entry, such as an element that is not an object, discards the whole
                // list, including entries already parsed.
                Logger.LogException(TAG, e);
            }
            return null;
        }

        /**
         * Builds an Action either from a nested action object or from separate url, type and callback fields.
         *
         * @param root                     json object to read from
         * @param actionFName              name of the nested action object
         * @param actionUrlFName           name of the url field
         * @param actionUrlActionTypeFName name of the url action type field
         * @param callbackFName            name of the callback url array
         * @return parsed action, or null if none found or on failure
         */
        public final Action parseAction(JSONObject root, String actionFName, String actionUrlFName, String actionUrlActionTypeFName, String callbackFName)
        {
            // Returns null for a null root.
            if (root == null)
            {
                return null;
            }
            try
            {
                Action action = null;
                // Two forms are checked in order. A nested object under actionFName, when present,
                // is the only source. Otherwise the flat fields for url, type and callbacks are
                // read, and any one of them creates the Action.
                if (actionFName != null && root.has(actionFName))
                {
                    // If the key holds something other than an object, such as a plain url string,
                    // getJSONObject throws and the method returns null without trying the flat
                    // fields.
                    JSONObject actionJsonObject = root.getJSONObject(actionFName);
                    Logger.Log("e", TAG, "actionJsonObject:" + actionJsonObject);

                    // Each inner field is copied only when present, so missing ones keep whatever
                    // a new Action starts with.
                    action = new Action();
                    if (actionJsonObject.has("url"))
                    {
                        action.setUrl(actionJsonObject.getString("url"));
                    }
                    if (actionJsonObject.has("actionType"))
                    {
                        action.setUrlActionType(actionJsonObject.getInt("actionType"));
                    }
                    if (actionJsonObject.has("targetAppPackageName"))
                    {
                        action.setTargetAppPackageName(actionJsonObject.getString("targetAppPackageName"));
                    }
                    if (actionJsonObject.has("useTargetAppPackageName"))
                    {
                        action.setUseTargetApp(actionJsonObject.getBoolean("useTargetAppPackageName"));
                    }
                    if (actionJsonObject.has("launchParameters"))
                    {
                        action.setLaunchParameters(Utility.toHashMap(actionJsonObject.getJSONArray("launchParameters")));
                    }
                    if (actionJsonObject.has("useLaunchParameters"))
                    {
                        action.setUseLaunchParams(actionJsonObject.getBoolean("useLaunchParameters"));
                    }

                    if (actionJsonObject.has("postbackUrls"))
                    {
                        action.setPostbackUrls(Utility.toStringList(actionJsonObject.getJSONArray("postbackUrls")));
                    }
                    if (actionJsonObject.has("usePostbackUrls"))
                    {
                        action.setUsePostbackUrls(actionJsonObject.getBoolean("usePostbackUrls"));
                    }
                    if (actionJsonObject.has("postbackParameters"))
                    {
                        action.setPostbackParameters(Utility.toHashMap(actionJsonObject.getJSONArray("postbackParameters")));
                    }
                    if (actionJsonObject.has("usePostbackParameters"))
                    {
                        action.setUsePostbackParams(actionJsonObject.getBoolean("usePostbackParameters"));
                    }

                    Logger.Log("e", TAG, "Action:" + action);
                }
                else
                {
                    // Example: {"titleAction": "", "titleUrlActionType": 2} yields an Action with
                    // no url and url action type 2, because an empty string still creates the
                    // Action.
                    if (actionUrlFName != null && root.has(actionUrlFName))
                    {
                        action = new Action();
                        String url = root.getString(actionUrlFName);
                        if (url != null && !url.isEmpty())
                        {
                            action.setUrl(url);
                        }
                    }
                    if (actionUrlActionTypeFName != null && root.has(actionUrlActionTypeFName))
                    {
                        int actionType = root.getInt(actionUrlActionTypeFName);
                        if (action == null)
                        {
                            action = new Action();
                        }
                        action.setUrlActionType(actionType);
                    }
                    // A callback array implies use: the URLs are stored and usePostbackUrls is
                    // forced true. In the nested form, that flag must be given explicitly.
                    if (callbackFName != null && root.has(callbackFName))
                    {
                        if (action == null)
                        {
                            action = new Action();
                        }
                        action.setPostbackUrls(Utility.toStringList(root.getJSONArray(callbackFName)));
                        action.setUsePostbackUrls(true);
                    }
                }
                // Returns null when none of the named keys exist.
                return action;
            }
            catch (Exception e)
            {
                // Any parse failure, such as a non-integer type, is logged and turns the whole
                // action into null.
                Logger.LogException(TAG, e);
            }
            return null;
        }


        /**
         * Returns true when the active network is connected or still connecting;
         * isConnectedOrConnecting already covers the connected case. No active network, or no
         * ConnectivityManager, gives false.
         */
        public final boolean isNetworkAvailable()
        {
            if (connectivityManager == null)
            {
                // Uses the builder's context through its application context, so with() must have
                // set a context before any download.
                connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager != null)
            {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()))
                {
                    return true;
                }
            }
            return false;
        }

        /**
         * Opens a GET connection and returns it only for a 2xx response, leaving the caller to
         * read and disconnect it. Redirects are followed by hand, and timeouts and other
         * exceptions are retried against the same counter. Any 4xx, 5xx or unknown status ends at
         * once with null.
         */
        public final HttpURLConnection openConnectionWithRetry(String urlString)
        {
            int attempt = 0;
            HttpURLConnection connection = null;
            URL url;
            // Both timeouts start at 30 seconds and grow by 10 seconds after each timeout.
            int readTimeout = 30 * 1000;
            int connectTimeout = 30 * 1000;
            // attempt runs from 0 to 3, so there are at most four tries. Redirects count as tries
            // too, so a chain of four redirects ends with null.
            while (attempt <= 3)
            {
                try
                {
                    // Checked on every try, so losing the network mid-retry stops at once instead
                    // of waiting out timeouts.
                    if (!isNetworkAvailable())
                    {
                        Logger.Log("e", TAG, "NO INTERNET FOUND EXITING....");
                        return null;
                    }
                    if (attempt > 0)
                    {
                        Logger.Log("e", TAG, "....RETRYING");
                    }

                    try
                    {
                        url = new URL(urlString);
                    }
                    catch (MalformedURLException e)
                    {
                        Logger.LogException(TAG, e);
                        return null;
                    }
                    // Only http and https are opened. Any other scheme, or a malformed url,
                    // returns null without retrying.
                    if ("http".equalsIgnoreCase(url.getProtocol()))
                    {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    else if ("https".equalsIgnoreCase(url.getProtocol()))
                    {
                        connection = (HttpsURLConnection) url.openConnection();
                    }
                    else
                    {
                        Logger.Log("e", TAG, "Unsupported URI scheme - " + url.getProtocol());
                        return null;
                    }

                    connection.setReadTimeout(readTimeout); // milliseconds
                    connection.setConnectTimeout(connectTimeout); // milliseconds
                    // Automatic redirects are off so that 3xx codes reach the branch below and
                    // each hop counts against the attempt limit.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-Type", "*/*");
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    connection.setUseCaches(false);

                    // getResponseCode() performs the request, so connect and read timeouts are
                    // raised here and reach the SocketTimeoutException handler.
                    final int responseCode = connection.getResponseCode();
                    Logger.Log("d", TAG, "RESPONSE CODE:" + responseCode);
                    if (responseCode >= 200 && responseCode < 300)
                    {
                        return connection;
                    }
                    // Here the code is 300 to 399. With a Location header, the next try uses that
                    // url; without one, the same url is requested again. Example: a 301 to an
                    // https url followed by a 200 returns the https connection after two tries.
                    if (responseCode < 400)
                    {
                        // Redirects are followed by hand through the Location header
                        String location;
                        location = connection.getHeaderField("Location");
                        if (location != null && !location.isEmpty())
                        {
                            urlString = location;
                            Logger.Log("e", TAG, "createConnection: REDIRECTION with ResponseCode:" + responseCode + " new URL::" + urlString);
                        }
                        // The redirect response is closed before the next try; only the final 2xx
                        // connection is left open.
                        connection.disconnect();
                        attempt++;
                        continue;
                    }
                    // A 4xx response is treated as final, so the same request is not retried.
                    if (responseCode < 500)
                    {
                        Logger.Log("e", TAG, "createConnection: BAD REQUEST with ResponseCode:" + responseCode);
                        return null;
                    }
                    // Codes of 500 and above also end without a retry; the only difference is the
                    // log wording for codes of 600 or more.
                    String error = "createConnection: ";
                    if (responseCode < 600)
                    {
                        error += "ResponseCode" + responseCode;
                    }
                    else
                    {
                        error += "Unknown ResponseCode: " + responseCode;
                    }
                    Logger.Log("e", TAG, error);
                    return null;
                }
                catch (SocketTimeoutException timeoutException)
                {
                    // Example: after two timeouts, the third try waits up to 50 seconds to connect
                    // and up to 50 seconds to read.
                    readTimeout += 10000;
                    connectTimeout += 10000;
                    Logger.Log("e", TAG, "createConnection: " + timeoutException.getMessage());
                    Logger.Log("e", TAG, "createConnection: timeout increasing timeout by 10 sec");
                    Logger.LogException(TAG, timeoutException);
                    attempt++;
                }
                catch (Exception e)
                {
                    Logger.Log("e", TAG, "createConnection: " + e.getMessage());
                    Logger.LogException(TAG, e);
                    attempt++;
                }
            }
            return null;
        }

        /**
         * Returns a local file path for a remote image. A cached path is used when present;
         * otherwise the image is downloaded, decoded to a Bitmap and stored in the cache. Returns
         * null on failure.
         */
        public final String downloadImage(String remoteImagePath)
        {
            String imageKey = Utility.hashKey(remoteImagePath);
            String imagePath = mAdUnitCache.getImage(imageKey);
            // Any non-null cached path is returned as is.
            if (imagePath != null)
            {
                Logger.Log("d", TAG, "Found in imageCache imagePath:" + imagePath);
                return imagePath;
            }
            else
            {
                HttpURLConnection connection = null;
                int attempt = 0;
                String error;
                // Up to three outer tries, each of which may make up to four connection tries.
                // Only exceptions during reading, decoding or caching lead to another outer try.
                while (attempt < 3)
                {
                    try
                    {
                        connection = openConnectionWithRetry(remoteImagePath);
                        if (connection != null)
                        {
                            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                            Bitmap bitmap;
                            try
                            {
                                // decodeStream returns null when the bytes are not a decodable
                                // image, and that null is passed on to addImage.
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            finally
                            {
                                // Closed in finally so the stream is released even when decoding
                                // throws.
                                inputStream.close();
                            }
                            Logger.Log("d", TAG, "Adding to imageCache.");
                            // A null file from the cache ends with null below rather than another
                            // try.
                            File file = mAdUnitCache.addImage(bitmap, imageKey);
                            if (file != null)
                            {
                                return file.getAbsolutePath();
                            }
                        }
                        // No connection, or no cached file, returns null immediately;
                        // openConnectionWithRetry has already made its own tries.
                        return null;
                    }
                    catch (IOException e)
                    {
                        error = "IOException in Image URL" + e.getMessage();
                        Logger.LogException(TAG, e);
                        Logger.Log("e", TAG, error);
                        // Retry again in failure
                        attempt++;
                    }
                    catch (Exception e)
                    {
                        error = "Exception in Image URL" + e.getMessage();
                        Logger.LogException(TAG, e);
                        Logger.Log("e", TAG, error);
                        // Retry again in failure
                        attempt++;
                    }
                    finally
                    {
                        // Runs on every path, including the successful return after the image has
                        // been saved.
                        if (connection != null)
                        {
                            connection.disconnect();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Downloads the body of urlString as text, retrying up to three times on IOException.
         * Returns null when no connection could be made or all tries failed.
         */
        public final String downloadJson(String urlString)
        {
            int attempt = 0;
            while (attempt < 3)
            {
                HttpURLConnection connection = null;
                try
                {
                    // A null connection returns null at once instead of using the remaining tries,
                    // since the connection helper has already retried.
                    connection = openConnectionWithRetry(urlString);
                    if (connection != null)
                    {
                        InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                        // Decodes with the platform default charset, which on Android is UTF-8.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        try
                        {
                            String inputLine;
                            StringBuilder jsonBuilder = new StringBuilder();
                            while ((inputLine = reader.readLine()) != null)
                            {
                                // readLine drops line endings, so each line is joined again with
                                // '\n'. An empty body yields an empty string, which doInBackground
                                // treats like no response.
                                jsonBuilder.append(inputLine).append('\n');
                            }
                            return jsonBuilder.toString();
                        }
                        finally
                        {
                            reader.close();
                            inputStream.close();
                        }
                    }
                    else
                    {
                        return null;
                    }
                }
                catch (IOException e)
                {
                    // Only IOException is retried here; any other exception leaves this method.
                    Logger.Log("e", TAG, "IOException " + e.getMessage());

                    // Retry again
                    attempt++;
                }
                finally
                {
                    // Disconnect runs after the return value has been built, on success and
                    // failure alike.
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
            }
            return null;
        }

    }
}

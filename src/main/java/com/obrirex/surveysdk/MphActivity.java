/*
 * Runs a web-based survey in an activity that must be started for a result, and returns the
 * outcome to the caller as result extras. onCreate saves the caller's key and member id in
 * SessionStore, then fetchSurveyRoute sends a route request. The reply reaches onResponse, which
 * hands it by tag to handleSurveyResponse, loadUnsubscribeUrl or handleLegacyResult. The main web
 * view's client checks each finished page URL for outcome keywords and finishes with a status,
 * while a second web view shows an unsubscribe page whose matching links open in the main view.
 * SurveyState's static fields carry the transaction id and points from the survey reply to the
 * final result, and a network receiver swaps the page as connectivity changes.
 */
package com.obrirex.surveysdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarinix.retrofit.ServerUrl;
import org.json.JSONException;
import org.json.JSONObject;

import com.brirora.R;
import unnamed.RequestTask;
import unnamed.SurveyState;
import unnamed.AppUtils;
import unnamed.SessionStore;

public class MphActivity extends AppCompatActivity implements RequestTask.Callback {
    public WebView mainWebView, unsubscribeWebView;
    /**
     * Last non-asset URL that finished in the main web view; NetworkChangeReceiver reloads it on
     * reconnect, and it is set to null just before a result-returning finish.
     */
    public String url;
    public RelativeLayout dialogBorder;
    /**
     * The "data" object of the latest survey-route reply, read again when the unsubscribe token
     * arrives and when an unregister page finishes.
     */
    public JSONObject data;
    public NetworkChangeReceiver networkReceiver;

    public final WebViewClient mainWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Bundled asset pages (error, no-internet) are not recorded, so a reconnect reloads
            // the survey page rather than the error page.
            if (!url.startsWith("file:///android_asset/")) {
                MphActivity.this.url = url;
            }
            // Outcomes are chosen by substring with the first match winning, so a URL holding both
            // "unregister" and "complete" counts as unregister.
            if (url.contains("unregister")) {
                if (data != null) {
                    // The caller receives the rest of data as a JSON string under "extras", with
                    // the url key removed.
                    data.remove("url");
                    Intent i = new Intent();

                    if (data != null) {
                        i.putExtra("extras", data.toString());
                        MphActivity.this.setResult(Activity.RESULT_OK, i);
                        MphActivity.this.url = null;
                        finish();
                    }
                }
            } else if (url.contains("thankyou")  || url.contains("quota_full")|| url.contains("early_screen_out") || url.contains("screener_screen_out") || url.contains("pre_route_screen_out") || url.contains("no_surveys")){
                // Terminal pages finish after a 3000 ms delay with points 0 and an empty txid.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent();
                        i.putExtra("txid","");
                        i.putExtra("points",0);
                        // For example ".../early_screen_out" contains "screen_out" and yields
                        // "screenout"; a "thankyou" page sets no status extra at all.
                        if (url.contains("quota_full")){
                            i.putExtra("status","quotafull");
                        } else if (url.contains("screen_out")) {
                            i.putExtra("status","screenout");
                        } else if (url.contains("no_surveys")){
                            i.putExtra("status","no_surveys");
                        }
                        MphActivity.this.setResult(Activity.RESULT_OK, i);
                        MphActivity.this.url = null;
                        finish();
                    }
                },3000);
            } else if (url.contains("complete")) {

                // Hiding the close button keeps the user from cancelling during the 3000 ms wait
                // before the result is sent.
                findViewById(R.id.close).setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A transaction id already taken from the survey payload finishes at once;
                        // otherwise the server is asked for the result using the member id from
                        // the URL.
                        if (SurveyState.transactionId != null && !SurveyState.transactionId.isEmpty()) {
                            finishWithComplete();
                        } else {

                            // ".../complete/12345" gives "12345"; a URL with no slash gives
                            // lastIndexOf -1, so the whole URL is used.
                            String memId = url.substring(url.lastIndexOf("/") + 1);

                            Uri.Builder builder = new Uri.Builder()
                                    .appendQueryParameter("MEMBER_ID", memId);
                            String query = builder.build().getEncodedQuery();
                            // Tag 2 matches the onResponse case that calls handleLegacyResult,
                            // which expects a "points:txid" body.
                            RequestTask task = new RequestTask(ServerUrl.of("https://api.research-portal.example/register/decrd/"), 2, query, MphActivity.this, 2);
                            task.execute();
                        }
                    }
                }, 3000);
            } else if (url.contains("redirect")) {
                // A redirect page starts a new route request, whose reply loads the next survey
                // through handleSurveyResponse.
                fetchSurveyRoute();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error asset does not overwrite the url field, because onPageFinished skips asset
            // URLs.
            mainWebView.loadUrl("file:///android_asset/somthing_went_wrong.html");
        }
    };

    public final WebViewClient unsubscribeWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every load schedules a redraw 500 ms later; the listed pages also redraw at once.
            unsubscribeWebView.postInvalidateDelayed(500);
            if (url.contains("unregister") || url.contains("areyousure") || url.contains("help")) {
                unsubscribeWebView.invalidate();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Links into these pages open in the main web view and the load here is stopped, so
            // this view keeps its page; the main view's onPageFinished then acts on "unregister".
            if (url.contains("unregister") || url.contains("areyousure") || url.contains("help")) {
                mainWebView.loadUrl(url);
                view.stopLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load shows a blank asset instead of the default error page in this view.
            unsubscribeWebView.loadUrl("file:///android_asset/blankpage.html");
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = getIntent();
        if (intent.hasExtra("layout_type")) {
            applyWindowLayout(intent);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window features have to be set before super.onCreate and setContentView. Type
        // 2 only drops the action bar; type 1 also removes the title and goes fullscreen.
        if (getIntent().hasExtra("layout_type")) {
            if (getIntent().getIntExtra("layout_type", 1) == 2) {
                setTheme(R.style.Theme_AppCompat_NoActionBar);
            } else if (getIntent().getIntExtra("layout_type", 1) == 1) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setTheme(R.style.Theme_AppCompat_NoActionBar);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onCreate(savedInstanceState);
        // Must run before applyWindowLayout, since applyContainerLayout uses dialogBorder, which
        // is assigned here.
        setupWebViews();
        SessionStore prefstore = new SessionStore(this, true);
        prefstore.clear();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // Unregistered in onDestroy.
        this.registerReceiver(networkReceiver, filter);

        // Only a first creation starts the flow; a recreation with saved state sends no new route
        // request.
        if (savedInstanceState == null) {
            if (getCallingActivity() == null) {
                // getCallingActivity is null unless the activity was started with
                // startActivityForResult, so a plain start throws.
                throw new IllegalAccessError("Error MphActivity Can be called for result only");
            } else {
                Intent i = getIntent();
                if (i.hasExtra("key")) {

                    String key = i.getStringExtra("key");
                    Log.i("TAG", "got key");
                    String memId = null;
                    // Without a member_id extra memId stays null, and fetchSurveyRoute later falls
                    // back to the device id; a blank value is replaced by the device id here.
                    if (i.hasExtra("member_id")) {
                        memId = i.getStringExtra("member_id");
                        if (memId.trim().isEmpty()) {
                            memId = AppUtils.getDeviceId(this);
                        }
                    }
                    prefstore = new SessionStore(this, true);
                    prefstore.saveCredentials(memId, key);

                    if (i.hasExtra("layout_type")) {
                        applyWindowLayout(i);
                    }
                    if (i.hasExtra("br_color")) {
                        String hexColor = i.getStringExtra("br_color");
                        if (!hexColor.isEmpty()) {
                            // Color.parseColor accepts forms such as "#FF0000" and throws
                            // IllegalArgumentException on a string it cannot parse.
                            dialogBorder.setBackgroundColor(Color.parseColor(hexColor));
                        }
                    }

                    fetchSurveyRoute();

                } else {
                    // No result is set before finishing, so the caller receives the default
                    // RESULT_CANCELED.
                    Toast.makeText(this, "Invalid Request Please Add Valid Key", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Types 3 and 4 resize the window itself; other types leave it, and every type then goes on to
     * applyContainerLayout. Below API 13 getSize is skipped and the size stays 0 by 0.
     */
    public final void applyWindowLayout(Intent i) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int layoutType = i.getIntExtra("layout_type", 1);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y;
        switch (layoutType) {
            case 3:
                int statusHeight = getStatusBarHeight();
                // For a 1080x1920 display with a 72 px status bar this gives a 936 x 1848 window.
                layoutParams.width = width - (statusHeight * 2);
                layoutParams.height = height - statusHeight;
                getWindow().setAttributes(layoutParams);
                // dialog is not fullscreen
                break;
            case 4:
                // margin is 10% of the smaller screen side
                int cpSize = height * 10 / 100;
                // For 1080x1920, 192 is not below 108, so cpSize becomes 108 and the window is 972
                // x (1812 - 72) = 1740.
                if (!(cpSize < width * 10 / 100)) {
                    cpSize = width * 10 / 100;
                }
                width = width - cpSize;
                height = height - cpSize;
                int statusHeight2 = getStatusBarHeight();
                layoutParams.width = width;
                layoutParams.height = height - statusHeight2;
                getWindow().setAttributes(layoutParams);
                //dialog is not fullscreen
                break;
            default:
                break;
        }

        applyContainerLayout(i);
    }

    /**
     * Sizes dialogBorder to match the window for types 3 and 4 and attaches a LayoutResizer for
     * types 1, 3 and 4; type 2 changes nothing. Each call creates a new LayoutResizer with its own
     * listener.
     */
    public final void applyContainerLayout(Intent i) {
        int layoutType = i.getIntExtra("layout_type", 1);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        int width = size.x;
        int height = size.y;
        switch (layoutType) {
            case 1:
                // fullscreen
                new LayoutResizer(MphActivity.this);
                break;
            case 3:
                int statusHeight = getStatusBarHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width - (statusHeight * 2), height - statusHeight);
                // The bottom margin equals the status bar height.
                layoutParams.setMargins(0, 0, 0, statusHeight);
                dialogBorder.setLayoutParams(layoutParams);
                new LayoutResizer(MphActivity.this);
                break;
            case 4:
                // margin is 10% of the smaller screen side
                int cpSize = height * 10 / 100;
                if (!(cpSize < width * 10 / 100)) {
                    cpSize = width * 10 / 100;
                }
                width = width - cpSize;
                height = height - cpSize;
                int statusHeight2 = getStatusBarHeight();
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height - statusHeight2);
                dialogBorder.setLayoutParams(layoutParams2);
                new LayoutResizer(MphActivity.this);
                break;
            default:
                break;
        }
    }

    public final void setupWebViews() {
        // requestFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.customDiloganimation;
        setContentView(R.layout.survey_web);

        mainWebView = (WebView) findViewById(R.id.main_webview);
        unsubscribeWebView = (WebView) findViewById(R.id.unsubscribe_webview);

        mainWebView.getSettings().setJavaScriptEnabled(true);
        mainWebView.getSettings().setDomStorageEnabled(true);
        mainWebView.getSettings().setSupportZoom(true);
        mainWebView.getSettings().setLoadsImagesAutomatically(true);
        mainWebView.setWebViewClient(mainWebViewClient);
        mainWebView.setWebChromeClient(new WebChromeClient());

        // A placeholder page stays until the survey-route reply loads a real URL.
        mainWebView.loadDataWithBaseURL("", "<html><head></head><body><center><small>Loading...</small></center></body></html>", "text/html", "utf-8", "");

        unsubscribeWebView.getSettings().setJavaScriptEnabled(true);
        unsubscribeWebView.getSettings().setDomStorageEnabled(true);
        unsubscribeWebView.setWebViewClient(unsubscribeWebViewClient);

        dialogBorder = (RelativeLayout) findViewById(R.id.dialog_border);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Returns 0 when the platform dimen cannot be found, so the layouts then subtract nothing
        // for the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public final void fetchSurveyRoute() {
        // Reads the key and member id saved in onCreate, falling back to the device id for a null
        // member id. The reply is tagged 1, the onResponse case that calls handleSurveyResponse.
        SessionStore prefstore = new SessionStore(this, false);
        String key = prefstore.getKey() != null ? prefstore.getKey() : null;
        String memId = prefstore.getMemberId() != null ? prefstore.getMemberId() : AppUtils.getDeviceId(this);
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("KEY", key)
                .appendQueryParameter("MEMBER_ID", memId)
                .appendQueryParameter("DEVICE_ID", AppUtils.getDeviceId(this));
        String query = builder.build().getEncodedQuery();
        RequestTask task = new RequestTask(ServerUrl.of("https://api.research-portal.example/survey_route/get_survey"), 2, query, this, 1);
        task.execute();
    }

    /**
     * Takes a View so it can serve as a click handler, and closes through the same path as the
     * back button.
     */
    public void close(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends the activity with RESULT_CANCELED and no extras.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(String resp, int type) {
        // The toast runs on the UI thread and the activity stays open after an error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MphActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResponse(String resp, int type) {
        // Tags other than 1, 2 and 3 are ignored. Only the tag-1 path turns a JSONException into
        // onError.
        switch (type) {
            case 1:
                try {
                    handleSurveyResponse(resp);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(resp, type);
                }
                break;
            case 2:
                handleLegacyResult(resp);
                break;
            case 3:
                loadUnsubscribeUrl(resp);
                break;
        }
    }

    /**
     * A reply that is not a JSON object throws here and reaches onResponse's catch. With data, the
     * optional payload updates SurveyState, then a url either triggers a token request or loads
     * both web views; without data the message or a toast is shown.
     */
    public final void handleSurveyResponse(String resp) throws JSONException {
        JSONObject root = new JSONObject(resp);
        SessionStore prefstore = new SessionStore(MphActivity.this, false);
        if (root.has("data") && !root.isNull("data")) {
            try {
                data = root.getJSONObject("data");

                try {
                    if (data.has("payload") && !data.isNull("payload")) {
                        JSONObject payload = data.getJSONObject("payload");
                        // getString throws when transaction_id is absent, which also skips the
                        // points line; the catch below keeps going. An empty id leaves the earlier
                        // SurveyState value in place.
                        if (payload.getString("transaction_id") != null && !payload.getString("transaction_id").isEmpty()) {
                            SurveyState.transactionId = payload.getString("transaction_id");
                        }
                        SurveyState.points = payload.getInt("points");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (data != null && data.has("url")) {

                    // Without a stored token, the survey page waits until the tag-3 reply reaches
                    // loadUnsubscribeUrl, which loads both views.
                    if (prefstore.getUnsubscribeToken() == null) {
                        String memId = prefstore.getMemberId() != null ? prefstore.getMemberId() : AppUtils.getDeviceId(MphActivity.this);
                        Uri.Builder builder = new Uri.Builder()
                                .appendQueryParameter("MEMBER_ID", memId);
                        String query = builder.build().getEncodedQuery();
                        RequestTask task = new RequestTask(ServerUrl.of("https://api.research-portal.example/register/ecrd"), 2, query, MphActivity.this, 3);
                        task.execute();
                    } else {
                        // Only the presence of is_register matters, not its value; it adds an
                        // "/isr" suffix to the unsubscribe URL.
                        if (data.has("is_register")) {
                            unsubscribeWebView.loadUrl(ServerUrl.of("https://api.research-portal.example/register/unsuburl/" + prefstore.getKey() + "/" + prefstore.getUnsubscribeToken() + "/isr"));
                            url = data.getString("url");
                            mainWebView.loadUrl(url);
                        } else {
                            unsubscribeWebView.loadUrl(ServerUrl.of("https://api.research-portal.example/register/unsuburl/" + prefstore.getKey() + "/" + prefstore.getUnsubscribeToken()));
                            url = data.getString("url");
                            mainWebView.loadUrl(url);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (root.has("message") && !root.isNull("message")) {
                try {
                    // htmlEncode escapes the server message, so any markup in it is shown as text.
                    String message = "<html><head></head><body><center><h1>" + TextUtils.htmlEncode(root.getString("message")) + "</h1></center></body></html>";
                    mainWebView.loadDataWithBaseURL("", message, "text/html", "utf-8", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void loadUnsubscribeUrl(String resp) {
        // The whole tag-3 reply body is stored as the unsubscribe token and placed straight into
        // the URL, matching the stored-token branch of handleSurveyResponse. The url field is
        // filled later by onPageFinished.
        SessionStore prefstore = new SessionStore(this, true);
        prefstore.saveUnsubscribeToken(resp);
        try {
            if (data != null && data.has("url")) {
                if (data.has("is_register")) {
                    unsubscribeWebView.loadUrl(ServerUrl.of("https://api.research-portal.example/register/unsuburl/" + prefstore.getKey() + "/" + resp + "/isr"));
                    mainWebView.loadUrl(data.getString("url"));
                } else {
                    unsubscribeWebView.loadUrl(ServerUrl.of("https://api.research-portal.example/register/unsuburl/" + prefstore.getKey() + "/" + resp));
                    mainWebView.loadUrl(data.getString("url"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns status "complete" with SurveyState's values, then clears the transaction id so a
     * later run cannot reuse it; points are left as they are.
     */
    public final void finishWithComplete() {
        Intent i = new Intent();
        i.putExtra("txid", SurveyState.transactionId);
        i.putExtra("points", SurveyState.points);
        i.putExtra("status","complete");
        setResult(Activity.RESULT_OK, i);
        SurveyState.transactionId = null;
        MphActivity.this.finish();
    }

    // Response format is "<points>:<transaction id>"
    public final void handleLegacyResult(String resp) {
        if (resp != null) {
            // "25:abc" gives 25 and "abc"; "25:a:b" keeps only "a". "25" sets points 25, then the
            // missing index resets it to 0; "x:abc" fails parsing. Either failure still finishes
            // as complete.
            String[] splits = resp.split(":");
            try {
                SurveyState.points = Integer.parseInt(splits[0]);
                SurveyState.transactionId = splits[1];
                finishWithComplete();
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                SurveyState.points = 0;
                finishWithComplete();
            }
        }
    }

    /**
     * Shrinks the layout root when more than a quarter of the root view is hidden, as with an
     * on-screen keyboard, and restores full height otherwise.
     */
    public class LayoutResizer {

        public View contentView;
        public int previousHeight;
        public FrameLayout.LayoutParams contentParams;

        public LayoutResizer(Activity activity) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            // The first child of android.R.id.content is the inflated layout root; its listener
            // runs after every layout pass.
            contentView = content.getChildAt(0);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resizeForKeyboard();
                }
            });
            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }

        public final void resizeForKeyboard() {
            int currentHeight = getVisibleHeight();
            // previousHeight starts at 0, so the first pass always runs. Because requestLayout
            // triggers another layout pass, skipping unchanged heights stops repeated resizing.
            if (currentHeight != previousHeight) {
                int rootViewHeight = contentView.getRootView().getHeight();
                int heightDiff = rootViewHeight - currentHeight;
                // With a 1920 root and 1100 visible, a diff of 820 is over 480, so the height
                // becomes 1100; with 1848 visible, a diff of 72 keeps 1920.
                if (heightDiff > rootViewHeight / 4) {
                    contentParams.height = rootViewHeight - heightDiff;
                } else {
                    contentParams.height = rootViewHeight;
                }
                contentView.requestLayout();
                previousHeight = currentHeight;
            }
        }

        public final int getVisibleHeight() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }

    }

    /**
     * When neither wifi nor mobile is connected it shows the no-internet asset, otherwise it
     * reloads the url field. Asset pages are never recorded there, so a reconnect returns to the
     * survey page.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo wifi;
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
                mainWebView.loadUrl("file:///android_asset/nointernet.html");
            }else {
                mainWebView.loadUrl(url);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, which is set up before the caller and key
        // checks run.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
}

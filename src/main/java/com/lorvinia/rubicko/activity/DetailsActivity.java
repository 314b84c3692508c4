/*
 * Shows one offer passed in the launching Intent and lets the user act on it. init binds the
 * views, reads the offer, scales and rounds the reward, fills the detail fields, builds a tracking
 * URL from stored keys and device identifiers, and then wires the buttons. Plain offers load that
 * URL in the embedded WebView. Installed-type offers first post a click-id request, then launch
 * the app or view the offer URL. The WebViewClient set in loadUrl hands store links and non-http
 * schemes to other activities. Its callbacks share the mainPageLoaded, redirecting and
 * externalRedirect flags.
 */
package com.lorvinia.rubicko.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarinix.retrofit.ServerUrl;
import com.android.volley.toolbox.StringRequest;
import com.klinker.android.sliding.MultiShrinkScroller;
import com.klinker.android.sliding.SlidingActivity;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.brirora.R;

import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.InstalledOffer;
import unnamed.Logger2;
import unnamed.Offer;
import unnamed.PrefKeys;
import unnamed.PrefsStore;
import unnamed.ResourceIds;
import unnamed.VolleyQueue;

public class DetailsActivity extends SlidingActivity {

    public ProgressBar progressBar;
    public LinearLayout linearLayoutTop;
    public Button cprButton, getButton;
    public ImageView icon;
    public TextView sizeView, notesView;
    public TextView appNameView, descriptionView, installDescriptionView, rewardView;
    public String url;
    public String currencyName;
    public WebView webView;

    public PrefsStore prefs = null;

    /**
     * Together these track whether the current page finished loading on its own or through
     * in-WebView redirects. shouldOverrideUrlLoading and onPageFinished both change them.
     */
    public boolean mainPageLoaded = true;
    public boolean redirecting = false;

    public VolleyQueue requestQueue;
    /**
     * One map is reused on every requestClickId call, so each call replaces the same keys.
     * getParams hands Volley this map itself.
     */
    public Map<String, String> requestParams = new HashMap<>();

    public Offer offer;
    public String offerType;

    public InstalledOffer installedOffer;

    /**
     * The offer reward after the optional rate scaling and rounding in init. populateDetails and
     * setupPlainOffer show it.
     */
    public Float reward = 0.0F;

    /**
     * Set once the WebView passes a URL to another app. From then on, shouldOverrideUrlLoading
     * loads nothing further in the WebView but still returns true.
     */
    public boolean externalRedirect = false;

    /**
     * Optional colour extra, expected as '#' followed by six hex digits. The pressed state is
     * built as '#80' plus the digits after '#', an ARGB colour at alpha 0x80 (about half opacity).
     */
    public String offerDescColor = null;


    @Override
    public void init(Bundle savedInstanceState) {
        setContent(R.layout.activity_details);

        bindViews();
        requestQueue = new VolleyQueue(this.getApplicationContext());
        Intent intent = getIntent();
        prefs = PrefsStore.getInstance(this.getApplicationContext());

        // The extra must be present, because offer is dereferenced on the next lines.
        offer = (Offer) intent.getSerializableExtra("offer_details");

        if (offer.getType() != null)
            offerType = offer.getType().getName();

        reward = offer.getReward();

        if (offer instanceof InstalledOffer) {
            // Installed-type rewards are multiplied by the rate string stored under tag_cr_key,
            // with '1' (unscaled) when it is absent. For example, reward 10 at rate 0.5 becomes
            // 5.0. A non-numeric stored rate makes Float.valueOf throw.
            reward *= Float.valueOf(PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cr_key", "1"));
        }

        // Rounding is applied to the already scaled value, so the number displayed is the rounded
        // product.
        reward = DeviceInfo.round(reward, 2);
        currencyName = PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cv_key", "inr");
        // The stored code 'inr' is matched case-insensitively and replaced by a string resource;
        // any other code is shown as stored.
        if (currencyName.equalsIgnoreCase("inr")) currencyName = getResources().getString(R.string.rupee);
        // populateDetails must come after the reward and currency setup, because it writes both
        // into rewardView. buildUrl must come before the button setup, because the plain-offer
        // click handler reads url.
        populateDetails();
        buildUrl();

        if (offer instanceof InstalledOffer) {

            // Kept as a typed reference because setupInstalledOffer, the click handlers and
            // requestClickId call InstalledOffer methods on it.
            installedOffer = (InstalledOffer) offer;
            setupInstalledOffer();

        } else {
            setupPlainOffer();
        }
        enableFullscreen();
        setTitle(offer.getAppName());


    }

    @Override
    public void configureScroller(MultiShrinkScroller scroller) {
        super.configureScroller(scroller);
        // The header ratio is applied after the superclass has configured the scroller, so it is
        // not overwritten there.
        scroller.setIntermediateHeaderHeightRatio(0.7F);
    }

    /**
     * Shows the spinner, starts the load, then enables JavaScript and installs a new
     * WebViewClient. A new client is made on every call, but the flags it uses are activity
     * fields, so their values carry over from earlier calls.
     */
    public final void loadUrl(String loadUrl) {
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(loadUrl);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String loadUrl, Bitmap favicon) {

                Logger2.info("rowan", "started url :  " + loadUrl);

                if (loadUrl.contains("play.google.com") || loadUrl.contains("market://details")
                        || !(loadUrl.startsWith("http:") || loadUrl.startsWith("https:"))) {
                    progressBar.setVisibility(View.GONE);
                    externalRedirect = true;
                    Intent i;

                    if (loadUrl.startsWith("intent://")) {
                        try {
                            final Context context = view.getContext();

                            Intent targetIntentFromUrl = Intent.parseUri(loadUrl, Intent.URI_INTENT_SCHEME);
                            if (targetIntentFromUrl != null) {
                                // A web page may only open browsable activities, not a chosen component
                                targetIntentFromUrl.addCategory(Intent.CATEGORY_BROWSABLE);
                                targetIntentFromUrl.setComponent(null);
                                targetIntentFromUrl.setSelector(null);

                                view.stopLoading();

                                PackageManager packageManager = context.getPackageManager();
                                // MATCH_DEFAULT_ONLY limits matches to activities that accept
                                // CATEGORY_DEFAULT, the set startActivity can reach with an
                                // implicit intent. With no match, the page's browser_fallback_url
                                // is opened instead. With neither, nothing is launched. Unlike the
                                // branch below, this branch does not finish the activity.
                                ResolveInfo info =
                                        packageManager.resolveActivity(targetIntentFromUrl, PackageManager.MATCH_DEFAULT_ONLY);
                                if (info != null) {
                                    context.startActivity(targetIntentFromUrl);
                                } else {
                                    String fallbackUrl = targetIntentFromUrl.getStringExtra("browser_fallback_url");
                                    if (fallbackUrl != null) {
                                        Intent intent2 =
                                                new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                        context.startActivity(intent2);
                                    }
                                }
                            }
                        } catch (URISyntaxException e) {
                            Logger2.info("DetailsActivity", "Can't resolve intent://" + e.getLocalizedMessage());
                        } catch (ActivityNotFoundException e) {
                            Logger2.info("DetailsActivity", "No activity for intent://" + e.getLocalizedMessage());
                        }
                    } else {
                         // Store links and other non-http schemes are opened with a VIEW intent.
                         // On success this activity finishes; if no app handles the URI, it stays
                         // open and only logs.
                         i = new Intent("android.intent.action.VIEW");
                        i.setData(Uri.parse(loadUrl));
                        try {
                            startActivity(i);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            Logger2.info("DetailsActivity", "No activity for " + loadUrl);
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String loadUrl) {
                // With no redirect pending, a finished page marks the main page as loaded. With a
                // redirect pending, the first line is skipped and the second clears redirecting,
                // so the next finished page can mark it loaded.
                if (!redirecting) mainPageLoaded = true;
                if (!mainPageLoaded || redirecting) redirecting = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                // Every navigation is loaded by this same WebView, and true is returned so the
                // system does not also handle it. A navigation that starts before the previous
                // page has finished (mainPageLoaded false) is recorded as a redirect. Once
                // externalRedirect is set, navigations are dropped.
                if (!externalRedirect) {
                    if (!mainPageLoaded) redirecting = true;
                    mainPageLoaded = false;
                    view.loadUrl(loadUrl);
                }

                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same handling for callers on API 24 and later, which pass a WebResourceRequest
                // instead of a string.
                if (!externalRedirect) {
                    if (!mainPageLoaded) redirecting = true;
                    mainPageLoaded = false;
                    view.loadUrl(request.getUrl().toString());
                }

                return true;
            }
        });
    }

    /**
     * Must run after setContent, since every view is looked up by its ResourceIds entry. It then
     * applies the optional colour extra to the top layout and the get button.
     */
    public final void bindViews() {
        linearLayoutTop = (LinearLayout) findViewById(ResourceIds.linearLayoutTop);
        cprButton = (Button) findViewById(ResourceIds.buttonGetCPR);
        webView = (WebView) findViewById(ResourceIds.webView2);
        icon = (ImageView) findViewById(ResourceIds.imageViewIcon);
        sizeView = (TextView) findViewById(ResourceIds.textViewSize);
        appNameView = (TextView) findViewById(ResourceIds.textViewAppName);
        descriptionView = (TextView) findViewById(ResourceIds.textViewAppDescription);
        installDescriptionView = (TextView) findViewById(ResourceIds.textViewInstallDescription);
        notesView = (TextView) findViewById(ResourceIds.textViewNotes);
        rewardView = (TextView) findViewById(ResourceIds.textViewReward);
        getButton = (Button) findViewById(ResourceIds.buttonGet);
        progressBar = (ProgressBar) findViewById(ResourceIds.progressBar);

        offerDescColor = getIntent().getStringExtra("offerDescColor");

        if (offerDescColor != null ) {

            // Color.parseColor throws IllegalArgumentException on text it can't parse, so a
            // malformed extra fails here during init.
            linearLayoutTop.setBackgroundColor(Color.parseColor(offerDescColor));
            getButton.setBackgroundColor(Color.parseColor(offerDescColor));

            // This state list replaces the plain background set just above: pressed shows the
            // colour at alpha 0x80, and any other state shows the full colour. The empty state set
            // is added last because a state list uses its first matching entry.
            StateListDrawable stateListDrawable = new StateListDrawable();

            // pressed
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#80" + offerDescColor.substring(1))));
            // default
            stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor(offerDescColor)));

            getButton.setBackgroundDrawable(stateListDrawable);

        }

    }

    /**
     * Handles three cases. Not installed: the get button posts a click request and the retention
     * button stays disabled. Installed and still inside the retention window: both buttons are
     * disabled and show the hours left. Installed with the window passed: the retention button is
     * enabled and posts the click request. Each amount shown is the raw install or retention
     * reward times the tag_cr_key rate, rounded to two places.
     */
    public final void setupInstalledOffer() {

        sizeView.setText(((InstalledOffer) offer).getSize() + " MB");

        // offerType stays null when the offer has no type, and equalsIgnoreCase(null) returns
        // false, so the button then stays as laid out.
        if ("cpr".equalsIgnoreCase(offerType)) {
            cprButton.setVisibility(View.VISIBLE);
        }

        if (installedOffer.isInstalled()) {

            getButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_overlay));

            // The current time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time
            // zone. It is then compared with the stored install date in hours.
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateTimeString = dataFormat.format(new Date());
            long hoursDiff = DeviceInfo.getTimeDifference(installedOffer.getInstallDate(), currentDateTimeString, TimeUnit.HOURS);

            // Hours left in the retention window. For example, 2 retention days with an install 30
            // hours ago gives 2*24 - 30 = 18, so the text says 18 hours. At 0 or below, the else
            // branch makes the retention reward claimable.
            long cpRetentionTime = Long.valueOf(installedOffer.getRetentionDays()) * 24 - hoursDiff;
            if (cpRetentionTime > 0) {

                Float reward_f = DeviceInfo.round(Float.valueOf(Float.valueOf(PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cr_key", "1")) * Float.valueOf(installedOffer.getInstallReward())), 2);

                getButton.setText("Congrats! Already you have earned " + currencyName + reward_f + " for installing this app.");
                getButton.setClickable(false);
                getButton.setSelected(false);
                getButton.setEnabled(false);
                Float reward_cp = DeviceInfo.round(Float.valueOf(Float.valueOf(PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cr_key", "1")) * Float.valueOf(installedOffer.getRetentionReward())), 2);
                cprButton.setText("Re-open app after " + cpRetentionTime + " hours To Earn : " + currencyName + " " + reward_cp);
                notesView.setText("Notes : To claim your remaining credtis re open the app after " + cpRetentionTime + " hours");
                cprButton.setClickable(false);
                cprButton.setSelected(false);
                cprButton.setEnabled(false);

            } else {

                Float reward_cp_f = DeviceInfo.round(Float.valueOf(Float.valueOf(PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cr_key", "1")) * Float.valueOf(installedOffer.getRetentionReward())), 2);
                cprButton.setText("Click top Open app Now To Earn : " + currencyName + " " + reward_cp_f);

                cprButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                cprButton.setClickable(true);
                cprButton.setSelected(true);
                cprButton.setEnabled(true);

                // Clears PACKAGE_NAME and OFFER_ID, then writes the package, app name and offer
                // id. requestClickId reads OFFER_ID back from prefs, so these writes must come
                // first. Any exception while writing or while building and queueing the request
                // shows the launch-failure toast.
                cprButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            prefs.putString(PrefKeys.PACKAGE_NAME, "");
                            Logger2.debug("DetailsActivity", "clicked package : " + DetailsActivity.this.installedOffer.getPackageName());
                            prefs.putString(PrefKeys.OFFER_ID, "");
                            prefs.putString(PrefKeys.PACKAGE_NAME, installedOffer.getPackageName());
                            prefs.putString(PrefKeys.APP_NAME, DetailsActivity.this.installedOffer.getAppName());
                            prefs.putString(PrefKeys.OFFER_ID, DetailsActivity.this.installedOffer.getOfferId());

                            requestClickId();

                        } catch (Exception e) {
                            Toast.makeText(DetailsActivity.this, " Sorry !Not able to launch the app ", Toast.LENGTH_LONG).show();
                        }


                    }
                });

            }
        } else {
            Float reward_f = DeviceInfo.round(Float.valueOf(Float.valueOf(PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cr_key", "1")) * Float.valueOf(installedOffer.getInstallReward())), 2);
            getButton.setText("Install and open to get " + currencyName + " " + reward_f);
            Float reward_cp_f = DeviceInfo.round(Float.valueOf(Float.valueOf(PrefsStore.getInstance(this.getApplicationContext()).getString("tag_cr_key", "1")) * Float.valueOf(installedOffer.getRetentionReward())), 2);
            cprButton.setText("Reopen after " + installedOffer.getRetentionDays() + " days to get  " + currencyName + " " + reward_cp_f);
            notesView.setText("Notes : After installing and opening the app once , reopen app credit button will be enabled");
            cprButton.setClickable(false);
            cprButton.setSelected(false);
            cprButton.setEnabled(false);
            // Same pref writes as the retention handler, but without a try/catch. The response
            // handler later checks isInstalled() to decide between launching the app and viewing
            // the offer URL.
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prefs.putString(PrefKeys.PACKAGE_NAME, "");
                    Logger2.debug("DetailsActivity", "clicked package : " + DetailsActivity.this.installedOffer.getPackageName());
                    prefs.putString(PrefKeys.OFFER_ID, "");
                    prefs.putString(PrefKeys.PACKAGE_NAME, installedOffer.getPackageName());
                    prefs.putString(PrefKeys.APP_NAME, DetailsActivity.this.installedOffer.getAppName());
                    prefs.putString(PrefKeys.OFFER_ID, DetailsActivity.this.installedOffer.getOfferId());

                    requestClickId();

                }
            });
        }
    }

    /**
     * Picasso loads the icon asynchronously, resized to 100x100 pixels, and shows ic_placeholder
     * both while loading and on failure.
     */
    public final void populateDetails() {
        Picasso.with(this)
                .load(offer.getIconUrl())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .resize(100, 100)
                .into(icon);

        appNameView.setText(offer.getAppName());
        // Both descriptions are HTML and are rendered as styled text. setupInstalledOffer later
        // overwrites the notes text, except when the app is installed and its retention window has
        // passed.
        descriptionView.setText(Html.fromHtml(offer.getDescription()));
        installDescriptionView.setText(Html.fromHtml(offer.getInstallDescription()));

        notesView.setText("Please follow the instruction carefully");

        rewardView.setText("Get " + currencyName + " " + reward);


    }

    /**
     * Plain offers hide the size field. Their get button loads the tracking URL built by buildUrl,
     * which init runs before this method.
     */
    public final void setupPlainOffer() {
        sizeView.setVisibility(View.GONE);
        rewardView.setText("Get " + currencyName + " " + reward);
        getButton.setText("Get " + currencyName + " " + reward);

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (url != null)
                    loadUrl(url);
            }
        });
    }

    /**
     * Adds the stored ui, ak and pk values and device identifiers to the offer URL as query
     * parameters. Each parameter is joined with '&', so the offer URL is expected to carry its own
     * query start. Values are inserted as-is; a missing pref becomes the text null through Java
     * string concatenation. The same Android ID is sent as both android_id and device_id.
     */
    public final void buildUrl() {
        String ui = prefs.getString("ui", null);
        String ak = prefs.getString("ak", null);
        String pk = prefs.getString("pk", null);
        String ip = AppUtils.getIpAddress();
        String imeiNumber = AppUtils.getImei(getApplicationContext());
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String android_id = DeviceInfo.getAndroidId(getApplicationContext());
        String os = String.valueOf(Build.VERSION.SDK_INT);
        String gaid = prefs.getAdvertisingId();
        url = offer.getUrl() + "&ak=" + ak + "&pk=" + pk + "&ui=" + ui + "&imei=" + imeiNumber + "&gaid=" + gaid + "&android_id=" + android_id + "&device_id=" + android_id + "&ip=" + ip+"&os="+os+"&brand="+brand+"&model="+model;


    }

    /**
     * Posts the offer id, stored keys and device identifiers to the server as form parameters. The
     * spinner is shown here and hidden in both the success and error listeners. A reply with a
     * non-empty id is stored as CLICK_ID before the app is launched or the offer URL is viewed.
     */
    public final void requestClickId() {
        progressBar.setVisibility(View.VISIBLE);
        requestParams.put("my_key", prefs.getString("tag_my_key_key", ""));
        requestParams.put("tag", "getClickId");
        requestParams.put("oid", prefs.getString(PrefKeys.OFFER_ID, ""));
        requestParams.put("imei", AppUtils.getImei(getApplicationContext()));
        requestParams.put("gaid", prefs.getAdvertisingId());
        requestParams.put("android_id", DeviceInfo.getAndroidId(getApplicationContext()));
        requestParams.put("did", DeviceInfo.getAndroidId(getApplicationContext()));
        requestParams.put("ip", AppUtils.getIpAddress());
        requestParams.put("os", String.valueOf(Build.VERSION.SDK_INT));
        requestParams.put("brand", Build.MANUFACTURER);
        requestParams.put("gaid", prefs.getAdvertisingId());
        requestParams.put("model", Build.MODEL);

        String ui = PrefsStore.getInstance(this.getApplicationContext()).getString("ui", null);
        String ak = PrefsStore.getInstance(this.getApplicationContext()).getString("ak", null);
        String pk = PrefsStore.getInstance(this.getApplicationContext()).getString("pk", null);


        requestParams.put("ak", ak);
        requestParams.put("pk", pk);
        requestParams.put("ui", ui);


        // getParams is overridden so that Volley sends requestParams as the form-encoded POST
        // body. The endpoint is passed through ServerUrl.of before use.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, ServerUrl.of("https://offers.example/api/main.php"), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                Logger2.info("rowan", " response :" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when 'id' is missing, which leads to the
                        // toast in the catch below. An empty id gets its own toast instead.
                        if (jsonObject.getString("id") != null && !jsonObject.getString("id").isEmpty()) {
                            prefs.putString(PrefKeys.CLICK_ID, jsonObject.getString("id"));
                            // isInstalled() is read again when the reply arrives. Installed apps
                            // are started through their launcher intent, which is null if the
                            // package has no launcher activity. Otherwise the offer URL is opened
                            // with a VIEW intent.
                            if (installedOffer.isInstalled()) {
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(installedOffer.getPackageName());
                                if (launchIntent != null) {
                                    startActivity(launchIntent);
                                } else {
                                    Toast.makeText(getApplicationContext(), " Sorry !Not able to launch the app ", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Intent i = new Intent("android.intent.action.VIEW");
                                i.setData(Uri.parse(installedOffer.getUrl()));
                                startActivity(i);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Oops!Something bad has happened!.", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Oops!Some issue try again little later.", Toast.LENGTH_LONG).show();
                    }

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Oops!Some issue try again little later.", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return requestParams;
            }
        };

        requestQueue.addToRequestQueue(jsonObjectRequest, "surveyId");

    }

}

/*
 * Static helpers for the ad-unit library that resolve a tappable action and launch it, broadcast
 * user events, and handle small image, JSON, hashing and permission chores. getResolvedAction
 * merges an action with a second action and the card, web-view card and builder defaults into one
 * Action. OpenAppOrBrowserFromUrl(Context, Action) launches such an Action: UpdateUrl fills
 * {{name}} placeholders, then the action type picks a deep-link, browser, explicit-activity or
 * plain VIEW launch. sendEvent reports events as explicit broadcasts to the class held in
 * eventListener. The static Rx fields are shared state, and setRxClass must run before the getRx
 * lookups can find the host app's resources.
 */
package in.mitenex.library.echoAdUnits;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;

import in.mitenex.library.echoAdUnits.builder.MultiCardUnitBuilder;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.Card;
import in.mitenex.library.echoAdUnits.model.WebViewCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utility {
    /**
     * Extra keys used by the sendEvent overloads. Each overload sets EVENT_TYPE, APP_EXTRAS and
     * POST_BACKS, plus only the ACTION_* keys that match its value types.
     */
    public static final String ACTION_BOL = "ACTION_BOL";
    public static final String ACTION_INT = "ACTION_INT";
    public static final String ACTION_STR = "ACTION_STR";
    public static final double ADUNIT_VERSION = 1.0d;
    public static final String APP_EXTRAS = "APP_EXTRAS";
    /**
     * Placeholder marker: UpdateUrl replaces a query value such as {{id}} with the postback
     * parameter named between the braces. Its first character is also the one UpdateUrl strips
     * from the front of the value.
     */
    public static final String DELIMITER = "{{";
    public static final String EVENT_TYPE = "EVENT_TYPE";
    /**
     * Indexes into the {height, width} array returned by getImageHeightAndWidth.
     */
    public static final int HEIGHT = 0;
    public static final String POST_BACKS = "POST_BACKS";
    public static final String TAG = "Utility";
    /**
     * Zero also serves as the unset url action type in getResolvedAction, which then looks for a
     * positive type elsewhere.
     */
    public static final int UNKNOWN_EVENT_TYPE = 0;
    public static final int WIDTH = 1;
    /**
     * Event type codes, each distinct, covering 1 to 20, with 0 reserved as UNKNOWN_EVENT_TYPE.
     * sendEvent carries such a code under EVENT_TYPE.
     */
    public static final int onBackButtonClick = 7;
    public static final int onBannerClick = 5;
    public static final int onBodyClick = 4;
    public static final int onCardSwipe = 1;
    public static final int onCloseButtonClick = 6;
    public static final int onContentButtonClick = 11;
    public static final int onContentLinkClick = 17;
    public static final int onCouponClick = 12;
    public static final int onDownloadClick = 10;
    public static final int onInfoIconClick = 3;
    public static final int onLikeClick = 8;
    public static final int onShareClick = 9;
    public static final int onTitleClick = 2;
    public static final int onUnsubscribe = 16;
    public static final int onVideoFinish = 15;
    public static final int onVideoPause = 14;
    public static final int onVideoPlay = 13;
    public static final int onWebViewClick = 18;
    public static final int onWebViewImageActionClick = 19;
    public static final int onWebViewTextActionClick = 20;
    public static final String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Receiver class targeted by every sendEvent broadcast. The field is public and mutable, and
     * setEventListener replaces it only with non-null values.
     */
    public static Class<?> eventListener = EventListener.class;
    /**
     * Host app's R class and its attr, id and layout nested classes, filled by setRxClass. While
     * Rx is null, getThemeAccentColor uses this package's own R.
     */
    public static Class Rx = null;
    public static Class RxAttr = null;
    public static Class RxID = null;
    public static Class RxLayout = null;


    /**
     * Unpacks the action's URL, launch type, postback and launch parameters and target package
     * into the full overload. A null action does nothing.
     */
    public static void OpenAppOrBrowserFromUrl(Context context, Action action) {
        if (action != null) {
            OpenAppOrBrowserFromUrl(context, action.getUrl(), action.getUrlActionType(), action.getPostbackParameters(), action.getTargetAppPackageName(), action.getLaunchParameters());
        }
    }

    /**
     * Launches url according to urlActionType: 1 opens it as a deep link, 2 opens it in a resolved
     * browser, 3 treats url as an activity class name, and anything else uses a plain VIEW intent.
     * Failures in cases 1 and 2 fall back to defaultIntentHandling, while a failure in case 3 is
     * only logged. Errors are logged, never thrown to the caller.
     */
    public static void OpenAppOrBrowserFromUrl(Context context, String url, int urlActionType, HashMap<String, String> postbackParameters, String targetAppPackageName, HashMap<String, String> launchParameters) {
        try {
            if (url == null || url.isEmpty()) {
                Logger.Log("d", TAG, "Url is null or empty.");
                return;
            }
            // Placeholders are filled before dispatch, so every launch path sees the substituted
            // URL. UpdateUrl returns null when it fails, and the original URL is then kept.
            if (postbackParameters != null) {
                if (postbackParameters.size() > 0) {
                    String updatedUrl = UpdateUrl(postbackParameters, url);
                    if (updatedUrl != null && !updatedUrl.isEmpty()) {
                        url = updatedUrl;
                    }
                }
            }

            switch (urlActionType) {
                case 1:
                    try {
                        Logger.Log("d", TAG, "Launching with deeplink.");
                        Intent intentFromURL = getIntentFromURL(url);
                        // Without an explicit package, setPackageForDeepLink pins the intent to
                        // this app only if this app handles the link; otherwise the system chooses
                        // the handler.
                        if (targetAppPackageName == null || targetAppPackageName.isEmpty()) {
                            setPackageForDeepLink(intentFromURL, context);
                        } else {
                            intentFromURL.setPackage(targetAppPackageName);
                        }
                        intentFromURL.addFlags(268468256);
                        setLaunchParameters(intentFromURL, launchParameters);
                        context.startActivity(intentFromURL);
                        return;
                    } catch (Exception e) {
                        // A deep link that cannot be started, for example because no installed app
                        // handles it, is retried as a plain VIEW intent with the same launch
                        // parameters.
                        defaultIntentHandling(context, url, launchParameters);
                        Logger.LogException(TAG, e);
                        return;
                    }

                case 2:
                    try {
                        Logger.Log("d", TAG, "Launching with browser.");
                        Intent intentFromURL2 = getIntentFromURL(url);
                        String installedBrowserPackageName = getInstalledBrowserPackageName(context);
                        // When no browser package is found, the intent is left unpinned, so any
                        // handler of the URL may open it.
                        if (installedBrowserPackageName != null) {
                            intentFromURL2.setPackage(installedBrowserPackageName);
                        }
                        intentFromURL2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        setLaunchParameters(intentFromURL2, launchParameters);
                        context.startActivity(intentFromURL2);
                        return;
                    } catch (Exception e2) {
                        defaultIntentHandling(context, url, launchParameters);
                        Logger.LogException(TAG, e2);
                        return;
                    }

                case 3:
                    try {
                        Logger.Log("d", TAG, "Launching with activity.");
                        Intent intent = new Intent();
                        // Here url must be a fully qualified activity class name. It is paired
                        // with the target package when one is given, else with this app's own
                        // package.
                        intent.setComponent((targetAppPackageName == null || targetAppPackageName.isEmpty()) ? new ComponentName(context.getPackageName(), url) : new ComponentName(targetAppPackageName, url));
                        intent.addFlags(268468256);
                        setLaunchParameters(intent, launchParameters);
                        context.startActivity(intent);
                        return;
                    } catch (Exception e3) {
                        // Unlike the deep-link and browser cases, there is no fallback: the error
                        // is logged and nothing opens.
                        Logger.LogException(TAG, e3);
                        return;
                    }
                default:
                    Logger.Log("d", TAG, "No Engagement type found. Handling intent defalut way.");
                    defaultIntentHandling(context, url, launchParameters);
                    return;
            }
        } catch (Exception e4) {
            Logger.LogException(TAG, e4);
            Logger.Log("e", TAG, "No app found to open this url.");
        }
    }

    /**
     * Rewrites url's &-separated segments, replacing each value written as {{name}} with the
     * URL-encoded value of name from urlParams. Example: "p?x=1&y={{id}}" with id mapped to "A B"
     * gives the segments "p?x=1" and "y={{id}}". The second segment becomes "y=A+B", so the result
     * is "p?x=1&y=A+B". A placeholder whose name has no entry becomes an empty value. Returns null
     * on any error.
     */
    public static String UpdateUrl(HashMap<String, String> urlParams, String url) {
        try {
            StringBuilder sb = new StringBuilder();
            // With nothing to substitute, a URL that has no & and no {{ is returned unchanged. A
            // single segment containing {{ still goes through the loop.
            if (!url.contains("&") && !url.contains(DELIMITER)) {
                return url;
            }
            Logger.Log("d", TAG, "Initial URL - " + url);
            String[] split = url.split("&");
            for (String urlData : split) {
                if (!urlData.contains("=")) {
                    sb.append(urlData).append("&");
                    Logger.Log("d", TAG, "Updated URL - " + sb.toString());
                } else {
                    String[] paramParts = urlData.split("=");
                    // Segments such as "a=b=c" split into more than two parts and are copied
                    // verbatim, as are segments with no = at all. "x=" also splits into one part
                    // and is kept as is.
                    if (paramParts.length != 2) {
                        Logger.Log("d", TAG, "Unsupported scenario with string split from = haveing length - " + paramParts.length);
                        sb.append(urlData).append("&");
                        Logger.Log("d", TAG, "Updated URL - " + sb.toString());
                    } else {
                        String paramName = paramParts[0];
                        String paramValue = paramParts[1];
                        int length = paramValue.length();
                        if (paramValue.contains(DELIMITER)) {
                            // Strip the surrounding braces and substitute the matching parameter value
                            int i = 0;
                            // Counts the leading '{' characters into i and shortens length by the
                            // same amount, which expects as many closing braces as opening ones.
                            // For "{{id}}", length 6 becomes 4 and substring(2, 4) yields "id". A
                            // value that contains {{ but does not start with it is looked up
                            // whole.
                            while (paramValue.charAt(i) == DELIMITER.charAt(0)) {
                                i++;
                                length--;
                            }
                            String substring = paramValue.substring(i, length);
                            Logger.Log("d", TAG, "Found param - " + substring);
                            // URLEncoder encodes in form style, so spaces become + and reserved
                            // characters are percent-escaped.
                            if (urlParams.get(substring) != null) {
                                paramValue = URLEncoder.encode(urlParams.get(substring), "UTF-8");
                            } else {
                                paramValue = "";
                            }
                            sb.append(paramName).append("=").append(paramValue).append("&");
                            Logger.Log("d", TAG, "Updated URL - " + sb.toString());
                        } else {
                            sb.append(paramName).append("=").append(paramValue).append("&");
                        }
                    }
                }
            }
            // Drops the trailing & that every segment appended.
            sb.deleteCharAt(sb.length() - 1);
            Logger.Log("d", TAG, "Updated URL - " + sb.toString());
            return sb.toString();
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return null;
        }
    }

    /**
     * Produces lower-case hex, two digits per byte. The mask maps a signed byte to 0..255, so -1
     * becomes "ff" rather than a negative value. A byte of 10 becomes "a", padded to "0a".
     */
    public static String bytesToHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Opens url with a plain VIEW intent from the application context, letting the system pick the
     * handler. Launch parameters are attached as extras, and any failure is only logged.
     */
    public static void defaultIntentHandling(Context context, String url, HashMap<String, String> launchParameters) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268468256);
            setLaunchParameters(intent, launchParameters);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }
    }

    /**
     * Decodes the drawable resource with id i; BitmapFactory returns null when the resource cannot
     * be decoded as an image.
     */
    public static Bitmap getBitmap(Context context, int i) {
        return BitmapFactory.decodeResource(context.getResources(), i);
    }

    /**
     * drawable must be a BitmapDrawable, whose bitmap is returned directly.
     */
    public static Bitmap getBitmap(Context context, Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static Drawable getDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Builds a postback-only Action from whichever sources are non-null, merging in the order
     * builder, card, web-view card. A later parameter with the same key overrides an earlier one,
     * and URL lists are appended. Returns null only when all three sources are null.
     */
    public static Action getFallbackAction(MultiCardUnitBuilder multiCardUnitBuilder, Card card, WebViewCard webViewCard) {
        if (multiCardUnitBuilder == null && card == null && webViewCard == null) {
            return null;
        }
        Action action = new Action();
        if (multiCardUnitBuilder != null) {
            action.setPostbackParameters(multiCardUnitBuilder.getPostbackParams());
            action.setPostbackUrls(multiCardUnitBuilder.getPostbackUrls());
        }
        if (card != null) {
            if (card.getPostbackParameters() != null) {
                if (action.getPostbackParameters() != null) {
                    action.getPostbackParameters().putAll(card.getPostbackParameters());
                } else {
                    action.setPostbackParameters(card.getPostbackParameters());
                }
            }
            if (card.getPostbackUrls() != null) {
                if (action.getPostbackUrls() != null) {
                    action.getPostbackUrls().addAll(card.getPostbackUrls());
                } else {
                    action.setPostbackUrls(card.getPostbackUrls());
                }
            }
        }
        if (webViewCard != null) {
            if (webViewCard.getPostbackParameters() != null) {
                if (action.getPostbackParameters() != null) {
                    action.getPostbackParameters().putAll(webViewCard.getPostbackParameters());
                } else {
                    action.setPostbackParameters(webViewCard.getPostbackParameters());
                }
            }
            if (webViewCard.getPostbackUrls() != null) {
                if (action.getPostbackUrls() != null) {
                    action.getPostbackUrls().addAll(webViewCard.getPostbackUrls());
                } else {
                    action.setPostbackUrls(webViewCard.getPostbackUrls());
                }
            }
        }
        return action;
    }

    /**
     * Fits the bitmap inside the view's current size while keeping its aspect ratio, and returns
     * {height, width}, indexed by HEIGHT and WIDTH. Example: a 200x100 bitmap in a 300x300 view
     * gives a scaled height of 100*300/200 = 150. That is below 300, so the result is {150, 300}.
     * Integer division truncates. The view must already be laid out, because before layout its
     * size reads as zero.
     */
    public static int[] getImageHeightAndWidth(ImageView imageView, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int height2 = imageView.getHeight();
        int width2 = imageView.getWidth();
        // Fit the bitmap inside the view while keeping its aspect ratio
        int scaledHeight = height * width2 / width;
        if (scaledHeight >= height2) {
            width2 = width * height2 / height;
        } else {
            height2 = scaledHeight;
        }
        return new int[]{height2, width2};
    }

    /**
     * Finds a package that handles VIEW for a web URL, first among default-category matches. If
     * there are none, it widens to all matches: MATCH_ALL on API 23 and above, flag 0 below.
     * Returns the first resolved package name, or null when nothing matches or the lookup throws.
     */
    public static String getInstalledBrowserPackageName(Context context) {
        try {
            List<ResolveInfo> queryIntentActivities;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://www.google.com"));
            PackageManager packageManager = context.getPackageManager();
            List queryIntentActivities2 = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (queryIntentActivities2.size() <= 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                } else {
                    queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                }
                queryIntentActivities2 = queryIntentActivities;
            }
            if (queryIntentActivities2.size() > 0) {
                return ((ResolveInfo) queryIntentActivities2.get(0)).activityInfo.packageName;
            }
            return null;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return null;
        }
    }

    /**
     * Wraps url in a VIEW intent without choosing a handler; the deep-link and browser paths then
     * pin a package onto it.
     */
    public static Intent getIntentFromURL(String url) {
        return new Intent("android.intent.action.VIEW", Uri.parse(url));
    }

    /**
     * Returns true if the permission is already granted. Otherwise it asks for the permission and
     * returns false at once, since the user's answer arrives later through the activity's
     * permission result callback. context must be an Activity for the request.
     */
    public static boolean getPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 99);
            return false;
        }
        return true;
    }


    /**
     * Merges the first action with a second action and the card, web-view card and builder
     * defaults into one launchable Action. The URL comes from the first action, else the second.
     * The type comes from the first action, else the card, web-view card, second action or
     * builder, then 1. Postback data is combined from all sources, and the first action's values
     * win on key clashes. When both actions are null, the method defers to getFallbackAction.
     */
    public static Action getResolvedAction(Action action, Action action2, MultiCardUnitBuilder multiCardUnitBuilder, Card card, WebViewCard webViewCard) {
        // When the first action exists, it is itself modified and returned, so its URL, type,
        // package and parameter fields are overwritten in place. A fresh Action is created only
        // when it is null.
        Action action3 = action;
        if (action3 == null && action2 == null) {
            return getFallbackAction(multiCardUnitBuilder, card, webViewCard);
        } else if (action3 == null) {
            action3 = new Action();
        }
        String packageName;
        int urlActionType;
        HashMap launchParameters;
        HashSet postbackUrls;
        HashMap postbackParameters;
        if (action2 != null && (action == null || action.getUrl() == null || action.getUrl().isEmpty())) {
            action3.setUrl(action2.getUrl());
        }
        // A zero type on the first action is replaced by the first positive type among the card,
        // the web-view card (consulted only without a positive card type), the second action and
        // the builder. If none has one, the type defaults to 1, the deep-link path in
        // OpenAppOrBrowserFromUrl. Example: first type 0, card type 0, web-view card null and
        // second type 2 give 2.
        if (action != null) {
            urlActionType = action.getUrlActionType();
            if (urlActionType == UNKNOWN_EVENT_TYPE) {
                if (card == null || card.getActionType() <= 0) {
                    if (webViewCard != null && webViewCard.getActionType() > 0) {
                        urlActionType = webViewCard.getActionType();
                    } else if (action2 == null || action2.getUrlActionType() <= 0) {
                        if (multiCardUnitBuilder != null && multiCardUnitBuilder.getActionType() > 0) {
                            urlActionType = multiCardUnitBuilder.getActionType();
                        } else {
                            urlActionType = 1;
                        }
                    } else {
                        urlActionType = action2.getUrlActionType();
                    }
                } else {
                    urlActionType = card.getActionType();
                }
            }
        } else {
            // With only the second action, its type is kept when nonzero, else the builder's
            // positive type is used, else 1. The cards are not consulted on this path.
            urlActionType = action2.getUrlActionType();
            if (urlActionType == UNKNOWN_EVENT_TYPE) {
                if (action2.getUrlActionType() <= 0) {
                    if (multiCardUnitBuilder != null && multiCardUnitBuilder.getActionType() > 0) {
                        urlActionType = multiCardUnitBuilder.getActionType();
                    } else {
                        urlActionType = 1;
                    }
                } else {
                    urlActionType = action2.getUrlActionType();
                }
            }
        }
        action3.setUrlActionType(urlActionType);
        // If the first action opts into a target app, its package is used, else the card's, or the
        // web-view card's only when there is no card. A second action that also opts in then
        // overrides it, even with an empty name, and the builder's package fills any remaining
        // gap. The use flag is not copied because the first action is the result object and
        // already has it set.
        if (!(action == null || !action.useTargetApp())) {
            packageName = action.getTargetAppPackageName();
            if (packageName == null || packageName.isEmpty()) {
                if (card != null) {
                    packageName = card.getTargetAppPackageName();
                } else if (webViewCard != null) {
                    packageName = webViewCard.getTargetAppPackageName();
                }
            }
            if (!(action2 == null || !action2.useTargetApp())) {
                packageName = action2.getTargetAppPackageName();
            }
            if ((packageName == null || packageName.isEmpty()) && multiCardUnitBuilder != null) {
                packageName = multiCardUnitBuilder.getTargetAppPackageName();
            }
            action3.setTargetAppPackageName(packageName);
        } else if (!(action2 == null || !action2.useTargetApp())) {
            String targetAppPackageName = action2.getTargetAppPackageName();
            if ((targetAppPackageName == null || targetAppPackageName.isEmpty()) && multiCardUnitBuilder != null) {
                targetAppPackageName = multiCardUnitBuilder.getTargetAppPackageName();
            }
            action3.setUseTargetApp(action2.useTargetApp());
            action3.setTargetAppPackageName(targetAppPackageName);
        }
        // Launch parameters follow the same precedence as the target package. The first action's
        // are used when it opts in, then the card's or web-view card's, overridden by an opting-in
        // second action. The builder's are the last resort for a null or empty map.
        if (action == null || !action.useLaunchParams()) {
            if (!(action2 == null || !action2.useLaunchParams())) {
                launchParameters = action2.getLaunchParameters();
                if ((launchParameters == null || launchParameters.isEmpty()) && multiCardUnitBuilder != null) {
                    launchParameters = multiCardUnitBuilder.getLaunchParameters();
                }
                action3.setUseLaunchParams(action2.useLaunchParams());
                action3.setLaunchParameters(launchParameters);
            }
        } else {
            launchParameters = action.getLaunchParameters();
            if (launchParameters == null || launchParameters.isEmpty()) {
                if (card != null) {
                    launchParameters = card.getLaunchParameters();
                } else if (webViewCard != null) {
                    launchParameters = webViewCard.getLaunchParameters();
                }
            }
            if (!(action2 == null || !action2.useLaunchParams())) {
                launchParameters = action2.getLaunchParameters();
            }
            if ((launchParameters == null || launchParameters.isEmpty()) && multiCardUnitBuilder != null) {
                launchParameters = multiCardUnitBuilder.getLaunchParameters();
            }
            action3.setLaunchParameters(launchParameters);
        }
        // Postback URLs are unioned in a HashSet, so duplicates collapse and list order is not
        // preserved. The builder's URLs are always included, and the card's are used, or the
        // web-view card's when the card has none. The two actions contribute only when their
        // usePostbackUrls flag is set.
        if (action != null) {
            postbackUrls = new HashSet();
            if (!(multiCardUnitBuilder == null || multiCardUnitBuilder.getPostbackUrls() == null)) {
                postbackUrls.addAll(multiCardUnitBuilder.getPostbackUrls());
            }
            if (!(action2 == null || !action2.usePostbackUrls() || action2.getPostbackUrls() == null)) {
                postbackUrls.addAll(action2.getPostbackUrls());
            }
            if (card == null || card.getPostbackUrls() == null) {
                if (!(webViewCard == null || webViewCard.getPostbackUrls() == null)) {
                    postbackUrls.addAll(webViewCard.getPostbackUrls());
                }
            } else {
                postbackUrls.addAll(card.getPostbackUrls());
            }
            if (!(action.getPostbackUrls() == null || !action.usePostbackUrls())) {
                postbackUrls.addAll(action.getPostbackUrls());
            }
            action3.setPostbackUrls(new ArrayList(postbackUrls));
        } else if (action2 != null) {
            postbackUrls = new HashSet();
            if (!(multiCardUnitBuilder == null || multiCardUnitBuilder.getPostbackUrls() == null)) {
                postbackUrls.addAll(multiCardUnitBuilder.getPostbackUrls());
            }
            if (!(action2.getPostbackUrls() == null || !action2.usePostbackUrls())) {
                postbackUrls.addAll(action2.getPostbackUrls());
            }
            action3.setPostbackUrls(new ArrayList(postbackUrls));
            action3.setUsePostbackUrls(action2.usePostbackUrls());
        }
        // Parameters are put in the order builder, second action, card or web-view card, first
        // action. A key defined in several sources therefore ends with the value from the last.
        // Example: builder src=b and first action src=a with usePostbackParams give src=a.
        if (action != null) {
            postbackParameters = new HashMap();
            if (!(multiCardUnitBuilder == null || multiCardUnitBuilder.getPostbackParams() == null)) {
                postbackParameters.putAll(multiCardUnitBuilder.getPostbackParams());
            }
            if (!(action2 == null || !action2.usePostbackParams() || action2.getPostbackParameters() == null)) {
                postbackParameters.putAll(action2.getPostbackParameters());
            }
            if (card == null || card.getPostbackParameters() == null) {
                if (!(webViewCard == null || webViewCard.getPostbackParameters() == null)) {
                    postbackParameters.putAll(webViewCard.getPostbackParameters());
                }
            } else {
                postbackParameters.putAll(card.getPostbackParameters());
            }
            if (!(action.getPostbackParameters() == null || !action.usePostbackParams())) {
                postbackParameters.putAll(action.getPostbackParameters());
            }
            action3.setPostbackParameters(postbackParameters);
        } else if (action2 != null) {
            // With only the second action, the builder's parameters come first, then the second
            // action's own when it opts in. Its use flag is copied to the result.
            postbackParameters = new HashMap();
            if (!(multiCardUnitBuilder == null || multiCardUnitBuilder.getPostbackParams() == null)) {
                postbackParameters.putAll(multiCardUnitBuilder.getPostbackParams());
            }
            if (!(action2.getPostbackParameters() == null || !action2.usePostbackParams())) {
                postbackParameters.putAll(action2.getPostbackParameters());
            }
            action3.setPostbackParameters(postbackParameters);
            action3.setUsePostbackParams(action2.usePostbackParams());
        }
        return action3;
    }

    /**
     * Reads a static int field named name from the host R$attr class by reflection; a missing or
     * inaccessible field yields 0. setRxClass must have set RxAttr first.
     */
    public static int getRxAttr(String name) {
        try {
            return RxAttr.getField(name).getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * Same reflective lookup against the host R$id class, yielding 0 when the field is absent.
     */
    public static int getRxID(String name) {
        try {
            return RxID.getField(name).getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * Same reflective lookup against the host R$layout class, yielding 0 when the field is absent.
     */
    public static int getRxLayout(String name) {
        try {
            return RxLayout.getField(name).getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * Resolves the theme's accent color attribute through the host app's R when setRxClass
     * registered one, else through this package's own R. The true argument follows references, so
     * an attribute pointing at a color resource yields the color value in data.
     */
    public static int getThemeAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(Rx == null ? R.attr.colorAccent : getRxAttr("colorAccent"), typedValue, true);
        return typedValue.data;
    }

    /**
     * Finishes the activity. When it is the root of its task, the app's launch activity is first
     * started through a restart-task intent. context must be an Activity.
     */
    public static void handleCloseEvent(Context context) {
        Activity activity = (Activity) context;
        if (activity.isTaskRoot()) {
            startActivityFromIntent(context, Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent()));
        }
        activity.finish();
    }

    /**
     * Checks whether the permission is declared in this app's manifest, not whether it has been
     * granted. Returns false when the package lookup fails or nothing matching is declared.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean requested = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String requestedPermission : packageInfo.requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        requested = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }
        return requested;
    }

    /**
     * Turns str into a key: the MD5 digest of its default-charset bytes as 32 lower-case hex
     * characters. If MD5 is unavailable, it returns String.hashCode in decimal instead.
     */
    public static String hashKey(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            return bytesToHexString(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(str.hashCode());
        }
    }

    /**
     * Decodes the file at path into a Bitmap, and the stream is closed in finally even when
     * decoding fails. A missing or unreadable file is logged and yields null, as does data
     * BitmapFactory cannot decode.
     */
    public static Bitmap loadImageFromCache(String path) {
        Bitmap decodeStream;
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            try {
                decodeStream = BitmapFactory.decodeStream(fileInputStream);
            } finally {
                fileInputStream.close();
            }
        } catch (IOException e) {
            Logger.LogException(TAG, e);
            decodeStream = null;
        }
        return decodeStream;
    }

    /**
     * Sends an explicit broadcast to the eventListener class carrying the event code, app extras,
     * postbacks, and both an int and a string action value. The other overloads differ only in
     * which action extra they set. Nothing is sent when context or eventListener is null.
     */
    public static void sendEvent(Context context, int eventType, int actionInt, String actionStr, ArrayList<String> postBacks, HashMap<String, String> appExtras) {
        if (context != null && eventListener != null) {
            Intent intent = new Intent(context, eventListener);
            intent.putExtra(EVENT_TYPE, eventType);
            intent.putExtra(APP_EXTRAS, appExtras);
            intent.putExtra(POST_BACKS, postBacks);
            intent.putExtra(ACTION_INT, actionInt);
            intent.putExtra(ACTION_STR, actionStr);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Variant that carries only the int action value, under ACTION_INT.
     */
    public static void sendEvent(Context context, int eventType, int actionInt, ArrayList<String> postBacks, HashMap<String, String> appExtras) {
        if (context != null && eventListener != null) {
            Intent intent = new Intent(context, eventListener);
            intent.putExtra(EVENT_TYPE, eventType);
            intent.putExtra(APP_EXTRAS, appExtras);
            intent.putExtra(POST_BACKS, postBacks);
            intent.putExtra(ACTION_INT, actionInt);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Variant that carries only the string action value, under ACTION_STR.
     */
    public static void sendEvent(Context context, int eventType, String actionStr, ArrayList<String> postBacks, HashMap<String, String> appExtras) {
        if (context != null && eventListener != null) {
            Intent intent = new Intent(context, eventListener);
            intent.putExtra(EVENT_TYPE, eventType);
            intent.putExtra(APP_EXTRAS, appExtras);
            intent.putExtra(POST_BACKS, postBacks);
            intent.putExtra(ACTION_STR, actionStr);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Variant that carries only a boolean action value, under ACTION_BOL.
     */
    public static void sendEvent(Context context, int eventType, boolean actionBool, ArrayList<String> postBacks, HashMap<String, String> appExtras) {
        if (context != null && eventListener != null) {
            Intent intent = new Intent(context, eventListener);
            intent.putExtra(EVENT_TYPE, eventType);
            intent.putExtra(APP_EXTRAS, appExtras);
            intent.putExtra(POST_BACKS, postBacks);
            intent.putExtra(ACTION_BOL, actionBool);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Null is ignored, so the previously registered class stays in place.
     */
    public static void setEventListener(Class<?> cls) {
        if (cls != null) {
            eventListener = cls;
        }
    }

    /**
     * Copies each map entry onto the intent as a string extra with the same key. A null or empty
     * map, or a null intent, leaves nothing to add. The map is logged first, even when null.
     */
    public static void setLaunchParameters(Intent intent, HashMap<String, String> launchParameters) {
        Logger.Log("d", TAG, "launchParameters:" + launchParameters);
        if (!(launchParameters == null || launchParameters.isEmpty() || intent == null)) {
            for (String key : launchParameters.keySet()) {
                intent.putExtra(key, launchParameters.get(key));
            }
        }
    }

    /**
     * Pins intent to this app's own package when this app is among the activities that resolve it,
     * so the link opens in-app. Otherwise the intent is left for the system to resolve. MATCH_ALL
     * widens the query beyond default-category matches.
     */
    public static void setPackageForDeepLink(Intent intent, Context context) {
        List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (queryIntentActivities != null) {
            Logger.Log("d", TAG, "supportedAppList:" + queryIntentActivities.toString());
            Iterator it = queryIntentActivities.iterator();
            while (it.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                if (resolveInfo != null && resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                    intent.setPackage(context.getPackageName());
                    return;
                }
            }
        }
    }

    /**
     * Registers the host app's R class and derives its nested attr, id and layout classes by
     * binary name, so a.b.R gives a.b.R$layout. Passing null clears Rx but leaves the nested
     * classes from an earlier call. If a lookup fails, the classes found before it are kept and
     * the later ones keep their old values.
     */
    public static void setRxClass(Class cls) {
        Rx = cls;
        if (cls != null) {
            // Resolve the host app's R inner classes by reflection
            String canonicalName = cls.getCanonicalName();
            try {
                RxLayout = Class.forName(canonicalName + "$layout");
                RxID = Class.forName(canonicalName + "$id");
                RxAttr = Class.forName(canonicalName + "$attr");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setFlags replaces any flags already on the intent with only NEW_TASK, which lets a
     * non-activity context start it. Returns false instead of throwing when the start fails.
     */
    public static boolean startActivityFromIntent(Context context, Intent intent) {
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return false;
        }
    }

    /**
     * Converts a JSON array of [key, value] pairs into a map. Pairs that are not two elements
     * long, or that have an empty key or value, are skipped, and a repeated key keeps its last
     * value. Example: [["a","1"],["b",""],["a","2"]] gives {a=2}. A null or empty array returns
     * null. An element that throws while being read ends the loop and returns the entries gathered
     * so far.
     */
    public static HashMap<String, String> toHashMap(JSONArray pairs) {
        HashMap<String, String> map = null;
        try {
            if (pairs == null || pairs.length() <= 0) {
                return null;
            }
            map = new HashMap<>();
            for (int i = 0; i < pairs.length(); i++) {
                JSONArray pair = pairs.getJSONArray(i);
                if (pair != null && pair.length() == 2) {
                    String key = pair.getString(0);
                    String value = pair.getString(1);
                    if (!(key == null || value == null || key.isEmpty() || value.isEmpty())) {
                        map.put(key, value);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return map;
        }
    }

    /**
     * Copies each element as a string into a new list. A null array, or any element that fails to
     * read, is logged and returns null rather than a partial list.
     */
    public static ArrayList<String> toStringList(JSONArray jSONArray) {
        try {
            ArrayList<String> arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(jSONArray.getString(i));
            }
            return arrayList;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return null;
        }
    }
}

/*
 * Receives notification event broadcasts, turns them into calls on overridable callbacks, and
 * offers static helpers for opening URLs. onReceive copies the id, postback list, app extras and
 * deeplink from the intent into instance fields, then dispatches on the "type" extra; final
 * getters expose these fields to subclasses while a callback runs. The play, later and info
 * buttons also cancel the notification and close the drawer. Every event except error and creation
 * ends by deleting the notification's cache folder. The URL helpers open a link in any viewer or
 * pin it to a browser package, and fall back when starting the activity fails.
 */
package in.mitenex.library.echoNotifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base receiver for notification events; subclasses override the callbacks they need.
 */
public class NotificationHandler extends BroadcastReceiver {

    /**
     * Set only when the intent has an "id" extra; otherwise it keeps its current value, which is 0
     * for a new receiver.
     */
    public int notificationID;
    public final static String TAG = NotificationHandler.class.getSimpleName();
    public Context context;
    public ArrayList<String> postBacks;
    public HashMap<String, String> appExtras;
    public String clickAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so subclasses can reach it through getContext from inside a callback.
        this.context = context;
        String type = "";

        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("id")) {
            // An "id" extra of the wrong type also gives 0.
            notificationID = intent.getIntExtra("id", 0);
        }
        if (intent.hasExtra("url")) {
            postBacks = intent.getStringArrayListExtra("url");
        }
        if (intent.hasExtra("appExtras")) {
            // The extra must be a Serializable HashMap; this cast does not check its key and value
            // types.
            appExtras = (HashMap<String, String>) intent.getSerializableExtra("appExtras");
        }
        if (intent.hasExtra("deeplink")) {
            clickAction = intent.getStringExtra("deeplink");
        }

        String statusMessage = "";

        // A missing or empty type skips both dispatch and cache cleanup, but the fields above are
        // still updated.
        if (type != null && !type.isEmpty()) {
            switch (type) {
                case EchoNotification.CLICKED:
                    actionOnClick(notificationID, postBacks);
                    break;
                case EchoNotification.DISMISSED:
                    actionOnDismiss(notificationID, postBacks);
                    break;
                case EchoNotification.AUTO_DISMISSED:
                    actionOnAutoDismiss(notificationID, postBacks);
                    break;
                // For the three action buttons, the callback runs before the notification is
                // cancelled and the drawer is closed.
                case EchoNotification.PLAY_ACTION:
                    onPlayAction(notificationID, postBacks);
                    stopNotificationAndCloseDrawer(context, notificationID);
                    break;
                case EchoNotification.LATER_ACTION:
                    onLaterAction(notificationID, postBacks);
                    stopNotificationAndCloseDrawer(context, notificationID);
                    break;
                case EchoNotification.INFO_ACTION:
                    onInfoAction(notificationID, postBacks);
                    stopNotificationAndCloseDrawer(context, notificationID);
                    break;
                // Error and creation events return early, which leaves the notification's cache
                // folder in place.
                case EchoNotification.ON_ERROR:
                    statusMessage = intent.getStringExtra("status_message");
                    onError(notificationID, statusMessage, postBacks);
                    return;
                case EchoNotification.ON_NOTIFICATION_CREATE:
                    onNotificationCreated(notificationID, postBacks);
                    return;
            }
            // Reached after click, dismiss, auto-dismiss, the action buttons and any other
            // non-empty type, because the switch has no default.
            clearNotificationCache(context, notificationID);
        }
    }

    /**
     * Empty hooks for subclasses to override as needed. Each receives the notification id and the
     * postback list, which may be null when no "url" extra arrived.
     */
    public void actionOnClick(int id, ArrayList<String> postBacks) {
    }

    public void actionOnDismiss(int id, ArrayList<String> postBacks) {
    }

    public void actionOnAutoDismiss(int id, ArrayList<String> postBacks) {
    }

    public void onPlayAction(int id, ArrayList<String> postBacks) {
    }

    public void onLaterAction(int id, ArrayList<String> postBacks) {
    }

    public void onInfoAction(int id, ArrayList<String> postBacks) {
    }

    public void onError(int id, String statusMessage, ArrayList<String> postBacks) {
    }

    public void onNotificationCreated(int id, ArrayList<String> postBacks) {
    }

    /**
     * Cancels the notification and closes the notification drawer.
     *
     * @param notificationId notification id
     */
    private void stopNotificationAndCloseDrawer(Context context, int notificationId) {
        // The notification is cancelled first, so it is removed even if the system refuses the
        // close-dialogs broadcast with a SecurityException; that exception is only logged.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        try {
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        } catch (SecurityException e) {
            Logger.LogException(TAG, e);
        }
    }

    /**
     * Deletes each file directly inside cacheDir/notification<id>, then the folder itself; for id
     * 7 that folder is notification7. Delete results are not checked, and any exception is logged
     * and swallowed.
     */
    private void clearNotificationCache(Context context, int notificationId) {
        try {
            if ((new File(context.getCacheDir(), "/notification" + notificationId)).exists()) {
                for (File file : (new File(context.getCacheDir(), "/notification" + notificationId)).listFiles()) {
                    file.delete();
                }
                (new File(context.getCacheDir(), "/notification" + notificationId)).delete();
            }
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            Logger.Log("e", TAG, "Error deleting the cache directory nor found");
        }
    }

    /**
     * Method to open the url in a browser, or in any app that can view it
     *
     * @param context                  context
     * @param url                      url
     * @param willOpenUrlInDefaultDeep whether to open the url in an installed browser
     * @return true if an activity was started for the url
     */
    public static final boolean OpenAppOrBrowserFromUrl(Context context, String url, boolean willOpenUrlInDefaultDeep) {
        // There are two paths. Without willOpenUrlInDefaultDeep, a plain VIEW intent lets the
        // system pick any app. With it, the intent is pinned to the first browser package found,
        // if one exists.
        try {
            if (!willOpenUrlInDefaultDeep) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK is needed because the context may belong to a receiver rather than an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else {
                Intent intent = getIntentFromURL(url);
                String pkgName = getInstalledBrowserPackageName(context);
                if (pkgName != null) {
                    intent.setPackage(pkgName);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            try {
                Logger.LogException(TAG, e);
                // On the plain path, the same unpinned intent is tried once more, and a second
                // failure returns false.
                if (!willOpenUrlInDefaultDeep) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e2) {
                        Logger.LogException(TAG, e2);
                        return false;
                    }
                }
                // On the browser path, the retry drops the package pin, so any app that handles
                // the URL may open it.
                Intent intent = getIntentFromURL(url);
                return startActivityFromIntent(context, intent);
            } catch (Exception e1) {
                Logger.LogException(TAG, e1);
                Logger.Log("e", TAG, "No app found to open this url.");
                return false;
            }
        }
    }

    /**
     * Method that start the application with the passed intent
     *
     * @param context context
     * @param intent  intent
     * @return boolean
     */
    public static boolean startActivityFromIntent(Context context, Intent intent) {
        try {
            // setFlags replaces any flags already on the intent with NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }
        return false;
    }

    /**
     * Inner method to get the intent using url
     *
     * @param url url
     * @return intent
     */
    public static Intent getIntentFromURL(String url) {
        // A null url makes Uri.parse throw, and the callers in this class catch that.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * method to get the Browser package name
     *
     * @param context context
     * @return packagename of default browser available in the user's phone
     */
    public static String getInstalledBrowserPackageName(Context context) {
        try {
            // Get default VIEW intent handler.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            // Resolving an http URL finds the apps that can view web pages.
            viewIntent.setData(Uri.parse("http://www.google.com"));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> viewHandlers = pm.queryIntentActivities(viewIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // If no handler matches the default-only query, it is repeated with broader flags:
            // MATCH_ALL from Marshmallow on, and no flags before that.
            if (viewHandlers.size() <= 0) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHandlers = pm.queryIntentActivities(viewIntent,
                            PackageManager.MATCH_ALL);
                } else {
                    viewHandlers = pm.queryIntentActivities(viewIntent, 0);
                }
            }
            if (viewHandlers != null && viewHandlers.size() > 0) {
                // The first match is returned, in whatever order PackageManager lists them.
                return viewHandlers.get(0).activityInfo.packageName;
            }
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }

        // Null means no handler was found or the query failed; OpenAppOrBrowserFromUrl then leaves
        // the intent unpinned.
        return null;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getNotificationClickUrl() {
        return clickAction;
    }

    public final ArrayList<String> getPostBacks() {
        return postBacks;
    }

    public final HashMap<String, String> getAppExtras() {
        return appExtras;
    }
}

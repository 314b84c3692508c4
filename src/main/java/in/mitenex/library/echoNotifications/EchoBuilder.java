/*
 * Builds and posts Android notifications through chained setters: values are stored in fields, or
 * written straight to the shared NotificationCompat.Builder, until build() checks them and turns
 * the numeric type into a platform style or custom RemoteViews layouts. The calls must run in
 * order: setters, then build(), then start(), which posts under notificationID and can schedule an
 * auto-dismiss. Type 9 keeps its slide index and a copy of the settings in a Carousel, which
 * getCarousel and setCarousel move into and out of the builder so arrow taps can rebuild it. The
 * broadcast receiver class and the auto-dismiss Handler are static, so every instance shares them.
 * Error and auto-dismiss events go out as broadcasts to that receiver class, carrying the ID and
 * appExtras.
 */
package in.mitenex.library.echoNotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonFetchTask;
import unnamed.NotificationLoader;
import unnamed.NotificationUtils;

public class EchoBuilder {
    public static final String TAG = "EchoBuilder";
    /**
     * Key for notify and cancel, and the seed for the arrow request codes; build rejects zero.
     */
    public int notificationID;
    /**
     * type picks the layout path in build (1 to 9); smallIconID below 1 makes build fall back to
     * the app icon; ringerType is also handed to setDefaults; priority is applied only in build.
     */
    public int type, smallIconID, ringerType, priority;
    /**
     * smallIconInNotification set to true hides the small icon view in custom layouts;
     * isInfoRequired shows the info view in the expanded layouts of types 3, 4, 8 and 9.
     */
    public boolean ongoing, autoCancel, smallIconInNotification, isInfoRequired;
    /**
     * Becomes true on any call to showInfoIcon, whatever value is passed, so it records only that
     * the flag was set.
     */
    public boolean isInfoSetBySdk = false;
    /**
     * Affects the collapsed view only for type 1, but the expanded layouts of types 3, 4, 8 and 9
     * show it for any type.
     */
    public boolean displaySponsoredTxt;
    /**
     * A value of 0 or less means start schedules no auto-dismiss.
     */
    public int dismissNotificationInMinutes;
    public String title, content, detailedText;
    public String subText;
    public String autoDismissDeepLink;
    public Bitmap bigIcon, image;
    /**
     * Taken from the application context in the constructor; used for channel setup and stop,
     * while start asks its context for a manager again.
     */
    public NotificationManager manager;
    public Context context;
    /**
     * Created once per instance on the echo_library channel; sound, lights, vibration, defaults,
     * the content intent and alert-once write to it at once, while the other settings wait in
     * fields until build.
     */
    public NotificationCompat.Builder builder;
    public PendingIntent infoPendingIntent,
            laterActionPendingIntent,
            deletePendingIntent,
            playActionPendingIntent;
    public HashMap<String, String> appExtras;
    public Carousel carousel;
    public ArrayList<String> autoDismissPendingIntentUrls;
    /**
     * Static, so setNotificationHandler on any instance changes the target of the error and
     * auto-dismiss broadcasts for every builder.
     */
    public static Class<?> notificationHandler = NotificationHandler.class;
    /**
     * When non-null, build reads layout and view IDs by field name from RxLayout and RxID through
     * reflection instead of using the R.layout and R.id constants.
     */
    public Class Rx;
    public Class RxLayout;
    public Class RxID;
    /**
     * Static, so all builders share one handler. Each start with a timeout replaces the runnable
     * field, and stopAutoDismissNotifHandler removes every runnable posted on the handler.
     */
    public static Handler autoDismissNotifHandler;
    /**
     * Holds only the most recently scheduled runnable; earlier ones stay posted on the shared
     * handler until they run or are removed.
     */
    public static Runnable autoDismissNotifRunnable;

    /**
     * On API 26 and up the echo_library channel is created only when it does not yet exist, so
     * later instances reuse it and keep any changes made to it.
     */
    public EchoBuilder(Context context) {
        this.context = context;
        manager = (NotificationManager) context
                .getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null && manager.getNotificationChannel("echo_library") == null) {
                NotificationChannel channel =
                        new NotificationChannel(
                                "echo_library",
                                "mitenex_notifications",
                                NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }

        }
        // The builder is bound to the same channel ID the constructor ensures exists; on older
        // APIs NotificationCompat ignores the channel.
        builder = new NotificationCompat.Builder(context, "echo_library");
    }

    /**
     * Reads the launcher icon resource ID from the package's ApplicationInfo; if the package
     * lookup fails it prints the trace and returns 0, which callers treat as no icon.
     */
    private int getAppIcon() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getApplicationContext().getPackageName();
        ApplicationInfo appInfo = null;
        int iconId;
        try {
            appInfo = pm.getPackageInfo(packageName, 0).applicationInfo;
            iconId = appInfo.icon;
            return iconId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Arrow taps go to ActionListener with a Carousel snapshot from getCarousel, so the receiver
     * gets the current index and settings. The request code combines notificationID with the
     * arrow number (1 or 2), so each notification keeps its own arrow intents. Intent
     * equality ignores extras, so a shared request code would merge the two arrows into one
     * PendingIntent.
     */
    private PendingIntent getArrowPendingIntent(int arrowClicked) {
        Intent intent = new Intent(context, ActionListener.class);

        Bundle bundle = new Bundle();
        bundle.putInt("arrowClicked", arrowClicked);
        bundle.putParcelable("builder", getCarousel());
        intent.putExtras(bundle);
        // Example: notificationID 7 gives request codes 15 and 16, and ID 8 gives 17 and 18, so
        // neighbouring IDs never collide; FLAG_UPDATE_CURRENT swaps in the fresh carousel extras
        // on every build.
        return PendingIntent.getBroadcast(
                context, notificationID * 2 + arrowClicked, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns true only when it had to fill bigIcon with the app icon, and build then hides the
     * small icon; it returns false when a big icon was already set or when anything fails.
     */
    private boolean iconCheck() {
        try {
            // Up to API 26 the icon is decoded from its resource ID; above that the application
            // icon Drawable is turned into a Bitmap.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                int image = getAppIcon();
                if (image > 0) {
                    if (bigIcon == null) {
                        Logger.Log("w", TAG, "No Icon found, setting app icon.");
                        bigIcon = NotificationUtils.decodeResource(context, image);
                        return true;
                    } else return false;
                }
                else {
                    // Thrown inside the try, so the catch below logs it and the method returns
                    // false instead of ending build.
                    throw new IllegalArgumentException(
                            "Small Icon is required to build the notification. Use setSmallIcon(YOUR_SMALL_ICON_ID)");
                }
            }
            else {
                if (bigIcon == null){
                    Logger.Log("w", TAG, "No Icon found, setting app icon.");
                    Drawable drawable = context.getPackageManager().getApplicationIcon(context.getApplicationContext().getPackageName());
                    bigIcon = NotificationUtils.drawableToBitmap(drawable);
                    return true;
                }
            }
        }  catch (Exception e){
            Logger.LogException(TAG, e);
        }
        return false;
    }

    /**
     * Returns the string "valid" or an error message; types 1, 5 and 7 need a non-empty title,
     * types 2, 3, 4, 6 and 8 need an image and a title, type 9 needs a non-empty carousel, and any
     * other type is reported as not found.
     */
    private String notificationDataCheck(int type) {
        switch (type) {
            case 1:
                if (title == null || title.isEmpty()) {
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    return "no title found for notificationID:" + notificationID;
                } else return "valid";

            case 2:
                if (image != null) {
                    if (title == null || title.isEmpty()) {
                        Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                        return "no title found for notificationID:" + notificationID;
                    } else return "valid";
                } else {
                    Logger.Log("e", TAG, "image not found for notification:" + notificationID);
                    return "image not found for notificationID:" + notificationID;
                }

            case 3:
                if (image != null) {
                    if (title == null || title.isEmpty()) {
                        Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                        return "no title found for notificationID:" + notificationID;
                    } else return "valid";
                } else {
                    Logger.Log("e", TAG, "image not found for notification:" + notificationID);
                    return "image not found for notificationID:" + notificationID;
                }

            case 4:
                if (image != null) {
                    if (title == null || title.isEmpty()) {
                        Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                        return "no title found for notificationID:" + notificationID;
                    } else return "valid";
                } else {
                    Logger.Log("e", TAG, "image not found for notification:" + notificationID);
                    return "image not found for notificationID:" + notificationID;
                }

            case 5:
                if (title == null || title.isEmpty()) {
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    return "no title found for notificationID:" + notificationID;
                } else return "valid";

            case 6:
                // Types 6 and 8 test the image first, so a notification that lacks both image and
                // title reports the missing image.
                if (image == null) {
                    Logger.Log("e", TAG, "image not found for notification:" + notificationID);
                    return "image not found for notificationID:" + notificationID;

                } else if (title == null || title.isEmpty()) {
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    return "no title found for notificationID:" + notificationID;
                } else return "valid";

            case 7:
                if (title == null || title.isEmpty()) {
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    return "no title found for notificationID:" + notificationID;
                } else return "valid";

            case 8:
                if (image == null) {
                    Logger.Log("e", TAG, "image not found for notification:" + notificationID);
                    return "image not found for notificationID:" + notificationID;

                } else if (title == null || title.isEmpty()) {
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    return "no title found for notificationID:" + notificationID;
                } else return "valid";

            // Type 9 needs only carousel items; it does not check the title or image fields.
            case 9:
                if (carousel == null
                        || carousel.getCarouselItems() == null
                        || carousel.getCarouselItems().isEmpty()) {
                    Logger.Log("e", TAG, "no title found for notificationID:" + notificationID);
                    return "carousel null or empty for notificationID:" + notificationID;

                } else return "valid";

            default:
                return "Notification Type not found:" + type;
        }
    }

    /**
     * Wraps around: with 4 items and index 0 the new index is 3. It expects a non-null carousel
     * with items.
     */
    private EchoBuilder onLeftArrowClicked() {
        int idx =
                carousel.getCurrentItem() - 1 < 0
                        ? carousel.getCarouselItems().size() - 1
                        : carousel.getCurrentItem() - 1;
        carousel.setCurrentItem(idx);
        return this;
    }

    /**
     * Wraps around: with 4 items and index 3 the new index is 0.
     */
    private EchoBuilder onRightArrowClicked() {
        int idx =
                carousel.getCurrentItem() + 1 >= carousel.getCarouselItems().size()
                        ? 0
                        : carousel.getCurrentItem() + 1;
        carousel.setCurrentItem(idx);

        return this;
    }

    /**
     * Creates the Handler on the main looper the first time it is needed; the delay is minutes
     * times 60000 in int arithmetic, so 5 minutes waits 300000 ms.
     */
    private void startAutoDismissNotifHandler() {
        if (autoDismissNotifHandler == null)
            autoDismissNotifHandler = new Handler(Looper.getMainLooper());
        // The runnable reads this builder's fields when it fires, not when it is scheduled, so
        // changes made after start show up in the broadcast.
        autoDismissNotifRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, notificationHandler);

                        // The URL list and deep link are added only when present, so the receiver
                        // has to handle their absence.
                        if (autoDismissPendingIntentUrls != null)
                            intent.putStringArrayListExtra("url", autoDismissPendingIntentUrls);

                        if (autoDismissDeepLink != null && !autoDismissDeepLink.isEmpty())
                            intent.putExtra("deeplink", autoDismissDeepLink);

                        intent.putExtra("id", notificationID);
                        intent.putExtra("type", "autoDismissed");
                        intent.putExtra("appExtras", appExtras);
                        // Cancellation is requested before the autoDismissed event is broadcast,
                        // so the notification is on its way out when the receiver is told.
                        stop();
                        context.sendBroadcast(intent);
                    }
                };
        autoDismissNotifHandler.postDelayed(
                autoDismissNotifRunnable, dismissNotificationInMinutes * 60000);
    }

    /**
     * Does nothing if no timed start has created the handler yet.
     */
    public static void stopAutoDismissNotifHandler() {
        if (autoDismissNotifHandler != null)
            autoDismissNotifHandler.removeCallbacksAndMessages(null);
    }

    /**
     * getCarousel creates the carousel and copies the current settings into it; the image is
     * prepared with the notificationID in effect at the time of this call.
     */
    public EchoBuilder addCarousalItem(Bitmap image, String title, PendingIntent contentIntent) {
        if (carousel == null) carousel = this.getCarousel();
        carousel.addCarousalItem(
                new CarouselItem(
                        NotificationUtils.prepareCarouselImage(context, image, notificationID), title, contentIntent));
        return this;
    }

    public EchoBuilder appExtras(HashMap<String, String> extras) {
        // A null map is ignored, so earlier extras are kept.
        if (extras != null) this.appExtras = extras;
        return this;
    }

    /**
     * Checks run in a fixed order: notifications enabled, small-icon fallback, big-icon fallback,
     * non-zero ID, per-type data. Then the common settings, then the layouts for the type.
     * Failures throw before the builder is changed.
     */
    public EchoBuilder build() throws Exception {
        if (!EchoNotification.areNotificationsEnabled(context)) {
            throw new Exception("NOTIFICATION DISABLED");
        }

        // No small icon yet, so the app icon from getAppIcon is used; if that lookup fails, 0 is
        // passed on.
        if (smallIconID < 1) setSmallIcon();

       // True means bigIcon now holds the app icon; the layouts then hide the small icon view, as
       // the large image already shows that icon.
       boolean bigIconNull = iconCheck();

        if (notificationID == 0) {
            throw new IllegalArgumentException("Notification ID is required");
        }

        // On failure the check runs a second time to get the exception message, so its error is
        // logged twice.
        if (!notificationDataCheck(type).equals("valid")) {
            throw new Exception(notificationDataCheck(type));
        }

        // Applied before the type branches, so these settings hold for every type, styled ones
        // included.
        builder.setPriority(priority);
        builder.setOngoing(ongoing);
        builder.setAutoCancel(autoCancel);
        builder.setDeleteIntent(deletePendingIntent);
        // Subtext is set only when non-empty; null and "" leave the builder's subtext untouched.
        if (subText != null && !subText.equals("")){
            builder.setSubText(subText);
        }
        RemoteViews rv;
        // Type 7 uses the platform BigTextStyle and returns early: title and content go through
        // Html.fromHtml, but detailedText is passed as a plain string for the expanded text.
        if (type == 7) {
            builder.setContentText(Html.fromHtml(content));
            builder.setContentTitle(Html.fromHtml(title));
            builder.setLargeIcon(bigIcon);
            builder.setShowWhen(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(Html.fromHtml(title));
            bigTextStyle.bigText(detailedText);
            builder.setStyle(bigTextStyle);
            return this;
        }
        else if (type == 6) {
            // Type 6 uses the platform BigPictureStyle with image and also returns before any
            // custom RemoteViews are built.
            builder.setContentText(Html.fromHtml(content));
            builder.setContentTitle(Html.fromHtml(title));

            NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
            bps.bigPicture(image);
            builder.setStyle(bps);

            builder.setLargeIcon(bigIcon);
            builder.setShowWhen(true);

            return this;
        }

        // Any font scale above 1 counts as enlarged text: scale 1.15 limits content to 1 line,
        // while 1.0 allows 2.
        boolean isAppFontSizeMax =
                context.getApplicationContext().getResources().getConfiguration().fontScale > 1;

        // Every remaining type (1, 2, 3, 4, 5, 8 and 9) gets this simple text layout as its
        // collapsed view; the reflective branch reads the same names, and a missing field throws
        // NoSuchFieldException out of build.
        if (Rx == null) {
            rv =
                    new RemoteViews(
                            context.getPackageName(),
                            R.layout.echonotifications_layout_simple_text_notif);
            int contentId = R.id.notif_content;
            if (isAppFontSizeMax) {
                rv.setInt(contentId, "setMaxLines", 1);
            } else rv.setInt(contentId, "setMaxLines", 2);
            rv.setTextViewText(R.id.notif_title, Html.fromHtml(title));
            rv.setTextViewText(R.id.notif_content, Html.fromHtml(content));
            rv.setImageViewResource(R.id.notif_small_icon, smallIconID);
            rv.setImageViewBitmap(R.id.notif_big_icon, bigIcon);
            // Hidden when the caller asked for it or when the big icon was just replaced by the
            // app icon.
            if (smallIconInNotification || bigIconNull) {
                rv.setViewVisibility(R.id.notif_small_icon, View.GONE);
            }
            // In the collapsed view, sponsor text is shown only for type 1.
            if (type == 1 && displaySponsoredTxt) {
                rv.setViewVisibility(R.id.sponsor_txt, View.VISIBLE);
            }
            // The timestamp is the time build ran, formatted as a time only, not the time the
            // notification is posted.
            rv.setViewVisibility(R.id.notif_timestamp, View.VISIBLE);
            rv.setTextViewText(
                    R.id.notif_timestamp,
                    DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));

        } else {
            rv = new RemoteViews(context.getPackageName(), (Integer) RxLayout.getField("echonotifications_layout_simple_text_notif").get(null));
            int contentId = (int) RxID.getField("notif_content").get(null);
            if (isAppFontSizeMax) {
                rv.setInt(contentId, "setMaxLines", 1);
            } else rv.setInt(contentId, "setMaxLines", 2);
            rv.setTextViewText((int) RxID.getField("notif_title").get(null), Html.fromHtml(title));
            rv.setTextViewText((int) RxID.getField("notif_content").get(null), Html.fromHtml(content));
            rv.setImageViewResource((int) RxID.getField("notif_small_icon").get(null), smallIconID);
            rv.setImageViewBitmap((int) RxID.getField("notif_big_icon").get(null), bigIcon);
            if (type == 1 && displaySponsoredTxt) {
                rv.setViewVisibility((int) RxID.getField("sponsor_txt").get(null), View.VISIBLE);
            }
            if (smallIconInNotification || bigIconNull) {
                rv.setViewVisibility((int) RxID.getField("notif_small_icon").get(null), View.GONE);
            }
            rv.setViewVisibility((int) RxID.getField("notif_timestamp").get(null), View.VISIBLE);
            rv.setTextViewText((int) RxID.getField("notif_timestamp").get(null), DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
        }

        // Types 1, 2 and 5 end with only this collapsed view; the switch below adds expanded views
        // for types 3, 4, 8 and 9.
        builder.setCustomContentView(rv);

        switch (type) {
            // Type 3 puts the title over the image and shows no content text.
            case 3:
                if (Rx == null) {
                    rv =
                            new RemoteViews(
                                    context.getPackageName(),
                                    R.layout.echonotifications_layout_text_over_image);
                    rv.setTextViewText(R.id.notif_title, Html.fromHtml(title));
                    rv.setImageViewBitmap(R.id.notif_image, image);
                    rv.setTextViewText(
                            R.id.notif_timestamp,
                            DateUtils.formatDateTime(
                                    context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                    // The info view is made visible when required, but it is clickable only if an
                    // info PendingIntent was given.
                    if (isInfoRequired) {
                        rv.setViewVisibility(R.id.notif_info, View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rv.setOnClickPendingIntent(R.id.notif_info, infoPendingIntent);
                        }
                    }
                    if (displaySponsoredTxt) {
                        rv.setViewVisibility(R.id.sponsor_txt, View.VISIBLE);
                    }
                }

                else {
                    rv = new RemoteViews(context.getPackageName(), (Integer) RxLayout.getField("echonotifications_layout_text_over_image").get(null));
                    rv.setTextViewText((int) RxID.getField("notif_title").get(null), Html.fromHtml(title));
                    rv.setTextViewText((int) RxID.getField("notif_timestamp").get(null), DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                    rv.setImageViewBitmap((int) RxID.getField("notif_image").get(null), image);
                    if (isInfoRequired) {
                        rv.setViewVisibility((int) RxID.getField("notif_info").get(null), View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rv.setOnClickPendingIntent((int) RxID.getField("notif_info").get(null), infoPendingIntent);
                        }
                    }
                    if (displaySponsoredTxt) {
                        rv.setViewVisibility((int) RxID.getField("sponsor_txt").get(null), View.VISIBLE);
                    }
                }

                builder.setCustomBigContentView(rv);
                break;

            // Type 4 adds the content text next to the title and image in its expanded layout.
            case 4:
                if (Rx == null) {
                    rv =
                            new RemoteViews(
                                    context.getPackageName(),
                                    R.layout.echonotifications_layout_expanded_media_style);

                    rv.setTextViewText(R.id.notif_title, Html.fromHtml(title));
                    rv.setTextViewText(R.id.notif_content, Html.fromHtml(content));
                    rv.setImageViewBitmap(R.id.notif_image, image);
                    rv.setTextViewText(
                            R.id.notif_timestamp,
                            DateUtils.formatDateTime(
                                    context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                    if (isInfoRequired) {
                        rv.setViewVisibility(R.id.notif_info, View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rv.setOnClickPendingIntent(R.id.notif_info, infoPendingIntent);
                        }
                    }
                    if (displaySponsoredTxt) {
                        rv.setViewVisibility(R.id.sponsor_txt, View.VISIBLE);
                    }
                }

                else {
                    rv = new RemoteViews(context.getPackageName(), (Integer) RxLayout.getField(
                            "echonotifications_layout_expanded_media_style").get(null));
                    rv.setImageViewBitmap((int) RxID.getField(
                            "notif_image").get(null), image);
                    rv.setTextViewText((int) RxID.getField(
                            "notif_title").get(null), Html.fromHtml(title));

                    rv.setTextViewText((int) RxID.getField(
                            "notif_content").get(null), Html.fromHtml(content));

                    rv.setTextViewText((int) RxID.getField("notif_timestamp")
                            .get(null), DateUtils.formatDateTime(context,
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));

                    if (isInfoRequired) {
                        rv.setViewVisibility((int) RxID.getField("notif_info")
                                .get(null), View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rv.setOnClickPendingIntent((int) RxID.getField("notif_info")
                                    .get(null), infoPendingIntent);
                        }
                    }
                   if (displaySponsoredTxt) {
                       rv.setViewVisibility((int) RxID.getField("sponsor_txt")
                               .get(null), View.VISIBLE);
                   }
                }

                builder.setCustomBigContentView(rv);
                break;

            // Type 8 repeats the collapsed content and adds the image, with the same font-scale
            // line limit and small-icon hiding rules.
            case 8:
                if (Rx == null) {
                    rv =new RemoteViews(
                            context.getPackageName(),
                            R.layout.echonotifications_layout_text_with_image);
                    if (isAppFontSizeMax) {
                        rv.setInt(R.id.notif_content, "setMaxLines", 1);
                    } else rv.setInt(R.id.notif_content, "setMaxLines", 2);
                    rv.setTextViewText(R.id.notif_title, Html.fromHtml(title));
                    rv.setTextViewText(R.id.notif_content, Html.fromHtml(content));
                    rv.setImageViewResource(R.id.notif_small_icon, smallIconID);
                    rv.setImageViewBitmap(R.id.notif_big_icon, bigIcon);
                    rv.setImageViewBitmap(R.id.notif_image, image);
                    rv.setViewVisibility(R.id.notif_timestamp, View.VISIBLE);
                    rv.setTextViewText(R.id.notif_timestamp, DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                    if (isInfoRequired) {
                        rv.setViewVisibility(R.id.notif_info, View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rv.setOnClickPendingIntent(R.id.notif_info, infoPendingIntent);
                        }
                    }
                    if (smallIconInNotification || bigIconNull) {
                        rv.setViewVisibility(R.id.notif_small_icon, View.GONE);
                    }
                    if (displaySponsoredTxt) {
                        rv.setViewVisibility(R.id.sponsor_txt, View.VISIBLE);
                    }

                }

                else {
                    rv = new RemoteViews(context.getPackageName(), (Integer) RxLayout.
                            getField("echonotifications_layout_text_with_image").get(null));
                    rv.setInt((int) RxID.getField("notif_content").get(null),
                            "setMaxLines", isAppFontSizeMax ? 1 : 2);
                    rv.setTextViewText((int) RxID.getField("notif_title").get(null),
                            Html.fromHtml(title));
                    rv.setTextViewText((int) RxID.getField("notif_content").
                            get(null), Html.fromHtml(content));
                    rv.setImageViewResource((int) RxID.getField("notif_small_icon").
                            get(null), smallIconID);
                    rv.setImageViewBitmap((int) RxID.getField("notif_big_icon").
                            get(null), bigIcon);
                    rv.setImageViewBitmap((int) RxID.getField("notif_image").
                            get(null), image);
                    rv.setViewVisibility((int) RxID.getField("notif_timestamp").get(null),
                            View.VISIBLE);
                    rv.setTextViewText((int) RxID.getField("notif_timestamp").get(null),
                            DateUtils.formatDateTime(context, System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME));
                   if (isInfoRequired) {
                       rv.setViewVisibility((int) RxID.getField("notif_info").get(null),
                               View.VISIBLE);
                       if (infoPendingIntent != null) {
                           rv.setOnClickPendingIntent(
                                   (int) RxID.getField("notif_info").get(null),
                                           infoPendingIntent);
                       }
                   }
                    if (smallIconInNotification || bigIconNull) {
                        rv.setViewVisibility((int) RxID.getField("notif_small_icon").get(null),
                                View.GONE);
                    }
                    if (displaySponsoredTxt) {
                        rv.setViewVisibility((int) RxID.getField("sponsor_txt").get(null),
                                View.VISIBLE);
                    }
                }

                builder.setCustomBigContentView(rv);
                break;

            // If the carousel is missing or empty, the break leaves type 9 with only its collapsed
            // view.
            case 9:
                if (carousel == null || carousel.getCarouselItems().isEmpty()) break;

                RemoteViews rvExpand;

                if (Rx == null) {

                    rvExpand =
                            new RemoteViews(
                                    context.getPackageName(),
                                    R.layout.echonotifications_layout_text_over_image_carusel);

                    if (isAppFontSizeMax) rvExpand.setInt(R.id.notif_content, "setMaxLines", 1);
                    else rvExpand.setInt(R.id.notif_content, "setMaxLines", 2);

                    // Shows the item at the carousel's current index; the title is set as plain
                    // text, not parsed as HTML.
                    rvExpand.setTextViewText(
                            R.id.notif_title,
                            carousel.getCarouselItems().get(carousel.getCurrentItem()).getTitle());

                    rvExpand.setImageViewBitmap(
                            R.id.notif_image,
                            NotificationUtils.loadCarouselImage(
                                    carousel.getCarouselItems().get(carousel.getCurrentItem()).getImage()));

                    // Arrow numbers 1 and 2 are the values handleArrowClick maps to left and
                    // right.
                    rvExpand.setOnClickPendingIntent(R.id.left_arrow, getArrowPendingIntent(1));

                    rvExpand.setOnClickPendingIntent(R.id.right_arrow, getArrowPendingIntent(2));

                    rvExpand.setTextViewText(
                            R.id.notif_timestamp,
                            DateUtils.formatDateTime(
                                    context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                    if (isInfoRequired){
                        rvExpand.setViewVisibility(R.id.notif_info, View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rvExpand.setOnClickPendingIntent(R.id.notif_info, infoPendingIntent);
                        }
                    }
                    if (displaySponsoredTxt) {
                        rvExpand.setViewVisibility(R.id.sponsor_txt, View.VISIBLE);
                    }

                } else {

                    rvExpand = new RemoteViews(context.getPackageName(), (Integer) RxLayout.getField(
                            "echonotifications_layout_text_over_image_carusel").get(null));

                    if (isAppFontSizeMax) rvExpand.setInt((int) RxID.getField(
                            "notif_content").get(null), "setMaxLines", 1);
                    else rvExpand.setInt((int) RxID.getField(
                            "notif_content").get(null), "setMaxLines", 2);

                    rvExpand.setTextViewText((int) RxID.getField("notif_title").get(null),
                            carousel.getCarouselItems().get(carousel.getCurrentItem()).getTitle());

                    rvExpand.setImageViewBitmap((int) RxID.getField("notif_image").get(null),
                            NotificationUtils.loadCarouselImage(
                                    carousel.getCarouselItems().get(carousel.getCurrentItem()).getImage()));

                    rvExpand.setOnClickPendingIntent((int) RxID.getField("left_arrow")
                            .get(null), getArrowPendingIntent(1));

                    rvExpand.setOnClickPendingIntent((int) RxID.getField("right_arrow")
                            .get(null), getArrowPendingIntent(2));

                    rvExpand.setTextViewText((int) RxID.getField("notif_timestamp")
                            .get(null), DateUtils.formatDateTime(context,
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                    if (isInfoRequired){
                        rvExpand.setViewVisibility((int) RxID.getField(
                                "notif_info").get(null), View.VISIBLE);
                        if (infoPendingIntent != null) {
                            rvExpand.setOnClickPendingIntent((int) RxID.getField(
                                    "notif_info").get(null), infoPendingIntent);
                        }
                    }
                    if (displaySponsoredTxt) {
                        rvExpand.setViewVisibility(
                                (int) RxID.getField("sponsor_txt").get(null),
                                View.VISIBLE);
                    }
                }

                // Tapping the body opens the intent of the item on screen, which overrides any
                // intent set earlier through setPendingIntent.
                builder.setContentIntent(
                        carousel.getCarouselItems().get(carousel.getCurrentItem()).getContentIntent());
                builder.setCustomBigContentView(rvExpand);
                // Reposting after an arrow tap then updates the notification without sounding or
                // vibrating again.
                builder.setOnlyAlertOnce(true);
                break;
        }
        return this;
    }

    /**
     * Unlike build, a disabled state is reported by an onError broadcast to the handler class
     * instead of an exception; otherwise the JSON is handed to NotificationLoader with this
     * builder.
     */
    public void fetchFromJson(final String json) {
        if (!EchoNotification.areNotificationsEnabled(context)) {
            Intent intent = new Intent(context, notificationHandler);
            intent.putExtra("type", "onError");
            intent.putExtra("appExtras", appExtras);
            intent.putExtra("id", notificationID);
            intent.putExtra("status_message", "Notifications Disabled");
            context.sendBroadcast(intent);
            return;
        }
        new NotificationLoader(this, json);
    }

    /**
     * Same onError broadcast when notifications are disabled; otherwise the URL goes to
     * JsonFetchTask, whose result is routed through onUrlFetched.
     */
    public void fetchFromUrl(String url) {
        if (!EchoNotification.areNotificationsEnabled(context)) {
            Intent intent = new Intent(context, notificationHandler);
            intent.putExtra("type", "onError");
            intent.putExtra("appExtras", appExtras);
            intent.putExtra("id", notificationID);
            intent.putExtra("status_message", "Notifications Disabled");
            context.sendBroadcast(intent);
            return;
        }
        new JsonFetchTask(context, notificationHandler, appExtras, 1) {

            // The result is cast to String and forwarded, so onUrlFetched does the work after the
            // task ends.
            @Override
            public void onPostExecute(Object result) {
                this.onUrlFetched((String) result);
            }

            public void onUrlFetched(String result) {
                super.onPostExecute(result);
                // The superclass handling runs first, and a loader is created only for a non-null
                // result.
                if (result != null) new NotificationLoader(EchoBuilder.this, result);
            }
        }.execute(url);
    }

    public HashMap<String, String> getAppExtras() {
        return appExtras;
    }

    /**
     * Goes through getCarousel, so it also overwrites the carousel's copied settings with the
     * current field values.
     */
    public ArrayList<CarouselItem> getCarousalItems() {
        if (carousel == null) carousel = this.getCarousel();
        return carousel.getCarouselItems();
    }

    /**
     * Creates the carousel if needed, then copies 13 settings into it on every call; image,
     * subText, displaySponsoredTxt and the reflected classes are not part of the copy.
     */
    public Carousel getCarousel() {
        if (carousel == null) carousel = new Carousel();
        carousel.setType(type);
        carousel.setNotificationID(notificationID);
        carousel.setTitle(title);
        carousel.setContent(content);
        carousel.setBigIcon(bigIcon);
        carousel.setPriority(priority);
        carousel.setInfoPendingIntent(infoPendingIntent);
        carousel.setDeletePendingIntent(deletePendingIntent);
        carousel.setOngoing(ongoing);
        carousel.setAutoCancel(autoCancel);
        carousel.setSmallIconInNotification(smallIconInNotification);
        carousel.setDismissNotificationInMinutes(dismissNotificationInMinutes);
        carousel.setIsInfoRequired(isInfoRequired);
        return carousel;
    }

    public String getContentText() {
        return content;
    }

    public Context getContext() {
        return context;
    }

    public String getDetailedText() {
        return detailedText;
    }

    public boolean getInfoReq() {
        return isInfoRequired;
    }

    public int getNotifTimeOut() {
        return dismissNotificationInMinutes;
    }

    public Class<?> getNotificationHandler() {
        return notificationHandler;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public int getNotificationType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public int getRingerType() {
        return ringerType;
    }

    public String getSubText() {
        return subText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Arrow numbers match those passed to getArrowPendingIntent: 1 goes left, 2 goes right,
     * and any other value leaves the carousel unchanged.
     */
    public EchoBuilder handleArrowClick(int arrowID) {
        switch (arrowID) {
            case 1:
                return onLeftArrowClicked();
            case 2:
                return onRightArrowClicked();
        }
        return this;
    }

    public EchoBuilder hideSmallIconInNotification(boolean hideSmallIconInNotification) {
        smallIconInNotification = hideSmallIconInNotification;
        return this;
    }

    public boolean isInfoSetBySdk() {
        return isInfoSetBySdk;
    }

    public EchoBuilder setActionInfo(PendingIntent infoPendingIntent) {
        this.infoPendingIntent = infoPendingIntent;
        return this;
    }

    public EchoBuilder setActionLater(PendingIntent laterActionPendingIntent) {
        this.laterActionPendingIntent = laterActionPendingIntent;
        return this;
    }

    public EchoBuilder setActionPlay(PendingIntent playActionPendingIntent) {
        this.playActionPendingIntent = playActionPendingIntent;
        return this;
    }

    public EchoBuilder setAutoCancel(boolean cancelable) {
        this.autoCancel = cancelable;
        return this;
    }

    public EchoBuilder setAutoDismissDeepLink(String deepLink) {
        autoDismissDeepLink = deepLink;
        return this;
    }

    public EchoBuilder setAutoDismissPendingIntentUrls(ArrayList<String> urls) {
        autoDismissPendingIntentUrls = urls;
        return this;
    }

    public EchoBuilder setBigIcon(int bigIcon) {
        this.bigIcon = NotificationUtils.decodeResource(context, bigIcon);
        return this;
    }

    public EchoBuilder setBigIcon(Bitmap bigIcon) {
        this.bigIcon = bigIcon;
        return this;
    }

    public EchoBuilder setBigIcon(Drawable bigIcon) {
        this.bigIcon =
                NotificationUtils.bitmapFromDrawable(context, bigIcon);
        return this;
    }

    public EchoBuilder setCarousalItems(ArrayList<CarouselItem> carouselItems) {
        if (carousel == null) carousel = this.getCarousel();
        carousel.setCarouselItems(carouselItems);
        return this;
    }

    /**
     * Reverse of getCarousel: restores the same settings and adopts the carousel, index included;
     * a null argument changes nothing.
     */
    public EchoBuilder setCarousel(Carousel carousel) {
        if (carousel == null) return this;
        this.carousel = carousel;
        type = carousel.getType();
        notificationID = carousel.getNotificationID();
        title = carousel.getTitle();
        content = carousel.getContent();
        bigIcon = carousel.getBigIcon();
        priority = carousel.getPriority();
        infoPendingIntent = carousel.getInfoPendingIntent();
        deletePendingIntent = carousel.getDeletePendingIntent();
        ongoing = carousel.isOngoing();
        autoCancel = carousel.isAutoCancel();
        smallIconInNotification = carousel.isSmallIconInNotification();
        dismissNotificationInMinutes = carousel.getDismissNotificationInMinutes();
        isInfoRequired = carousel.getIsInfoRequired();
        return this;
    }

    public EchoBuilder setContentText(int contentTextId) {
        this.content = NotificationUtils.getString(context, contentTextId);
        return this;
    }

    public EchoBuilder setContentText(String text) {
        content = text;
        return this;
    }

    public EchoBuilder setDeletePendingIntent(PendingIntent deletePendingIntent) {
        this.deletePendingIntent = deletePendingIntent;
        return this;
    }

    public EchoBuilder setDetailedText(String text) {
        detailedText = text;
        return this;
    }

    /**
     * Minutes, turned into milliseconds when start schedules the dismissal; 0 or less turns it
     * off.
     */
    public EchoBuilder setDismissNotificationInMinutes(int notificationTimeOut) {
        dismissNotificationInMinutes = notificationTimeOut;
        return this;
    }

    public EchoBuilder setImage(int image) {
        this.image = NotificationUtils.decodeResource(context, image);
        return this;
    }

    public EchoBuilder setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public EchoBuilder setImage(Drawable image) {
        this.image = NotificationUtils.bitmapFromDrawable(context, image);
        return this;
    }

    /**
     * This and the other setters that touch builder directly take effect at once, without waiting
     * for build.
     */
    public EchoBuilder setLights(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    /**
     * Writes the static field, so the change applies to all builders, including those already
     * created.
     */
    public EchoBuilder setNotificationHandler(Class<?> notificationHandler) {
        EchoBuilder.notificationHandler = notificationHandler;
        return this;
    }

    public EchoBuilder setNotificationID(int notificationID) {
        this.notificationID = notificationID;
        return this;
    }

    public EchoBuilder setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public EchoBuilder setOnlyAlertOnce(boolean isOnlyAlertOnce) {
        builder.setOnlyAlertOnce(isOnlyAlertOnce);
        return this;
    }

    public EchoBuilder setPendingIntent(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public EchoBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * The value is stored and also passed to setDefaults as its flag mask at once.
     */
    public EchoBuilder setRingerType(int ringerType) {
        this.ringerType = ringerType;
        builder.setDefaults(ringerType);
        return this;
    }

    /**
     * Looks up the nested classes named after the canonical name plus $layout and $id; if a lookup
     * fails the trace is printed and that field keeps its earlier value while Rx stays set.
     */
    public EchoBuilder setRxClass(Class<?> rxClass) {
        Rx = rxClass;
        if (Rx != null) {
            String className = Rx.getCanonicalName();
            try {
                RxLayout = Class.forName(className + "$layout");
                RxID = Class.forName(className + "$id");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Uses the app's launcher icon ID and writes it to the builder at once; build calls this when
     * smallIconID is below 1.
     */
    public EchoBuilder setSmallIcon() {
        smallIconID = getAppIcon();
        builder.setSmallIcon(smallIconID);
        return this;
    }

    public EchoBuilder setSound(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    public EchoBuilder setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public EchoBuilder setTitleText(int titleTextId) {
        this.title = NotificationUtils.getString(context, titleTextId);
        return this;
    }

    public EchoBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public EchoBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public EchoBuilder setVibrate(long[] vibrate) {
        builder.setVibrate(vibrate);
        return this;
    }

    /**
     * Also sets isInfoSetBySdk, even when false is passed.
     */
    public EchoBuilder showInfoIcon(boolean showInfoIcon) {
        isInfoRequired = showInfoIcon;
        isInfoSetBySdk = true;
        return this;
    }

    public EchoBuilder showSponsoredTxt(boolean displaySponsoredTxt) {
        this.displaySponsoredTxt = displaySponsoredTxt;
        return this;
    }

    /**
     * Posts whatever the builder holds, so build must run first for the custom views and styles;
     * notify with an ID already in use replaces that notification.
     */
    public void start() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationID, builder.build());
        // Each start with a positive timeout posts a new delayed runnable on the shared handler.
        if (dismissNotificationInMinutes > 0) {
            startAutoDismissNotifHandler();
        }
    }

    /**
     * Cancels only this ID; a pending auto-dismiss runnable stays posted until
     * stopAutoDismissNotifHandler clears it.
     */
    public void stop() {
        manager.cancel(notificationID);
    }
}

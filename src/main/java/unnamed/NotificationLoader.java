/*
 * Turns a JSON notification payload into a shown notification, filling gaps in a caller-supplied
 * EchoBuilder and reporting the outcome by broadcast. The constructor runs the steps in a fixed
 * order: parseResponse fills the builder and the deep-link and URL fields, buildPendingIntents
 * wraps those fields into broadcast intents, and startTask launches NotificationTask. The task
 * downloads the image, icon and carousel pictures off the main thread, then builds the
 * notification and broadcasts either a created or an error event to notificationHandler.
 * statusMessage, failureMessage and the downloaded paths are the shared state that decides which
 * outcome is reported.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import in.mitenex.library.echoNotifications.CarouselItem;
import in.mitenex.library.echoNotifications.EchoBuilder;
import in.mitenex.library.echoNotifications.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLoader {
    public EchoBuilder builder;
    /**
     * Deep links and URLs come from the payload; imagePath and iconPath are local paths filled in
     * by the background downloads; statusMessage, once non-empty, marks a parse failure and blocks
     * the notification.
     */
    public String autoDismissDeepLink,infoDeepLink,playActionDeepLink,laterActionDeepLink,clickDeepLink,dismissDeepLink,imageUrl,iconUrl,iconPath,imagePath,logTag,statusMessage;
    /**
     * Postback URL lists keyed by event, copied from the payload's customActions entries by
     * applyCustomActions; each stays null when the payload has no such event.
     */
    public ArrayList<String> onErrorUrls, onDisplayUrls, onClickUrls, onDismissUrls,autoDismissUrls,onPlayActionUrls,onInfoUrls,onLaterActionUrls;
    /**
     * Receiver class that every broadcast intent in this class is addressed to, both user actions
     * and the created or error result.
     */
    public Class<?> notificationHandler;
    public HashMap<String, String> appExtras;
    public Context context;
    public ConnectivityManager connectivityManager;
    public ArrayList<CarouselItem> carouselItems;

    /**
     * parseResponse must run before buildPendingIntents, because the click, dismiss, play, info
     * and later intents read the deep links, URL lists and notification id it sets. startTask
     * comes last so that the download fields are ready when the task starts.
     */
    public NotificationLoader(EchoBuilder builder,String message) {
        logTag=NotificationLoader.class.getSimpleName();
        this.builder=builder;
        context = builder.getContext();
        notificationHandler = builder.getNotificationHandler();
        appExtras = builder.getAppExtras();
        parseResponse(message);
        buildPendingIntents();
        startTask();
    }

    /**
     * AsyncTask.execute runs doInBackground on a worker thread and then onPostExecute on the main
     * thread; each call creates a fresh task, since one instance may only be executed once.
     */
    public final void startTask() {
        NotificationTask task = new NotificationTask();
        task.execute();
    }

    /**
     * Values the caller already set on the builder win, and the payload only fills fields that are
     * still unset, zero or empty. Any exception leaves its message in statusMessage, and fields
     * set before the failure stay set. A null or empty message parses nothing and leaves
     * statusMessage null.
     */
    public final void parseResponse(String message) {
        HashMap<String, ArrayList<String>> pbActions = new HashMap<>();
        HashMap<String, String> hmCustomContent = new HashMap<>();
        HashMap<String,String> hmCustomActions=new HashMap<>();

        try {
            if (message != null && !message.isEmpty()) {
                Logger.Log("e",logTag,"Response recieved:"+message);
                JSONObject notification;
                // A top-level object is tried first; on failure the first element of a top-level
                // array is used, so "[{...},{...}]" takes only the first notification.
                try {
                    notification = new JSONObject(message);
                } catch (JSONException e) {
                    Logger.Log("e",logTag,"JsonObject not found trying Array.");
                    try {
                        JSONArray notifArray = new JSONArray(message);
                        // isNull(0) is also true for an empty array, so "[]" ends parsing with
                        // "Notification not found" as the status.
                        if (notifArray.isNull(0)) {
                            statusMessage="Notification not found";
                            Logger.Log("e",logTag,"Notification not found");
                            return;
                        } else {
                            notification = (JSONObject) notifArray.get(0);
                        }
                    } catch (JSONException ee) {
                        Logger.Log("e",logTag,"neither jsonObj nor jsonArr found");
                        Logger.LogException(logTag,ee);
                        statusMessage="neither jsonObj nor jsonArr found\t"+ee.getMessage();
                        return;
                    }
                }
                // The payload id is applied only when the builder id is still 0 and the payload id
                // is non-zero. A builder id of 0 with "id":42 becomes 42, while a builder id of 7
                // stays 7. The carousel intents below read this id, so it must be set first.
                if (builder.getNotificationID()==0&&notification.has("id")&&!notification.isNull("id") && notification.getInt("id")!=0)
                    builder.setNotificationID(notification.getInt("id"));

                if (builder.getNotificationType()==0&&notification.has("type") && !notification.isNull("type")&& notification.getInt("type")!=0)
                    builder.setType(notification.getInt("type"));

                // A title or description counts as missing when it is null or empty on the
                // builder.
                if ((builder.getTitle()==null||builder.getTitle().isEmpty()) && notification.has("title") && !notification.isNull("title"))
                        builder.setTitleText(notification.getString("title"));

                if ((builder.getContentText()== null || builder.getContentText().isEmpty()) && notification.has("description") && !notification.isNull("description"))
                        builder.setContentText(notification.getString("description"));

                if (builder.getPriority() == 0 && notification.has("priority") && !notification.isNull("priority"))
                    builder.setPriority(notification.getInt("priority"));

                if (builder.getRingerType() == 0 && notification.has("ringer") && !notification.isNull("ringer"))
                    builder.setRingerType(notification.getInt("ringer"));

                // The vibrate pattern is converted by NotificationUtils.parseVibratePattern and,
                // unlike the other fields, replaces whatever the builder held.
                if (notification.has("vibrate"))
                    builder.setVibrate(NotificationUtils.parseVibratePattern(notification.getJSONArray("vibrate")));

                // A missing or null "icon" hides the small icon. A present one is only remembered
                // here and downloaded later by the task.
                if(notification.has("icon")&&!notification.isNull("icon"))
                    iconUrl=notification.getString("icon");
                else
                    builder.hideSmallIconInNotification(true);

                // The payload timeout applies only when the builder timeout is zero or negative;
                // the value is in minutes.
                if(builder.getNotifTimeOut() <= 0 && notification.has("timeout")&&!notification.isNull("timeout"))
                    builder.setDismissNotificationInMinutes(notification.getInt("timeout"));

                // infoReqd equal to 1 shows the info icon and any other number hides it, unless
                // the SDK already decided.
                if (!builder.isInfoSetBySdk()&&notification.has("infoReqd")&&!notification.isNull("infoReqd"))
                    builder.showInfoIcon(notification.getInt("infoReqd") == 1);

                // Each customActions entry may carry an event name, a deep-link action and a
                // postBack URL array. They are gathered into two maps keyed by name and handed to
                // applyCustomActions once all entries are read.
                if (notification.has("customActions") && !notification.isNull("customActions")) {
                    JSONArray customActionsArray = notification.getJSONArray("customActions");
                    for (int i = 0; i < customActionsArray.length(); i++) {
                        JSONObject mainObj = customActionsArray.getJSONObject(i);
                        ArrayList<String> urlPB = new ArrayList<>();
                        String name = null;
                        String action=null;

                        if (mainObj.has("name") && !customActionsArray.getJSONObject(i).isNull("name"))
                            name = mainObj.getString("name");

                        if (mainObj.has("action") && !customActionsArray.getJSONObject(i).isNull("action"))
                            action=mainObj.getString("action");

                        // An action is stored even when name is absent, so it sits under a null
                        // key that applyCustomActions never looks up. A later entry with the same
                        // name replaces the earlier one.
                        if (action!=null)
                            hmCustomActions.put(name,action);

                        if (mainObj.has("postBack") && !mainObj.isNull("postBack")) {
                            JSONArray pbArray = customActionsArray.getJSONObject(i).getJSONArray("postBack");
                            for (int j = 0; j < pbArray.length(); j++) {
                                urlPB.add(pbArray.getString(j));
                            }
                            // A postBack list is kept only for a non-empty name with at least one
                            // URL; an empty array is dropped.
                            if (name != null && !(name.isEmpty()) && urlPB.size() != 0)
                                pbActions.put(name, urlPB);
                        }
                    }
                    applyCustomActions(pbActions,hmCustomActions);
                }

                // customContent is a list of name and value pairs. Pairs with a missing or empty
                // part are skipped, and a repeated name keeps the last value.
                if(notification.has("customContent")){
                    JSONArray customContentArray=notification.getJSONArray("customContent");
                    for (int i = 0; i < customContentArray.length(); i++){
                        JSONObject mainObj = customContentArray.getJSONObject(i);
                        String name = null;
                        String value = null;
                        if (mainObj.has("name"))
                            name = customContentArray.getJSONObject(i).getString("name");
                        if (mainObj.has("value"))
                            value = customContentArray.getJSONObject(i).getString("value");
                        if (name != null && !(name.isEmpty()) && value != null && !(value.isEmpty()))
                            hmCustomContent.put(name,value);
                    }
                    applyCustomContent(hmCustomContent);
                }

                // A carousel item is added only when it has a non-empty title and image and a
                // click intent. The intent exists only when "urls" is present and not null, even
                // if that array is empty.
                if(notification.has("carousel")){
                    carouselItems=new ArrayList<>();
                    JSONArray carouselArray=notification.getJSONArray("carousel");
                    // The base is the current time truncated to int. Items take base-1, base-2 and
                    // so on, while buildPendingIntents uses base+1 to base+5, so the two sets stay
                    // apart even when both read the same millisecond.
                    int carouselRequestCode = (int) System.currentTimeMillis();
                    for (int i=0;i<carouselArray.length();i++){
                        JSONObject mainObj = carouselArray.getJSONObject(i);
                        String title=null;
                        String image=null;
                        PendingIntent clickPI=null;

                        if(mainObj.has("title"))
                            title=carouselArray.getJSONObject(i).getString("title");
                        if(mainObj.has("image"))
                            image=carouselArray.getJSONObject(i).getString("image");
                        if(mainObj.has("urls")&&!mainObj.isNull("urls")) {
                            ArrayList<String> clickUrls=new ArrayList<>();
                            JSONArray urls=mainObj.getJSONArray("urls");
                            for(int u=0;u<urls.length();u++)
                                clickUrls.add(urls.getString(u));

                            Intent clickIntent=new Intent(context,notificationHandler);
                            clickIntent.putExtra("appExtras",appExtras);
                            clickIntent.putExtra("type","clicked");
                            clickIntent.putExtra("id",builder.getNotificationID());

                            if(!clickUrls.isEmpty())
                                clickIntent.putStringArrayListExtra("url",clickUrls);
                            // one request code per item so each item keeps its own urls
                            clickPI=PendingIntent.getBroadcast(context,carouselRequestCode-i-1,clickIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        if(title!=null&&!title.isEmpty()&&image!=null&&!image.isEmpty()&&clickPI!=null)
                            carouselItems.add(new CarouselItem(image,title,clickPI));
                    }
                }
            }
        } catch (JSONException e) {
            // A failure here is reported by onPostExecute as an error broadcast carrying this
            // message, and no notification is shown.
            e.printStackTrace();
            statusMessage=e.getMessage();
            Logger.LogException(logTag, e);
        } catch (Exception e) {
            e.printStackTrace();
            statusMessage=e.getMessage();
            Logger.LogException(logTag, e);
        }
    }

    /**
     * Only the keys subText, detailedText and imageUrl are used; all other names are ignored.
     * imageUrl is taken only when it is not blank after trimming, so an earlier value survives a
     * blank one.
     */
    public final void applyCustomContent(HashMap<String, String> hmCustomContent) {
        if(hmCustomContent.containsKey("subText"))
            builder.setSubText(hmCustomContent.get("subText"));
        
        if(hmCustomContent.containsKey("detailedText"))
            builder.setDetailedText(hmCustomContent.get("detailedText"));
        
        if (hmCustomContent.containsKey("imageUrl")) {
            String tempImgurl = hmCustomContent.get("imageUrl");
            if (tempImgurl != null && !(tempImgurl.trim().isEmpty()))
                imageUrl = tempImgurl;
        }
    }

    /**
     * Copies known event names from the two maps into fields. onError and onDisplay have URL lists
     * only and are used by onPostExecute, onAutoDismiss goes to the builder in showNotification,
     * and the rest feed buildPendingIntents.
     */
    public final void applyCustomActions(HashMap<String, ArrayList<String>> pbActions,HashMap<String,String> hmCustomActions) {
        if (pbActions.containsKey("onError"))
            onErrorUrls = pbActions.get("onError");

        if (pbActions.containsKey("onDisplay"))
            onDisplayUrls = pbActions.get("onDisplay");

        if (pbActions.containsKey("onClick"))
            onClickUrls = pbActions.get("onClick");

        if (pbActions.containsKey("onDismiss"))
            onDismissUrls = pbActions.get("onDismiss");

        if(pbActions.containsKey("onInfo"))
            onInfoUrls=pbActions.get("onInfo");

        if(pbActions.containsKey("onPlayAction"))
            onPlayActionUrls=pbActions.get("onPlayAction");

        if(pbActions.containsKey("onLaterAction"))
            onLaterActionUrls=pbActions.get("onLaterAction");

        if (pbActions.containsKey("onAutoDismiss"))
            autoDismissUrls = pbActions.get("onAutoDismiss");



        if (hmCustomActions.containsKey("onClick"))
            clickDeepLink = hmCustomActions.get("onClick");

        if (hmCustomActions.containsKey("onDismiss"))
            dismissDeepLink = hmCustomActions.get("onDismiss");

        if(hmCustomActions.containsKey("onInfo"))
            infoDeepLink=hmCustomActions.get("onInfo");

        if(hmCustomActions.containsKey("onPlayAction"))
            playActionDeepLink=hmCustomActions.get("onPlayAction");

        if(hmCustomActions.containsKey("onLaterAction"))
            laterActionDeepLink=hmCustomActions.get("onLaterAction");

        if (hmCustomActions.containsKey("onAutoDismiss"))
            autoDismissDeepLink = hmCustomActions.get("onAutoDismiss");
    }

    /**
     * Five broadcast intents are built to the same receiver, told apart by their "type" extra.
     * With FLAG_UPDATE_CURRENT, intents sharing a request code would overwrite one another's
     * extras, so each gets its own offset from one timestamp. For example, a base of 1000 gives
     * codes 1001 to 1005.
     */
    public final void buildPendingIntents() {
        int requestCode = (int) System.currentTimeMillis();

        //PendingIntent Click
        Intent resultIntent = new Intent(context, notificationHandler);
        resultIntent.putExtra("appExtras", appExtras);
        resultIntent.putExtra("type","clicked");
        resultIntent.putExtra("id",builder.getNotificationID());
        // The deep link and the URL list are attached only when non-empty, so the receiver sees
        // them as absent rather than empty.
        if(clickDeepLink!=null&&!clickDeepLink.isEmpty())
            resultIntent.putExtra("deeplink",clickDeepLink);
        if(onClickUrls!=null&&!onClickUrls.isEmpty())
            resultIntent.putStringArrayListExtra("url", onClickUrls);
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, requestCode + 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setPendingIntent(resultPendingIntent);

        //PendingIntent Delete
        Intent deleteIntent = new Intent(context, notificationHandler);
        deleteIntent.putExtra("appExtras", appExtras);
        deleteIntent.putExtra("type","dismissed");
        deleteIntent.putExtra("id",builder.getNotificationID());
        if(dismissDeepLink!=null&&!dismissDeepLink.isEmpty())
            deleteIntent.putExtra("deeplink",dismissDeepLink);
        if(onDismissUrls!=null&&!onDismissUrls.isEmpty())
            deleteIntent.putStringArrayListExtra("url", onDismissUrls);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, requestCode + 2, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeletePendingIntent(deletePendingIntent);

        //PendingIntent playAction
        Intent playActionIntent = new Intent(context, notificationHandler);
        playActionIntent.putExtra("appExtras", appExtras);
        playActionIntent.putExtra("type","playAction");
        playActionIntent.putExtra("id",builder.getNotificationID());
        if(playActionDeepLink!=null&&!playActionDeepLink.isEmpty())
            playActionIntent.putExtra("deeplink",playActionDeepLink);
        if(onPlayActionUrls!=null&&!onPlayActionUrls.isEmpty())
            playActionIntent.putStringArrayListExtra("url",onPlayActionUrls);
        PendingIntent playActionPendingIntent=PendingIntent.getBroadcast(context,requestCode+3,playActionIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setActionPlay(playActionPendingIntent);

        //PendingIntent infoAction
        Intent infoActionIntent=new Intent(context,notificationHandler);
        infoActionIntent.putExtra("appExtras",appExtras);
        infoActionIntent.putExtra("type","infoAction");
        infoActionIntent.putExtra("id",builder.getNotificationID());
        if(infoDeepLink!=null&&!infoDeepLink.isEmpty())
            infoActionIntent.putExtra("deeplink",infoDeepLink);
        if(onInfoUrls!=null&&!onInfoUrls.isEmpty())
            infoActionIntent.putStringArrayListExtra("url",onInfoUrls);
        PendingIntent infoActionPI=PendingIntent.getBroadcast(context,requestCode+4,infoActionIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setActionInfo(infoActionPI);

        //PendingIntent laterAction
        Intent laterActionIntent=new Intent(context,notificationHandler);
        laterActionIntent.putExtra("appExtras",appExtras);
        laterActionIntent.putExtra("type","laterAction");
        laterActionIntent.putExtra("id",builder.getNotificationID());
        if(laterActionDeepLink!=null&&!laterActionDeepLink.isEmpty())
            laterActionIntent.putExtra("deeplink",laterActionDeepLink);
        if(onLaterActionUrls!=null&&!onLaterActionUrls.isEmpty())
            laterActionIntent.putStringArrayListExtra("url",onLaterActionUrls);
        PendingIntent laterActionPI=PendingIntent.getBroadcast(context,requestCode+5,laterActionIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setActionLater(laterActionPI);
    }

    /**
     * Inner class, so it reads and writes the loader's fields directly: the download paths,
     * carouselItems, statusMessage and the postback lists.
     */
    public class NotificationTask extends AsyncTask<Void, Void, Void> {
        public Bitmap imageBitmap, iconBitmap;
        public String failureMessage;

        /**
         * Returns "NOTIFICATION CREATED" after start, "No Notification Found" for an unknown type,
         * or the message of any exception thrown while building. That message can be null, and
         * onPostExecute then sends no broadcast.
         */
        public final String showNotification() {
            String status = "";

            // Bitmaps are decoded from the files saved by downloadImage; a path that was never set
            // leaves its bitmap null.
            if (imagePath != null &&!(imagePath.isEmpty()))
                imageBitmap = NotificationUtils.loadBitmap(imagePath);
            if (iconPath != null &&!(iconPath.isEmpty()))
                iconBitmap=NotificationUtils.loadBitmap(iconPath);
            try {
                builder
                        .setAutoDismissDeepLink(autoDismissDeepLink)
                        .setAutoDismissPendingIntentUrls(autoDismissUrls)
                        .setBigIcon(iconBitmap)
                        .setOngoing(false)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true);

                EchoBuilder notificationBuilder;

                // Types 2, 3, 4, 6 and 8 attach the downloaded image, type 9 attaches the carousel
                // items, and types 1, 5 and 7 build without extras. Any other value, including 0
                // when neither the caller nor the payload set a type, is reported as an error.
                switch (builder.getNotificationType()) {
                    case 1:
                        notificationBuilder = builder.build();
                        break;

                    case 2:
                        notificationBuilder = builder.setImage(imageBitmap).build();
                        break;

                    case 3:
                        notificationBuilder = builder.setImage(imageBitmap).build();
                        break;

                    case 4:
                        notificationBuilder = builder.setImage(imageBitmap).build();
                        break;

                    case 5:
                        notificationBuilder = builder.build();
                        break;

                    case 6:
                        notificationBuilder = builder.setImage(imageBitmap).build();
                        break;

                    case 7:
                        notificationBuilder = builder.build();
                        break;

                    case 8:
                        notificationBuilder = builder.setImage(imageBitmap).build();
                        break;

                    case 9:
                        notificationBuilder=builder.setCarousalItems(carouselItems).build();
                        break;

                    default:
                        status = "No Notification Found";
                        return status;
                }
                notificationBuilder.start();
                return "NOTIFICATION CREATED";
            } catch (Exception e) {
                Logger.LogException(logTag, e);
                status=e.getMessage();
            } catch (Throwable e) {
                Logger.LogException(logTag, e);
                status=e.getMessage();
            }
            return status;
        }

        // Returns the path of the stored image, or null if nothing was loaded. After three failures the last error goes to failureMessage
        public final String downloadImage(String url){
            String status=null;
            for (int count=0;count<3;count++){
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = openConnection(url);
                    if (urlConnection != null) {
                        Bitmap largeIcon;
                        BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        try {
                            largeIcon = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        if (largeIcon != null)
                            return NotificationUtils.saveBitmap(context, largeIcon, builder.getNotificationID());
                    }
                    return null;
                } catch (IOException e) {
                    status=e.getMessage();
                    Logger.LogException(logTag, e);
                } catch (Throwable throwable) {
                    status=throwable.getMessage();
                    Logger.LogException(logTag, throwable);
                } finally {
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
            }
            if (status != null)
                failureMessage=status;
            return null;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                if (imageUrl != null&&!(imageUrl.trim().isEmpty())) {
                    imagePath = downloadImage(imageUrl);
                }
                if(iconUrl!=null&&!(iconUrl.trim().isEmpty())){
                    iconPath=downloadImage(iconUrl);
                }

                if(carouselItems!=null&&!carouselItems.isEmpty())
                    for (int i=0;i<carouselItems.size();i++)
                        if(carouselItems.get(i)!=null)
                            carouselItems.get(i).setImage(downloadImage(carouselItems.get(i).getImage()));

            } catch (Exception e) {
                Logger.LogException(logTag, e);
            } catch (Throwable e) {
                Logger.LogException(logTag, e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String status="";

            if(statusMessage!=null && !statusMessage.isEmpty())
                status=statusMessage;
            else {
                // If no image path was stored, any failure message left by openConnection or downloadImage during
                // the image, icon or carousel downloads stops the notification from being shown,
                // and that message is reported instead.
                if (imagePath == null)
                    if (failureMessage != null && !failureMessage.isEmpty())
                        status = failureMessage;
                    else
                        status = showNotification();

                else
                    status = showNotification();
            }

            // An empty or null status sends nothing. Otherwise one broadcast goes out: a created
            // event carrying the onDisplay URLs, or an error event carrying the status text and
            // the onError URLs.
            if (status != null&&!status.isEmpty()) {
                Intent intent;

                switch (status) {
                    case "NOTIFICATION DISABLED":
                        intent = new Intent(context, notificationHandler);
                        intent.putExtra("type","onError");
                        intent.putExtra("appExtras", appExtras);
                        intent.putExtra("id",builder.getNotificationID());
                        intent.putExtra("status_message","NOTIFICATION DISABLED");
                        break;

                    case "NOTIFICATION CREATED":
                        intent = new Intent(context, notificationHandler);
                        if(onDisplayUrls!=null&&!onDisplayUrls.isEmpty())
                            intent.putStringArrayListExtra("url", onDisplayUrls);
                        intent.putExtra("type","onNotificationCreated");
                        intent.putExtra("id",builder.getNotificationID());
                        intent.putExtra("appExtras", appExtras);
                        intent.putExtra("status_message","NOTIFICATION CREATED");
                        break;

                    default:
                        intent = new Intent(context, notificationHandler);
                        if(onErrorUrls!=null&&!onErrorUrls.isEmpty())
                            intent.putExtra("url", onErrorUrls);
                        intent.putExtra("type","onError");
                        intent.putExtra("appExtras", appExtras);
                        intent.putExtra("id",builder.getNotificationID());
                        intent.putExtra("status_message",status);
                        break;
                }
                context.sendBroadcast(intent);
            }
        }

        /**
         * The loop allows up to four passes, with retryCount running from 0 to 3. A 2xx returns
         * the still-open connection, which the caller must read and disconnect. A 4xx or an
         * unusable URL fails at once. A 5xx or an unknown code stops further passes, and the last
         * status is copied into failureMessage. No network returns null and leaves failureMessage
         * unchanged.
         */
        public final HttpURLConnection openConnection(String location) {
            int retryCount = 0, responseCode;
            String status=null;
            int CONNECTION_TIMEOUT = 30000, READ_TIMEOUT = 30000;
            HttpURLConnection connection;
            while (retryCount <= 3) {
                try {
                    if(isNetworkAvailable()){
                        if (retryCount > 0)
                            Logger.Log("e", logTag, status+"....RETRYING");
                        URL url;
                        try {
                            url = new URL(location);
                        } catch (MalformedURLException e) {
                            failureMessage = e.getMessage();
                            e.printStackTrace();
                            return null;
                        }
                        if ("http".equalsIgnoreCase(url.getProtocol()))
                            connection = (HttpURLConnection) url.openConnection();
                        else if ("https".equalsIgnoreCase(url.getProtocol()))
                            connection = (HttpsURLConnection) url.openConnection();
                        else{
                            Logger.Log("e",logTag,"Unsupported URI scheme - " + url.getProtocol());
                            failureMessage="Unsupported URI scheme - " + url.getProtocol();
                            return null;
                        }
                        connection.setReadTimeout(READ_TIMEOUT);
                        connection.setConnectTimeout(CONNECTION_TIMEOUT);
                        // Automatic redirects are off, so the 3xx branch can count each hop toward
                        // the retry limit.
                        connection.setInstanceFollowRedirects(false);

                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-Type", "*/*");

                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        connection.setDoOutput(false);
                        connection.setUseCaches(false);

                        responseCode = connection.getResponseCode();
                        Logger.Log("d", logTag, "RESPONSE CODE:" + responseCode);
                        // Any code below 200 also reaches the 3xx branch. Without a Location
                        // header, the same URL is simply requested again.
                        if (responseCode >= 200 && responseCode < 300) {
                            return connection;
                        }
                        else if (responseCode < 400) {
                            // redirects are followed by hand, each one counts as a retry
                            String temp = connection.getHeaderField("Location");
                            connection.disconnect();
                            if (temp != null && !(temp.isEmpty())) {
                                location = temp;
                                status="REDIRECTION with ResponseCode:" + responseCode + " new URL::" + location;
                            }
                            retryCount++;
                        }
                        else if (responseCode >= 400 && responseCode < 500) {
                            failureMessage = "BAD REQUEST with ResponseCode:" + responseCode;
                            connection.disconnect();
                            return null;
                        }
                        else if (responseCode >= 500 && responseCode < 600) {
                            status="ResponseCode" + responseCode;
                            connection.disconnect();
                            break;
                        }
                        else {
                            status="Unknown ResponseCode: " + responseCode;
                            connection.disconnect();
                            break;
                        }
                    }
                    else{
                        Logger.Log("e",logTag,"NO INTERNET FOUND EXITING....");
                        return null;
                    }
                } catch (SocketTimeoutException e) {
                    // Each timeout adds 10 seconds to both limits: passes use 30, 40, 50 and then
                    // 60 seconds before the loop gives up.
                    status="timeout increasing timeout by 10 sec";
                    retryCount++;
                    CONNECTION_TIMEOUT += 10000;
                    READ_TIMEOUT += 10000;
                    Logger.LogException(logTag, e);
                } catch (Exception e) {
                    status=e.getMessage();
                    retryCount++;
                    Logger.LogException(logTag, e);
                }
            }
            failureMessage=status;
            return null;
        }

        /**
         * The ConnectivityManager is looked up once and cached in the outer field. A network that
         * is still connecting counts as available.
         */
        public final boolean isNetworkAvailable() {
            if(connectivityManager==null)
                connectivityManager=(ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager!=null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && (activeNetworkInfo.isConnected() || activeNetworkInfo.isConnectedOrConnecting());
            }
            return false;
        }
    }
}

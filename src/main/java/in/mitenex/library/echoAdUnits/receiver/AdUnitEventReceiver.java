/*
 * Receives broadcasts carrying an integer EVENT_TYPE extra and routes each one to a single hook
 * method, passing along a string list from POST_BACKS and a string map from APP_EXTRAS. Each event
 * type reads its own payload. Seventeen take a boolean ACTION_BOL, card swipe takes an int
 * ACTION_INT, content link clicks take a string ACTION_STR, and web view clicks take both an int
 * and a string. Every hook is empty here, so a subclass overrides the ones it needs and the rest
 * do nothing. Any exception during dispatch, including one thrown from an overridden hook, is
 * caught and handed to Logger.LogException.
 */
package in.mitenex.library.echoAdUnits.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.mitenex.library.echoAdUnits.Logger;
import in.mitenex.library.echoAdUnits.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Broadcasts reach onReceive only after a subclass is registered, either in the manifest or
 * through Context.registerReceiver.
 */
public class AdUnitEventReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast without EVENT_TYPE is dropped silently before any other extra is read, so a
        // sender must always set it.
        if(intent != null && intent.hasExtra("EVENT_TYPE")){

            try{

                // The default of 0 applies only when EVENT_TYPE holds a non-int value, since its
                // presence was checked above. Such an event then goes to whichever case equals 0,
                // or to the default branch.
                int eventType = intent.getIntExtra("EVENT_TYPE",0);
                // POST_BACKS is optional, so when it is missing every hook receives null for
                // postbacks.
                ArrayList<String> postbacks = intent.getStringArrayListExtra("POST_BACKS");
                // If APP_EXTRAS is absent, appExtras is null. If it holds something that is not a
                // HashMap, the cast throws, the catch below handles it, and no hook runs.
                HashMap<String, String> appExtras = (HashMap<String, String>) intent.getSerializableExtra("APP_EXTRAS");

                // Case labels must be compile-time int constants, so each Utility event constant
                // used here is a constant with a distinct value; two equal values would not
                // compile.
                switch (eventType){

                    // This type is matched and ignored, so it never reaches the default branch's
                    // log call.
                    case Utility.UNKNOWN_EVENT_TYPE:{

                        break;
                    }

                    case Utility.onCardSwipe:{

                        // Card swipe is the only event whose sole payload is an int. A missing
                        // ACTION_INT gives 0.
                        int actionInt = intent.getIntExtra("ACTION_INT", 0);
                        onCardSwipe(actionInt,postbacks,appExtras);
                        break;
                    }

                    case Utility.onTitleClick:{

                        // A missing ACTION_BOL gives false. The same read repeats in every boolean
                        // case below.
                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onTitleClick(actionBol,postbacks,appExtras);
                        break;
                    }

                    case Utility.onInfoIconClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onInfoIconClick(actionBol,postbacks,appExtras);
                        break;
                    }

                    case Utility.onBodyClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onBodyClick(actionBol,postbacks,appExtras);
                        break;
                    }

                    case Utility.onBannerClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onBannerClick(actionBol,postbacks,appExtras);
                        break;
                    }

                    case Utility.onCloseButtonClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onCloseButtonClick(actionBol,postbacks,appExtras);
                        break;
                    }

                    case Utility.onBackButtonClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onBackButtonClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onLikeClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onLikeClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onShareClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onShareClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onDownloadClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onDownloadClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onContentButtonClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onContentButtonClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onCouponClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onCouponClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onVideoPlay:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onVideoPlay(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onVideoPause:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onVideoPause(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onVideoFinish:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onVideoFinish(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onUnsubscribe:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onUnsubscribe(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onContentLinkClick:{

                        // getStringExtra returns null when ACTION_STR is absent, and that null
                        // goes straight to the hook.
                        String actionStr = intent.getStringExtra("ACTION_STR");
                        onContentLinkClick(actionStr,postbacks,appExtras);

                        break;
                    }

                    case Utility.onWebViewClick:{

                        // Web view click is the only event with two payload values. A missing int
                        // gives 0 and a missing string gives null.
                        int actionInt = intent.getIntExtra("ACTION_INT", 0);
                        String actionStr = intent.getStringExtra("ACTION_STR");
                        onWebViewClick(actionInt,actionStr,postbacks,appExtras);

                        break;
                    }

                    case Utility.onWebViewImageActionClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onWebViewImageActionClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    case Utility.onWebViewTextActionClick:{

                        boolean actionBol = intent.getBooleanExtra("ACTION_BOL", false);
                        onWebViewTextActionClick(actionBol,postbacks,appExtras);

                        break;
                    }

                    default:{
                        // Any value not matched by a case above lands here. It is passed to
                        // Logger.Log and no hook is called.
                        Logger.Log("e","AdUnitEventReceiver","Unknown EventType:"+eventType);
                        break;
                    }
                }
            }catch (Exception e){
                // Catching Exception keeps a malformed extra or a failing hook from escaping
                // onReceive, where an uncaught exception would crash the receiving process.
                Logger.LogException("ContentValues",e);
            }
        }
    }

    /**
     * Hooks run inside onReceive, which normally runs on the main thread, so an override should
     * return quickly and move longer work elsewhere.
     */
    public void onCardSwipe(int actionInt, List<String> postbacks, HashMap<String, String> appExtras){

    }

    /**
     * Every boolean hook receives false when the sender left out ACTION_BOL, so an explicit false
     * cannot be told apart from an absent one.
     */
    public void onTitleClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onInfoIconClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onBodyClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onBannerClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onCloseButtonClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onBackButtonClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onLikeClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onShareClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onDownloadClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onContentButtonClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onCouponClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onVideoPlay(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onVideoPause(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onVideoFinish(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    public void onUnsubscribe(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    /**
     * actionStr may be null when ACTION_STR was not sent.
     */
    public void onContentLinkClick(String actionStr, List<String> postbacks, HashMap<String, String> appExtras){

    }

    /**
     * When their extras are missing, actionInt is 0 and actionStr is null, so an override must
     * treat that pair as possibly empty.
     */
    public void onWebViewClick(int actionInt, String actionStr, List<String> postbacks, HashMap<String, String> appExtras){

    }

    /**
     * Gets the same three values as the other boolean hooks, read from the same extras, so an
     * override can share one helper with them.
     */
    public void onWebViewImageActionClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }

    /**
     * Last boolean hook. Like the rest, it gets postbacks and appExtras exactly as read in
     * onReceive, including null when either extra was absent.
     */
    public void onWebViewTextActionClick(boolean actionBol, List<String> postbacks, HashMap<String, String> appExtras){

    }
}

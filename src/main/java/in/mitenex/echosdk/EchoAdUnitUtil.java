package in.mitenex.echosdk;

import android.content.Context;
import android.os.CountDownTimer;

import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.receivers.EngagementProgressReceiver;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.library.echoAdUnits.builder.EchoAdUnitBuilder;
import in.mitenex.library.echoAdUnits.listener.OnLoadCompleteListener;
import in.mitenex.library.echoAdUnits.listener.OnLoadFailedListener;

import java.util.HashMap;

/**
 * Util Class to initialize and show ad units within SDK.
 */
public class EchoAdUnitUtil {

    public static String TAG = "EAD";
    /**
     * Keyed by engagement id. AdUnitShow casts each value to EchoAdUnitBuilder, so only builders
     * may be stored here.
     */
    public HashMap<Integer, Object> adUnitCacheHashMap;


    //region:    -----------------     Member          -----------------
    public int MAX_IMAGE_CACHE_LIMIT = 20;
    public int MAX_JSON_CACHE_LIMIT = 5;
    /**
     * 3 days is 3 * 86,400,000 = 259,200,000 ms, which still fits an int; a span longer than about
     * 24.8 days would overflow it.
     */
    public int DEF_CACHE_EXPIRY_DURATION = 3 * 24 * 60 * 60 * 1000; //  3 days
    /**
     * With 100 ms ticks, AdUnitShow polls readiness about 50 times before giving up.
     */
    public int INITIALIZATION_MAX_DELAY = 5000; // 5 seconds
    public int INITIALIZATION_TICK_DURATION = 100; // 100 ms
    public Context mContext;
    public CommonHelper helper;
    //endregion: ------------------- Member----------------------------


    //region:    -----------------     Constructor      -----------------
    /**
     * Prepares the builder for EchoAdUnit with cache parameters and
     * Creates and initializes the HashMap for AdUnits.
     * @param ctx Application Context
     * @param commonHelper {@link CommonHelper}
     */
    public EchoAdUnitUtil(Context ctx, CommonHelper commonHelper) {
        mContext = ctx;
        helper = commonHelper;
        adUnitCacheHashMap = new HashMap<>();
        // These settings on the builder class must be in place before either prepare method
        // creates a builder.
        EchoAdUnitBuilder.setLogger(EchoLogger.class);
        EchoAdUnitBuilder.setImageCachingLimit(ctx, MAX_IMAGE_CACHE_LIMIT);
        EchoAdUnitBuilder.setJsonCachingLimit(ctx, MAX_JSON_CACHE_LIMIT);
        EchoAdUnitBuilder.setCacheExpiryDuration(ctx, DEF_CACHE_EXPIRY_DURATION);
    }
    //endregion: --------------    Constructor: -----------------


    //region:    -----------------     Class Methods         -----------------

    /**
     * Clears the existing adUnit for engagement and clears all resources.
     * @param engagementId EngagementId for which adunit should be removed.
     * @param url CacheKey associated with a particular JSON Creative
     */
    public void AdUnitClear(int engagementId, String url) {
        if(adUnitCacheHashMap.containsKey(engagementId)) {
            EchoLogger.v(TAG, "Removing ad unit for engagement id " + engagementId);
            // Removing previously created adUnit instance
            adUnitCacheHashMap.remove(engagementId);

            EchoLogger.v(TAG, adUnitCacheHashMap.toString());
        }
        // The cache for url is cleared even when no map entry existed for engagementId.
        EchoAdUnitBuilder.clearAdUnitCache(mContext, url);
    }

    /**
     * Clears all the adUnit and all the resources cache.
     */
    public void AdUnitClearAll() {
        // Only the in-memory map is emptied; nothing is passed to EchoAdUnitBuilder here.
        if(adUnitCacheHashMap != null) adUnitCacheHashMap.clear();
    }

    /**
     * Build and caches the ad unit associated with the engagement
     *
     * @param url         The cacheKey for the AdUnit
     * @param engageId    Engagement for which the AdUnit is being build
     * @param eng         JSON Object associated with the particular Engagement
     * @param postbackMap HashPMap to be reaplayed back as Postback for the EngagementResponse
     */
    public void AdUnitPrepare(String url, int engageId, EngagementResponse eng, HashMap<String, String> postbackMap) {
        // A null or invalid response builds nothing and leaves any existing entry for engageId in
        // place.
        if (eng != null && eng.isValid()) {
            EchoAdUnitBuilder adUnitBuilder = new EchoAdUnitBuilder()
                    .with(mContext)
                    .setEventListener(EngagementProgressReceiver.class)
                    .setUrl(url)
                    .showSponsoredTxt(eng.isSponsored())
                    .showInfoIcon(eng.isDisplayOptOut())
                    .setHashMap(postbackMap)
                    .setOnLoadCompleteListener(new OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete() {
                            if (eng == null) {
                                EchoLogger.e(TAG, "CachedRespose is null.");
                                return;
                            }
                            EchoLogger.v(TAG, "Generating notification " + eng.getNotification() + " for engagement " + engageId);
                            if (helper != null && helper.getExperienceManagement() != null) {
                                // The notification goes out only after the creative has loaded. A
                                // failed load only logs the exception.
                                helper.getExperienceManagement().sendNotification(eng, postbackMap);
                            }
                        }
                    })
                    .setOnLoadFailedListener(new OnLoadFailedListener() {
                        @Override
                        public void OnLoadFailed(Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                    });

            String[][] launchParams = eng.getLaunchParameters();
            // An empty or null array leaves the builder's launch parameters unset.
            if(launchParams != null && launchParams.length > 0) {
                adUnitBuilder.setLaunchParameters(CommonMethodUtil.getHashMapFromStringArr(launchParams));
            }

            String targetAppPackageName = eng.getTargetAppPackageName();
            if(targetAppPackageName != null && !targetAppPackageName.isEmpty()) {
                adUnitBuilder.setTargetAppPackageName(targetAppPackageName);
            }
            
            // Build before storing. If build throws, the map keeps its previous entry; otherwise
            // put replaces any builder already held for engageId.
            adUnitBuilder.build();
            adUnitCacheHashMap.put(engageId, adUnitBuilder);
        } else {
            EchoLogger.v(TAG, "AdUnitPrepare: Invalid engagement response message");
        }
    }


    /**
     * Validates the EngagementResponse Obeject and builds the Ad Unit for the Engagement.
     *
     * @param url The cacheKey for the AdUnit
     * @param engageId Engagement for which AdUnit is being Build
     * @param eng EngagementResponse associated with the Engagement in question.
     */
    public void AdUnitPrepareOnStart(String url, int engageId, EngagementResponse eng) {
        if(eng != null && eng.isValid()){
            // helper must be non-null here because getAppId is called on it directly.
            HashMap<String, String> postbackMap = PostBackUtil.postBackParameterMap(helper, String.valueOf(engageId), helper.getAppId(), eng.getPublisherId());
            PostBackUtil.setPostBackForEng(postbackMap,eng.getPostbackParameters());
            // Put after setPostBackForEng, so this value replaces any "engagementId" supplied by
            // the engagement's own postback parameters.
            postbackMap.put("engagementId", String.valueOf(engageId));
            EchoAdUnitBuilder adUnitBuilder = new EchoAdUnitBuilder()
                    .with(mContext)
                    .setEventListener(EngagementProgressReceiver.class)
                    .setUrl(url)
                    .showSponsoredTxt(eng.isSponsored())
                    .showInfoIcon(eng.isDisplayOptOut())
                    .setHashMap(postbackMap)
                    .setOnLoadCompleteListener(new OnLoadCompleteListener() {
                        // On this path a completed load sends no notification.
                        @Override
                        public void onLoadComplete() {
                        }
                    })
                    .setOnLoadFailedListener(new OnLoadFailedListener() {
                        @Override
                        public void OnLoadFailed(Exception e) {
                            EchoLogger.exception(TAG, e);
                        }
                    });

            String[][] launchParams = eng.getLaunchParameters();
            if(launchParams != null && launchParams.length > 0) {
                adUnitBuilder.setLaunchParameters(CommonMethodUtil.getHashMapFromStringArr(launchParams));
            }

            String targetAppPackageName = eng.getTargetAppPackageName();
            if(targetAppPackageName != null && !targetAppPackageName.isEmpty()) {
                adUnitBuilder.setTargetAppPackageName(targetAppPackageName);
            }
            adUnitBuilder.build();
            adUnitCacheHashMap.put(engageId, adUnitBuilder);
        } else {
            EchoLogger.v(TAG, "AdUnitPrepareOnStart: Invalid engagement response message");
        }
    }

    /**
     * Displays the AdUnit for the EngagementId.
     * Returns true if the AdUnit is present in the cache, false otherwise.
     *
     * @return returns true if the process is successful else returns false
     * @param engagementId the engagementId for a particular AdUnit
     * @param hashMap HashMap of PostBack Parameters for a particular Engagement
     * @param isDisplaySoi set to true displays the SOI dialog
     */
    public boolean AdUnitShow(int engagementId, HashMap<String, String> hashMap, boolean isDisplaySoi) {
        EchoLogger.v(TAG, "AdUnitShow invoked for " + engagementId);
        final EchoAdUnitBuilder builder = (EchoAdUnitBuilder) adUnitCacheHashMap.get(engagementId);
        EchoLogger.v(TAG, adUnitCacheHashMap.toString());

        // No entry means the engagement was never prepared, or was cleared or replaced by an
        // invalid-free removal.
        if (builder == null) {
            EchoLogger.e(TAG, "Engagement has expired - " + engagementId);
            return false;
        }

        if (builder != null) {
            // These overwrite the postback map and SOI flag given at prepare time.
            builder.setHashMap(hashMap);
            builder.setShowInfoOnLaunch(isDisplaySoi);

            if (builder.isAdUnitReady) {
                return startAdUnit(builder);
            } else {
                // CountDownTimer sends its callbacks through a Handler, so this method must run on
                // a thread that has a Looper.
                CountDownTimer adUnitTimer = new CountDownTimer(INITIALIZATION_MAX_DELAY, INITIALIZATION_TICK_DURATION) {
                    /**
                     * Function invoked on CountDown finish.
                     */
                    @Override
                    public void onFinish() {
                        // Throwables are caught because these callbacks run from the thread's
                        // message loop, where an uncaught one would end that thread.
                        try {
                            EchoLogger.v(TAG, "Ad Unit timer finished.");
                            // This is the last check. If the ad unit is still not ready, the show
                            // request is dropped and only logged.
                            if (builder.isAdUnitReady) startAdUnit(builder);
                            else EchoLogger.v(TAG, "Ad Unit timer finished but adUnit is not ready.");
                        } catch (Throwable t) {
                            if(helper != null) {
                                helper.storeExp(TAG, t);
                            }
                        }
                    }
                    /**
                     * Function invoked on a Tick.
                     * @param millisUntilFinished Time left in milisecond to complete the timer.
                     */
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            if (builder.isAdUnitReady) {
                                EchoLogger.v(TAG, "Ad Unit timer adUnit is now ready.");
                                // Cancel before starting, so later ticks and onFinish cannot start
                                // the same builder a second time.
                                cancel();
                                startAdUnit(builder);
                            } else EchoLogger.v(TAG, "Ad Unit timer adUnit is not ready.");
                        } catch (Throwable t) {
                            if(helper != null) {
                                helper.storeExp(TAG, t);
                            }
                        }
                    }
                };

                adUnitTimer.start();
                // Returns true as soon as the timer starts, even if the ad unit is never ready
                // within INITIALIZATION_MAX_DELAY and so never starts.
                return true;
            }
        } else {
            EchoLogger.d(TAG, "Couldn't start adUnit");
            return false;
        }
    }

    /**
     * Starts the adUnit included in the builder.
     * @return returns true upon success.
     * @param builder the EchoAdUnitBuilder to be started.
     */
    public boolean startAdUnit(EchoAdUnitBuilder builder) {
        EchoLogger.d(TAG, "Starting adUnit " + builder.toString());
        builder.start();
        return true;
    }
//endregion: --------------    Class Methods         ----------------

}

/*
 * Holds the SDK's process-wide state and helper routines. A lazily built singleton loads persisted
 * registration, identity and scheduling values from the "EchoSdk" preferences, migrates them, and
 * restores saved server base URLs into static constants. Getters and setters expose that state to
 * the rest of the SDK. initiateService uses it to choose how background work starts: a service, a
 * handler thread, a scheduled job or a worker. After that, the handler set through setSvcHandler
 * receives the messages posted by the send* helpers. Other helpers open URLs, deep links or
 * activities, compute notification restriction bitmasks, schedule alarms, queue tracking and
 * location reports, and record exceptions as JSON in a second preferences store; getInstance must
 * run first, because only initPrefs sets sPrefs.
 */
package in.mitenex.echosdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import in.mitenex.echosdk.intf.EngagementResponse;
import in.mitenex.echosdk.intf.LocationUpdate;
import in.mitenex.echosdk.location.AndroidLocationUtil;
import in.mitenex.echosdk.location.LocationData;
import in.mitenex.echosdk.location.LocationInfoHelper;
import in.mitenex.echosdk.naas.NaaSConstants;
import in.mitenex.echosdk.naas.NaaSSdk;
import in.mitenex.echosdk.network.NetworkCounters;
import in.mitenex.echosdk.network.QueueManager;
import in.mitenex.echosdk.receivers.SdkAlarmReceiver;
import in.mitenex.echosdk.services.BackgroundWorker;
import in.mitenex.echosdk.services.EchoJobService;
import in.mitenex.echosdk.services.EchoService;
import in.mitenex.echosdk.util.CommonMethodUtil;
import in.mitenex.echosdk.util.CpiUtil;
import in.mitenex.echosdk.util.ForegroundDetector;
import in.mitenex.echosdk.util.PostBackUtil;
import in.mitenex.echosdk.util.SdkSettings;
import in.mitenex.echosdk.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v4.content.ContextCompat;

/**
 * The ApplySharedPref suppression covers the many editor.commit() calls below, which write
 * synchronously on the calling thread instead of using apply().
 */
@SuppressLint("ApplySharedPref")
public class CommonHelper {

    /**
     * Holds the application context when the instance is built through getInstance, which passes
     * getApplicationContext(); the constructor itself stores whatever it is given.
     */
    public Context mContext = null;
    public SdkSettings mSdkSdkSettings;
    /**
     * Created at most once by initializeSdk, under a lock on this instance.
     */
    public EchoSdk mSdkInstance = null;

    public static final String TAG = "CH";
    /**
     * Thread started by startHandler, which checks it for null or not alive before starting
     * another.
     */
    public HandlerThread mBackgroundThread = null;
    /**
     * Singleton built by getInstance; sInstanceReady is volatile so the unlocked check there sees
     * true only after construction has finished.
     */
    public static CommonHelper mInstance = null;
    private static volatile boolean sInstanceReady = false;
    /**
     * Created lazily by getRestApiHelper; every report sent from this class is queued through it.
     */
    public QueueManager restApiHelper = null;
    /**
     * All four are seconds since the epoch (currentTimeMillis / 1000); initPrefs converts older
     * values stored in milliseconds.
     */
    public long mStartTime = 0, mFirstLaunchTime = 0, mNextHeartbeatTime = 0, mNextFullHeartbeatTime = 0;
    public static final String prefName = "EchoSdk";

    /**
     * mPermissions holds a bitmask of the kind permissionsGranted builds; mJobId is persisted
     * under "ESTL_jobid".
     */
    public int mPermissions = 0, mJobId = 0;
    public String mApiKey = null, mDeviceId = null, mNotificationId = null;
    public Boolean mDonotTrack = false, mOptedOut = false;
    public String mResourceLocation = null;
    /**
     * SDK types 101, 103 and 104 make shouldStartService refuse; 102 is reset to 0 at load.
     * Registration status 2 together with a resource location is what isInitComplete accepts; the
     * reset paths set 1 or 3.
     */
    public int mSdkType = 0, mRegistrationStatus = 0;
    /**
     * lock guards singleton creation; serviceStateLock guards the flip of isServiceInitiated so
     * that only one caller of initiateService goes on to start work.
     */
    public static final Object lock = new Object();
    public static final Object serviceStateLock = new Object();
    public SharedPreferences sPrefs;
    /**
     * Static flags: isServiceInitiated is set inside initiateService, and isServiceRunning changes
     * only through setIsServiceRunning.
     */
    public static boolean isServiceInitiated = false;
    public static boolean isServiceRunning = false;
    /**
     * Target of every send* and remove* helper; while it is null those helpers call
     * initiateService instead of posting.
     */
    public Handler mSvcHandler = null;
    public LocationData mLocationData = null;
    public LocationInfoHelper mLocationInfoHelper;
    /**
     * Compared against 4 and 2 in evaluateNotificationRestrictions.
     */
    public int mActivityState = 0;
    public ExperienceManagement mExperienceManagement = null;
    /**
     * Limits the repeat-call log in initiateService to a single entry.
     */
    public static boolean initiaiterLogged = false;
    public SharedPreferencesHelper mCommonSPrefs;
    public SharedPreferencesHelper mLaunchCountersSPref;
    public static ForegroundDetector mForegroundDetector;
    /**
     * For each ad unit type, the highest priority passed to getLastIndex so far.
     */
    public HashMap<Integer, Integer> adUnitIndexTracking;
    public CpiUtil mCpiUtil = null;
    /**
     * When false, storeExp still logs but stops persisting exceptions.
     */
    public boolean isExceptionToBeStored = true;
    /**
     * Static cache filled by getAppId from the last path segment of the resource location.
     */
    public static String AppId;
    public NaaSSdk mNaaSSdk;
    /**
     * Bitmask of start mechanisms read by initiateService; loaded in initPrefs and written through
     * setScheduling, volatile because it is read outside any lock.
     */
    public static volatile int scheduling;


    /**
     * Key in the common preferences where storeExp keeps a JSON object holding one array of
     * entries per tag.
     */
    public static final String SPREF_EXCEPTION_KEY = "Exceptions";

    public static final String SPREF_OPERATOR_DATA = "OPERATOR_DATA";

    /**
     * Keys under which saveApis stores base URLs by type number and restoreApis reads them back;
     * changing a key string makes URLs saved under the old one unreadable.
     */
    public static final String SPREF_WIFI_URL = "SPREF_WIFI_URL";
    public static final String SPREF_GPS_URL = "SPREF_GPS_URL";
    public static final String SPREF_GPS_PROXIMITY_URL = "SPREF_GPS_PROXIMITY_URL";
    public static final String SPREF_ENG_URL = "SPREF_ENG_URL";
    public static final String SPREF_CONTEXT_URL = "SPREF_CONTEXT_URL";
    public static final String SPREF_TRACKING_URL = "SPREF_TRACKING_URL";
    public static final String SPREF_LOCATION_UPDATE_URL = "SPREF_LOCATION_UPDATE_URL";
    public static final String SPREF_ACTIVITY_UPDATE_URL = "SPREF_ACTIVITY_UPDATE_URL";
    public static final String SPREF_CONTEXT_PUSH_URL = "SPREF_CONTEXT_PUSH_URL ";
    public static final String SPREF_NAAS_URL = "SPREF_NAAS_URL";

    /**
     * Hours on the 24-hour clock: isNight covers 23:00 through 04:59, and the morning and night
     * alarms are aimed at these hours.
     */
    public static final int ESTL_MORNING_START = 5;
    public static final int ESTL_NIGHT_START = 23;

    /**
     * Callers go through getInstance, which passes the application context and then runs
     * initPrefs; an instance made only by this constructor has no sPrefs, so its preference
     * methods would throw.
     */
    public CommonHelper(Context context) {
        mContext = context;
    }

    /**
     * Launches engagement content by eng_type: 3 opens url in the first browser found, 1 treats it
     * as a deep link, 4 treats url as an activity class name inside packageName (or this app), and
     * any other value goes straight to a plain ACTION_VIEW. When building or starting the intent
     * throws in a typed branch, it falls back to defaultIntentHandling, so a missing target still
     * gets the generic view attempt. Each row of param becomes a string extra through
     * setLaunchParameters.
     */
    public static void OpenAppOrBrowserFromUrl(String url, String packageName, Context context,int eng_type,String[][] param) {
        try {
            // A null or empty url ends the call before any intent is built.
            if(url == null || url.isEmpty())
            {
                EchoLogger.v(CommonHelper.TAG, "Url is null or empty.");
                return;
            }
            Intent openIntent;
            switch (eng_type) {
                case 3: /* web page */
                    try {
                        openIntent = getIntentFromURL(url);
                        // If no browser resolves, the intent keeps no package and the system
                        // resolver chooses the target.
                        String browserPckg = getInstalledBrowserPackageName(context);
                        if(browserPckg != null)
                            openIntent.setPackage(browserPckg);

                        // NEW_TASK is needed because context may be the application or a service
                        // rather than an activity.
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        setLaunchParameters(openIntent, param);
                        context.startActivity(openIntent);
                        break;

                    } catch (Exception e) {
                        defaultIntentHandling(context, url, param);
                        EchoLogger.exception(CommonHelper.TAG, e);
                    }
                    break;
                case 1: /* deep link */
                    try {
                        openIntent = getIntentFromURL(url);
                        // An explicit packageName pins the deep link; otherwise
                        // setPackageForDeepLink pins it to this app, but only if this app can
                        // handle the URI itself.
                        if(packageName != null && !packageName.isEmpty())
                            openIntent.setPackage(packageName);
                        else
                            CommonHelper.setPackageForDeepLink(openIntent,url,context);
                        // CLEAR_TASK together with NEW_TASK clears any existing task of the target
                        // before the activity starts.
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        setLaunchParameters(openIntent, param);
                        context.startActivity(openIntent);
                        break;

                    } catch (Exception e) {
                        defaultIntentHandling(context, url, param);
                        EchoLogger.exception(CommonHelper.TAG, e);
                    }
                    break;
                case 4: { /* activity inside an app */
                    Intent appIntent = null;
                    try {
                        appIntent = new Intent();
                        // ComponentName takes a package and a fully qualified class name, so for
                        // this type url must name an activity class, e.g. packageName
                        // "com.example" with url "com.example.MainActivity".
                        if(packageName != null && !packageName.isEmpty())
                            appIntent.setComponent(new ComponentName(packageName, url));
                        else
                            appIntent.setComponent(new ComponentName(context.getPackageName(), url));

                        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        setLaunchParameters(appIntent, param);
                        context.startActivity(appIntent);
                        break;
                    } catch (Exception e) {
                        defaultIntentHandling(context, url, param);
                        EchoLogger.exception(CommonHelper.TAG, e);
                    }
                }
                break;
                default: {
                    EchoLogger.v(CommonHelper.TAG, "No Engagement type found. Handling intent defalut way.");
                    defaultIntentHandling(context, url, param);
                    break;
                }

            }
        } catch (Exception e) {
            EchoLogger.exception(CommonHelper.TAG, e);
            EchoLogger.e(CommonHelper.TAG, "No app found to open this url.");
        }
    }

    /**
     * Returns true when Android reports the package is still subject to battery optimizations.
     * Below API level M, or with no PowerManager, it returns false, and permissionsGranted then
     * treats optimization as disabled.
     */
    private boolean checkBatteryOptimized(String packageName) {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (pm != null)
                return !pm.isIgnoringBatteryOptimizations(packageName);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Generic fallback: starts an ACTION_VIEW intent for url from the application context. Any
     * failure, including no activity to handle it, is only logged.
     */
    public static void defaultIntentHandling(Context context, String url,String param[][])
    {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setLaunchParameters(i,param);
            context.getApplicationContext().startActivity(i);
        } catch (Exception e) {
            EchoLogger.exception(CommonHelper.TAG, e);
        }
    }

    /**
     * Maps each permission string of interest to its Constants bit. The
     * "android.battery.optimisations" entry is not a platform permission; it lets
     * permissionsGranted look up the battery bit from the same map.
     */
    private HashMap<String,Integer> defaultPermissionList(){
        HashMap<String,Integer>  defaultPermissionsMap = new HashMap<>();
        defaultPermissionsMap.put("android.permission.ACCESS_COARSE_LOCATION",Constants.ESTL_PERMISSION_ACCESS_COARSE_LOCATION);
        defaultPermissionsMap.put("android.permission.ACCESS_FINE_LOCATION",Constants.ESTL_PERMISSION_ACCESS_FINE_LOCATION);
        defaultPermissionsMap.put("android.permission.ACCESS_NETWORK_STATE",Constants.ESTL_PERMISSION_ACCESS_NETWORK_STATE);
        defaultPermissionsMap.put("android.permission.ACCESS_WIFI_STATE",Constants.ESTL_PERMISSION_ACCESS_WIFI_STATE);
        defaultPermissionsMap.put("android.permission.CHANGE_WIFI_STATE",Constants.ESTL_PERMISSION_CHANGE_WIFI_STATE);
        defaultPermissionsMap.put("android.permission.BLUETOOTH",Constants.ESTL_PERMISSION_BLUETOOTH);
        defaultPermissionsMap.put("android.permission.BLUETOOTH_ADMIN",Constants.ESTL_PERMISSION_BLUETOOTH_ADMIN);
        defaultPermissionsMap.put("android.permission.READ_EXTERNAL_STORAGE",Constants.ESTL_PERMISSION_READ_EXTERNAL_STORAGE);
        defaultPermissionsMap.put("android.permission.WRITE_EXTERNAL_STORAGE",Constants.ESTL_PERMISSION_WRITE_EXTERNAL_STORAGE);
        defaultPermissionsMap.put("android.permission.INTERNET",Constants.ESTL_PERMISSION_INTERNET);
        defaultPermissionsMap.put("android.permission.READ_PHONE_STATE",Constants.ESTL_PERMISSION_READ_PHONE_STATE);
        defaultPermissionsMap.put("android.permission.RECORD_AUDIO",Constants.ESTL_PERMISSION_RECORD_AUDIO);
        defaultPermissionsMap.put("android.battery.optimisations",Constants.ESTL_PERMISSION_BATTERY_OPTIMIZATIONS_DISABLED);
        return defaultPermissionsMap;

    }

    /**
     * Finds a package that handles web URLs by resolving a VIEW intent for a fixed http address.
     * Default-only matches are tried first; if none come back, the query widens (MATCH_ALL on M
     * and above, no flags below). The first resolved entry wins; null comes back when nothing
     * resolves or the query throws.
     */
    public static String getInstalledBrowserPackageName(Context context)
    {
        Intent browser = null;

        try{
            browser = new Intent(Intent.ACTION_VIEW);
            browser.setData(Uri.parse("http://www.google.com"));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(browser, PackageManager.MATCH_DEFAULT_ONLY);
            if(resolveInfoList.size() <= 0)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    resolveInfoList = pm.queryIntentActivities(browser, PackageManager.MATCH_ALL);
                else
                    resolveInfoList = pm.queryIntentActivities(browser,0);

            }
            if (resolveInfoList.size() > 0) {
                return resolveInfoList.get(0).activityInfo.packageName;
            }
        }catch (Exception e){
            EchoLogger.exception(CommonHelper.TAG, e);
        }
        return null;
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once sInstanceReady is set, and
     * the null test inside the lock lets only the first thread build the instance.
     */
    public static CommonHelper getInstance(Context context) {
        if (!sInstanceReady || mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    EchoLogger.v(TAG, "Instantiating helper class");
                    mInstance = new CommonHelper(context.getApplicationContext());
                    // Must precede initPrefs, which uses mStartTime as the default for both
                    // heartbeat times.
                    mInstance.setStartTime(System.currentTimeMillis() / 1000);
                    mInstance.initPrefs();
                    CommonHelper.setForegroundDetector(ForegroundDetector.getInstance());
                    NetworkCounters.getInstance(context.getApplicationContext());
                    try {
                        mInstance.getRestApiHelper();
                        mInstance.setLocationData(new LocationData(context.getApplicationContext()));
                        mInstance.setLocationInfoHelper(new LocationInfoHelper(context.getApplicationContext()));
                        mInstance.setSdkSetting(new SdkSettings());
                        mInstance.initiateCpi();
                    } catch (Throwable e) {
                        // A failure in this helper setup is only stored; the instance is still
                        // published and returned.
                        mInstance.storeExp(TAG, e);
                    }
                    sInstanceReady = true;
                }
            }
        }
        return mInstance;
    }

    public static Intent getIntentFromURL(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /*Get the name of the current process*/
    public static String getProcessName(Context context) {
        // Scans the running app processes for the entry whose pid equals this process's pid.
        // Returns null when the ActivityManager or its list is unavailable, or when no entry
        // matches.
        int currentProcessId = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> list =  manager.getRunningAppProcesses();
            if( list != null && !list.isEmpty() ) {
                for ( ActivityManager.RunningAppProcessInfo process : list ) {
                    if( process.pid == currentProcessId ) {
                        return  process.processName;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Loads persisted fields and then applies the resets. Type 102 becomes 0. A change of app
     * versionCode, OS release string or stored SDK version marker resets scheduling to the default
     * and registration to 1, and turns type 103 into 0. Changed operator data resets a type-104
     * install. Registration status changes made here stay in memory until updatePreferences or
     * another writer saves them, whereas setSdkType and setScheduling commit at once.
     */
    private void initPrefs() {
        EchoLogger.v(TAG, "Instantiating preferences");
        sPrefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        try {
            // The stored pref version drives only the log below and the migration branch for
            // versions under 3.
            int preVersion = sPrefs.getInt("ESTL_prefVersion", 0);
            if (preVersion != 5) {
                EchoLogger.v(TAG, "initPref: SDK Preference version has changed from " + preVersion + " to 5");
            }

            String prevOsVersion = sPrefs.getString("ESTL_osVersion", null);
            int prevAppVersion = sPrefs.getInt("ESTL_appVersion", 0);
            mRegistrationStatus = sPrefs.getInt("ESTL_regStatus", 0);
            mFirstLaunchTime = sPrefs.getLong("ESTL_launchTs", 0);
            mDeviceId = sPrefs.getString("ESTL_deviceId", null);
            mDonotTrack = sPrefs.getBoolean("ESTL_doNotTrack", false);
            mOptedOut = sPrefs.getBoolean("ESTL_optedOut", false);
            mNotificationId = sPrefs.getString("ESTL_notification_id", null);
            mPermissions = sPrefs.getInt("ESTL_permissions_available", 0);
            mJobId = sPrefs.getInt("ESTL_jobid", 0);
            mSdkType = sPrefs.getInt("ESTL_sdkType", 0);
            float preSdkVersion = sPrefs.getFloat("ESTL_sdkVersion", 1.5F);
            // A stored 0 means no earlier launch time was saved, so the current time in seconds is
            // used.
            if (mFirstLaunchTime == 0) {
                mFirstLaunchTime = System.currentTimeMillis() / 1000;
            }
            // The default is mStartTime, so a heartbeat time that was never stored counts as due
            // at startup.
            mNextHeartbeatTime = sPrefs.getLong("ESTL_nextHbTs", mStartTime);
            mNextFullHeartbeatTime = sPrefs.getLong("ESTL_nextFullHbTs", mStartTime);

            // A random UUID is made when none is stored; it is saved only when updatePreferences
            // writes ESTL_notification_id.
            if(mNotificationId == null) {
                mNotificationId = UUID.randomUUID().toString();
            }

            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getApplicationContext().getPackageName(), 0);

            if(mSdkType == 102) {
                setSdkType(0);
                mRegistrationStatus = 1;
                setRegistrationStatus(1);
            }

            scheduling = sPrefs.getInt("ESTL_sdkScheduling", Constants.DEFAULT_SDK_SCHEDULING);

            // updatePreferences writes these same three markers (versionCode,
            // Build.VERSION.RELEASE, 2.26F), so after it has run, the next start sees no change
            // unless the app or OS was updated. A stored OS version of null never equals the
            // release string, so it counts as a change.
            if (prevAppVersion != pInfo.versionCode
                    || !Build.VERSION.RELEASE.equalsIgnoreCase(prevOsVersion)
                    || preSdkVersion != 2.26F) {
                EchoLogger.v(TAG, "initPref: There is a version change");
                setScheduling(Constants.DEFAULT_SDK_SCHEDULING);
                mRegistrationStatus = 1;
                setRegistrationStatus(1);
                if(mSdkType == 103)
                {
                    setSdkType(0);
                }
            }

            JSONObject operatorData = PostBackUtil.getOperatorData(mContext);
            if(operatorData != null){
                String currOperatorData = operatorData.toString();
                String storedData = getOperatorData();
                // Resets only when the operator data differs from the saved copy (or none was
                // saved) and the SDK type is 104; other types ignore the difference. The new
                // operator data is not saved here.
                if ((storedData == null || !storedData.equals(currOperatorData)) && mSdkType == 104) {
                    mRegistrationStatus = 1;
                    setRegistrationStatus(1);
                    setSdkType(0);
                }
            }

            mApiKey = sPrefs.getString("ESTL_app_api_key", null);
            if(mApiKey == null )
            {
                EchoLogger.v(TAG, "initPref: APi key is null. Is it first time launch?");
            }

            mResourceLocation = sPrefs.getString("ESTL_resourceLocation", null);
            // isInitComplete needs both status 2 and a resource location, so status 2 without a
            // location drops back to 1.
            if(mResourceLocation == null && mRegistrationStatus == 2)
            {
                mRegistrationStatus = 1;
            }

            // Older pref versions could hold these timestamps in milliseconds. Any value above the
            // threshold is divided by 1000 to give seconds, e.g. 1500000000000 becomes 1500000000.
            // When a value changed, updatePreferences saves the results together with pref version
            // 5, so the branch is skipped on later starts.
            if (preVersion < 3) {
                EchoLogger.v(TAG, "initPref: Upgrading pref version. " + mFirstLaunchTime + " " + mNextHeartbeatTime + " " + mNextFullHeartbeatTime);
                boolean update = false;
                if (mFirstLaunchTime > 1483228800000L) {
                    mFirstLaunchTime = mFirstLaunchTime / 1000;
                    update = true;
                }

                if (mNextHeartbeatTime > 1483228800000L) {
                    mNextHeartbeatTime = mNextHeartbeatTime / 1000;
                    update = true;
                }

                if (mNextFullHeartbeatTime > 1483228800000L) {
                    mNextFullHeartbeatTime = mNextFullHeartbeatTime / 1000;
                    update = true;
                }
                if(update)
                    updatePreferences();
                EchoLogger.v(TAG, "initPref: After update. " + mFirstLaunchTime + " " + mNextHeartbeatTime + " " + mNextFullHeartbeatTime);
            }

            EchoLogger.v(TAG, "initPref: Initializing sdkType " + mSdkType + " and resourceLocation to " + mResourceLocation);
            EchoLogger.v(TAG, "initPref: Device id " + mDeviceId + " Do not Track " + mDonotTrack + " and registration status " + mRegistrationStatus);

            // Runs last so that base URLs saved by saveApis replace the built-in constants before
            // any request is formed.
            restoreApis();

        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Starts the SDK's background machinery and returns the isServiceInitiated value read on
     * entry. True means an earlier call already started it. False covers the first successful
     * start and every refusal: API level below 18, a non-main process, a disabled SDK type, or
     * losing the race inside serviceStateLock. The re-check under the lock means concurrent first
     * calls produce a single initializeSdk and a single start.
     */
    public static boolean initiateService(Context context, String callingMod) {

        boolean mServiceState = isServiceInitiated;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }

        if( !isMainProcess(context)) {
            EchoLogger.v(TAG,"Intiatiate Service called from non-main process. Aborting sdk initiation.");
            return false;
        }

        if (!mServiceState) {
            EchoLogger.v(TAG, "Intiatiate Service called with flag as false. Calling Module is - " + callingMod);
            try {
                CommonHelper mInstance = CommonHelper.getInstance(context.getApplicationContext());
                // Types 101, 103 and 104 skip startup and leave isServiceInitiated false, so a
                // later call can try again once the type has changed.
                if (mInstance.shouldStartService()) {
                    synchronized (serviceStateLock) {
                        if (!isServiceInitiated) {
                            isServiceInitiated = true;
                        } else {
                            EchoLogger.v(TAG, "Returning from Intiatiate Service from inside lock. Calling Module is - " + callingMod);
                            return false;
                        }

                    }
                    mInstance.initializeSdk(context.getApplicationContext(), null);
                    EchoLogger.v(TAG, "Background service not running. Starting Monitoring service. SDK version is " + Build.VERSION.SDK_INT);
                    // The long-running service is used only when checkBit reports flag 4 in
                    // scheduling and the OS is below O; otherwise the SDK's own handler thread
                    // starts. Flags 1 and 2 below add a scheduled job and a background worker
                    // independently, so several mechanisms can run together.
                    if (CommonMethodUtil.checkBit(scheduling, 4) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        EchoLogger.v(TAG, "Starting the service.");
                        context.startService(new Intent(context, EchoService.class));
                    } else {
                        EchoLogger.v(TAG, "Starting the handler.");
                        mInstance.startHandler(context.getApplicationContext());
                    }

                    // isClassAvailable lets startup continue when the job or worker class cannot
                    // be loaded at runtime.
                    if (CommonMethodUtil.checkBit(scheduling, 1) && isClassAvailable("in.mitenex.echosdk.services.EchoJobService")) {
                        EchoLogger.v(TAG, "Starting the scheduled job.");
                        EchoJobService.scheduleJob(context.getApplicationContext(), mInstance);
                    }

                    if (CommonMethodUtil.checkBit(scheduling, 2) && isClassAvailable("in.mitenex.echosdk.services.BackgroundWorker")) {
                        EchoLogger.v(TAG, "Starting the background worker.");
                        BackgroundWorker.enqueueWork(context.getApplicationContext());
                    }
                } else {
                    EchoLogger.v(TAG, "initiateService for disabled SDK");
                }
            } catch (Exception e) {
                EchoLogger.e(TAG, "Error in starting service");
                EchoLogger.exception(TAG, e);
            }

        }else{
            // Repeat calls log their calling module only the first time.
            if(!initiaiterLogged){
                    EchoLogger.v(TAG, "Initiatlization request from module - "+ callingMod);
                    initiaiterLogged = true;
            }
        }
        return mServiceState;
    }

    /**
     * Class.forName also initializes the class. Only ClassNotFoundException maps to false; errors
     * raised while loading or initializing propagate.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;

        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * All three AndroidLocationUtil checks must pass: the permission, the location service and the
     * location-enabled setting.
     */
    private boolean isLocationAvailable(){
        AndroidLocationUtil locationUtil = AndroidLocationUtil.getInstance();
        return (locationUtil.isLocationPermissionAvailable(mContext)
        && locationUtil.isLocationServiceEnabled(mContext)
        && locationUtil.isLocationEnabled(mContext));
    }

    /**
     * The main process is the one named exactly like the package. Processes with other names, and
     * a null name from getProcessName, give false.
     */
    public static boolean isMainProcess(Context context){
        try {
            String packageName = context.getPackageName();
            return packageName.equals(getProcessName(context));
        }catch (Throwable e){
            CommonHelper mInstance = CommonHelper.getInstance(context);
            if(mInstance!=null)
                mInstance.storeExp(TAG,e);
        }
        return false;
    }

    /**
     * Checks the runtime grant through ContextCompat, whereas hasPermission only checks the
     * manifest declaration.
     */
    public static boolean isPermissionGranted(String permission,Context context){
        return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for up to Integer.MAX_VALUE running tasks and returns true when any task's base
     * activity belongs to this package.
     */
    private boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }

    public static boolean isServiceInitiated() {
        return isServiceInitiated;
    }

    public static boolean isServiceRunning() {
        return isServiceRunning;
    }

    /* Restore API's in static model */
    private void restoreApis() {
        // Each base URL constant is replaced by its saved value, with the current constant as the
        // default, so a URL that was never saved keeps its built-in value. These statics are
        // shared by every request builder.
        try {
            if (mCommonSPrefs == null)
                mCommonSPrefs = getCommonSharedPrefHelper(mContext);

            Constants.ESTL_API_COMMUNICATION_WIFI_BASE_URL = mCommonSPrefs.getString(SPREF_WIFI_URL, Constants.ESTL_API_COMMUNICATION_WIFI_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_GPS_BASE_URL = mCommonSPrefs.getString(SPREF_GPS_URL, Constants.ESTL_API_COMMUNICATION_GPS_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL = mCommonSPrefs.getString(SPREF_GPS_PROXIMITY_URL, Constants.ESTL_API_COMMUNICATION_GPS_PROXIMITY_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_ENG_BASE_URL = mCommonSPrefs.getString(SPREF_ENG_URL, Constants.ESTL_API_COMMUNICATION_ENG_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_CONTEXT_BASE_URL = mCommonSPrefs.getString(SPREF_CONTEXT_URL, Constants.ESTL_API_COMMUNICATION_CONTEXT_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_TRACKING_BASE_URL = mCommonSPrefs.getString(SPREF_TRACKING_URL, Constants.ESTL_API_COMMUNICATION_TRACKING_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL = mCommonSPrefs.getString(SPREF_LOCATION_UPDATE_URL, Constants.ESTL_API_COMMUNICATION_LOCATION_UPDATE_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL = mCommonSPrefs.getString(SPREF_ACTIVITY_UPDATE_URL, Constants.ESTL_API_COMMUNICATION_ACTIVITY_UPDATE_BASE_URL);
            Constants.ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL = mCommonSPrefs.getString(SPREF_CONTEXT_PUSH_URL, Constants.ESTL_API_COMMUNICATION_CONTEXT_PUSH_BASE_URL);
            NaaSConstants.ESTL_API_COMMUNICATION_NAAS_BASE_URL = mCommonSPrefs.getString(SPREF_NAAS_URL, NaaSConstants.ESTL_API_COMMUNICATION_NAAS_BASE_URL);
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }


    public static void setForegroundDetector(ForegroundDetector mForegroundDetector) {
        CommonHelper.mForegroundDetector = mForegroundDetector;
    }

    /*Set the launch parameters passed by client*/

    public static void setLaunchParameters(Intent intent,String[][] LaunchParameter){
        // Only rows of exactly two non-null, non-empty strings become extras; e.g.
        // {{"src","push"},{"x"},null,{"k",""}} adds just src=push. A null intent, or a null or
        // empty array, does nothing.
        if(LaunchParameter!=null && LaunchParameter.length>0 && intent != null){
            for(int i=0;i<LaunchParameter.length;i++){
                if (LaunchParameter[i] != null)
                {
                    if(LaunchParameter[i].length == 2)
                    {
                        String key = LaunchParameter[i][0];
                        String value = LaunchParameter[i][1];
                        if(key != null && value != null && !key.isEmpty() && !value.isEmpty())
                         intent.putExtra(key,value);
                    }
                }
            }
        }
    }

    /**
     * Pins the intent to this app only when this app is among the activities that resolve it;
     * otherwise the intent is left unchanged and the system decides. A null result list returns
     * early.
     */
    public static void setPackageForDeepLink(Intent openIntent,String url,Context context) {
        List<ResolveInfo> supportedAppList = context.getPackageManager().queryIntentActivities(openIntent, PackageManager.MATCH_ALL);
        if (supportedAppList == null)
            return;

        EchoLogger.v(TAG, "supportedAppList:" + supportedAppList.toString());

        for (ResolveInfo resolveInfo : supportedAppList) {
            if (resolveInfo != null && resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                openIntent.setPackage(context.getPackageName());
                return;
            }
        }
    }

    /**
     * Delegates to the location helper that getInstance creates.
     */
    public void IdentifyHomeLocations()
    {
        this.mLocationInfoHelper.IdentifyLocations();
    }

    /**
     * Builds a GET tracking URL and queues it asynchronously. For example, campaignId 42,
     * deliveryType 1 and status 0 give the tracking prefix followed by
     * "42?event=1&subtype=0&ts=<seconds>&device=<id>&appId=<id>". Values are appended as they are.
     */
    public void SendEngagementReport(int campaignId, int deliveryType, int status)
    {
        String deliveryUrl = Constants.ESTL_API_COMMUNICATION_TRACKING + campaignId
                +"?event=" + deliveryType
                +"&subtype=" + status
                +"&ts="+System.currentTimeMillis() / 1000
                +"&device=" + getDeviceId()
                +"&appId=" + getAppId();

        getRestApiHelper().sendAsyncRequest(deliveryUrl, "GET");
    }

    /**
     * Creates the CpiUtil on first use if getInstance did not.
     */
    public void addToAppList(String appPackageName) {
        if (mCpiUtil == null) {
            initiateCpi();
        }
        mCpiUtil.addToAppList(appPackageName);
    }

    /**
     * Returns false for a null or empty name, or when no CpiUtil exists yet; otherwise returns the
     * current-list answer from CpiUtil.
     */
    public boolean checkAppInCurrentAppList(String appPckgName)
    {
        if(appPckgName != null && (!appPckgName.isEmpty())){
            if(mCpiUtil != null){
                if(mCpiUtil.checkAppInCurrentAppList(appPckgName)){
                    EchoLogger.v(TAG, "App in current App list.");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Same guards as checkAppInCurrentAppList, answered against the historic list instead.
     */
    public boolean checkAppInHistoricAppList(String appPckgName)
    {
        if(appPckgName != null && (!appPckgName.isEmpty())){
            if(mCpiUtil != null){
                if(mCpiUtil.checkAppInHistoricAppList(appPckgName)){
                    EchoLogger.v(TAG, "App in historing App list.");
                    return true;
                }
            }

        }
        return false;
    }
    /**
     * True only when coarse location and external storage write are both granted; each result is
     * logged. Context.checkSelfPermission exists from M onward, hence the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions() {

        boolean permissionsNeeded = false;
        String permissions[] = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE };

        for (String perm : permissions)
        {
            if (mContext.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
            {
                permissionsNeeded = true;
                EchoLogger.v(TAG, "Permission not available for " + perm);
            }
            else
            {
                EchoLogger.v(TAG, "Permission available for " + perm);
            }
        }

        if (!permissionsNeeded)
        {
            EchoLogger.v(TAG, "Permissions available");
        }
        return !permissionsNeeded;
    }

    /**
     * Clears last week's location data and the stored launch counts. The condition creates the
     * launch-counter store on demand when the field is still null.
     */
    public void clearAppDataSaved(){
        if(mLocationInfoHelper != null){
            EchoLogger.v(TAG, "Clearing data after hb success:");
            mLocationInfoHelper.clearPreviousWeekData();
        }
        if(mLaunchCountersSPref != null || (mLaunchCountersSPref = this.getLaunchCounterSPref()) != null){
            mLaunchCountersSPref.removePref("LAUNCH_COUNT_JSON");
        }
    }

    /**
     * Removes every exception that storeExp saved; getExp returns null afterwards.
     */
    public void clearExp() {
        if (mCommonSPrefs == null)
            mCommonSPrefs = getCommonSharedPrefHelper(mContext);
        mCommonSPrefs.removePref(SPREF_EXCEPTION_KEY);

    }

    /**
     * Removes only registration-related keys; the in-memory fields keep their values until
     * initPrefs reads the store again.
     */
    public void clearPrefs() {
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove("ESTL_resourceLocation");
        editor.remove("ESTL_nextHbTs");
        editor.remove("ESTL_sdkType");
        editor.remove("ESTL_regStatus");
        editor.remove("ESTL_permissions_available");
        editor.commit();

    }

    /**
     * Turns on sendToast output through a static flag in Constants.
     */
    public void enableToasts()
    {
        Constants.SHOW_TOASTS = true;
    }

    /* Evaluate notification restrictions here */
    public int evaluateNotificationRestrictions(EngagementResponse mEngagementResponse, boolean unitNeeded) {
        // Builds a bitmask of the restrictions that currently block an engagement: each
        // restriction flag that checkBit reports and whose condition holds is ORed in, and 0 means
        // nothing blocks. Flags 4 (activity state 4, in vehicle) and 8 (state 2, running) are
        // checked only for SDK type 1; flags 1, 2, 16, 64 and 32 only when unitNeeded. For
        // example, with flags 1 and 64 reported, the app in the foreground and the criteria app
        // not installed, the result is 1 | 64 = 65.
        int unitRestricted = 0;

        int mRestriction = mEngagementResponse.getRestrictions();

        if (mSdkType == 1) {

            if (CommonMethodUtil.checkBit(mRestriction, 4)) {
                if (mActivityState == 4) {
                    EchoLogger.v(TAG, "User in vehicle. Will not show notification.");
                    unitRestricted |= 4;
                }

            }

            if (CommonMethodUtil.checkBit(mRestriction, 8)) {
                if (mActivityState == 2) {
                    EchoLogger.v(TAG, "User in running. Will not show notification.");
                    unitRestricted |= 8;
                }
            }

        }

        if (unitNeeded) {
            if (CommonMethodUtil.checkBit(mRestriction, 1)) {
                // mForegroundDetector is the static detector that getInstance installs.
                if (mForegroundDetector.isForeground()) {
                    EchoLogger.v(TAG, "App in foreground. Will not show notification.");
                    unitRestricted |= 1;
                }
            }

            if (CommonMethodUtil.checkBit(mRestriction, 2)) {
                if (!isLocationAvailable()) {
                    EchoLogger.v(TAG, "Location is required but not available. Will not show notification.");
                    unitRestricted |= 2;
                }
            }

            // Flag 16 blocks when the criteria app is in the historic list, 64 when it is not
            // currently installed, and 32 when it is. A response carrying both 64 and 32 is
            // blocked whichever way installation stands.
            if (CommonMethodUtil.checkBit(mRestriction, 16)) {
                if(checkAppInHistoricAppList(mEngagementResponse.getAppForCriteria())){
                    EchoLogger.v(TAG, "App has been installed and is in historic list - "+mEngagementResponse.getAppForCriteria());
                    unitRestricted |= 16;
                }

            }

            if (CommonMethodUtil.checkBit(mRestriction, 64)) {

                if(!checkAppInCurrentAppList(mEngagementResponse.getAppForCriteria())){
                    EchoLogger.v(TAG, "App is currently not installed - "+mEngagementResponse.getAppForCriteria());
                    unitRestricted |= 64;
                }

            }

            if(CommonMethodUtil.checkBit(mRestriction, 32)){
                if(checkAppInCurrentAppList(mEngagementResponse.getAppForCriteria())){
                    EchoLogger.v(TAG, "App is currently installed - "+mEngagementResponse.getAppForCriteria());
                    unitRestricted |= 32;
                }
            }
        }
        return unitRestricted;
    }

    public String getApiKey() {
        return mApiKey;
    }

    /**
     * Returns the raw location data plus a "launchCount" array built from the stored launch
     * counters. The counts are added only when the stored string is non-empty and not "[]". When
     * location data exists, the array goes into the object the location helper returned. The
     * result is null when neither source has data, or on a JSON error.
     */
    public JSONObject getAppDataJson(){
        JSONObject mJsonObject = null;
        try{
            if(mLocationInfoHelper != null){
                mJsonObject = mLocationInfoHelper.getRawLocationData();
                EchoLogger.v(TAG, "AppDataJson: locationData:"+mJsonObject);
            }
            if(mLaunchCountersSPref != null || (mLaunchCountersSPref = this.getLaunchCounterSPref()) != null){
                String launchCountsJsonStr = mLaunchCountersSPref.getString("LAUNCH_COUNT_JSON",null);
                EchoLogger.v(TAG, "AppDataJson: launchCountersJson:"+launchCountsJsonStr);

                if(launchCountsJsonStr != null && (!launchCountsJsonStr.isEmpty()) && (!launchCountsJsonStr.equals("[]"))){
                    if(mJsonObject == null)
                        mJsonObject = new JSONObject();
                    mJsonObject.put("launchCount",new JSONArray(launchCountsJsonStr));
                }
            }
            EchoLogger.v(TAG, "Sending data in hb:"+mJsonObject);
            return mJsonObject;
        }catch (Exception e){
            EchoLogger.exception(TAG, e);
        }
        return null;
    }

    /**
     * Caches the last path segment of the resource location in static AppId; a location ending in
     * "/apps/123" gives "123". With no '/' or no location, AppId stays null and the lookup repeats
     * on the next call; an empty cached value is recomputed too.
     */
    public String getAppId(){
        if(AppId == null || AppId.isEmpty()){
            String resourceLoc = getResourceLocation();
            if(resourceLoc != null && (!resourceLoc.isEmpty())){
                int appStrIndex = resourceLoc.lastIndexOf("/");
                if(appStrIndex >= 0 ){
                    AppId = resourceLoc.substring(appStrIndex + 1, resourceLoc.length());
                }
            }
        }
        return AppId;
    }

    /**
     * Opens the "COMMON_PREFERENCES" store once and reuses it; many methods call this while
     * mCommonSPrefs is still null.
     */
    public SharedPreferencesHelper getCommonSharedPrefHelper(Context context) {
        if (mCommonSPrefs == null)
            mCommonSPrefs = SharedPreferencesHelper.init(context, "COMMON_PREFERENCES");

        return mCommonSPrefs;
    }

    public Context getContext() {
        return mContext;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public Boolean getDonotTrack() {
        return mDonotTrack;
    }

    /**
     * Returns the stored exception JSON; null when nothing is stored or the text fails to parse.
     */
    public JSONObject getExp() {
        try {
            if (mCommonSPrefs == null)
                mCommonSPrefs = getCommonSharedPrefHelper(mContext);
            String expStr = mCommonSPrefs.getString(SPREF_EXCEPTION_KEY, null);
            if (expStr != null && !expStr.isEmpty()) {
                return new JSONObject(expStr);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return null;
    }

    public ExperienceManagement getExperienceManagement() {
        if (mExperienceManagement == null) {
            mExperienceManagement = ExperienceManagement.getInstance(mContext, this);
        }
        return mExperienceManagement;
    }

    public long getFirstLaunchTime() {
        return mFirstLaunchTime;
    }

    public ForegroundDetector getForegroundDetector() {
        return mForegroundDetector;
    }

    public int getJobId() {
        return mJobId;
    }

    /**
     * Keeps the highest priority seen for each ad unit type and returns the previous maximum, or
     * -1 the first time. For type 5: (5,2) returns -1 and stores 2; (5,4) returns 2 and stores 4;
     * (5,3) returns 4 and keeps 4. removeFromAdUnitIndexTracking returns a type to the first-time
     * case.
     */
    public int getLastIndex(int adUnitType , int priority)
    {
        if(adUnitIndexTracking == null)
            adUnitIndexTracking = new HashMap<>();

        if(adUnitIndexTracking.containsKey(adUnitType))
        {
            int curr = adUnitIndexTracking.get(adUnitType);
            if(priority > curr)
            {
                adUnitIndexTracking.put(adUnitType,priority);
            }
            return curr;
        }
        else
        {
            adUnitIndexTracking.put(adUnitType,priority);
        }
        return -1;
    }

    /**
     * Opens the "LAUNCH_COUNTERS_PREF" store once; its "LAUNCH_COUNT_JSON" entry is read by
     * getAppDataJson and removed by clearAppDataSaved.
     */
    public SharedPreferencesHelper getLaunchCounterSPref() {
        if (mLaunchCountersSPref == null)
            mLaunchCountersSPref = SharedPreferencesHelper.init(mContext, "LAUNCH_COUNTERS_PREF");

        return mLaunchCountersSPref;
    }

    public LocationData getLocationData() {
        return mLocationData;
    }

    public LocationInfoHelper getLocationInfoHelper(){
        return mLocationInfoHelper;
    }

    /**
     * Reads the "echoSdkApiKey" manifest meta-data entry and logs it; nothing is stored or
     * returned. A missing package or a null metaData bundle is logged as an error.
     */
    public void getMetaData(Context ctx) {

        try {
            // load meta-data from Manifest
            ApplicationInfo ai = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);

            Bundle aB = ai.metaData;

            String data = aB.getString("echoSdkApiKey");

            EchoLogger.v(TAG, "getMetaData - retrieved api key is " + data);

        } catch (PackageManager.NameNotFoundException e) {
            EchoLogger.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            EchoLogger.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

    }

    /**
     * Returns the next 05:00:00 local time in milliseconds; if the hour is already 5 or later, the
     * date moves to tomorrow. At 14:30 it gives tomorrow 05:00, at 03:10 today 05:00.
     * setMorningTimer uses it as the first trigger of the daily alarm.
     */
    public long getMorningStartTimeInMills() {
        Calendar calendar = Calendar.getInstance();

        Calendar mCalendar = Calendar.getInstance();

        int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
        if (hours >= ESTL_MORNING_START) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, ESTL_MORNING_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis();
    }


    /**
     * Built once through the NaaSSdk builder, with the stored context and this helper.
     */
    public NaaSSdk getNaasSdk() {
        if(mNaaSSdk == null)
            mNaaSSdk = NaaSSdk.Initialize().with(mContext,this);
        return mNaaSSdk;
    }

    public long getNextFullHeartbeatTime() {
        return mNextFullHeartbeatTime;
    }

    public long getNextHeartbeatTime() {
        return mNextHeartbeatTime;
    }

    /**
     * Same rule with hour 23: at 22:00 it gives today 23:00, at 23:40 tomorrow 23:00.
     */
    public long getNightStartTimeInMills() {
        Calendar calendar = Calendar.getInstance();

        Calendar mCalendar = Calendar.getInstance();

        int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
        if (hours >= ESTL_NIGHT_START) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, ESTL_NIGHT_START);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis();
    }

    public String getNotificationId()
    {
        return mNotificationId;
    }

    public String getOperatorData(){
        if(mCommonSPrefs == null)
            mCommonSPrefs = getCommonSharedPrefHelper(mContext);

        return mCommonSPrefs.getString(SPREF_OPERATOR_DATA,null);
    }

    public Boolean getOptedOut() {
        return mOptedOut;
    }

    public int getPermissions() {
        return mPermissions;
    }

    public int getRegistrationStatus() {
        return mRegistrationStatus;
    }

    public String getResourceLocation() {
        return mResourceLocation;
    }

    /**
     * Created lazily; getInstance calls it early so the queue exists before any report is sent.
     */
    public QueueManager getRestApiHelper() {
        if (restApiHelper == null)
            restApiHelper = new QueueManager(mContext);
        return restApiHelper;
    }

    public SdkSettings getSdkSettings() {
        return mSdkSdkSettings;
    }

    public int getSdkType() {
        return mSdkType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Feature bitmask: 1 when the ad unit builder class can be loaded, and 2 in every case, so the
     * result is 2 or 3.
     */
    public int getSupportedFeature() {
        int features = 0;

        if (isClassAvailable("in.mitenex.library.echoAdUnits.builder.EchoAdUnitBuilder")) {
            features |= 1;
        }

        features |= 2;
        return features;
    }

    public Handler getSvcHandler() {
        return mSvcHandler;
    }

    /**
     * Checks only whether the manifest requests the permission, not whether it is granted; a
     * lookup failure returns false.
     */
    public boolean hasPermission(String permission)  {
        try {
            PackageInfo info = mContext.getApplicationContext().getPackageManager()
                    .getPackageInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
       return false;
    }

    /**
     * Creates the SDK object at most once, under this instance's lock. An Application passed with
     * that first call is handed to it; later calls return the same object and ignore their
     * arguments. with() is skipped when the SDK reports it has already started.
     */
    public EchoSdk initializeSdk(Context context, Application application) {
        synchronized (this) {
            if (mSdkInstance == null) {
                EchoLogger.v(TAG, "Initializing SDK in InitializeService");
                mSdkInstance = EchoSdk.Initialize();
                if (application != null) {
                    mSdkInstance.setApplication(application);


                }
                if (!mSdkInstance.isStarted())
                    mSdkInstance.with(context.getApplicationContext());
            }
        }
        return mSdkInstance;
    }

    public void initiateCpi(){
        mCpiUtil = new CpiUtil(this);
    }

    /**
     * Decides by substring: a creative string that contains the ad-unit domain is an ad unit, and
     * null is not.
     */
    public boolean isAdUnit(String creative) {
        if (creative != null && creative.contains("mitenex.in"))
            /* its Ad Unit */
            return true;
        else
            return false;
    }

    /* Identify if device id has changed */
    public Boolean isDeviceIdResetRequired() {
        // Compares the advertising ID and the limit-ad-tracking flag from Google Play services
        // with the stored values; a change in either calls resetDeviceId and returns true. On the
        // main thread it returns false at once, because the ID lookup blocks while binding to Play
        // services. Play services must report SUCCESS or SERVICE_VERSION_UPDATE_REQUIRED,
        // otherwise nothing is compared. The new values are set in memory only; updatePreferences
        // saves them.
        Boolean resetRequired = false;
        EchoLogger.v(TAG, "isDeviceIdResetRequired: Current info " + getDeviceId() + " and " + getDonotTrack());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EchoLogger.v(TAG, "Running in main thread. Not checking for the device id");
            return resetRequired;
        }

        try {
            if (isClassAvailable("com.google.android.gms.common.GoogleApiAvailability")) {
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

                int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(mContext);
                if (resultCode == ConnectionResult.SUCCESS || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    /*
                     * From Android Docs : Due to the nature of binding to Google Play services, calling
                     * this method from the main thread can cause your application to block.
                     * To minimize the impact of this delay, your application should not call this
                     * method until after the main activity's onResume(). Alternatively, you
                     * can asynchronously query the Advertising ID and do not display your
                     * advertising content until after the ad identifier has initialized.
                     */

                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    String deviceId = adInfo.getId();
                    Boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                    // A null ID never counts as a change.
                    if (deviceId != null && !deviceId.equals(getDeviceId())) {
                        EchoLogger.v(TAG, "Device id changed from " + getDeviceId() + " to " + deviceId);
                        setDeviceId(deviceId);
                        setRegistrationStatus(3);
                        resetRequired = true;
                    }

                    if (isLAT != getDonotTrack()) {
                        EchoLogger.v(TAG, "Do not track changed to " + isLAT);
                        setDonotTrack(isLAT);
                        resetRequired = true;
                    }
                }
            } else {
                EchoLogger.v(TAG, "isDeviceIdResetRequired: Google Api not available");
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }

        if (resetRequired) {
            resetDeviceId();
        }

        return resetRequired;
    }

    /**
     * A null resource location counts as a first launch; resetDeviceId clears it, so a reset
     * install reports a first launch again.
     */
    public boolean isFirstLaunch() {
        return (getResourceLocation() == null);
    }

    /**
     * Registration status 2 on its own is not enough; a resource location must also be present.
     */
    public boolean isInitComplete() {
        return (getResourceLocation() != null && getRegistrationStatus() == 2);
    }


    /**
     * Night runs from 23:00 through 04:59: 23:15 and 04:59 are night, 05:00 and 22:59 are not.
     */
    public boolean isNight() {
        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        if(hour < ESTL_MORNING_START || hour >= ESTL_NIGHT_START) {
            return true;
        }
        return  false;
    }

    /**
     * Asks WifiManager whether Wi-Fi scanning stays available while Wi-Fi itself is off; false
     * when no WifiManager is returned.
     */
    public boolean isScanAlwaysAvailable(Context context){
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager == null){
            EchoLogger.log(Log.WARN,TAG,"WifiManager is null");
            return false;
        }
        return wifiManager.isScanAlwaysAvailable();
    }

    /**
     * Matches the fully qualified class name against every running service that ActivityManager
     * reports.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager != null){
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any installed application has exactly the given package name.
     */
    public boolean isValidReceiver(String packageName, String receiverName) {

        List<ApplicationInfo> applicationInfoList;
        applicationInfoList = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            if(applicationInfo.packageName.equals(packageName))
                return true;

        }
        return false;
    }

    /**
     * Builds the permission bitmask. For each requested permission marked
     * REQUESTED_PERMISSION_GRANTED, its bit from defaultPermissionList is ORed in, and unmapped
     * permissions are ignored; granted INTERNET and ACCESS_FINE_LOCATION give
     * ESTL_PERMISSION_INTERNET | ESTL_PERMISSION_ACCESS_FINE_LOCATION. The battery bit is added
     * when checkBatteryOptimized returns false, which is every case below M. An unknown package
     * yields 0.
     */
    public int permissionsGranted(PackageManager packageManager, String packageName) {
        int grantedPermissions = 0;
        HashMap<String,Integer> defaultPermissions = defaultPermissionList();
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index i
            // refers to the same permission in both.
            for (int i=0; i<pInfo.requestedPermissions.length;i++) {
                 if ((pInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    if(defaultPermissions.containsKey(pInfo.requestedPermissions[i]))
                        grantedPermissions |= defaultPermissions.get(pInfo.requestedPermissions[i]);
                }

            }
            if(!checkBatteryOptimized(packageName))
                grantedPermissions|=defaultPermissions.get("android.battery.optimisations");
        } catch (PackageManager.NameNotFoundException  e) {
            EchoLogger.exception(TAG, e);
        }

        return grantedPermissions;
    }

    /**
     * These read the "EchoSdk" store directly and require initPrefs to have set sPrefs.
     */
    public boolean prefGetBooleanValue(String prefName, boolean defValue) {
        return sPrefs.getBoolean(prefName,defValue);
    }

    public int prefGetIntValue(String prefName, int defValue) {
        return sPrefs.getInt(prefName,defValue);
    }

    public long prefGetLongValue(String prefName, long defValue) {
        return sPrefs.getLong(prefName,defValue);
    }


    public String prefGetStringValue(String prefName, String defValue) {
        return sPrefs.getString(prefName,defValue);
    }

    /**
     * commit writes synchronously and blocks until the write completes.
     */
    public void prefRemoveValue(String prefName) {
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove(prefName);
        editor.commit();

    }

    /**
     * The put follows the remove in the same editor, so the value ends up set; these store helpers
     * amount to a synchronous overwrite.
     */
    public void prefStoreBooleanValue(String prefName, boolean prefValue) {

        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove(prefName);
        editor.putBoolean(prefName, prefValue);
        editor.commit();
    }

    public void prefStoreIntValue(String prefName, int prefValue) {

        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove(prefName);
        editor.putInt(prefName, prefValue);
        editor.commit();
    }

    public void prefStoreLongValue(String prefName, long prefValue) {

        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove(prefName);
        editor.putLong(prefName, prefValue);
        editor.commit();
    }

    public void prefStoreStringValue(String prefName, String prefVal) {

        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove(prefName);
        editor.putString(prefName, prefVal);
        editor.commit();
    }

    /**
     * Saves the operator data string that initPrefs compares on the next start; null is ignored.
     */
    public void putOperatorData(String operatorData){
        if(mCommonSPrefs == null)
            mCommonSPrefs = getCommonSharedPrefHelper(mContext);
        if(operatorData != null)
          mCommonSPrefs.putString(SPREF_OPERATOR_DATA,operatorData.toString());
    }

    /**
     * What codes used by these helpers: 15 is the context timeout, 14 the dwell timeout, 13 the
     * engagement response and 16 the engagement timeout. Each removal does nothing when there is
     * no handler.
     */
    public void removeContextTimeout() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(15);
        }
    }

    public void removeDwellTimeout() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(14);
        }
    }

    public void removeEngagementResponse() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(13);
        }
    }

    public void removeEngagementTimeout() {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(16);
        }
    }

    public void removeFromAdUnitIndexTracking(int adunitType)
    {
        if(adUnitIndexTracking != null)
            adUnitIndexTracking.remove(adunitType);
    }

    public void removeMessage(int what) {
        if (getSvcHandler() != null) {
            getSvcHandler().removeMessages(what);
        }
    }

    /* Reset all device information in case device id changes */
    public void resetDeviceId() {
        // Clears registration so that the next start registers again. The resource location is
        // cleared and type 0 is set, both saved at once. Status 3, next heartbeat 0 (due at once)
        // and start and first-launch times of now stay in memory until updatePreferences. Network
        // counters are reset as well.
        setResourceLocation(null);
        setSdkType(0);
        setRegistrationStatus(3);
        setNextHeartbeatTime(0);
        setStartTime(System.currentTimeMillis() / 1000);
        setFirstLaunchTime(getStartTime());
        NetworkCounters.getInstance(mContext).resetNetworkLog();
    }

    /* Save API's in common preferences */
    public void saveApis(int type, String api) {
        // Type numbers: 1 Wi-Fi, 2 GPS, 3 GPS proximity, 4 engagement, 5 context, 6 tracking, 7
        // location update, 8 activity update, 9 context push, 10 NaaS; any other type is ignored.
        // Saved URLs reach the static constants only when restoreApis runs again inside initPrefs.
        if (mCommonSPrefs == null)
            mCommonSPrefs = getCommonSharedPrefHelper(mContext);

        switch (type) {
            case 1:
                mCommonSPrefs.putString(SPREF_WIFI_URL, api);
                break;
            case 2:
                mCommonSPrefs.putString(SPREF_GPS_URL, api);
                break;
            case 3:
                mCommonSPrefs.putString(SPREF_GPS_PROXIMITY_URL, api);
                break;
            case 4:
                mCommonSPrefs.putString(SPREF_ENG_URL, api);
                break;
            case 5:
                mCommonSPrefs.putString(SPREF_CONTEXT_URL, api);
                break;
            case 6:
                mCommonSPrefs.putString(SPREF_TRACKING_URL, api);
                break;
            case 7:
                mCommonSPrefs.putString(SPREF_LOCATION_UPDATE_URL, api);
                break;
            case 8:
                mCommonSPrefs.putString(SPREF_ACTIVITY_UPDATE_URL, api);
                break;
            case 9:
                mCommonSPrefs.putString(SPREF_CONTEXT_PUSH_URL, api);
                break;
            case 10:
                mCommonSPrefs.putString(SPREF_NAAS_URL, api);
                break;
            default:
        }
    }


    /* Post activity change to server */
    public void sendActivityUpdate(int currentActivity, long startTs, long endTs, int confidence) {
        // Posts a JSON body of activity, entryTs, exitTs and the confidence value under
        // "timeSpent" to the activity-update prefix followed by the device ID.
        try {
            JSONObject mJObj = new JSONObject();
            mJObj.put("activity", currentActivity);
            mJObj.put("entryTs", startTs);
            mJObj.put("exitTs", endTs);
            mJObj.put("timeSpent", confidence);

            String params = mJObj.toString();
            EchoLogger.v(TAG, "sendActivityUpdate: " + params);
            String url = Constants.ESTL_API_COMMUNICATION_ACTIVITY_UPDATE + getDeviceId();
            getRestApiHelper().sendAsyncRequest(url, "POST", params);

        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Replaces any pending context timeout (what 15) with one that fires after timeout
     * milliseconds.
     */
    public void sendContextToutMessage(EngagementResponse eData, long timeout) {
        EchoLogger.v(TAG, "Setting context timeout of " + timeout);
        removeMessage(15);
        sendDelayedMessage(15, timeout);
    }

    /**
     * Has no body, so debug toasts show nothing; sendToast is the method that displays text.
     */
    public void sendDebugToast(String msg)
    {
    }

    /**
     * Every send* helper follows one pattern. With a handler, it obtains a Message (what, arg1,
     * arg2, obj) and posts it. Without one, it logs and calls initiateService so that a handler
     * can exist for later sends. The message from that call is not retried.
     */
    public void sendDelayedMessage(int dwellId, int retryCount, int sequenceNumber, long delayInMsec) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId, retryCount, sequenceNumber, null);
                getSvcHandler().sendMessageDelayed(msg, delayInMsec);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendDelayedMessage(int dwellId, int retryCount, int sequenceNumber, Object eData, long delayInMsec) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId, retryCount, sequenceNumber, eData);
                getSvcHandler().sendMessageDelayed(msg, delayInMsec);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }

    }

    public void sendDelayedMessage(int dwellId, long delayInMsec) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId, 0, 0, null);
                getSvcHandler().sendMessageDelayed(msg, delayInMsec);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }

    }

    /**
     * Drops queued messages of this kind first, so only the newest stays pending; a delay of 0 or
     * less posts immediately.
     */
    public void sendDelayedMessageRemovePrevious(int dwellId, int sequence, long delayInMsec) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(dwellId);
                Message msg = getSvcHandler().obtainMessage(dwellId, sequence, 0, null);
                if (delayInMsec > 0)
                    getSvcHandler().sendMessageDelayed(msg, delayInMsec);
                else
                    getSvcHandler().sendMessage(msg);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendDelayedMessageRemovePrevious(int what, long delayInMsec) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(what);
                Message msg = getSvcHandler().obtainMessage(what, 0, 0, null);
                getSvcHandler().sendMessageDelayed(msg, delayInMsec);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + what);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * A new dwell timeout also cancels any pending context timeout (15) before scheduling 14.
     */
    public void sendDwellToutMessage(long timeout) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(14);

                // clear previous context timeout if it exists
                getSvcHandler().removeMessages(15);
                sendDelayedMessage(14, timeout);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - 14");
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /* Send the present location to server */
    public void sendLocationUpdate(int previousLocationType, int previousSsid, int previousBssid, long previousTs, int currentLocationType, int currentSsid, int currentBssid) {
        // Packs both the previous and current fields into one LocationUpdate and sends it as
        // "currentLocation", with no "previousLocation" key.
        sendLocationUpdate(null, new LocationUpdate(previousLocationType, previousSsid, previousBssid, previousTs, currentLocationType, currentSsid, currentBssid));
    }

    /* Send existing and the present locations to server */
    public void sendLocationUpdate(LocationUpdate previousLocation, LocationUpdate currentLocation) {
        // A null argument leaves its key out of the JSON; the body is posted to the
        // location-update prefix followed by the device ID.
        try {
            JSONObject mJObj = new JSONObject();
            if (previousLocation != null)
                mJObj.put("previousLocation", previousLocation.toJson());
            if (currentLocation != null)
                mJObj.put("currentLocation", currentLocation.toJson());

            String params = mJObj.toString();
            EchoLogger.v(TAG, "sendLocationUpdate: " + params);
            String url = Constants.ESTL_API_COMMUNICATION_LOCATION_UPDATE + getDeviceId();
            getRestApiHelper().sendAsyncRequest(url, "POST", params);

        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Posts immediately with no arguments.
     */
    public void sendMessage(int dwellId) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId);
                getSvcHandler().sendMessage(msg);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendMessage(int dwellId, int sequence) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId, sequence, 0);
                getSvcHandler().sendMessage(msg);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * arg1 and arg2 carry eData and objLen, and obj carries eventObj.
     */
    public void sendMessage(int dwellId, int eData, int objLen, Object eventObj) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId, eData, objLen, eventObj);
                getSvcHandler().sendMessage(msg);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    public void sendMessage(int dwellId, Object eventObj) {
        try {
            if (getSvcHandler() != null) {
                Message msg = getSvcHandler().obtainMessage(dwellId, eventObj);
                getSvcHandler().sendMessage(msg);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + dwellId);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Removes pending messages with this code before posting, so only one stays queued.
     */
    public void sendMessageRemovePrevious(int what) {
        try {
            if (getSvcHandler() != null) {
                getSvcHandler().removeMessages(what);
                Message msg = getSvcHandler().obtainMessage(what);
                getSvcHandler().sendMessage(msg);
            } else {
                EchoLogger.e(TAG, "Message handler not registered. Failed to send - " + what);
                CommonHelper.initiateService(mContext, TAG);
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Shows a long toast only after enableToasts has set the flag.
     */
    public void sendToast(String str) {
        if (Constants.SHOW_TOASTS) {
            Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
        }
    }

    public void setActivityState(int activityState) {
        mActivityState = activityState;
    }

    /**
     * An unchanged key skips the write; otherwise the commit finishes before the field is updated.
     */
    public void setApiKey(String apiKey)
    {
        if(apiKey.equals(mApiKey))
            return;

        EchoLogger.v(TAG, "Storing API key");
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove("ESTL_app_api_key");
        editor.putString("ESTL_app_api_key", apiKey);
        editor.commit();

        this.mApiKey = apiKey;
    }

    /**
     * Creates the CpiUtil on first use, as addToAppList does.
     */
    public void setAppList(ArrayList<String> appList) {
        if (mCpiUtil == null) {
            initiateCpi();
        }
        mCpiUtil.setAppList(appList);
    }

    public void setDeviceId(String id) {
        mDeviceId = id;
    }

    public void setDonotTrack(Boolean status) {
        mDonotTrack = status;
    }

    public void setExceptionToBeStored(boolean state) {
        isExceptionToBeStored = state;
    }

    public void setFirstLaunchTime(long firstLaunchTs) {
        mFirstLaunchTime = firstLaunchTs;
    }

    public void setIsServiceRunning(boolean state) {
        isServiceRunning = state;
    }

    /**
     * Saved at once, unlike most setters here, which change only memory.
     */
    public void setJobId(int jobid) {
        mJobId = jobid;
        prefStoreIntValue("ESTL_jobid",mJobId);
    }

    public void setLocationData(LocationData locationData) {
        mLocationData = locationData;
    }

    public void setLocationInfoHelper(LocationInfoHelper locationInfoHelper){
        mLocationInfoHelper = locationInfoHelper;
    }

    /**
     * Sets a daily repeating RTC alarm that first fires at the next 05:00, with request code 2 in
     * both the extra and the PendingIntent. FLAG_UPDATE_CURRENT with the same request code yields
     * a matching PendingIntent, so AlarmManager replaces the earlier alarm rather than adding a
     * second one. RTC alarms do not wake the device. SecurityException and NullPointerException
     * are logged; other throwables go to storeExp. Returns false when there is no AlarmManager.
     */
    public boolean setMorningTimer(Context context) {
        try {
            long morningAlarmMillis = getMorningStartTimeInMills();
            AlarmManager alMgr = (AlarmManager) mContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            if (alMgr != null) {
                Intent alIntent = new Intent(context, SdkAlarmReceiver.class);
                alIntent.putExtra("requestCode", 2);
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 2, alIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alMgr.setRepeating(AlarmManager.RTC, morningAlarmMillis, AlarmManager.INTERVAL_DAY, pIntent);
                return  true;
            }

        } catch (SecurityException| NullPointerException e) {
            EchoLogger.exception(TAG, e);
        } catch (Throwable e) {
            storeExp(TAG, e);
        }
        return false;
    }

    public void setNextFullHeartbeatTime(long nextTs) {
        mNextFullHeartbeatTime = nextTs;
    }

    public void setNextHeartbeatTime(long nextTs) {
        mNextHeartbeatTime = nextTs;
    }

    /**
     * Same as setMorningTimer, with request code 1 and the next 23:00.
     */
    public boolean setNightTimer(Context context) {
        try {
            long nightAlarmMillis = getNightStartTimeInMills();
            AlarmManager alMgr = (AlarmManager) mContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            if (alMgr != null) {
                Intent alIntent = new Intent(context, SdkAlarmReceiver.class);
                alIntent.putExtra("requestCode", 1);
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 1, alIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                alMgr.setRepeating(AlarmManager.RTC, nightAlarmMillis, AlarmManager.INTERVAL_DAY, pIntent);
                return true;
            }

        } catch (SecurityException| NullPointerException e) {
            EchoLogger.exception(TAG, e);
        } catch (Throwable e) {
            storeExp(TAG, e);
        }
        return false;
    }

    public void setNotificationId(String notificationId)
    {
        mNotificationId = notificationId;
    }

    public void setOptedOut(Boolean status) {
        mOptedOut = status;
    }

    /**
     * Sets a one-shot alarm 30 minutes from now under PERIODIC_ALARM. It is exact from KitKat on,
     * where plain set() may be deferred. It does not repeat, so each later run needs another call.
     */
    public boolean setPeriodicTimer(Context context) {
        try {
            AlarmManager alMgr = (AlarmManager) mContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            if (alMgr != null) {
                Intent alIntent = new Intent(context, SdkAlarmReceiver.class);
                alIntent.putExtra("requestCode", SdkAlarmReceiver.PERIODIC_ALARM);
                PendingIntent pIntent = PendingIntent.getBroadcast(context, SdkAlarmReceiver.PERIODIC_ALARM, alIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                    alMgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR, pIntent);
                else
                    alMgr.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR, pIntent);
                return true;
            }

        } catch (SecurityException| NullPointerException e) {
            EchoLogger.exception(TAG, e);
        } catch (Throwable e) {
            storeExp(TAG, e);
        }
        return false;
    }

    public void setPermissions(int permissions) {
        mPermissions = permissions;
    }

    public void setRegistrationStatus(int status) {
        mRegistrationStatus = status;
    }

    /**
     * Commits at once; putString with null removes the key, matching what resetDeviceId needs.
     */
    public void setResourceLocation(String location) {
        mResourceLocation = location;
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putString("ESTL_resourceLocation", mResourceLocation);
        editor.commit();
    }

    /**
     * Static value, saved only when it changes.
     */
    public void setScheduling(int schedule)
    {
        if(CommonHelper.scheduling != schedule) {
            CommonHelper.scheduling = schedule;
            prefStoreIntValue("ESTL_sdkScheduling", schedule);
        }
    }


    public void setSdkSetting(SdkSettings sdkSdkSettings) {
        mSdkSdkSettings = sdkSdkSettings;
    }

    /**
     * Saved only when it changes, and committed synchronously.
     */
    public void setSdkType(int type) {

        if (type == mSdkType)
            return;
        EchoLogger.v(TAG, "Sdk Type is changing from " + mSdkType + " to " + type);
        mSdkType = type;

        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove("ESTL_sdkType");
        editor.putInt("ESTL_sdkType", mSdkType);
        editor.commit();

    }

    public void setStartTime(long sTime) {
        mStartTime = sTime;
    }

    public void setSvcHandler(Handler svcHandler) {
        mSvcHandler = svcHandler;
    }

    /* check if service can be started */
    public boolean shouldStartService() {
        // Types 101, 103 and 104 disable startup; every other value, including 0, allows it.
        if (getSdkType() != 101 &&
                getSdkType() != 103 &&
                getSdkType() != 104) {
           return true;
        }
           return false;
    }

    /**
     * Starts the SDK's main HandlerThread when there is none or the previous one is no longer
     * alive. Locking on this keeps concurrent callers from starting it twice.
     */
    public void startHandler(Context context) {

        synchronized (this) {

            if (mBackgroundThread == null || !mBackgroundThread.isAlive()) {
                EchoLogger.v(TAG, "Starting thread in startHandler");
                mBackgroundThread = EchoSdkMainThread.getInstance(context.getApplicationContext());
                mBackgroundThread.start();
            } else {
                EchoLogger.v(TAG, "Attempt to start already running handler");
            }
        }
    }

    /* Store all exceptions in common pref */
    public void storeExp(String TAG, Throwable e) {
        // Appends the throwable's stack trace, with a timestamp in seconds, under its tag:
        // {"CH":[{"ts":..., "exp":"..."}]}. A second exception with the same tag adds a second
        // array entry. The parameter TAG shadows the class constant.
        try {
            if (mCommonSPrefs == null)
                mCommonSPrefs = getCommonSharedPrefHelper(mContext);

            if(mCommonSPrefs == null || (!isExceptionToBeStored))
                return;

            String expStr = mCommonSPrefs.getString(SPREF_EXCEPTION_KEY, null);
            JSONObject mJObj = null;
            JSONObject expObj;
            JSONArray mJArray;
            // A missing or empty stored string starts a new object; otherwise the entries
            // accumulate until clearExp.
            if (expStr == null || expStr.isEmpty()) {
                mJObj = new JSONObject();
            } else {
                mJObj = new JSONObject(expStr);
            }

            long currentTime = System.currentTimeMillis() / 1000;
            expObj = new JSONObject();
            expObj.put("ts", currentTime);
            expObj.put("exp", Log.getStackTraceString(e));

            if (mJObj.has(TAG)) {
                mJArray = mJObj.getJSONArray(TAG);
                mJArray.put(expObj);
            } else {
                mJArray = new JSONArray();
                mJArray.put(expObj);
                mJObj.put(TAG, mJArray);
            }

            mCommonSPrefs.putString(SPREF_EXCEPTION_KEY, mJObj.toString());

        } catch (Exception ex) {
            EchoLogger.exception(TAG, ex);
        } finally {
            // Runs even after the early return, so the throwable is logged whether or not storing
            // is enabled.
            EchoLogger.exception(TAG, e);
        }

    }

    /**
     * Writes only the preference; mFirstLaunchTime changes through setFirstLaunchTime.
     */
    public void storeLaunchTime(long time) {

        SharedPreferences.Editor editor = sPrefs.edit();
        editor.remove("ESTL_launchTs");
        editor.putLong("ESTL_launchTs", time);
        editor.commit();
    }

    /**
     * Sets the field and commits the key that initPrefs reads on the next start.
     */
    public void storeNextFullHeartbeatTs(long time) {
        try {
            setNextFullHeartbeatTime(time);
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putLong("ESTL_nextFullHbTs", time);
            editor.commit();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /**
     * Keeps the field and "ESTL_nextHbTs" in step, so a restart resumes the same schedule.
     */
    public void storeNextHeartbeatTs(long time) {
        try {
            setNextHeartbeatTime(time);
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putLong("ESTL_nextHbTs", time);
            editor.commit();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }

    /* Persist the current state to preferences */
    public void updatePreferences() {
        // Writes the in-memory state back under the keys that initPrefs reads, together with the
        // markers it compares: SDK version 2.26, pref version 5, app versionCode and OS release.
        // The next full heartbeat, scheduling and API key are written by their own methods.
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getApplicationContext().getPackageName(), 0);
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putInt("ESTL_sdkType", getSdkType());
            editor.putFloat("ESTL_sdkVersion", 2.26F);
            editor.putInt("ESTL_prefVersion", 5);
            editor.putInt("ESTL_appVersion", pInfo.versionCode);
            editor.putString("ESTL_osVersion", Build.VERSION.RELEASE);
            editor.putInt("ESTL_regStatus", getRegistrationStatus());
            editor.putLong("ESTL_nextHbTs", getNextHeartbeatTime());
            editor.putLong("ESTL_launchTs", getFirstLaunchTime());
            editor.putString("ESTL_resourceLocation", getResourceLocation());
            editor.putString("ESTL_deviceId", getDeviceId());
            editor.putBoolean("ESTL_doNotTrack", getDonotTrack());
            editor.putString("ESTL_notification_id", getNotificationId());
            editor.putInt("ESTL_permissions_available", getPermissions());
            editor.putInt("ESTL_jobid", getJobId());
            editor.commit();
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
    }


}

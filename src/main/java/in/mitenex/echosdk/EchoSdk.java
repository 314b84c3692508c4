package in.mitenex.echosdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import in.mitenex.echosdk.util.ForegroundDetector;

import java.util.ArrayList;

/**
 * Entry point to the EchoSdk Library.
 *
 * <p>It takes user through the complete flow of using the sdk, providing method
 * chaining and readable api. Implemented as a singleton class to allow easy storing of SDK
 * state in singleton objects
 */
@SuppressWarnings("unused")
public class EchoSdk {

    /**
     * Representation of the TAG to be used by major classes
     * other than sub classes for EchoLogger statements
     */
    public static final String TAG = "ESTL";

    /**
     * Set only through setApiKey(); start() throws while it is still null.
     */
    public String mApiKey = null;

    public Context mContext=null;

    public boolean mIsStarted=false;

    /**
     * Eagerly created singleton, so it is never null and every static and chained call works on
     * this one object.
     */
    public static final EchoSdk mInstance=new EchoSdk();

    public boolean mIsServiceSupported = false;

    /**
     * Recomputed on every with() call. While it is false, most configuration methods skip their
     * work and only log.
     */
    public boolean mIsMainProcess = false;

    /**
     * Initialize the SDK Instance
     *
     * @return Instance for using the APIs
     */
    public static EchoSdk Initialize() {
        // The tag is set before the first log line, so that line already carries it.
        EchoLogger.setApplicationTag(TAG);
        EchoLogger.v(TAG, "SDK Initialization requested");
        return mInstance;
    }

    /**
     * Add Foreground apps to start collecting data
     *
     * @param item Application Package Name to be
     *             added to the list of apps to be collected
     */
    public static void addApp(String item) {
        if (mInstance != null) {
            EchoLogger.v(TAG, "addApp called with " + item);
            mInstance.addToAppList(item);
        }
    }

    /**
     * The main process is the one whose name equals the package name. Returns false when there is
     * no context, when the process name is null or empty, or when anything throws; a throwable is
     * stored rather than rethrown.
     */
    private boolean isMainProcess() {
        try {
            if (mContext == null ) return false;
            String name = CommonHelper.getProcessName(mContext);
            if (name==null || name.isEmpty()) return false;
            return (mContext.getPackageName().equals(name));
        } catch (Throwable ex) {
            CommonHelper CHInstance = CommonHelper.getInstance(mContext);
            if (CHInstance!=null)
                CHInstance.storeExp(TAG, ex);
        }
        return false;
    }

    /**
     * Add the list of foreground apps to start collecting data
     *
     * @param item Application Package Name to be
     *             added to the list of apps to be collected
     * @return Instance for using the APIs
     */
    public EchoSdk addToAppList(String item) {
        // Outside the main process, or before with(), the item is dropped with an error log and
        // the chain continues.
        if(mContext != null && mIsMainProcess) {
            EchoLogger.v("ESTL", "addToAppList called with " + item);
            CommonHelper.getInstance(mContext).addToAppList(item);
        } else {
            EchoLogger.e("ESTL","Not creating setAppList in other than Main Process.");
        }
        return this;
    }

    /**
     * Enable SDK logging unless blocked
     *
     * @param block a boolean value whether the Echosdk logs are printed or not
     * @return Instance for using the APIs
     */
    public EchoSdk blockSDK(boolean block) {
        // Passing true does nothing here; logging is not switched off. Only false turns on plain
        // console logs, file logging and toasts.
        if (mContext != null && mIsMainProcess) {
            if (!block) {
                EchoLogger.encryptLog(false);
                EchoLogger.enableConsoleLogging();
                CommonHelper CHInstance = CommonHelper.getInstance(mContext);
                CHInstance.enableToasts();
                // File logging is enabled before the log file is created, so a failed creation is
                // reported through the logger.
                EchoLogger.enableFileLogging();
                if (null == mContext || !EchoLogger.createLogFile(mContext))
                    EchoLogger.v(TAG, "Error in creating log file");
            }
        }
        return this;
    }

    /**
     * Enable debugging, so you can see logs on screen
     *
     * @return Instance for using the APIs
     */
    public EchoSdk debug() {
        // Unlike the other setters, this throws when with() was not called. In a secondary process
        // it does nothing.
        if (mContext != null) {
            if (mIsMainProcess) {
                EchoLogger.setLogLevel(Log.VERBOSE);

                EchoLogger.enableFileLogging();
                Constants.UPLOAD_LOG = true;
                CommonHelper CHInstance = CommonHelper.getInstance(mContext);
                CHInstance.enableToasts();
                if (null == mContext || !EchoLogger.createLogFile(mContext))
                    EchoLogger.v(TAG, "Error in creating log file");
            }
        }
        else {
            EchoLogger.e(TAG,"Set context first");
            throw new NullPointerException("Please call EchoSdk.with() before EchoSdk.debug()");
        }
        return this;
    }

    /**
     * Get whether service support is enabled
     *
     * @return notify if service supported
     */
    public boolean isServiceSupported() {
        // Reports false outside the main process even after setServiceSupport(true).
        return (mContext != null && mIsMainProcess) && mIsServiceSupported;
    }

    /**
     * Get status of SDK or service is running
     *
     * @return notify if sdk is running or not
     */
    public boolean isStarted() {
        return (mContext != null && mIsMainProcess) && mIsStarted;
    }

    /**
     * Remove the SDK log listener
     *
     * @return Instance for using the APIs
     */
    public EchoSdk removeLogListener() {
        EchoLogger.removeListener();
        return this;
    }

    /**
     * Sets the User API Key to be stored in CommonHelper instance for other operations
     *
     * @param key API Key
     *
     * @return Instance for using the APIs
     */
    public EchoSdk setApiKey(String key) {
        // The key is stored before the context check. After a throw for a missing context, the key
        // stays set, and a later with() plus start() can pass the key check.
        if (key == null) {
            EchoLogger.e(TAG, "Api Key can't be null");
            throw new NullPointerException("EchoSdk Api Key can't be null");
        }
        mApiKey = key;
        if (mContext == null) {
            EchoLogger.e(TAG, "Set context first");
            throw new NullPointerException("Please call EchoSdk.with() before EchoSdk.setApiKey()");
        }
        if(mIsMainProcess) {
            CommonHelper.getInstance(mContext).setApiKey(mApiKey);
        } else {
            EchoLogger.e("ESTL","Not creating CommonHelper in other than Main Process.");
        }
        return this;
    }

    /**
     * Sets the List of Application Packages in CommonHelper
     *
     * @param arrayList List of Application Package to add to application array set
     *                  in CommonHelper
     *
     * @return Instance for using the APIs
     */
    public EchoSdk setAppList(ArrayList<String> arrayList) {
        if(mContext != null && mIsMainProcess) {
            EchoLogger.v("ESTL", "setAppList called with array");
            CommonHelper CHInstance = CommonHelper.getInstance(mContext);
            CHInstance.setAppList(arrayList);
        } else {
            EchoLogger.e("ESTL","Not creating setAppList in other than Main Process.");
        }
        return this;
    }

    /**
     * Set your Application instance to be used for foreground detection
     *
     * @param application Pass your Application instance here
     *
     * @return Instance for using the APIs
     */
    public EchoSdk setApplication(android.app.Application application) {
        if (mContext != null && mIsMainProcess) {
            ForegroundDetector.getInstance().setApplication(application);
        }
        return this;
    }

    /**
     * Set a listener to log the events created by MiteNex SDK.
     *
     * @param listener EchoLogListener instance which has a callback on
     *                 creation of every event
     *
     * @return Instance for using the APIs
     */
    public EchoSdk setLogListener(EchoLogListener listener) {
        EchoLogger.setListener(listener);
        return this;
    }

    /**
     * Set Service Supported flag
     *
     * @param flag set the status of service if <b>true</b> that means Service is enabled
     *
     * @return Instance for using the APIs
     */
    public EchoSdk setServiceSupport(boolean flag) {
        if(mContext != null && mIsMainProcess) {
            mIsServiceSupported = flag;
        }
        return this;
    }


    /**
     * Start the SDK and begin collecting foreground app
     * events and status. This method must be the last
     * method of configuration of EchoSdk class which
     * should be called
     *
     * @return true if the start was successful
     */
    public boolean start() {
        // In a secondary process this returns false without throwing. With no context this check
        // is skipped, and the next one throws.
        if(mContext != null && !mIsMainProcess) {
            EchoLogger.e("ESTL", "Not starting sdk in other than Main Process.");
            return false;
        }

        if (mContext == null || mInstance == null || mApiKey==null) {
            EchoLogger.e(TAG, "Complete the configuration of EchoSdk before calling start");
            throw new NullPointerException("Configuration of EchoSdk is not complete");
        }

        EchoLogger.v(TAG, "Start called. Current status is " + mIsStarted);

        // The service is initiated only on the first successful start. Later calls just return
        // true.
        if (!mIsStarted) {
            // Start the service
            CommonHelper.initiateService(mContext, TAG);
        }

        mIsStarted = true; // set irrespective of whether the service was started here

        return true;
    }

    /**
     * Set the context for EchoSdk to use. The application
     * context of the given context is stored.
     *
     * @param context context for EchoSdk to use
     *
     * @return Instance for using the APIs
     */
    public EchoSdk with(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained. A null
        // context throws here.
        mContext = context.getApplicationContext();
        // Must follow the context assignment because the process check reads mContext.
        mIsMainProcess = isMainProcess();
        return this;
    }

    /**
     * Interface for listening
     * on creation of every event
     */
    public interface EchoLogListener {
        void onLogEntry(String entry);
    }
}

/*
 * Keeps a list of watched package names and asks the package manager whether each is installed.
 * Every package found installed is added to a set that is stored as a JSON array string in the
 * SDK's preferences, and that set only grows. Setting the list or adding to it rechecks every
 * listed app at once. The historic check answers true if the app is installed now or was recorded
 * at any earlier check.
 */
package in.mitenex.echosdk.util;

import android.content.pm.PackageManager;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;
import in.mitenex.echosdk.EchoLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * The apps that install campaigns (CPI) are judged by. The current list is what is installed now;
 * the historic list, kept in the SDK's preferences, is every watched app ever seen installed, so
 * an app that was installed once still counts after it is removed.
 */
public class CpiUtil {

    public static final String TAG = "CPI";

    public CommonHelper mHelper;
    public ArrayList<String> mAppList = new ArrayList<>();

    public CpiUtil(CommonHelper helper) {
        mHelper = helper;
    }

    public void addToAppList(String packageName) {
        // Null, empty and duplicate names are not added, but the whole list is still rechecked
        // below.
        if (packageName != null && !packageName.isEmpty() && !mAppList.contains(packageName)) {
            mAppList.add(packageName);
        }
        recordInstalledApps();
    }

    public void setAppList(ArrayList<String> appList) {
        // The caller's list is copied, so the caller's later edits don't reach mAppList; null
        // gives an empty list.
        mAppList = appList != null ? new ArrayList<>(appList) : new ArrayList<String>();
        recordInstalledApps();
    }

    /**
     * mAppList is not consulted here: any package found installed is recorded in the stored set,
     * whether it is listed or not.
     */
    public boolean checkAppInCurrentAppList(String packageName) {
        boolean installed = isInstalled(packageName);
        if (installed) {
            addToHistoricList(packageName);
        }
        return installed;
    }

    public boolean checkAppInHistoricAppList(String packageName) {
        // If the app is installed, the check records it and returns true without reading
        // preferences.
        return checkAppInCurrentAppList(packageName) || getHistoricList().contains(packageName);
    }

    public void recordInstalledApps() {
        for (String packageName : mAppList) {
            checkAppInCurrentAppList(packageName);
        }
    }

    public boolean isInstalled(String packageName) {
        try {
            mHelper.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Set<String> getHistoricList() {
        Set<String> apps = new HashSet<>();
        try {
            // A missing preference reads as "[]". On malformed JSON the error is logged and the
            // names read before the failure are returned.
            JSONArray array = new JSONArray(mHelper.prefGetStringValue(Constants.ESTL_PREF_APP_HISTORIC_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                apps.add(array.getString(i));
            }
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
        }
        return apps;
    }

    public void addToHistoricList(String packageName) {
        Set<String> apps = getHistoricList();
        // Preferences are written only when the name is new, and the whole set is rewritten in
        // HashSet order.
        if (apps.add(packageName)) {
            mHelper.prefStoreStringValue(Constants.ESTL_PREF_APP_HISTORIC_LIST, new JSONArray(apps).toString());
        }
    }
}

/*
 * Listens for package broadcasts to detect when the app tied to a pending offer is freshly
 * installed. It reads the pending offer id and the expected package name from the shared
 * PrefsStore. When a matching package is added as a new install, not an update, while an offer id
 * is stored, it starts UpdateCreditsService with offer type "cpi". Every other case only logs.
 */
package com.lorvinia.rubicko.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorvinia.rubicko.service.UpdateCreditsService;

import unnamed.PrefKeys;
import unnamed.Logger2;
import unnamed.PrefsStore;

public class InstallReceiver extends BroadcastReceiver {
    public PrefsStore prefs;

    public InstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Assigned on each broadcast; isExpectedPackage reads this field, so it must not be called
        // before this line.
        prefs = PrefsStore.getInstance(context);
        Logger2.debug("jdoe", "InstallReceiver onReceive  : " + intent.getAction());

        // True when the added package replaces an already installed one; defaults to false when
        // the extra is absent.
        Boolean reinstall = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {
            // This branch only logs and starts nothing.
            Logger2.debug("jdoe", "application install ");
            String packageName = intent.getData().toString();
            String logStr = "PACKAGE_INSTALL: " + packageName;

        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Logger2.debug("jdoe", "Expected package name  : "+prefs.getString(PrefKeys.PACKAGE_NAME, ""));
            // For a "package:" data URI the scheme-specific part is the bare package name, e.g.
            // "package:com.example.app" gives "com.example.app".
            Logger2.debug("jdoe", "InstallReceiver package name  : "+intent.getData().getSchemeSpecificPart());

            // A stored offer id marks a pending offer; UpdateCreditsService clears it after a
            // successful credit, which stops further tracking.
            if (!prefs.getString(PrefKeys.OFFER_ID, "").isEmpty()){

                // Both checks must pass: a fresh install, not an update, and the package the offer
                // expects.
                if (!reinstall && isExpectedPackage(context, intent.getData().getSchemeSpecificPart())) {
                    Logger2.debug("jdoe","Offer Completed : Start tracking " );
                    Intent serviceIntent = new Intent(context, UpdateCreditsService.class);
                    serviceIntent.putExtra("offer_type", "cpi");
                    context.startService(serviceIntent);

                }
            }
            else {
                // With no pending offer the app label is looked up only for logging; if the
                // package is not found, appname stays null.
                PackageManager pm = context.getPackageManager();
                Logger2.debug("jdoe", "InstallReceiver package name  : "+intent.getData().getSchemeSpecificPart());
                String appname = null;
                try {
                    appname = (String) pm.getApplicationLabel(pm.getApplicationInfo(intent.getData().getSchemeSpecificPart(), PackageManager.GET_META_DATA));

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Logger2.debug("jdoe", "InstallReceiver appname  : " + appname);
            }
        }
    }

    public final boolean isExpectedPackage(Context context, String packageName) {
        // Compared ignoring case, so "Com.Example.App" matches a stored "com.example.app".
        return packageName.equalsIgnoreCase(prefs.getString(PrefKeys.PACKAGE_NAME, ""));
    }
}

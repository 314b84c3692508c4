// Stand-in for Firebase's start-up provider (see messaging/FirebaseMessagingService): as the app
// starts it hands this device's push token to the app's token services, as the library does.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        String token = FirebaseInstanceId.getInstance().getToken();
        startService(getContext(), new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        startService(getContext(), new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("token", token));
        return true;
    }

    private static void startService(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service != null) {
            context.startService(intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

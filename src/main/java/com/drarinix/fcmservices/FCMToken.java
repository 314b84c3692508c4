/*
 * Runs when Firebase issues a new instance-ID token. It saves the current token string into the
 * private "CNG" preferences file under FCM_TOKEN, where other code can read it later.
 */
package com.drarinix.fcmservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMToken extends FirebaseInstanceIdService {
	
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String TAG = "FCMToken";
    @SuppressLint("CommitPrefEdits")
	@Override
    public void onTokenRefresh() {
    	super.onTokenRefresh();
    	
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sharedPreferences = getSharedPreferences("CNG", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("FCM_TOKEN", refreshedToken);
         
        // apply writes to disk asynchronously, so this callback does not wait on the file write.
        editor.apply();
    }

}

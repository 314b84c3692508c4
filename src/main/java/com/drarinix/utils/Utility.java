package com.drarinix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;

import unnamed.NetworkUtils;

public class Utility {

	public static boolean hasConnection(Context context) {
		return NetworkUtils.isNetworkConnected(context);
	}

	public static void alertDialog(Context context, String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}

	public static RecyclerView recyclerview(Context context, RecyclerView recyclerView) {
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		return recyclerView;
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The secret that signs the user's own requests: the session token the server gave at login.
	 */
	public static String getSecretKey(Context context) {
		return new MyPrefs(context).getEraToken();
	}
}

/*
 * Adds two headers to every request sent through restAdapterWithToken: the token read from
 * MyPrefs.getEraToken on each request, and an Accept header asking for JSON.
 */
package com.drarinix.retrofit;

import android.content.Context;

import com.drarinix.utils.MyPrefs;

import retrofit.RequestInterceptor;

public class SessionRequestInterceptor implements RequestInterceptor {
	private MyPrefs mPrefs;

	public SessionRequestInterceptor(Context ctx) {
		mPrefs = new MyPrefs(ctx);
	}

	@Override
	public void intercept(RequestFacade request) {
		request.addHeader("era-token", mPrefs.getEraToken());
		request.addHeader("Accept", "application/json");

	}
}

/*
 * Builds Retrofit RestAdapters for one fixed endpoint over an OkHttp client. restAdapter sends
 * requests unchanged, while restAdapterWithToken adds SessionRequestInterceptor so every call
 * carries the stored token and an Accept header.
 */
package com.drarinix.retrofit;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class CustomRestAdapter {

	public static RestAdapter restAdapter() {
		return new RestAdapter.Builder()
				.setEndpoint(ServerUrl.of("https://m.shop.example/era/"))
				.setClient(new OkClient(new OkHttpClient())).build();
	}

	public static RestAdapter restAdapterWithToken(Context ctx) {
		return new RestAdapter.Builder()
				.setRequestInterceptor(new SessionRequestInterceptor(ctx))
				.setEndpoint(ServerUrl.of("https://m.shop.example/era/"))
				.setClient(new OkClient(new OkHttpClient())).build();
	}
}

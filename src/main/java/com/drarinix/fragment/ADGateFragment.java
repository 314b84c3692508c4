/*
 * Shows a web page inside a WebView, addressed by a fixed base address followed by the user data
 * stored in MyPrefs. onCreateView builds that address and then either calls loadLink or shows a
 * no-connection alert. loadLink configures the WebView and installs a client that shows the
 * progress dialog while pages load and dismisses it on finish or error. onDestroyView stops
 * loading and swaps out the client so later page callbacks no longer touch the dialog.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirora.R;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;

public class ADGateFragment extends Fragment {

	private View rooView;
	private WebView socailContactWv;
	private String redirect;
	private ProgressDialog loading;

	private MyPrefs mPrefs;

	public ADGateFragment() {
	}

	/**
	 * Counts any reported active network as a connection; null network info gives false.
	 */
	public static boolean hasConnection(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		if (ni != null) {
			return true;
		}
		
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rooView = inflater.inflate(R.layout.frg_webview, container, false);
		mPrefs=new MyPrefs(getActivity());
		redirect="http://wall.adgaterewards.com/naua/"+mPrefs.getUserData();
		socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);
		
		if (Utility.hasConnection(getActivity())) {
			loadLink();
		} else {
			Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
		}

		return rooView;
	}

	private void loadLink() {

		// The dialog is created showing and cannot be cancelled. onPageStarted shows it again for
		// each later page, so the same dialog covers redirects.
		loading = ProgressDialog.show(getActivity(),"", "Please wait...", false, false);
		socailContactWv.getSettings().setJavaScriptEnabled(true);
		socailContactWv.getSettings().setBuiltInZoomControls(false);
		socailContactWv.getSettings().setDomStorageEnabled(true);
		socailContactWv.getSettings().setPluginState(WebSettings.PluginState.ON);
		socailContactWv.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loading.show();

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading.dismiss();
			}

			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				loading.dismiss();
			}

		});
		// The client is installed before loadUrl, so this load's start, finish and error events
		// reach it.
		if (hasConnection(getActivity()) && redirect != null) {

			socailContactWv.loadUrl(redirect);
		}
	}

	@Override
	public void onDestroyView() {
		if (socailContactWv != null) {
			socailContactWv.stopLoading();
			// A plain client replaces the custom one so that page events after the view is gone
			// cannot show or dismiss the dialog.
			socailContactWv.setWebViewClient(new WebViewClient());
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroyView();
	}

}

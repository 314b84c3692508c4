/*
 * Hosts a web page in a WebView. onCreateView builds the page URL from a fixed address plus the
 * stored user data. It calls loadLink only when Utility reports a connection, and otherwise shows
 * an alert. loadLink configures the WebView and installs a client that shows one shared progress
 * dialog on each page start and dismisses it on finish or error. onDestroyView stops loading,
 * detaches that client and closes the dialog.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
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

public class KiwiFragment extends Fragment {
    private View rooView;
    private WebView socailContactWv;

    private String redirect;
    private ProgressDialog loading;
    private MyPrefs mPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.frg_webview, container, false);
        mPrefs = new MyPrefs(getActivity());
        // The user data becomes the last path segment of the URL.
        redirect = "https://www.kiwiwall.com/wall/YOUR_KIWIWALL_APP_KEY/" + mPrefs.getUserData();
        socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);
        // Connectivity is checked here and again inside loadLink just before loadUrl.
        if (Utility.hasConnection(getActivity())) {
            loadLink();
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }
        return rooView;
    }

    private void loadLink() {
        // Per ProgressDialog.show's argument order, the dialog is not indeterminate and is
        // cancelable, so the user can dismiss it while the page loads.
        loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, true);
        // JavaScript and DOM storage are enabled so the page's scripts and local storage work
        // inside the WebView.
        socailContactWv.getSettings().setJavaScriptEnabled(true);
        socailContactWv.getSettings().setBuiltInZoomControls(false);
        socailContactWv.getSettings().setDomStorageEnabled(true);
        socailContactWv.getSettings().setPluginState(WebSettings.PluginState.ON);
        socailContactWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted fires for every navigation, including redirects, so the same
                // dialog is shown again for each one.
                loading.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loading.dismiss();

            }
        });

        if (Utility.hasConnection(getActivity())) {
            if (redirect != null) {
                socailContactWv.loadUrl(redirect);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (socailContactWv != null) {
            socailContactWv.stopLoading();
            // Swapping in a plain WebViewClient means later page callbacks no longer reach the
            // dialog after the view is gone.
            socailContactWv.setWebViewClient(new WebViewClient());
        }
        // Dismisses only if the dialog exists and is still showing, since loadLink may never have
        // run without a connection.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroyView();
    }
}

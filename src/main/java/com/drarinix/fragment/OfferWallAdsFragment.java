/*
 * Opens an offer wall in a WebView and passes the user data as sid in the query. onCreateView
 * builds the URL and checks connectivity, then either loads the page or shows an alert. loadLink
 * configures the WebView, shows a progress dialog tied to page start, finish and error callbacks,
 * and loads the URL after a second connectivity check. onStart and onStop report the screen to
 * EasyTracker, and onDestroyView stops loading and closes the dialog.
 */
package com.drarinix.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.google.analytics.tracking.android.EasyTracker;

public class OfferWallAdsFragment extends Fragment {
    private MyPrefs mPrefs;
    private WebView socailContactWv;
    private String redirect;
    private ProgressDialog loading;
    private View rooView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.frg_webview, container, false);
        mPrefs = new MyPrefs(getActivity());

        // The user name is URL-encoded, keeping "@", and appended to the query string.
        redirect = "https://network.offerwallads.com/offerwall.php?pubid=YOUR_PUB_ID&sid=" + Uri.encode(mPrefs.getUserData(), "@");

        // The WebView is looked up even when offline, so onDestroyView always has it to clean up.
        socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);
        if (Utility.hasConnection(getActivity())) {
            loadLink();
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }

        return rooView;
    }

    private void loadLink() {
        // Shown right away; onPageStarted shows it again for each page or redirect, and
        // onPageFinished or onReceivedError closes it.
        loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);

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
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loading.dismiss();
            }
        });
        // Loads only when a network is still available and redirect is set. For example, user data
        // "a b@c" gives sid=a%20b@c.
        if (Utility.hasConnection(getActivity())) {
            if (redirect != null) {
                socailContactWv.loadUrl(redirect);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracking id is set before activityStart; onStop makes the matching activityStop
        // call.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-00000000-0");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Stops any load in progress and replaces the client, so the page callbacks no longer
        // reach the dialog. A dialog still showing is dismissed before the view is destroyed.
        if (socailContactWv != null) {
            socailContactWv.stopLoading();
            socailContactWv.setWebViewClient(new WebViewClient());
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroyView();
    }

}

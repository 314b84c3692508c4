/*
 * Shows an external offer wall in a WebView, with the user's stored data added to the URL as the
 * userId query parameter. onCreateView builds that URL, then either loads it through loadLink or
 * shows a connection alert. loadLink sets up the WebView and ties one progress dialog to page
 * start, finish and error. onDestroyView stops loading, detaches those callbacks and closes the
 * dialog if it is still showing.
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

public class WannAdsFragment extends Fragment {
    private View rooView;
    private MyPrefs mPrefs;
    private WebView socailContactWv;
    private ProgressDialog loading;
    private String redirect;

    /**
     * Returns true whenever getActiveNetworkInfo gives an entry and false only when it gives null.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rooView = inflater.inflate(R.layout.frg_webview, container, false);
        mPrefs = new MyPrefs(getActivity());
        // Built before the connectivity check, so redirect is set by the time loadLink runs; the
        // user data is added exactly as stored.
        redirect = "https://wall.wannads.com/wall?apiKey=YOUR_API_KEY&userId=" + mPrefs.getUserData();
        socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);
        // This check uses Utility.hasConnection, while loadLink checks again with this class's own
        // hasConnection.
        if (Utility.hasConnection(getActivity())) {
            loadLink();
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }
        return rooView;
    }

    private void loadLink() {
        // Created already showing and not cancelable; onPageStarted shows the same instance again
        // for each page, such as a redirect inside the wall, and page finish or error hides it.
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

            // This overload is called only on API 23 and later, and it may also fire for failed
            // subresources, not just the main page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loading.dismiss();
            }
        });

        // Loads only when a network is active and the URL has been built.
        if (hasConnection(getActivity()) && redirect != null) {
            socailContactWv.loadUrl(redirect);
        }

    }

    @Override
    public void onDestroyView() {
        if (socailContactWv != null) {
            socailContactWv.stopLoading();
            // A plain WebViewClient replaces the one that refers to loading, so page events
            // arriving after teardown no longer touch the dialog.
            socailContactWv.setWebViewClient(new WebViewClient());
        }
        // Dismisses only a dialog that exists and is showing, since loading stays null when
        // loadLink never ran.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroyView();
    }
}

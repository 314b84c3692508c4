/*
 * Shows a web wall page in a WebView, with the stored user data added as the last path segment of
 * its URL. onCreateView builds the URL and calls loadLink only when a network is reported.
 * loadLink configures the WebView, installs a client that ties one shared progress dialog to page
 * start, finish and error events, and then loads the page. onDestroyView detaches that client and
 * closes the dialog, so no page callback touches the dialog after the view is gone.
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

public class AdworkFragement extends Fragment {

    private MyPrefs mPrefs;

    private WebView socailContactWv;
    private View rooView;

    private String redirect;

    /**
     * Returns true whenever the system reports any active network, even one that is still
     * connecting or has no internet access; only a null result counts as offline.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null;
    }

    public AdworkFragement() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rooView = inflater.inflate(R.layout.frg_webview,
                container, false);

        mPrefs = new MyPrefs(getActivity());
        // Rebuilt from the current stored user data each time the view is created.
        redirect = "http://lockwall.xyz/wall/YOUR_WALL_ID/" + mPrefs.getUserData();

        socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);

        // When offline, only an alert is shown; the WebView stays blank and nothing retries later.
        if (Utility.hasConnection(getActivity())) {
            loadLink();
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }
        return rooView;
    }

    /**
     * Shared by the client callbacks in loadLink and by onDestroyView; it stays null if loadLink
     * never ran, which is why onDestroyView checks for null.
     */
    private ProgressDialog loading;
    private void loadLink() {
        // Non-cancelable, so only the client callbacks below or view teardown can close it; it is
        // shown again on every page start.
        loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
        // JavaScript and DOM storage are turned on so script-driven pages can run and keep local
        // state.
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

            // This overload also fires for failed subresources such as images, so the dialog may
            // close while the main page is still loading.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loading.dismiss();
            }
        });

        if (hasConnection(getActivity())) {
            if (redirect != null)
                socailContactWv.loadUrl(redirect);
        }
    }

    @Override
    public void onDestroyView() {
        // Installing a plain client first means page events that arrive after teardown no longer
        // call show or dismiss on the dialog.
        socailContactWv.setWebViewClient(new WebViewClient());
        socailContactWv.stopLoading();
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroyView();
    }
}

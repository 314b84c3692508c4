/*
 * Shows a third-party offer page in a WebView, passing the stored user data as the subid query
 * parameter. onCreateView builds the URL and calls loadLink only when a network is reported.
 * loadLink configures the WebView, starts the load under a plain client, and then installs a
 * client that ties the shared progress dialog to page start, finish and error events.
 * onDestroyView stops loading and closes the dialog if it is still open.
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

public class CPALeadFragment extends Fragment {
    private MyPrefs mPrefs;

    private WebView socailContactWv;
    private View rooView;

    private String redirect;

    /**
     * Returns true whenever the system reports any active network, whether or not it is actually
     * connected; null means no network at all.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getActiveNetworkInfo();
        return wifiNetwork != null;
    }

    public CPALeadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rooView = inflater.inflate(R.layout.frg_webview,
                container, false);

        mPrefs = new MyPrefs(getActivity());
        // Recomputed from the current user data each time the view is created.
        redirect = "https://cpalead.com/mobile/locker/?pub=YOUR_PUB_ID&gateid=YOUR_GATE_ID&subid="+ mPrefs.getUserData();

        socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);

        if (Utility.hasConnection( getActivity())) {
            loadLink();
        } else {
            Utility.alertDialog( getActivity(), "Please Check Your Internet Connection.");
        }
        return rooView;
    }

    @Override
    public void onDestroyView() {
        socailContactWv.stopLoading();
        // The dialog is null when loadLink never ran because the device was offline; isShowing
        // skips a dialog already closed by a page event.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroyView();
    }

    private ProgressDialog loading;
    private void loadLink() {
        // Non-cancelable, so only the client set at the end of this method or onDestroyView can close it.
        loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
        socailContactWv.getSettings().setJavaScriptEnabled(true);
        socailContactWv.getSettings().setBuiltInZoomControls(false);
        socailContactWv.getSettings().setDomStorageEnabled(true);
        socailContactWv.getSettings().setPluginState(WebSettings.PluginState.ON);

        // This plain client is the one in place when loadUrl is issued; page events that arrive
        // after the replacement below go to the new client.
        socailContactWv.setWebViewClient(new WebViewClient());

        if(hasConnection(getActivity())) {

            if(redirect!=null)
                socailContactWv.loadUrl(redirect);
        }

        socailContactWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.dismiss();
            }

            // Both error overloads are overridden, so the dialog closes whichever callback the
            // platform version delivers, the older code-based one or the newer request-based one.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The request-based overload also fires for failed subresources, which can close
                // the dialog before the main page finishes.
                super.onReceivedError(view, request, error);
                loading.dismiss();
            }
        });
    }
}

/*
 * Opens an offer wall page in a WebView and passes the stored user data as user_id in the query.
 * Creating the view checks connectivity through Utility and either loads the page or shows an
 * alert. Loading configures the WebView and installs a client that shows a progress dialog while
 * pages load. It then checks connectivity again with this class's own helper. onDestroyView stops
 * the WebView and closes the dialog.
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

public class MatomyFragment extends Fragment {
    private View rooView;
    private MyPrefs mPrefs;
    private WebView socailContactWv;
    private String redirect;
    private ProgressDialog loading;

    /**
     * Treats any active network as a connection; it does not check whether that network is
     * actually connected.
     */
    public static boolean hasConnection(final Context context) {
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

        // The user data goes into the query unchanged, without URL encoding.
        redirect = "https://service.matomy.com/offer/?id=YOUR_MATOMY_OFFER_ID&user_id=" + mPrefs.getUserData() + "&offer=7&scroll_mode=true";

        socailContactWv = (WebView) rooView.findViewById(R.id.frg_socialWv);
        if (Utility.hasConnection(getActivity())) {
            loadLink();
        } else {
            Utility.alertDialog(getActivity(), "Please Check Your Internet Connection.");
        }

        return rooView;
    }


    private void loadLink() {
        // Created here and shown at once. onPageStarted shows it again for each page, redirects
        // included, and it closes when a page finishes or an error is reported.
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
        // Loads the URL only if an active network exists and redirect is set; onCreateView sets
        // redirect before calling this method.
        if (hasConnection(getActivity())) {
            if (redirect != null) {
                socailContactWv.loadUrl(redirect);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the load and swapping in a plain client keeps the callbacks above from touching
        // the dialog after the view is gone. A dialog still showing is dismissed so it does not
        // outlive the window.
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

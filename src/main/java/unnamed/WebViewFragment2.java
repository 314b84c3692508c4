/*
 * Shows a web page for the current user inside a WebView. onCreateView builds gateUrl from the
 * user id in PreferenceStore and calls setupWebView when a network is available. setupWebView
 * shows loadingDialog, configures JavaScript, DOM storage and plugins, starts the load, and
 * installs a client whose page callbacks show and dismiss that dialog. onDestroyView stops
 * loading, swaps in a plain client and dismisses the dialog, so no callback reaches it after the
 * view is gone.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirora.R;

/**
 * Loads all offer for Offer wall
 */
public class WebViewFragment2 extends Fragment {


    //Views
    public View rootView;
    /**
     * Created in onCreateView, used by setupWebView and cleared of its client in onDestroyView.
     */
    public WebView webView;


    //Preference
    public PreferenceStore userPrefs;

    //String
    public String gateUrl;

    /**
     * Shared by setupWebView, the client callbacks and onDestroyView; it stays null when no
     * network was found at creation.
     */
    public ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_webview, container, false);
        userPrefs = new PreferenceStore(getActivity());
        // The user id is appended as the subid query value; a null id becomes the text "null"
        // through string concatenation.
        gateUrl="https://cpalead.com/mobile/locker/?pub=YOUR_PUB_ID&gateid=YOUR_GATE_ID&subid="+userPrefs.getUId();// Change this to your locker Url
        //initialize view
        webView = (WebView) rootView.findViewById(R.id.frg_socialWv);
        if (AppUtils.isNetworkAvailable(getActivity()))
            setupWebView();
        else
            AppUtils.showMessage(getActivity(), "Please Check Your Internet Connection.");
        return rootView;
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // Not cancelable, so only the page callbacks or onDestroyView dismiss it.
        loadingDialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", false, false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later the WebView renders in a software layer.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient());
        // gateUrl is set in onCreateView before this call, so only the second network check can
        // skip the load.
        if (isNetworkAvailable(WebViewFragment2.this.getActivity()) && gateUrl != null) {

            webView.loadUrl(gateUrl);
        }
        // loadUrl returns before the page loads, so the page callbacks reach this client instead
        // of the plain one set above.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for each page start, including redirects, and shows the same dialog again.
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is only called on API 23 and later, and also for subresource
                // errors, so the dialog can close before the main page finishes.
                super.onReceivedError(view, request, error);
                loadingDialog.dismiss();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            // A plain client replaces the one holding loadingDialog, so late page events no longer
            // show or dismiss it.
            webView.setWebViewClient(new WebViewClient());
        }
        // Null when setupWebView never ran because no network was available.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }
}

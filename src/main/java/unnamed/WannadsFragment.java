/*
 * Shows a second rewards offer wall for the current user in a WebView, built from the user id in
 * PreferenceStore. onCreateView assigns url and webView, then calls setUpWebView when AppUtils
 * reports a connection; otherwise it only shows a toast. setUpWebView enables JavaScript and DOM
 * storage, attaches a client that ties the shared progressDialog to page loads, and loads url.
 * onDestroyView stops any load, replaces the client with a plain one and closes a dialog that is
 * still showing, before the view is torn down.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class WannadsFragment extends Fragment {

    public View rootView;
    public PreferenceStore session;
    public WebView webView;
    public String url;
    public ProgressDialog progressDialog;

    public WannadsFragment() {
    }

    /**
     * Returns true whenever getActiveNetworkInfo yields a NetworkInfo object and false when it
     * returns null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public final void setUpWebView() {
        // The dialog is shown before the client is attached and cannot be cancelled. The client
        // callbacks close it, and so does onDestroyView.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Hardware layering is requested only on KitKat and later; older releases keep the
        // WebView's default layer type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Every navigation, including redirects and links inside the page, reshows the one dialog,
        // and the end of a load or an error hides it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressDialog.dismiss();
            }
        });

        // The network is checked a second time here; if that check fails or url is null, nothing
        // loads and the dialog remains until onDestroyView.
        if (isNetworkAvailable(getActivity()) && url != null) {
            webView.loadUrl(url);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_webview, container,
                false);
        session = new PreferenceStore(getActivity());

        url = "https://wall.wannads.com/wall?apiKey=YOUR_WANNADS_API_KEY&userId=" + session.getUId();
        webView = (WebView) rootView.findViewById(R.id.frg_socialWv);
        if (AppUtils.isNetworkConnected(getActivity())) {
            setUpWebView();
        } else {
            AppUtils.showToast(getActivity(), "Please Check Your Internet Connection.");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            // A plain client keeps callbacks from an unfinished load away from the dialog that is
            // closed just below.
            webView.setWebViewClient(new WebViewClient());
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}

/*
 * Shows a rewards offer page for the current user in a WebView. onCreateView inflates the layout,
 * builds url from the PreferenceStore user id and finds the WebView. When AppUtils reports a
 * connection it calls setUpWebView; otherwise it shows a toast and the WebView stays blank.
 * setUpWebView configures the WebView, attaches a client that shows and hides the shared
 * progressDialog around each page load, and then loads url. onDestroyView stops loading and swaps
 * in a plain client so later callbacks no longer reach the dialog, then closes the dialog if it is
 * still showing.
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

public class AdGateFragment extends Fragment {
    public View rootView;
    public WebView webView;
    public ProgressDialog progressDialog;
    public PreferenceStore session;
    public String url;

    public AdGateFragment() {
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
        // Needs webView and url to be assigned first, as onCreateView does. The final false makes
        // the dialog non-cancellable, so only the client callbacks or onDestroyView can close it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // onPageStarted reshows the same dialog for every navigation, including redirects and
        // links followed inside the page. onPageFinished or onReceivedError hides it again.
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

        // A second network check is made here, and a null url skips loading; in either case the
        // dialog shown above stays open until onDestroyView.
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

        url = "https://wall.adgaterewards.com/YOUR_WALL_CODE/" + session.getUId();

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
            // With a plain client in place, callbacks from a load still in flight no longer touch
            // this view's dialog.
            webView.setWebViewClient(new WebViewClient());
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}

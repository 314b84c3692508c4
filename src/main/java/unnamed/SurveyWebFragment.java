/*
 * Shows a survey page in a WebView. onCreateView inflates the layout and builds the URL from the
 * user values in PreferenceStore. When a network is available it calls setupWebView, which opens a
 * progress dialog, enables JavaScript and DOM storage, installs a client that shows the dialog
 * when a page starts and dismisses it when the page finishes or an error is reported, and loads
 * the URL. onDestroyView stops loading and detaches that client before it dismisses the dialog.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class SurveyWebFragment extends Fragment {

    public WebView webView;
    public View rootView;
    public ProgressDialog mpDialog;
    public PreferenceStore prefs;
    public String url;

    public final void setupWebView() {
        // Unlike the wall fragment, this dialog cannot be cancelled. It stays until a page
        // finishes, an error is reported or the view is destroyed.
        mpDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                mpDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mpDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mpDialog.dismiss();
            }
        });

        // The network is checked again here with this class's own test rather than AppUtils; if
        // that check fails or url is null, no page loads.
        if (isNetworkAvailable(getActivity())) {
            if (url != null)
                webView.loadUrl(url);
        }

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network; any non-null result
     * counts as available, even one that is not yet connected.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_webview, container, false);

        //Survey link ; user ; user-id
        prefs = new PreferenceStore(getActivity());
        // Both preference values are appended as the rid and aid query parameters.
        url = " https://survey.saysoforgood.com/trop/survey/YOUR_SURVEY_ID/YOUR_PARTNER_CODE?rid=" + prefs.getUser()
                + "&aid=" + prefs.getUId();

        webView = (WebView) rootView.findViewById(R.id.frg_socialWv);

        // Without a network only a toast is shown, and webView is left unconfigured with mpDialog
        // still null.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            setupWebView();
        } else {
            AppUtils.showToast(getActivity(), "Please Check Your Internet Connection.");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            // Swapping in a plain client detaches the anonymous one, so late page callbacks no
            // longer show or dismiss the dialog.
            webView.setWebViewClient(new WebViewClient());
        }
        // mpDialog is null when setup never ran, so it is checked before use.
        if (mpDialog != null && mpDialog.isShowing()) {
            mpDialog.dismiss();
        }
        super.onDestroyView();
    }
}

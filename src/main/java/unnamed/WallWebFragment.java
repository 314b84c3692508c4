/*
 * Shows an offer-wall page in a WebView, built like SurveyWebFragment. onCreateView builds the URL
 * from the stored user id and, when a network is available, calls setupWebView. That method opens
 * a progress dialog, configures the settings, installs a client that toggles the dialog on page
 * start, finish and error, and loads the URL. onDestroyView detaches the client and dismisses the
 * dialog. Here the dialog can be cancelled, both network checks use AppUtils, and no software
 * layer is set.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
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

public class WallWebFragment extends Fragment {

    public WebView webView;
    public View rootView;
    public ProgressDialog mpDialog;
    public PreferenceStore prefs;
    public String url;

    public final void setupWebView() {
        // The last argument makes the dialog cancelable, so the user can dismiss it; onPageStarted
        // shows it again on the next page.
        mpDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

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

        // A null url skips loading; onCreateView always sets url before it calls this method.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (url != null)
                webView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_webview, container, false);

        //Offer-wall link ; user-id
        prefs = new PreferenceStore(getActivity());
        url = "https://www.kiwiwall.com/wall/YOUR_KIWIWALL_APP_ID/" + prefs.getUId();

        webView = (WebView) rootView.findViewById(R.id.frg_socialWv);

        // Without a network only a toast is shown, and mpDialog stays null.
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
            // Replacing the client stops late callbacks from touching the dialog after the view is
            // gone.
            webView.setWebViewClient(new WebViewClient());
        }
        if (mpDialog != null && mpDialog.isShowing()) {
            mpDialog.dismiss();
        }
        super.onDestroyView();
    }
}

/*
 * Shows a remote offer page in a WebView, with the stored user id added to its query string.
 * onCreateView builds the URL and, when connected, calls setupWebView. That method enables
 * JavaScript and DOM storage, uses software rendering, and installs a client that shows the shared
 * progressDialog while a page loads and hides it when the page finishes or an error arrives. It
 * then loads the URL. onDestroyView stops loading, swaps in a plain WebViewClient so the old
 * callbacks no longer touch the dialog, and dismisses the dialog if it is still showing.
 */
package unnamed;

import android.support.v4.app.Fragment;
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

public class WebViewFragment extends Fragment {
        public String url;
        public View rootView;
        public PreferenceStore sessionManager;
        public WebView webView;
        public ProgressDialog progressDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.frg_webview, container, false);
            sessionManager = new PreferenceStore(getActivity());
            // The URL is rebuilt each time the view is created, so it always carries the user id
            // currently held by PreferenceStore.
            url = "https://service.matomy.com/offer/?id=YOUR_OFFER_APP_ID&user_id=" + sessionManager.getUId() + "&offer=7&scroll_mode=true";
            webView = (WebView) rootView.findViewById(R.id.frg_socialWv);
            // When offline, only a message is shown and progressDialog stays null, which the null
            // check in onDestroyView allows for.
            if (AppUtils.isConnected(getActivity())){
            setupWebView();
            }  else  {
            AppUtils.showMessage(getActivity(),"Please Check Your Internet Connection.");
                 }
            return rootView;
        }


        public final void setupWebView() {
                // The dialog is not cancelable, so it stays until a page finishes, an error
                // arrives or the view is destroyed.
                progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        // The same dialog is shown again at every page start, so each navigation
                        // inside the WebView brings it back.
                        progressDialog.show();

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        // The platform calls this overload only on API 23 and later, and also for
                        // failed subresources, so it can close the dialog before the main page
                        // finishes.
                        super.onReceivedError(view, request, error);

                        progressDialog.dismiss();
                    }
                });


                // A second check through ConnectivityManager; the page loads only when an active
                // network exists and url is set.
                if (isNetworkAvailable(getActivity())) {

                    if (url != null) {
                        webView.loadUrl(url);
                    }
                }

        }

        /**
         * Any non-null active network counts as available; whether that network is actually
         * connected is not checked.
         */
        public static boolean isNetworkAvailable(Context context) {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
        }

        @Override
        public void onDestroyView() {
            if (webView != null) {
                webView.stopLoading();
                // Replacing the client detaches the anonymous one, so a late page event cannot
                // reach the dialog after the view is gone.
                webView.setWebViewClient(new WebViewClient());
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onDestroyView();
        }

    }

/*
 * Fragment that shows a greeting web page for the current user in a WebView. onCreateView builds
 * the page address from the stored user id, appId and a hash, then calls loadGreetingPage when the
 * network is up, or shows a toast if it is not. loadGreetingPage sets up the WebView and a
 * progress dialog that the client callbacks share: they show it when a page starts and dismiss it
 * when the page finishes or fails. onDestroyView stops loading and swaps in a plain client, so the
 * callbacks no longer touch the dialog.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirora.R;

public class PeanutWebFragment extends Fragment {

	public View rootView;
	public ProgressDialog progressDialog;

	public WebView webView;
	/**
	 * greetingBaseUrl gets the signed user id appended, and signingKey is used only inside the
	 * hashed string.
	 */
	public String signingKey = "YOUR_APP_KEY" ,greetingBaseUrl = "http://www.peanutlabs.com/userGreeting.php?userId="; 
	public String url;
	public int appId = 8769;
	public PreferenceStore session;

	public final void loadGreetingPage() {
		// The last argument false makes the dialog non-cancelable, so it stays up until a client
		// callback or onDestroyView dismisses it.
		progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		// From API 19 on, the WebView draws into a hardware layer; older versions keep the
		// default.
		if (Build.VERSION.SDK_INT >= 19) webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, final String url) {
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

		// The network is checked again here, and a null url loads nothing.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			if (url != null) webView.loadUrl(url);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_webview, container, false);
		session = new PreferenceStore(getActivity());

		// The user id sent is "<uid>-<appId>-<first 10 chars of hash(uid + appId + key)>"
		String uid = session.getUId() + appId + signingKey;
		String first = AppUtils.hashString(uid);
		// For user id 42 and appId 8769 this gives "42-8769-" followed by the first ten characters
		// of the hash of "428769" plus signingKey. A hash string shorter than ten characters would
		// make substring throw StringIndexOutOfBoundsException.
		uid = session.getUId() + "-" + appId + "-" + first.substring(0, 10);
		url = greetingBaseUrl + uid;
		// The WebView must be found before loadGreetingPage runs, because that method uses it at
		// once.
		webView = (WebView) rootView.findViewById(R.id.frg_socialWv);
		if (AppUtils.isNetworkAvailable(getActivity())) {
			loadGreetingPage();
			
		}
		else AppUtils.showToast(getActivity(), "Please Check Your Internet Connection.");

		return rootView;
	}

	@Override
	public void onStart() { super.onStart(); }

	@Override
	public void onStop() { super.onStop(); }

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.stopLoading();
			// Replacing the client detaches the callbacks that use progressDialog, so a late page
			// event cannot reach a dialog for a view that is gone.
			webView.setWebViewClient(new WebViewClient());
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

}

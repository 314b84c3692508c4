/*
 * Fragment that loads a given address into a WebView and shows a progress dialog while pages load.
 * The address comes from the two-argument constructor. onCreateView inflates the layout, finds the
 * WebView and, when the network is available, calls loadUrl. loadUrl turns on DOM storage and
 * JavaScript, attaches a client that shows and dismisses the shared dialog, and loads the page.
 * onDestroyView stops loading and swaps in a plain client before the view is torn down.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class WebPageFragment extends Fragment{

	public View rootView;
	public WebView webView;
	public String url;
	public ProgressDialog progressDialog;
	
	/**
	 * The framework re-creates fragments through this no-argument constructor, and in that case
	 * url stays unset.
	 */
	public WebPageFragment() {
	}

	/**
	 * Only Url is kept; the title argument is not stored.
	 */
	public WebPageFragment(String title,String Url) {
		this.url = Url;
		
	}

	public final void loadUrl(String url) {

		// The last argument true lets the user cancel the dialog with the back key.
		progressDialog = ProgressDialog.show(getActivity(), "","Please wait...",false,true);
		webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        
        // From KITKAT on, the WebView draws into a software layer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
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
			public void onReceivedError(WebView view, WebResourceRequest request,WebResourceError error) {
				super.onReceivedError(view, request, error);
				progressDialog.dismiss();
			}
		});
		// The network is checked again here, so a call made while offline still sets up the client
		// and the dialog but loads nothing.
		if (AppUtils.isNetworkAvailable(getActivity())) webView.loadUrl(url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params are not resolved against a
		// container.
		rootView = inflater.inflate(R.layout.frg_web, null);
		webView = (WebView) rootView.findViewById(R.id.act_webV);

		if (AppUtils.isNetworkAvailable(getActivity())) {
			loadUrl(url);
		}
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.stopLoading();
			webView.setWebViewClient(new WebViewClient());
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

}

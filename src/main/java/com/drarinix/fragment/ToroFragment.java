/*
 * Loads a web page into a WebView with JavaScript and DOM storage enabled, and builds the page
 * address from the value in MyPrefs.getUserData(). When offline, an alert is shown and nothing
 * loads. The WebViewClient callbacks drive a non-cancelable progress dialog. onDestroyView stops
 * loading and detaches those callbacks before dismissing the dialog.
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

public class ToroFragment extends Fragment{
    private View rooView;
    private WebView socailContactWv;
    private ProgressDialog loading;
    private MyPrefs mPrefs;
    private String redirect;

    /**
     * Returns true whenever the system reports an active network, without checking that it is
     * connected; onCreateView calls Utility.hasConnection instead.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rooView = inflater.inflate(R.layout.frg_webview,container, false);
        mPrefs = new MyPrefs(getActivity());
        // Built before the connection check, so it is set even when nothing loads.
        redirect ="https://www.offertoro.com/ifr/show/TORO_PUB_ID/"+mPrefs.getUserData()+"/TORO_APP_ID";
        socailContactWv = (WebView)rooView.findViewById(R.id.frg_socialWv);
        if(Utility.hasConnection(getActivity())) {

            loadLink();
        }else{
            Utility.alertDialog(getActivity(),"Please Check Your Internet Connection.");
        }
        return rooView;
    }

    private void loadLink() {
        // Not cancelable, so only the client callbacks below or onDestroyView close it.
        loading = ProgressDialog.show(getActivity(),"", "Please wait...", false, false);
        socailContactWv.getSettings().setJavaScriptEnabled(true);
        socailContactWv.getSettings().setBuiltInZoomControls(false);
        socailContactWv.getSettings().setDomStorageEnabled( true );
        socailContactWv.getSettings().setPluginState( WebSettings.PluginState.ON );
        socailContactWv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for each page start, including redirects, so the dialog reappears for every
                // navigation.
                loading.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loading.dismiss();}
        });
        if (redirect != null) {
            socailContactWv.loadUrl(redirect);
        }
    }

    @Override
    public void onDestroyView() {
        if (socailContactWv != null) {
            socailContactWv.stopLoading();
            // A plain client replaces the custom one so late page events no longer touch the
            // dialog after the view is gone.
            socailContactWv.setWebViewClient(new WebViewClient());
        }
        // Null when the offline branch skipped loadLink.
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroyView();
    }


}

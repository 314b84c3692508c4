package com.drarinix.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirora.R;

import unnamed.AppUtils;

public class WebviewActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressDialog progressDialog;

    /**
     * Starts empty so that a missing extra leaves nothing to load.
     */
    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.act_webView);

        if (getIntent().getExtras() != null)
            url = getIntent().getExtras().getString("webUrl", "");

        // When offline or without a URL, nothing loads and no dialog is shown.
        if (AppUtils.isNetworkAvailable(WebviewActivity.this) && !url.equals("")) {
            loadPage(url);
        }
    }

    public final void loadPage(String webUrl) {
        showProgress();

        // JavaScript and DOM storage are set before the first load so the first page gets them.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation re-shows the same single dialog.
                showProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Without this, the non-cancelable dialog would stay up after a failed load.
                hideProgress();
            }
        });

        if (AppUtils.isNetworkAvailable(WebviewActivity.this))
            webView.loadUrl(webUrl);
    }

    public final void hideProgress() {
        // show and dismiss can throw once the activity's window is gone. The exception is logged
        // and ignored.
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        try {
            // Created once and reused for every page load.
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(WebviewActivity.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setIndeterminate(false);
                // The user cannot dismiss it. Only onPageFinished, onReceivedError or onDestroy
                // hides it.
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes only when there is none. Returning true
        // consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

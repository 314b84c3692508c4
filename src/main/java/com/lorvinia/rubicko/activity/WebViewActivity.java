/*
 * Shows a web page whose address arrives as the "url" intent extra in an in-app WebView with
 * JavaScript enabled, above a rounded background panel and a back image that closes the screen.
 * onCreate reads the extra, then finds the views, styles the panel and sets up the WebView, in
 * that order. A WebViewClient uses two flags to tell redirects from finished pages, so the
 * progress bar is hidden only once a final page has loaded. Leaving with the system back button
 * takes two presses within two seconds.
 */
package com.lorvinia.rubicko.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirora.R;

import unnamed.RoundedBackground;

public class WebViewActivity extends AppCompatActivity {
    public LinearLayout linearDown;
    public ImageView backImage;
    /**
     * Set false by onPageStarted and by every intercepted URL, and set true again in
     * onPageFinished only when no redirect is pending.
     */
    public boolean pageLoaded = true;
    /**
     * Set when a new URL is requested while a page is still loading, so that page's finish
     * callback is treated as a redirect rather than the end of loading.
     */
    public boolean urlRedirected = false;
    public WebView webView;
    public ProgressBar progressBar;
    public String url = null;
    /**
     * True only during the two-second window after a first back press.
     */
    public boolean exitPending = false;

    public final void initViews() {
        linearDown = findViewById(R.id.linear_down);
        backImage = findViewById(R.id.imageViewBack);
        webView = findViewById(R.id.webVIew);
        progressBar = findViewById(R.id.progressBar);
        // on back button click finish activity
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        // Must run before setupBackground and setupWebView, which use linearDown and webView as
        // found here.
        initViews();
        setupBackground();
        setupWebView();
        exitPending = false;
    }

    public final void setupBackground() {
        RoundedBackground roundedBg1 = new RoundedBackground(1);

        roundedBg1.setCornerRadius(20.0F);
        roundedBg1.setColor(1);

        linearDown.setBackground(roundedBg1);
    }

    public final void setupWebView() {
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: page A starts, then redirects to B before finishing, so the flag is
                // set; A's finish only clears the flag, and B's finish hides the bar.
                if (!urlRedirected) {
                    pageLoaded = true;
                }
                if (pageLoaded && !urlRedirected) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Clearing the flag here lets the finish of the redirect target hide the bar.
                    urlRedirected = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL requested before the current page finished is treated as a redirect.
                if (!pageLoaded) {
                    urlRedirected = true;
                }
                pageLoaded = false;
                view.loadUrl(url);
                // Returning true tells the WebView the request was handled, here by loading it
                // into this same view.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            Toast.makeText(this, " Press again to exit the screen ", Toast.LENGTH_LONG).show();
            exitPending = true;

            // After 2000 ms the window closes, so a later single press only shows the toast again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            //do the back button action
            super.onBackPressed();
        }
    }
}

/*
 * Shows each WebViewCard as a pager page holding a JavaScript-enabled WebView that loads the
 * card's URL, and reports taps on it as tracking events. instantiateItem inflates the page,
 * configures and loads the WebView, adds the page to the container and returns the page view as
 * its key. destroyItem removes that view and destroys it as a WebView. A touch listener sends one
 * event per finished tap with the hit-test type, its extra data and the postback data of the
 * action resolved from the card and builder.
 */
package in.mitenex.library.echoAdUnits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.mitenex.library.echoAdUnits.Logger;
import in.mitenex.library.echoAdUnits.R;
import in.mitenex.library.echoAdUnits.Utility;
import in.mitenex.library.echoAdUnits.builder.MultiCardUnitBuilder;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.WebViewCard;

import java.util.List;

import android.support.v4.view.PagerAdapter;

public class WebViewPagerAdapter extends PagerAdapter {
    public static final String TAG = "WebView";
    public Context context;
    public LayoutInflater mLayoutInflater;
    public List<WebViewCard> webViewCards;
    public final MultiCardUnitBuilder builder;

    public WebViewPagerAdapter(Context context, List<WebViewCard> cards, MultiCardUnitBuilder builder) {
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.webViewCards = cards;
        this.builder = builder;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated root, so this cast requires the webview item layout's
        // root view to be a WebView; destroy releases it once it is detached.
        container.removeView((WebView) object);
        ((WebView) object).destroy();
    }

    @Override
    public int getCount() {
        return webViewCards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView;
        if (Utility.Rx == null) {
            itemView = mLayoutInflater.inflate(R.layout.echoadunits_layout_webview_item, container, false);
        } else {
            itemView = mLayoutInflater.inflate(Utility.getRxLayout("echoadunits_layout_webview_item"), container, false);
        }
        if (itemView != null) {
            // Names of WebView.HitTestResult types, indexed by the numeric type, used only for
            // logging; for example type 2 logs PHONE_TYPE and 7 logs SRC_ANCHOR_TYPE. A type
            // outside 0 to 9 throws, and the catch below only logs it, so that tap sends no event.
            final String[] hitTestTypes = {
                    "UNKNOWN_TYPE",
                    "ANCHOR_TYPE",
                    "PHONE_TYPE",
                    "GEO_TYPE",
                    "EMAIL_TYPE",
                    "IMAGE_TYPE",
                    "IMAGE_ANCHOR_TYPE",
                    "SRC_ANCHOR_TYPE",
                    "SRC_IMAGE_ANCHOR_TYPE",
                    "EDIT_TEXT_TYPE"
            };

            if (webViewCards != null && !webViewCards.isEmpty()) {
                String webViewUrl = webViewCards.get(position).getWebViewUrl();
                // When the card's URL is null the page is still added to the container, but
                // nothing is loaded into it.
                if (webViewUrl != null) {

                    final WebView webView = itemView.findViewById(Utility.Rx == null ? R.id.echoadunits_web_view : Utility.getRxID("echoadunits_web_view"));
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                        // Setting a WebViewClient keeps navigation from links inside this WebView
                        // instead of handing it to another app; the chrome client handles
                        // JavaScript dialogs and similar browser UI.
                        webView.setWebViewClient(new WebViewClient());
                        webView.setWebChromeClient(new WebChromeClient());
                        // Cache, including disk files, and history are cleared before each load,
                        // so every newly built page fetches its URL fresh.
                        webView.clearCache(true);
                        webView.clearHistory();
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        // This runs for every MotionEvent (down, move, up), but only the up
                        // event sends an event, so a single gesture sends one.
                        webView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                                    return false;
                                }
                                String extra;
                                try {
                                    // The hit-test result describes the element under the last
                                    // touch and is read here on the up event.
                                    WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                                    Logger.Log("d", TAG + ":", "Type: " + hitTestTypes[result.getType()]);
                                    extra = result.getExtra();
                                    Logger.Log("d", TAG + ":", "getExtra = " + extra);
                                    // The size check covers the list having shrunk since the page
                                    // was built. The card is passed in the WebViewCard slot of
                                    // getResolvedAction, with null in the Card slot.
                                    Action webviewAction = (webViewCards != null && webViewCards.size() > position ?
                                            Utility.getResolvedAction(
                                                    webViewCards.get(position).getWebviewClickAction(),
                                                    builder.getWebviewClickAction(),
                                                    builder,
                                                    null,
                                                    webViewCards.get(position)
                                            ) : null);
                                    Utility.sendEvent(context, Utility.onWebViewClick, result.getType(), extra,
                                            webviewAction == null ? null : webviewAction.getPostbackUrls(),
                                            webviewAction == null ? null : webviewAction.getPostbackParameters()
                                    );

                                } catch (Exception ex) {
                                    Logger.LogException(TAG, ex);
                                }

                                // Returning false leaves the touch to the WebView, so scrolling
                                // and link taps work as usual.
                                return false;
                            }
                        });
                        // Loading starts only after the clients, settings and listener are set, so
                        // the first load already uses them.
                        webView.loadUrl(webViewUrl);
                    }
                }
            }
            container.addView(itemView);
        }

        return itemView;
    }

}

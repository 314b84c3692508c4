package in.mitenex.library.echoAdUnits;

import android.support.v7.widget.Toolbar;

import in.mitenex.library.echoAdUnits.builder.MultiCardUnitBuilder;

import java.util.List;

public class WebViewTabListener implements MultiCardUnitBuilder.OnWebViewTabChanged {

    public final AdUnitActivity activity;
    public final List webViewCards;
    public final MultiCardUnitBuilder builder;

    public WebViewTabListener(AdUnitActivity activity, List webViewCards, MultiCardUnitBuilder builder) {
        this.activity = activity;
        this.webViewCards = webViewCards;
        this.builder = builder;
    }

    @Override
    public void onTabChanged(int currentTabPosition, Toolbar toolbar) {
        // The toolbar must be installed before invalidating, so that the rebuilt menu goes onto
        // this tab's toolbar.
        activity.setSupportActionBar(toolbar);
        // Must be set before the menu is invalidated, because onPrepareOptionsMenu reads it.
        activity.webViewCardPosition = currentTabPosition;
        /* Note- To update the menu on tab change & adding entire set of CTA*/
        activity.invalidateOptionsMenu();
        /* Navigation button of the toolbar closes the ad unit */
        toolbar.setNavigationOnClickListener(new CloseButtonListener(this,currentTabPosition));
    }
}

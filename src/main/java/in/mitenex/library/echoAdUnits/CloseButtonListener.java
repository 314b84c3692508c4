/*
 * Handles the toolbar navigation click of a web view tab by closing the ad unit.
 * WebViewTabListener creates one per tab with that tab's index; on click it resolves the close
 * button action of the matching web view card together with the builder's close action, reports
 * the close event with the resolved postback data, then passes the activity to
 * Utility.handleCloseEvent.
 */
package in.mitenex.library.echoAdUnits;

import android.view.View;

import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.WebViewCard;

public class CloseButtonListener implements View.OnClickListener {
    public final WebViewTabListener tabListener;
    /**
     * Tab index fixed at creation; each tab change installs a new listener.
     */
    public final int position;

    public CloseButtonListener(WebViewTabListener tabListener, int position) {
        this.tabListener = tabListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Action action = null;

        // An index beyond the list leaves action null, so the event goes out with null URLs and
        // parameters and the close still happens.
        if (null != tabListener.webViewCards && tabListener.webViewCards.size() > position)

            action = Utility.getResolvedAction(((WebViewCard) tabListener.webViewCards.get(position)).getCloseBtnAction(), tabListener.builder.getCloseBtnAction(), tabListener.builder, null, (WebViewCard) tabListener.webViewCards.get(position));

        Action action1 = action;
        Utility.sendEvent(tabListener.activity.getApplicationContext(), Utility.onCloseButtonClick, true, action1 != null ? action1.getPostbackUrls() : null, action1 != null ? action1.getPostbackParameters() : null);
        Utility.handleCloseEvent(tabListener.activity);
    }
}

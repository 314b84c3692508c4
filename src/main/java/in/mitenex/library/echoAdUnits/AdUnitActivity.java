/*
 * Shows an ad unit received as the "adUnit" parcelable extra, building its view with
 * MultiCardUnitBuilder from the unit's settings and actions. Regular cards take priority; web view
 * cards are used only when there are no cards, and the activity finishes if both lists are empty
 * or the extra is missing. In the web view case, WebViewTabListener records the selected tab in
 * webViewCardPosition and invalidates the options menu, so onPrepareOptionsMenu rebuilds toolbar
 * items from that tab's web view actions and onOptionsItemSelected maps the clicked item id back
 * to the same list index. Back presses and menu clicks report events carrying the resolved
 * action's postback URLs and parameters.
 */
package in.mitenex.library.echoAdUnits;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import in.mitenex.library.echoAdUnits.builder.MultiCardUnitBuilder;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.AdUnit;
import in.mitenex.library.echoAdUnits.model.Card;
import in.mitenex.library.echoAdUnits.model.WebViewAction;
import in.mitenex.library.echoAdUnits.model.WebViewCard;

import java.util.List;

public class AdUnitActivity extends AppCompatActivity {
    public static final String TAG = "AdUnitActivity";
    /**
     * Set from the intent in onCreate and read by the back-press and menu handlers.
     */
    public AdUnit adUnit;
    public MultiCardUnitBuilder builder;
    /**
     * Assigned only in the web view branch of onCreate; for card-based units it stays null and the
     * menu uses the unit-level web view actions.
     */
    public List<WebViewCard> webViewCards;
    /**
     * Index of the selected web view tab, written by WebViewTabListener and starting at 0; menu
     * code checks it against webViewCards.size() before use.
     */
    public int webViewCardPosition;

    @Override
    public void onBackPressed() {
        // The activity is closed by super first and the back-button event is reported afterwards,
        // with the resolved back action's postback data or nulls when none resolves.
        super.onBackPressed();
        if (adUnit != null) {
            Action backAction = Utility.getResolvedAction(adUnit.getBackBtnAction(), null, builder, null, null);
            Utility.sendEvent(getApplicationContext(), Utility.onBackButtonClick, true, backAction != null ? backAction.getPostbackUrls() : null, backAction != null ? backAction.getPostbackParameters() : null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.Log("d", TAG, "onCreate: Activity started");
        Intent requestIntent = getIntent();
        adUnit = requestIntent.getParcelableExtra("adUnit");
        // Forwarded to the builder as displaySponsoredTxt; a missing extra means false.
        boolean isInsubscribeCase = requestIntent.getBooleanExtra("displaySponsoredTxt", false);
        Logger.Log("d", TAG, "onCreate: Activity started adUnit:" + adUnit);

        if (adUnit != null) {
            List<Card> cards = adUnit.getCards();
            // Shadows the field; the field is set only if this list is actually used below.
            List<WebViewCard> webViewCards = adUnit.getWebViewCards();
            builder = new MultiCardUnitBuilder().with(this)
                    .setDisplaySponsoredTxt(isInsubscribeCase)
                    .setShowInfoIcon(adUnit.isShowInfoIcon())
                    .setToolbarTitle(adUnit.getToolbarTitle())
                    .setShareText(adUnit.getShareText())
                    .setEngagementOptions(adUnit.getEngagementOptions())
                    .setPostbackUrls(adUnit.getPostbackUrls())
                    .setPostbackParams(adUnit.getPostbackParams())
                    .setLaunchParameters(adUnit.getLaunchParameters())
                    .setTargetAppPackageName(adUnit.getTargetAppPackageName())
                    .setActionType(adUnit.getActionType())
                    .setLikeAction(adUnit.getLikeAction())
                    .setShareAction(adUnit.getShareAction())
                    .setDownloadAction(adUnit.getDownloadAction())
                    .setInfoBtnAction(adUnit.getInfoBtnAction())
                    .setCardSwipeAction(adUnit.getCardSwipeAction())
                    .setCloseBtnAction(adUnit.getCloseBtnAction())
                    .setUnsubscribeAction(adUnit.getUnsubscribeAction())
                    .setTitleAction(adUnit.getTitleAction())
                    .setBodyAction(adUnit.getBodyAction())
                    .setBannerAction(adUnit.getBannerAction())
                    .setContentButtonAction(adUnit.getContentButtonAction())
                    .setCouponAction(adUnit.getCouponAction())
                    .setWebviewClickAction(adUnit.getWebviewClickAction())
                    .setVideoPlayAction(adUnit.getVideoPlayAction())
                    .setVideoPauseAction(adUnit.getVideoPauseAction())
                    .setVideoFinishAction(adUnit.getVideoFinishAction());

            MultiCardUnitBuilder unitBuilder;
            // Cards win even when web view cards are also present.
            if (cards != null && cards.size() > 0) {
                unitBuilder = builder.addCards(adUnit.getCards());
            } else if (webViewCards != null && webViewCards.size() > 0) {
                this.webViewCards = webViewCards;
                // The tab listener shares this builder so a close click on any tab can reach the
                // builder's close action.
                unitBuilder = builder.setWebViewCards(webViewCards).setOnWebViewTabChanged(new WebViewTabListener(this, webViewCards, builder));
            } else {
                Logger.Log("e", TAG, "onCreate: adUnit: both Cards and WebViewCards are null");
                // finish() only schedules the close, so the return stops onCreate before build()
                // is called with nothing to show.
                finish();
                return;
            }
            setContentView(unitBuilder.build());
            Logger.Log("d", TAG, "onCreate: Ad Unit added");
        } else {
            Logger.Log("e", TAG, "onCreate: adUnit: null");
            finish();
        }
    }

    /**
     * This method will be triggered when toolbar menu item is clicked
     * The item id is the index of the web view action, which is resolved,
     * reported and opened as the corresponding CTA
     *
     * @param item clicked menu item of the CTA
     * @return true if the item belongs to a web view action
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<WebViewAction> actions = null;
        if (webViewCards != null && webViewCards.size() > webViewCardPosition)
            actions = webViewCards.get(webViewCardPosition).getWebViewActions();

        // A tab without its own actions, or a card-based unit, uses the unit-level list, the same
        // choice onPrepareOptionsMenu makes, so ids match the items shown.
        if (actions == null || actions.isEmpty())
            actions = adUnit.getWebViewActions();


        if (actions != null && actions.size() > 0) {
            for (int a = 0; a < actions.size(); a++) {
                // Item ids were assigned as list indices in onPrepareOptionsMenu, e.g. the second
                // toolbar item has id 1 and selects actions.get(1).
                if (item.getItemId() == a) {
                    if (actions.get(a) != null) {
                        int event = 0;
                        WebViewAction action = actions.get(a);
                        Action resolvedAction, prev;
                        WebViewCard currentCard = webViewCards != null && webViewCards.size() > webViewCardPosition ? webViewCards.get(webViewCardPosition) : null;
                        // A title takes precedence over an icon: an action with both is reported
                        // as event 20 and resolved with the unit's text action, while icon-only
                        // actions use event 19 and the image action.
                        if (action.getTitle() != null && !action.getTitle().isEmpty()) {
                            prev = adUnit.getWebviewTextAction();
                            resolvedAction = Utility.getResolvedAction(action.getAction(), prev, builder, null, currentCard);
                            event = 20;
                        } else if (action.getIcon() != null && !action.getIcon().isEmpty()) {
                            prev = adUnit.getWebviewImageAction();
                            resolvedAction = Utility.getResolvedAction(action.getAction(), prev, builder, null, currentCard);
                            event = 19;
                        } else {
                            // An action with neither title nor icon consumes the click without
                            // reporting or opening anything.
                            return true;
                        }

                        Utility.sendEvent(this, event, true, resolvedAction != null ? resolvedAction.getPostbackUrls() : null, resolvedAction != null ? resolvedAction.getPostbackParameters() : null);
                        Utility.OpenAppOrBrowserFromUrl(this, resolvedAction);
                        return true;
                    }
                }
            }
        }

        // Ids outside the action list, such as the toolbar's home button, return false so the
        // click is not consumed here.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops items of the previously selected tab from piling up when the menu
        // is invalidated on a tab change.
        menu.clear();

        List<WebViewAction> actions = null;
        if (webViewCards != null && webViewCards.size() > webViewCardPosition)
            actions = webViewCards.get(webViewCardPosition).getWebViewActions();

        if (actions == null || actions.isEmpty())
            actions = adUnit.getWebViewActions();
        try {
            if (null != actions && actions.size() > 0) {
                for (int a = 0; a < actions.size(); a++) {
                    Bitmap image = null;
                    Drawable drawable = null;
                    // The icon is taken only from the image cache; if it is not cached the item
                    // shows its title alone.
                    if (actions.get(a).getIcon() != null) {
                        image = Utility.loadImageFromCache(actions.get(a).getIcon());
                        if (image != null)
                            drawable = Utility.getDrawable(this, image);

                    }
                    // The id is the list index and every item gets order 0, so items keep
                    // insertion order and getItem(a) below returns the one just added.
                    menu.add(0, a, 0, actions.get(a).getTitle());
                    if (drawable != null) {
                        menu.getItem(a).setIcon(drawable);
                    }
                    menu.getItem(a).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    menu.findItem(a).setVisible(true);
                }
            }
        } catch (Exception e) {
            // A failure part-way leaves the items added so far in the menu.
            Logger.LogException(TAG, e);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}

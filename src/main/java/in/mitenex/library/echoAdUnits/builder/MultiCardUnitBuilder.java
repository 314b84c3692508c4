package in.mitenex.library.echoAdUnits.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

import in.mitenex.library.echoAdUnits.Utility;
import in.mitenex.library.echoAdUnits.model.Action;
import in.mitenex.library.echoAdUnits.model.Card;
import in.mitenex.library.echoAdUnits.model.WebViewCard;
import in.mitenex.library.echoAdUnits.view.MultiCardUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fluent builder for a MultiCardUnit. Every setter stores its argument and returns this, and
 * build() hands the whole builder to the unit, which reads the values back through the getters and
 * public fields.
 */
public class MultiCardUnitBuilder {

    public int actionType;
    public Action bannerAction;
    public Action bodyAction;
    public Action cardSwipeAction;
    public Context context;
    // Main Unit Actions
    public Action contentButtonAction;
    public Action couponAction;
    public boolean displaySponsoredTxt;
    public Action downloadAction;
    public Action closeBtnAction;
    public int engagementOptions;
    public HashMap<String, String> launchParameters;
    public Action infoBtnAction;
    public Action likeAction;
    public HashMap<String, String> postbackParams;
    public ArrayList<String> postbackUrls;
    public String shareText;
    public Action shareAction;
    public Action titleAction;
    public Action unsubscribeAction;
    public String targetAppPackageName;
    /**
     * Only cards starts non-null. Every other reference field stays null, and the ints stay 0,
     * until a setter is called.
     */
    public ArrayList<Card> cards = new ArrayList<>();
    public boolean showInfoIcon;
    public OnWebViewTabChanged mOnWebViewTabChanged;
    public List<WebViewCard> webViewCards;
    public String toolbarTitle;
    public Action videoFinishAction;
    public Action videoPauseAction;
    public Action videoPlayAction;
    public Action webviewClickAction;

    /**
     * Context is null until with(Context) is called.
     */
    public MultiCardUnitBuilder() {
    }

    public MultiCardUnitBuilder addCard(int cardDrawable, String cardTitle, String cardDescription) {
        // The bitmap is made here from the current context, so with(Context) must come before this
        // overload, not just before build().
        cards.add(new Card(Utility.getBitmap(context, cardDrawable), cardTitle, cardDescription));
        return this;
    }

    /**
     * Method To add a Card dynamically to the already existing cards List in {@link #cards}
     *
     * @param cardImage       : The Bitmap To be Displayed for the Card
     * @param cardTitle       : The Title Text of the Card
     * @param cardDescription : The Description Text of the Card
     * @return : The Builder Object Itself
     */
    public MultiCardUnitBuilder addCard(Bitmap cardImage, String cardTitle, String cardDescription) {
        cards.add(new Card(cardImage, cardTitle, cardDescription));
        return this;
    }

    public MultiCardUnitBuilder addCard(Drawable d, String cardTitle, String cardDescription) {
        // Same ordering rule as the resource id overload: the Drawable is turned into a Bitmap
        // now, using whatever context is set at this moment.
        cards.add(new Card(Utility.getBitmap(context, d), cardTitle, cardDescription));
        return this;
    }

    /**
     * Method To add a Card dynamically to the already existing cards List in {@link #cards}
     *
     * @param card : The Card Object to be added to the cards List.
     * @return : The Builder Object Itself
     */
    public MultiCardUnitBuilder addCard(Card card) {
        // The card is appended as given. The list accepts null and duplicates, so the same Card
        // object can appear in it more than once.
        cards.add(card);
        return this;
    }

    /**
     * Method To add a List of Cards dynamically to the already existing cards List in {@link #cards}
     *
     * @param cardsList : The List of Cards Object to be added to the cards List.
     * @return : The Builder Object Itself
     */
    public MultiCardUnitBuilder addCards(List<Card> cardsList) {
        // Appends in the given order after the existing cards. A null list throws
        // NullPointerException from addAll, and the Card objects are shared, not copied.
        cards.addAll(cardsList);
        return this;
    }

    /**
     * Method To build a Multi Card Unit View with the
     * given properties in the Builder Object.
     *
     * @return : The MultiCardUnit Object created with the required properties.
     */
    public MultiCardUnit build() {
        // A new MultiCardUnit is made on every call from the current state. The builder is not
        // reset, so a second build() sees the same cards list plus anything added since.
        return new MultiCardUnit(context).build(this);
    }

    public boolean displaySponsoredTxt() {
        return displaySponsoredTxt;
    }

    public int getActionType() {
        return actionType;
    }

    public Action getBannerAction() {
        return bannerAction;
    }

    public Action getBodyAction() {
        return bodyAction;
    }

    public Action getCardSwipeAction() {
        return cardSwipeAction;
    }

    /**
     * Returns the live list, so changes made through it alter what build() will use.
     */
    public ArrayList<Card> getCards() {
        return cards;
    }

    public Action getCloseBtnAction() {
        return closeBtnAction;
    }

    public Action getContentButtonAction() {
        return contentButtonAction;
    }

    public Action getCouponAction() {
        return couponAction;
    }

    public Action getDownloadAction() {
        return downloadAction;
    }

    public int getEngagementOptions() {
        return engagementOptions;
    }

    public Action getInfoBtnAction() {
        return infoBtnAction;
    }

    public HashMap<String, String> getLaunchParameters() {
        return launchParameters;
    }

    public Action getLikeAction() {
        return likeAction;
    }

    public OnWebViewTabChanged getOnWebViewTabChanged() {
        return mOnWebViewTabChanged;
    }

    /**
     * Set the Interface Object for the Web View Tab Changed Listener.
     * When user changes the Tab in Web View Unit, the Corresponding Toolbar Title can be set
     * using this Listener.
     *
     * @param mOnWebViewTabChanged : Interface Reference to the object of User Defined Listener
     * @return : Builder Object
     */
    public MultiCardUnitBuilder setOnWebViewTabChanged(OnWebViewTabChanged mOnWebViewTabChanged) {
        // Null is stored as given, clearing any earlier listener.
        this.mOnWebViewTabChanged = mOnWebViewTabChanged;
        return this;
    }

    public HashMap<String, String> getPostbackParams() {
        return postbackParams;
    }

    public ArrayList<String> getPostbackUrls() {
        return postbackUrls;
    }

    public Action getShareAction() {
        return shareAction;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTargetAppPackageName() {
        return targetAppPackageName;
    }

    public Action getTitleAction() {
        return titleAction;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public Action getUnsubscribeAction() {
        return unsubscribeAction;
    }

    public Action getVideoFinishAction() {
        return videoFinishAction;
    }

    public Action getVideoPauseAction() {
        return videoPauseAction;
    }

    public Action getVideoPlayAction() {
        return videoPlayAction;
    }

    public List<WebViewCard> getWebViewCards() {
        return webViewCards;
    }

    public Action getWebviewClickAction() {
        return webviewClickAction;
    }

    public boolean isShowInfoIcon() {
        return showInfoIcon;
    }

    /**
     * Any int is accepted; no range check is made here.
     */
    public MultiCardUnitBuilder setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public MultiCardUnitBuilder setBannerAction(Action bannerAction) {
        this.bannerAction = bannerAction;
        return this;
    }

    public MultiCardUnitBuilder setBodyAction(Action bodyAction) {
        this.bodyAction = bodyAction;
        return this;
    }

    public MultiCardUnitBuilder setCardSwipeAction(Action cardSwipeAction) {
        this.cardSwipeAction = cardSwipeAction;
        return this;
    }

    public MultiCardUnitBuilder setCloseBtnAction(Action closeBtnAction) {
        this.closeBtnAction = closeBtnAction;
        return this;
    }

    public MultiCardUnitBuilder setContentButtonAction(Action contentButtonAction) {
        this.contentButtonAction = contentButtonAction;
        return this;
    }

    public MultiCardUnitBuilder setCouponAction(Action couponAction) {
        this.couponAction = couponAction;
        return this;
    }

    public MultiCardUnitBuilder setDisplaySponsoredTxt(boolean displaySponsoredTxt) {
        this.displaySponsoredTxt = displaySponsoredTxt;
        return this;
    }

    public MultiCardUnitBuilder setDownloadAction(Action downloadAction) {
        this.downloadAction = downloadAction;
        return this;
    }

    public MultiCardUnitBuilder setEngagementOptions(int engagementOptions) {
        this.engagementOptions = engagementOptions;
        return this;
    }

    /**
     * Sets the Event Listener for the Single/ Multi Card Units.
     *
     * @param eventListener : Class of the Listener.
     * @return : Builder Object itself.
     */
    public MultiCardUnitBuilder setEventListener(Class<?> eventListener) {
        // The listener class goes to Utility rather than to a field here, so it is not part of
        // this builder's state and no getter returns it.
        Utility.setEventListener(eventListener);
        return this;
    }

    public MultiCardUnitBuilder setInfoBtnAction(Action infoBtnAction) {
        this.infoBtnAction = infoBtnAction;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map are seen at build time. The
     * postback map, URL list and WebView card list setters behave the same way.
     */
    public MultiCardUnitBuilder setLaunchParameters(HashMap<String, String> launchParameters) {
        this.launchParameters = launchParameters;
        return this;
    }

    public MultiCardUnitBuilder setLikeAction(Action likeAction) {
        this.likeAction = likeAction;
        return this;
    }

    public MultiCardUnitBuilder setPostbackParams(HashMap<String, String> postbackParams) {
        this.postbackParams = postbackParams;
        return this;
    }

    public MultiCardUnitBuilder setPostbackUrls(ArrayList<String> postbackUrls) {
        this.postbackUrls = postbackUrls;
        return this;
    }

    public MultiCardUnitBuilder setShareAction(Action shareAction) {
        this.shareAction = shareAction;
        return this;
    }

    public MultiCardUnitBuilder setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public MultiCardUnitBuilder setShowInfoIcon(boolean showInfoIcon) {
        this.showInfoIcon = showInfoIcon;
        return this;
    }

    public MultiCardUnitBuilder setTargetAppPackageName(String targetAppPackageName) {
        this.targetAppPackageName = targetAppPackageName;
        return this;
    }

    public MultiCardUnitBuilder setTitleAction(Action titleAction) {
        this.titleAction = titleAction;
        return this;
    }

    /**
     * Sets the String Text to be displayed on the Toolbar of the Web View Unit
     *
     * @param toolbarTitle : String Object for the Toolbar Title for the WebView Unit
     * @return : Builder Object
     */
    public MultiCardUnitBuilder setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
        return this;
    }

    public MultiCardUnitBuilder setUnsubscribeAction(Action unsubscribeAction) {
        this.unsubscribeAction = unsubscribeAction;
        return this;
    }

    public MultiCardUnitBuilder setVideoFinishAction(Action videoFinishAction) {
        this.videoFinishAction = videoFinishAction;
        return this;
    }

    public MultiCardUnitBuilder setVideoPauseAction(Action videoPauseAction) {
        this.videoPauseAction = videoPauseAction;
        return this;
    }

    public MultiCardUnitBuilder setVideoPlayAction(Action videoPlayAction) {
        this.videoPlayAction = videoPlayAction;
        return this;
    }

    /**
     * Sets a list of Web View cards to the Web View Unit.
     * The Web View Unit displays this list of Cards in a Drop Down Menu.
     * Upon selecting any of the given Web View Card in the Drop Down Menu,
     * the respective url of the chosen card is displayed in the Web View
     *
     * @param webViewCards : A List of WebViewCard object
     * @return : Builder Object
     */
    public MultiCardUnitBuilder setWebViewCards(List<WebViewCard> webViewCards) {
        this.webViewCards = webViewCards;
        return this;
    }

    public MultiCardUnitBuilder setWebviewClickAction(Action webviewClickAction) {
        this.webviewClickAction = webviewClickAction;
        return this;
    }

    /**
     * Needed before build() and before the resource id and Drawable overloads of addCard.
     */
    public MultiCardUnitBuilder with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Interface Class for Extracting the Web View Unit Tab that is selected
     * and setting the corresponding Toolbar Title name with the method
     * of Implementing Listener Class.
     */
    public interface OnWebViewTabChanged {
        /**
         * Method that is to be implemented in the Implementing Listener Class
         * to set the Toolbar Title of the Web View Unit according to the Selected Tab
         *
         * @param tabPosition  : Integer Value of the Adapter Position
         * @param toolbarTitle : Toolbar Object
         */
        public void onTabChanged(int tabPosition, Toolbar toolbarTitle);
    }

}

/*
 * Holds one ad unit's data in public fields with plain getters and setters, and carries it between
 * components as a Parcelable. writeToParcel writes two strings, two ints, three typed lists,
 * nineteen Action parcelables, a string map, a string, an int, a second map and a string list, in
 * one fixed sequence. The Parcel constructor reads the same sequence back, and position alone
 * decides which value lands in which field. Any field added, removed or reordered must change both
 * methods together, or every later field reads the wrong bytes.
 */
package in.mitenex.library.echoAdUnits.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One full-screen ad unit as EchoAdUnitBuilder parses it from the creative's JSON: its cards or web
 * view tabs, the unit-wide actions that a card's own action falls back to, and the launch and
 * postback data. It reaches AdUnitActivity as the "adUnit" intent extra, so the parcel constructor
 * reads the fields in the order writeToParcel writes them.
 */
public class AdUnit implements Parcelable {

    public String toolbarTitle;
    public String shareText;
    public int engagementOptions;
    /**
     * Travels in the parcel as an int, 1 for true and 0 for false.
     */
    public boolean showInfoIcon;

    /**
     * The three lists go through writeTypedList and createTypedArrayList. A null list is written
     * as a marker and reads back as null rather than as an empty list.
     */
    public List<Card> cards;
    public List<WebViewCard> webViewCards;
    public List<WebViewAction> webViewActions;
    /**
     * Any of these Actions may be null: writeParcelable writes a null marker for it and
     * readParcelable returns null for that marker.
     */
    public Action likeAction;
    public Action shareAction;
    public Action downloadAction;
    public Action infoBtnAction;
    public Action cardSwipeAction;
    public Action closeBtnAction;
    public Action unsubscribeAction;
    public Action titleAction;
    public Action bodyAction;
    public Action bannerAction;
    public Action contentButtonAction;
    public Action couponAction;
    public Action webviewClickAction;
    public Action webviewTextAction;
    public Action webviewImageAction;
    public Action backBtnAction;
    public Action videoPlayAction;
    public Action videoPauseAction;
    public Action videoFinishAction;

    /**
     * Holds only strings. After unparcelling it is never null, because the constructor creates
     * both maps before filling them.
     */
    public HashMap<String, String> launchParameters;
    public String targetAppPackageName;
    public int actionType;

    public HashMap<String, String> postbackParams;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list reads
     * back as null.
     */
    public ArrayList<String> postbackUrls;

    /**
     * Leaves every field at its Java default: objects null, ints 0, showInfoIcon false.
     */
    public AdUnit() {
    }

    /**
     * Each typed list is rebuilt through its element type's CREATOR, so Card, WebViewCard and
     * WebViewAction each need a working CREATOR whose read order matches their own writes.
     */
    public AdUnit(Parcel in) {
        toolbarTitle = in.readString();
        shareText = in.readString();
        engagementOptions = in.readInt();
        // Only 1 reads as true; 0 or any other int reads as false.
        showInfoIcon = in.readInt() == 1;
        cards = in.createTypedArrayList(Card.CREATOR);
        webViewCards = in.createTypedArrayList(WebViewCard.CREATOR);
        webViewActions = in.createTypedArrayList(WebViewAction.CREATOR);
        // Action's class loader resolves the class name that writeParcelable stored ahead of each
        // Action.
        likeAction = in.readParcelable(Action.class.getClassLoader());
        shareAction = in.readParcelable(Action.class.getClassLoader());
        downloadAction = in.readParcelable(Action.class.getClassLoader());
        infoBtnAction = in.readParcelable(Action.class.getClassLoader());
        cardSwipeAction = in.readParcelable(Action.class.getClassLoader());
        closeBtnAction = in.readParcelable(Action.class.getClassLoader());
        unsubscribeAction = in.readParcelable(Action.class.getClassLoader());
        titleAction = in.readParcelable(Action.class.getClassLoader());
        bodyAction = in.readParcelable(Action.class.getClassLoader());
        bannerAction = in.readParcelable(Action.class.getClassLoader());
        contentButtonAction = in.readParcelable(Action.class.getClassLoader());
        couponAction = in.readParcelable(Action.class.getClassLoader());
        webviewClickAction = in.readParcelable(Action.class.getClassLoader());
        webviewTextAction = in.readParcelable(Action.class.getClassLoader());
        webviewImageAction = in.readParcelable(Action.class.getClassLoader());
        backBtnAction = in.readParcelable(Action.class.getClassLoader());
        videoPlayAction = in.readParcelable(Action.class.getClassLoader());
        videoPauseAction = in.readParcelable(Action.class.getClassLoader());
        videoFinishAction = in.readParcelable(Action.class.getClassLoader());
        // Both maps are created first because readMap fills a map it is given rather than
        // returning a new one.
        launchParameters = new HashMap<>();
        postbackParams = new HashMap<>();
        // String's class loader is passed for the map's keys and values, which are all strings.
        in.readMap(launchParameters, String.class.getClassLoader());
        targetAppPackageName = in.readString();
        actionType = in.readInt();
        in.readMap(postbackParams, String.class.getClassLoader());
        postbackUrls = in.createStringArrayList();
    }

    /**
     * The framework looks up this static field by name to rebuild an AdUnit from a parcel. Without
     * it, reading the object back from an intent extra fails.
     */
    public static final Creator<AdUnit> CREATOR = new Creator<AdUnit>() {
        @Override
        public AdUnit createFromParcel(Parcel in) {
            return new AdUnit(in);
        }

        @Override
        public AdUnit[] newArray(int size) {
            return new AdUnit[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors are among the contents.
        return 0;
    }

    /**
     * The incoming flags are passed on to every nested Action write, so the Actions are written
     * under the same write flags as the unit.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolbarTitle);
        dest.writeString(shareText);
        dest.writeInt(engagementOptions);
        // Matches the constructor's rule that only 1 reads as true.
        dest.writeInt(showInfoIcon ? 1 : 0);
        dest.writeTypedList(cards);
        dest.writeTypedList(webViewCards);
        dest.writeTypedList(webViewActions);
        dest.writeParcelable(likeAction, flags);
        dest.writeParcelable(shareAction, flags);
        dest.writeParcelable(downloadAction, flags);
        dest.writeParcelable(infoBtnAction, flags);
        dest.writeParcelable(cardSwipeAction, flags);
        dest.writeParcelable(closeBtnAction, flags);
        dest.writeParcelable(unsubscribeAction, flags);
        dest.writeParcelable(titleAction, flags);
        dest.writeParcelable(bodyAction, flags);
        dest.writeParcelable(bannerAction, flags);
        dest.writeParcelable(contentButtonAction, flags);
        dest.writeParcelable(couponAction, flags);
        dest.writeParcelable(webviewClickAction, flags);
        dest.writeParcelable(webviewTextAction, flags);
        dest.writeParcelable(webviewImageAction, flags);
        dest.writeParcelable(backBtnAction, flags);
        dest.writeParcelable(videoPlayAction, flags);
        dest.writeParcelable(videoPauseAction, flags);
        dest.writeParcelable(videoFinishAction, flags);
        // The two maps sit on either side of targetAppPackageName and actionType, and the
        // constructor reads them in that same order.
        dest.writeMap(launchParameters);
        dest.writeString(targetAppPackageName);
        dest.writeInt(actionType);
        dest.writeMap(postbackParams);
        dest.writeStringList(postbackUrls);
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public int getEngagementOptions() {
        return engagementOptions;
    }

    public void setEngagementOptions(int engagementOptions) {
        this.engagementOptions = engagementOptions;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this unit.
     */
    public List<Card> getCards() {
        return cards;
    }

    /**
     * Stores the given list itself; this and every other setter keep the caller's object without
     * copying it.
     */
    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public List<WebViewCard> getWebViewCards() {
        return webViewCards;
    }

    public void setWebViewCards(List<WebViewCard> webViewCards) {
        this.webViewCards = webViewCards;
    }

    public List<WebViewAction> getWebViewActions() {
        return webViewActions;
    }

    public void setWebViewActions(List<WebViewAction> webViewActions) {
        this.webViewActions = webViewActions;
    }

    public Action getLikeAction() {
        return likeAction;
    }

    public void setLikeAction(Action likeAction) {
        this.likeAction = likeAction;
    }

    public Action getShareAction() {
        return shareAction;
    }

    public void setShareAction(Action shareAction) {
        this.shareAction = shareAction;
    }

    public Action getDownloadAction() {
        return downloadAction;
    }

    public void setDownloadAction(Action downloadAction) {
        this.downloadAction = downloadAction;
    }

    public Action getInfoBtnAction() {
        return infoBtnAction;
    }

    public void setInfoBtnAction(Action infoBtnAction) {
        this.infoBtnAction = infoBtnAction;
    }

    public Action getCardSwipeAction() {
        return cardSwipeAction;
    }

    public void setCardSwipeAction(Action cardSwipeAction) {
        this.cardSwipeAction = cardSwipeAction;
    }

    public Action getCloseBtnAction() {
        return closeBtnAction;
    }

    public void setCloseBtnAction(Action closeBtnAction) {
        this.closeBtnAction = closeBtnAction;
    }

    public Action getUnsubscribeAction() {
        return unsubscribeAction;
    }

    public void setUnsubscribeAction(Action unsubscribeAction) {
        this.unsubscribeAction = unsubscribeAction;
    }

    public Action getTitleAction() {
        return titleAction;
    }

    public void setTitleAction(Action titleAction) {
        this.titleAction = titleAction;
    }

    public Action getBodyAction() {
        return bodyAction;
    }

    public void setBodyAction(Action bodyAction) {
        this.bodyAction = bodyAction;
    }

    public Action getBannerAction() {
        return bannerAction;
    }

    public void setBannerAction(Action bannerAction) {
        this.bannerAction = bannerAction;
    }

    public Action getContentButtonAction() {
        return contentButtonAction;
    }

    public void setContentButtonAction(Action contentButtonAction) {
        this.contentButtonAction = contentButtonAction;
    }

    public Action getCouponAction() {
        return couponAction;
    }

    public void setCouponAction(Action couponAction) {
        this.couponAction = couponAction;
    }

    public Action getWebviewClickAction() {
        return webviewClickAction;
    }

    public void setWebviewClickAction(Action webviewClickAction) {
        this.webviewClickAction = webviewClickAction;
    }

    public Action getWebviewTextAction() {
        return webviewTextAction;
    }

    public void setWebviewTextAction(Action webviewTextAction) {
        this.webviewTextAction = webviewTextAction;
    }

    public Action getWebviewImageAction() {
        return webviewImageAction;
    }

    public void setWebviewImageAction(Action webviewImageAction) {
        this.webviewImageAction = webviewImageAction;
    }

    public Action getBackBtnAction() {
        return backBtnAction;
    }

    public void setBackBtnAction(Action backBtnAction) {
        this.backBtnAction = backBtnAction;
    }

    public Action getVideoPlayAction() {
        return videoPlayAction;
    }

    public void setVideoPlayAction(Action videoPlayAction) {
        this.videoPlayAction = videoPlayAction;
    }

    public Action getVideoPauseAction() {
        return videoPauseAction;
    }

    public void setVideoPauseAction(Action videoPauseAction) {
        this.videoPauseAction = videoPauseAction;
    }

    public Action getVideoFinishAction() {
        return videoFinishAction;
    }

    public void setVideoFinishAction(Action videoFinishAction) {
        this.videoFinishAction = videoFinishAction;
    }

    /**
     * Returns the stored map itself, so a caller can add launch parameters in place.
     */
    public HashMap<String, String> getLaunchParameters() {
        return launchParameters;
    }

    public void setLaunchParameters(HashMap<String, String> launchParameters) {
        this.launchParameters = launchParameters;
    }

    public String getTargetAppPackageName() {
        return targetAppPackageName;
    }

    public void setTargetAppPackageName(String targetAppPackageName) {
        this.targetAppPackageName = targetAppPackageName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public HashMap<String, String> getPostbackParams() {
        return postbackParams;
    }

    public void setPostbackParams(HashMap<String, String> postbackParams) {
        this.postbackParams = postbackParams;
    }

    public ArrayList<String> getPostbackUrls() {
        return postbackUrls;
    }

    public void setPostbackUrls(ArrayList<String> postbackUrls) {
        this.postbackUrls = postbackUrls;
    }

    public boolean isShowInfoIcon() {
        return showInfoIcon;
    }

    public void setShowInfoIcon(boolean showInfoIcon) {
        this.showInfoIcon = showInfoIcon;
    }
}

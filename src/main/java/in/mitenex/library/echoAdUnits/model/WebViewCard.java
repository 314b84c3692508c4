/*
 * Holds the data for one card that shows a web page: its title, URL and share text, a list of
 * WebViewAction entries, one Action per user gesture, and a block of fields holding a target
 * package name, launch and postback parameter maps, an action type and a list of postback URLs. It
 * implements Parcelable so a card can travel inside an Intent or across processes. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Fields are public and are also exposed through plain getters and
 * setters, none of which copy or check values.
 */
package in.mitenex.library.echoAdUnits.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebViewCard implements Parcelable{

    //Webview url fields
    public String webViewTitle;
    public String webViewUrl;
    /**
     * Filled in place by the Parcel constructor, so after unparceling it is an empty list rather
     * than null, even when a null list was written.
     */
    public List<WebViewAction> webViewActions;
    public int engagementOptions;
    public String shareText;
    public Action likeAction;
    public Action shareAction;
    public Action downloadAction;
    public Action infoBtnAction;
    public Action cardSwipeAction;
    public Action closeBtnAction;
    public Action unsubscribeAction;
    public Action webviewClickAction;

    //App redirect fields
    public HashMap<String,String> launchParameters;
    public String targetAppPackageName;
    public int actionType;
    public HashMap<String,String> postbackParameters;
    public ArrayList<String> postbackUrls;

    /**
     * Leaves every field at its Java default, so lists, maps and Action references stay null until
     * set. A card rebuilt from a Parcel differs: its action list and both maps are always created.
     */
    public WebViewCard(){

    }

    /**
     * Rebuilds a card from a Parcel written by writeToParcel. A Parcel has no field names, so each
     * read must match the write at the same position. Swapping two readString calls would silently
     * put the URL into the title, and adding one read shifts every later value.
     */
    public WebViewCard(Parcel source){

        // Created before readList because readList appends into a list it is given rather than
        // returning one.
        this.webViewActions = new ArrayList<>();

        // First value in the stream, matching the first writeInt. The title comes after it even
        // though that field is declared first.
        this.engagementOptions = source.readInt();
        this.webViewTitle = source.readString();
        this.webViewUrl = source.readString();
        this.shareText = source.readString();
        // Each element is rebuilt using WebViewAction's class loader.
        source.readList(this.webViewActions, WebViewAction.class.getClassLoader());

        // Eight Action values follow in a fixed order, from like to web view click. readParcelable
        // returns null for any that were written as null, so each of these fields may still be
        // null.
        this.likeAction = source.readParcelable(Action.class.getClassLoader());
        this.shareAction = source.readParcelable(Action.class.getClassLoader());
        this.downloadAction = source.readParcelable(Action.class.getClassLoader());
        this.infoBtnAction = source.readParcelable(Action.class.getClassLoader());
        this.cardSwipeAction = source.readParcelable(Action.class.getClassLoader());
        this.closeBtnAction = source.readParcelable(Action.class.getClassLoader());
        this.unsubscribeAction = source.readParcelable(Action.class.getClassLoader());
        this.webviewClickAction = source.readParcelable(Action.class.getClassLoader());

        //app extras
        this.launchParameters = new HashMap<>();
        // Both maps are created first for the same reason as the action list: readMap fills a map
        // passed to it.
        this.postbackParameters = new HashMap<>();

        // App block order is package name, launch map, action type, postback map, then postback
        // URLs, the same sequence writeToParcel uses after the Action values.
        this.targetAppPackageName = source.readString();
        source.readMap(this.launchParameters,String.class.getClassLoader());
        this.actionType = source.readInt();
        source.readMap(this.postbackParameters,String.class.getClassLoader());
        // Unlike the maps, this list is created by the Parcel, so it comes back null when null was
        // written.
        this.postbackUrls = source.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero reports that the flattened card carries no file descriptors.
        return 0;
    }

    public int getActionType() {
        return actionType;
    }

    public Action getCardSwipeAction() {
        return cardSwipeAction;
    }

    public Action getCloseBtnAction() {
        return closeBtnAction;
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

    /**
     * Returns the live map, not a copy; this holds for every collection getter here, so a caller's
     * edits change the card.
     */
    public HashMap<String, String> getLaunchParameters() {
        return launchParameters;
    }

    public Action getLikeAction() {
        return likeAction;
    }

    public HashMap<String, String> getPostbackParameters() {
        return postbackParameters;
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

    public Action getUnsubscribeAction() {
        return unsubscribeAction;
    }

    public List<WebViewAction> getWebViewActions() {
        return webViewActions;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public Action getWebviewClickAction() {
        return webviewClickAction;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCardSwipeAction(Action cardSwipeAction) {
        this.cardSwipeAction = cardSwipeAction;
    }

    public void setCloseBtnAction(Action closeBtnAction) {
        this.closeBtnAction = closeBtnAction;
    }

    public void setDownloadAction(Action downloadAction) {
        this.downloadAction = downloadAction;
    }

    public void setEngagementOptions(int engagementOptions) {
        this.engagementOptions = engagementOptions;
    }

    public void setInfoBtnAction(Action infoBtnAction) {
        this.infoBtnAction = infoBtnAction;
    }

    public void setLaunchParameters(HashMap<String, String> launchParameters) {
        this.launchParameters = launchParameters;
    }

    public void setLikeAction(Action likeAction) {
        this.likeAction = likeAction;
    }

    public void setPostbackParameters(HashMap<String, String> postbackParameters) {
        this.postbackParameters = postbackParameters;
    }

    public void setPostbackUrls(ArrayList<String> postbackUrls) {
        this.postbackUrls = postbackUrls;
    }

    public void setShareAction(Action shareAction) {
        this.shareAction = shareAction;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setTargetAppPackageName(String targetAppPackageName) {
        this.targetAppPackageName = targetAppPackageName;
    }

    public void setUnsubscribeAction(Action unsubscribeAction) {
        this.unsubscribeAction = unsubscribeAction;
    }

    public void setWebViewActions(List<WebViewAction> webViewActions) {
        this.webViewActions = webViewActions;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public void setWebviewClickAction(Action webviewClickAction) {
        this.webviewClickAction = webviewClickAction;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields. Nested Actions, the list and the maps use their own
        // toString, and null fields print as null.
        return "WebViewCard{" +
                "webViewTitle='" + webViewTitle + '\'' +
                ", webViewUrl='" + webViewUrl + '\'' +
                ", webViewActions=" + webViewActions +
                ", engagementOptions=" + engagementOptions +
                ", shareText='" + shareText + '\'' +
                ", likeAction=" + likeAction +
                ", shareAction=" + shareAction +
                ", downloadAction=" + downloadAction +
                ", infoBtnAction=" + infoBtnAction +
                ", cardSwipeAction=" + cardSwipeAction +
                ", closeBtnAction=" + closeBtnAction +
                ", unsubscribeAction=" + unsubscribeAction +
                ", webviewClickAction=" + webviewClickAction +
                ", launchParameters=" + launchParameters +
                ", targetAppPackageName='" + targetAppPackageName + '\'' +
                ", actionType=" + actionType +
                ", postbackParameters=" + postbackParameters +
                ", postbackUrls=" + postbackUrls +
                '}';
    }

    /**
     * This write order is the contract with the Parcel constructor. Add or move a field here only
     * together with the matching read there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.engagementOptions);
        dest.writeString(this.webViewTitle);
        dest.writeString(this.webViewUrl);
        dest.writeString(this.shareText);
        // A null list is written as a length of -1, which the reader turns into an empty list.
        dest.writeList(this.webViewActions);

        // The flags given to this call pass unchanged to every nested Action.
        dest.writeParcelable(this.likeAction,flags);
        dest.writeParcelable(this.shareAction,flags);
        dest.writeParcelable(this.downloadAction,flags);
        dest.writeParcelable(this.infoBtnAction,flags);
        dest.writeParcelable(this.cardSwipeAction,flags);
        dest.writeParcelable(this.closeBtnAction,flags);
        dest.writeParcelable(this.unsubscribeAction,flags);
        dest.writeParcelable(this.webviewClickAction,flags);

        dest.writeString(this.targetAppPackageName);
        // A null map is written as -1 and read back as an empty map, so null does not survive the
        // round trip for either map.
        dest.writeMap(this.launchParameters);
        dest.writeInt(this.actionType);
        dest.writeMap(this.postbackParameters);
        // Paired with createStringArrayList, which does keep null as null.
        dest.writeStringList(this.postbackUrls);

    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild cards; createFromParcel
     * just delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<WebViewCard> CREATOR = new Parcelable.Creator<WebViewCard>() {
        @Override
        public WebViewCard createFromParcel(Parcel source) {
            return new WebViewCard(source);
        }

        @Override
        public WebViewCard[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new WebViewCard[size];
        }
    };
}

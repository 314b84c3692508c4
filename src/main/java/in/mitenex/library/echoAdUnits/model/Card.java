/*
 * Holds one card's content and the action tied to each part of it: banner, title, body, coupon, a
 * content button, engagement and video controls, plus launch and postback data. Images can be kept
 * either as in-memory bitmaps or as cache paths, and the FromPath getters prefer the path by
 * loading it through Utility.loadImageFromCache. Cards cross Android component boundaries as
 * Parcelables: writeToParcel writes every field in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. All state is in public fields, so
 * callers can change a card directly or through the plain getters and setters.
 */
package in.mitenex.library.echoAdUnits.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import in.mitenex.library.echoAdUnits.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is public and the getters and setters only read or assign it without checks, so
 * direct field access and accessor calls always see the same state.
 */
public class Card implements Parcelable {

    /**
     * Set only by the eleven-argument constructors, by setType or from a parcel, and it stays 0
     * otherwise; this class never interprets it.
     */
    public int type;

    /**
     * When non-null, getContentBannerFromPath loads the banner from the cache by this path and
     * ignores contentBanner, even if a bitmap is also set.
     */
    public String contentBannerPath;
    /**
     * Written into the parcel as a nested Parcelable with the rest of the card, unlike
     * contentBannerPath, which travels only as a string.
     */
    public Bitmap contentBanner;
    public Action bannerAction;

    public String contentTitle;
    public Action titleAction;

    public String contentBody;
    public Action bodyAction;

    public String couponText;
    public String couponButtonText;
    /**
     * Unset alignments stay 0, which equals ALIGN_CENTER, so a card that never receives an
     * alignment has the centre value.
     */
    public int couponButtonAlignment;
    public Action couponAction;

    public String contentButtonText;
    public Bitmap contentButtonImage;
    public int contentButtonAlignment;
    public int contentImageAlignment;
    /**
     * Takes precedence over contentButtonImage in getContentButtonImageFromPath whenever it is
     * non-null.
     */
    public String contentButtonImagePath;
    public Action contentButtonAction;

    /**
     * Holds an int for which LIKE_ACTION, SHARE_ACTION and DOWNLOAD_ACTION are distinct powers of
     * two, so several can be combined, for example LIKE_ACTION | SHARE_ACTION gives 3.
     */
    public int engagementOptions;
    public String shareText;

    // actions for engagement elements
    public Action likeAction;
    public Action shareAction;
    public Action downloadAction;

    public Action infoBtnAction;
    public Action cardSwipeAction;
    public Action closeBtnAction;
    public Action unsubscribeAction;

    // actions for video player
    public Action videoPlayAction;
    public Action videoPauseAction;
    public Action videoFinishAction;

    /**
     * Null on cards built by the non-parcel constructors until setLaunchParameters is called; only
     * the Parcel constructor allocates it.
     */
    public HashMap<String, String> launchParameters;
    public String targetAppPackageName;
    public int actionType;

    public HashMap<String, String> postbackParameters;
    /**
     * Parcelled with writeStringList and rebuilt with createStringArrayList, so a card read from a
     * parcel holds a fresh ArrayList rather than the sender's instance.
     */
    public ArrayList<String> postbackUrls;

    /**
     * ALIGN_CENTER is 0, the default value of an int field, which is why an unassigned alignment
     * reads as centred.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_RIGHT = 2;

    /**
     * Each value is a single bit (1, 2, 4), so they can be OR-ed together without overlapping;
     * LIKE_ACTION | DOWNLOAD_ACTION is 5.
     */
    public static final int LIKE_ACTION = 1;
    public static final int SHARE_ACTION = 2;
    public static final int DOWNLOAD_ACTION = 4;

    /**
     * Leaves every reference null, both maps and the postback list included, and every int 0;
     * callers fill the card through fields or setters.
     */
    public Card() {
    }

    // Constructors taking the banner as a bitmap or as a cached image path
    public Card(int type, Bitmap banner, String title, String body, String couponText,
                String actionButtonBitmap, String bannerActionUrl, String titleActionUrl, String bodyActionUrl,
                String actionButtonBitmapActionUrl, String couponActionUrl) {
        // Builds five actions, banner, title, body, content button and coupon, each from its URL
        // with a second argument of 1. The like, share, download, swipe, close, info, unsubscribe
        // and video actions stay null. The sixth argument is stored in contentButtonText.
        this.type = type;
        this.contentBanner = banner;
        this.contentTitle = title;
        this.contentBody = body;
        this.couponText = couponText;
        this.contentButtonText = actionButtonBitmap;
        this.bannerAction = new Action(bannerActionUrl, 1);
        this.titleAction = new Action(titleActionUrl, 1);
        this.bodyAction = new Action(bodyActionUrl, 1);
        this.contentButtonAction = new Action(actionButtonBitmapActionUrl, 1);
        this.couponAction = new Action(couponActionUrl, 1);
    }

    /**
     * Differs from the previous constructor only in the type of the second parameter, so a call
     * that passes a literal null there must cast it to String or Bitmap to choose an overload and
     * compile.
     */
    public Card(int type, String bannerPath, String title, String body, String couponText,
                String actionButtonImagePath, String bannerActionUrl, String titleActionUrl, String bodyActionUrl,
                String actionButtonImageActionUrl, String couponActionUrl) {
        this.type = type;
        this.contentBannerPath = bannerPath;
        this.contentTitle = title;
        this.contentBody = body;
        this.couponText = couponText;
        this.contentButtonText = actionButtonImagePath;
        this.bannerAction = new Action(bannerActionUrl, 1);
        this.titleAction = new Action(titleActionUrl, 1);
        this.bodyAction = new Action(bodyActionUrl, 1);
        this.contentButtonAction = new Action(actionButtonImageActionUrl, 1);
        this.couponAction = new Action(couponActionUrl, 1);
    }

    /**
     * Creates no Action objects, so every action getter returns null on such a card until a setter
     * assigns one. The same null-literal overload ambiguity applies between this constructor and
     * the String-path one below.
     */
    public Card(Bitmap banner, String title, String body) {
        this.contentBanner = banner;
        this.contentTitle = title;
        this.contentBody = body;
    }

    /**
     * The path is not loaded here; the image is read from the cache only when
     * getContentBannerFromPath is called.
     */
    public Card(String bannerPath, String title, String body) {
        this.contentBannerPath = bannerPath;
        this.contentTitle = title;
        this.contentBody = body;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later read picks up the wrong
     * value.
     */
    public Card(Parcel in) {
        // Both maps are created before reading because Parcel.readMap fills a map that is passed
        // in rather than returning a new one.
        launchParameters = new HashMap<>();
        postbackParameters = new HashMap<>();

        type = in.readInt();
        contentBannerPath = in.readString();
        contentBanner = in.readParcelable(Bitmap.class.getClassLoader());
        bannerAction = in.readParcelable(Action.class.getClassLoader());
        contentTitle = in.readString();
        titleAction = in.readParcelable(Action.class.getClassLoader());
        contentBody = in.readString();
        bodyAction = in.readParcelable(Action.class.getClassLoader());
        couponText = in.readString();
        couponButtonText = in.readString();
        couponButtonAlignment = in.readInt();
        couponAction = in.readParcelable(Action.class.getClassLoader());
        contentButtonText = in.readString();
        contentButtonImage = in.readParcelable(Bitmap.class.getClassLoader());
        contentButtonAlignment = in.readInt();
        contentImageAlignment = in.readInt();
        contentButtonImagePath = in.readString();
        contentButtonAction = in.readParcelable(Action.class.getClassLoader());
        engagementOptions = in.readInt();
        shareText = in.readString();

        // The order here differs from the order the fields are declared in: targetAppPackageName
        // comes before launchParameters and actionType sits between the two maps, matching
        // writeToParcel.
        targetAppPackageName = in.readString();
        in.readMap(launchParameters, String.class.getClassLoader());
        actionType = in.readInt();
        in.readMap(postbackParameters, String.class.getClassLoader());
        postbackUrls = in.createStringArrayList();

        // The engagement, swipe, close, info, unsubscribe and video actions are read after the
        // postback data, mirroring where writeToParcel places them.
        likeAction = in.readParcelable(Action.class.getClassLoader());
        shareAction = in.readParcelable(Action.class.getClassLoader());
        downloadAction = in.readParcelable(Action.class.getClassLoader());
        infoBtnAction = in.readParcelable(Action.class.getClassLoader());
        cardSwipeAction = in.readParcelable(Action.class.getClassLoader());
        closeBtnAction = in.readParcelable(Action.class.getClassLoader());
        unsubscribeAction = in.readParcelable(Action.class.getClassLoader());

        videoPlayAction = in.readParcelable(Action.class.getClassLoader());
        videoPauseAction = in.readParcelable(Action.class.getClassLoader());
        videoFinishAction = in.readParcelable(Action.class.getClassLoader());
    }

    /**
     * Parcel looks up this static CREATOR field to rebuild Cards; createFromParcel hands off to
     * the Parcel constructor, and newArray returns an array whose elements are all null.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * These getters return fields exactly as stored, so the Action, map and list getters can
     * return null on cards that were built without those values.
     */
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

    public Action getCloseBtnAction() {
        return closeBtnAction;
    }

    public Bitmap getContentBanner() {
        return contentBanner;
    }

    /**
     * Picks the source by checking the path first. With a path set, the result is whatever the
     * cache load returns, even if contentBanner is also set. With only a bitmap, that bitmap is
     * returned. With neither, the result is null.
     */
    public Bitmap getContentBannerFromPath() {
        return (contentBannerPath != null) ? Utility.loadImageFromCache(contentBannerPath) : contentBanner;
    }

    public String getContentBannerPath() {
        return contentBannerPath;
    }

    public String getContentBody() {
        return contentBody;
    }

    public Action getContentButtonAction() {
        return contentButtonAction;
    }

    public int getContentButtonAlignment() {
        return contentButtonAlignment;
    }

    /**
     * Returns only the in-memory bitmap and ignores contentButtonImagePath; use
     * getContentButtonImageFromPath to honour the path.
     */
    public Bitmap getContentButtonImage() {
        return contentButtonImage;
    }

    /**
     * Same precedence as getContentBannerFromPath: a non-null contentButtonImagePath is loaded
     * from the cache, and otherwise the stored contentButtonImage, possibly null, is returned.
     */
    public Bitmap getContentButtonImageFromPath() {
        return (contentButtonImagePath != null) ? Utility.loadImageFromCache(contentButtonImagePath) : contentButtonImage;
    }

    public String getContentButtonImagePath() {
        return contentButtonImagePath;
    }

    public String getContentButtonText() {
        return contentButtonText;
    }

    public int getContentImageAlignment() {
        return contentImageAlignment;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Action getCouponAction() {
        return couponAction;
    }

    public int getCouponButtonAlignment() {
        return couponButtonAlignment;
    }

    public String getCouponButtonText() {
        return couponButtonText;
    }

    public String getCouponText() {
        return couponText;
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
     * Returns the card's own map, so changes made through it alter this card and whatever a later
     * writeToParcel call writes.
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

    public Action getTitleAction() {
        return titleAction;
    }

    public int getType() {
        return type;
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

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBannerAction(Action bannerAction) {
        this.bannerAction = bannerAction;
    }

    public void setBodyAction(Action bodyAction) {
        this.bodyAction = bodyAction;
    }

    public void setCardSwipeAction(Action cardSwipeAction) {
        this.cardSwipeAction = cardSwipeAction;
    }

    public void setCloseBtnAction(Action closeBtnAction) {
        this.closeBtnAction = closeBtnAction;
    }

    /**
     * Does not clear contentBannerPath, so getContentBannerFromPath keeps loading from the path
     * until setContentBannerPath(null) is called.
     */
    public void setContentBanner(Bitmap contentBanner) {
        this.contentBanner = contentBanner;
    }

    public void setContentBannerPath(String contentBannerPath) {
        this.contentBannerPath = contentBannerPath;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public void setContentButtonAction(Action contentButtonAction) {
        this.contentButtonAction = contentButtonAction;
    }

    public void setContentButtonAlignment(int contentButtonAlignment) {
        this.contentButtonAlignment = contentButtonAlignment;
    }

    public void setContentButtonImage(Bitmap contentButtonImage) {
        this.contentButtonImage = contentButtonImage;
    }

    public void setContentButtonImagePath(String contentButtonImagePath) {
        this.contentButtonImagePath = contentButtonImagePath;
    }

    public void setContentButtonText(String contentButtonText) {
        this.contentButtonText = contentButtonText;
    }

    public void setContentImageAlignment(int contentImageAlignment) {
        this.contentImageAlignment = contentImageAlignment;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setCouponAction(Action couponAction) {
        this.couponAction = couponAction;
    }

    public void setCouponButtonAlignment(int couponButtonAlignment) {
        this.couponButtonAlignment = couponButtonAlignment;
    }

    public void setCouponButtonText(String couponButtonText) {
        this.couponButtonText = couponButtonText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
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

    /**
     * Stores the given reference, so later changes the caller makes to that map show up in this
     * card.
     */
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

    public void setTitleAction(Action titleAction) {
        this.titleAction = titleAction;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnsubscribeAction(Action unsubscribeAction) {
        this.unsubscribeAction = unsubscribeAction;
    }

    public void setVideoFinishAction(Action videoFinishAction) {
        this.videoFinishAction = videoFinishAction;
    }

    public void setVideoPauseAction(Action videoPauseAction) {
        this.videoPauseAction = videoPauseAction;
    }

    public void setVideoPlayAction(Action videoPlayAction) {
        this.videoPlayAction = videoPlayAction;
    }

    /**
     * Zero reports that the flattened card contains no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Includes every field; strings are wrapped in single quotes, while bitmaps, actions, maps and
     * the list appear through their own toString, and nulls print as null.
     */
    @Override
    public String toString() {
        return "Card{" + "type=" + type +
                ", contentBannerPath='" + contentBannerPath + '\'' +
                ", contentBanner=" + contentBanner +
                ", bannerAction=" + bannerAction +
                ", contentTitle='" + contentTitle + '\'' +
                ", titleAction=" + titleAction +
                ", contentBody='" + contentBody + '\'' +
                ", bodyAction=" + bodyAction +
                ", couponText='" + couponText + '\'' +
                ", couponButtonText='" + couponButtonText + '\'' +
                ", couponButtonAlignment=" + couponButtonAlignment +
                ", couponAction=" + couponAction +
                ", contentButtonText='" + contentButtonText + '\'' +
                ", contentButtonImage=" + contentButtonImage +
                ", contentButtonAlignment=" + contentButtonAlignment +
                ", contentImageAlignment=" + contentImageAlignment +
                ", contentButtonImagePath='" + contentButtonImagePath + '\'' +
                ", contentButtonAction=" + contentButtonAction +
                ", engagementOptions=" + engagementOptions +
                ", shareText='" + shareText + '\'' +
                ", likeAction=" + likeAction +
                ", shareAction=" + shareAction +
                ", downloadAction=" + downloadAction +
                ", infoBtnAction=" + infoBtnAction +
                ", cardSwipeAction=" + cardSwipeAction +
                ", closeBtnAction=" + closeBtnAction +
                ", unsubscribeAction=" + unsubscribeAction +
                ", videoPlayAction=" + videoPlayAction +
                ", videoPauseAction=" + videoPauseAction +
                ", videoFinishAction=" + videoFinishAction +
                ", launchParameters=" + launchParameters +
                ", targetAppPackageName='" + targetAppPackageName + '\'' +
                ", actionType=" + actionType +
                ", postbackParameters=" + postbackParameters +
                ", postbackUrls=" + postbackUrls + '}';
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, and any reordering has to be
     * repeated there. Each nested Parcelable receives the same flags. A null Parcelable is written
     * as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(contentBannerPath);
        dest.writeParcelable(contentBanner, flags);
        dest.writeParcelable(bannerAction, flags);
        dest.writeString(contentTitle);
        dest.writeParcelable(titleAction, flags);
        dest.writeString(contentBody);
        dest.writeParcelable(bodyAction, flags);
        dest.writeString(couponText);
        dest.writeString(couponButtonText);
        dest.writeInt(couponButtonAlignment);
        dest.writeParcelable(couponAction, flags);
        dest.writeString(contentButtonText);
        dest.writeParcelable(contentButtonImage, flags);
        dest.writeInt(contentButtonAlignment);
        dest.writeInt(contentImageAlignment);
        dest.writeString(contentButtonImagePath);
        dest.writeParcelable(contentButtonAction, flags);
        dest.writeInt(engagementOptions);
        dest.writeString(shareText);
        dest.writeString(targetAppPackageName);
        // The map entries are written here, and the reader copies them into the map it created up
        // front, so the receiving card gets a separate HashMap.
        dest.writeMap(launchParameters);
        dest.writeInt(actionType);
        dest.writeMap(postbackParameters);
        dest.writeStringList(postbackUrls);
        dest.writeParcelable(likeAction, flags);
        dest.writeParcelable(shareAction, flags);
        dest.writeParcelable(downloadAction, flags);
        dest.writeParcelable(infoBtnAction, flags);
        dest.writeParcelable(cardSwipeAction, flags);
        dest.writeParcelable(closeBtnAction, flags);
        dest.writeParcelable(unsubscribeAction, flags);
        dest.writeParcelable(videoPlayAction, flags);
        dest.writeParcelable(videoPauseAction, flags);
        dest.writeParcelable(videoFinishAction, flags);
    }
}

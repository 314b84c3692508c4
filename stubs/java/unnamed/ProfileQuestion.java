// Stand-in for the NativeX monetization SDK (not served): the events of an ad placement, under the name the app uses.
package unnamed;

public enum ProfileQuestion {
    NO_AD, ERROR, DOWNLOADING, FETCHED, ALREADY_FETCHED, BEFORE_DISPLAY, DISPLAYED, ALREADY_SHOWN,
    USER_NAVIGATES_OUT_OF_APP, DISMISSED, EXPIRED, IMPRESSION_CONFIRMED, AD_CONVERTED
}

/*
 * Pairs an Action with an icon string and a title string, and carries all three across Android
 * components as a Parcelable. It writes and reads them in the same order through CREATOR.
 */
package in.mitenex.library.echoAdUnits.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewAction implements Parcelable {

    public String icon, title;
    public Action action;

    public WebViewAction() {
    }

    public WebViewAction(Parcel in) {
        icon = in.readString();
        title = in.readString();
        action = in.readParcelable(Action.class.getClassLoader());
    }

    public static final Creator<WebViewAction> CREATOR = new Creator<WebViewAction>() {
        @Override
        public WebViewAction createFromParcel(Parcel in) {
            return new WebViewAction(in);
        }

        @Override
        public WebViewAction[] newArray(int size) {
            return new WebViewAction[size];
        }
    };

    public Action getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when an action is present and at least one of icon or title is non-null. For
     * example, an action with a title and no icon is valid, while an action with neither is not.
     */
    public boolean isValid() {
        return action != null && (icon != null || title != null);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "WebViewAction{" + "icon='" + icon + '\'' + ", title='" + title + '\'' + ", action='" + action + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order icon, title, action must match the Parcel constructor, or the fields will be read
     * back into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeParcelable(action, flags);
    }
}

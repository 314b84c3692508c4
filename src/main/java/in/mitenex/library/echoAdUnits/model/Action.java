/*
 * Action describes what happens when part of an ad unit is used: a URL with a numeric action type,
 * plus an optional target app package name, launch parameters, postback URLs and postback
 * parameters. Each optional value is paired with a boolean use flag. The class implements
 * Parcelable so an instance can be passed through a Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through
 * that constructor.
 */
package in.mitenex.library.echoAdUnits.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class Action implements Parcelable {

    /**
     * Static integer values of the action types.
     */
    public static final int URL_ACTION_TYPE_DEEP_LINK = 1,
            URL_ACTION_TYPE_BROWSER_LINK = 2,
            URL_ACTION_TYPE_ACTIVITY_LINK = 3;

    /**
     * Android looks up this static field by the name CREATOR to unparcel an Action, so the field
     * name and its public static modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Action> CREATOR
            = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            // The array holds size null slots, which the caller fills.
            return new Action[size];
        }
    };

    public String url;
    public int urlActionType;
    public String targetAppPackageName;
    /**
     * Each setter for an optional value leaves its use flag untouched, and every flag starts
     * false, so callers must set both the value and its flag.
     */
    public boolean useTargetApp;

    public HashMap<String, String> launchParameters;
    public boolean useLaunchParams;

    public ArrayList<String> postbackUrls;
    public boolean usePostbackUrls;

    public HashMap<String, String> postbackParameters;
    public boolean usePostbackParams;

    /**
     * Default Constructor of the Action class.
     */
    public Action() {
    }

    public Action(Parcel source) {
        // readMap adds entries to a map it is given, so both maps must exist before reading. A map
        // that was null when written therefore comes back empty rather than null.
        this.launchParameters = new HashMap<>();
        this.postbackParameters = new HashMap<>();

        this.url = source.readString();
        this.urlActionType = source.readInt();
        this.targetAppPackageName = source.readString();
        // writeToParcel writes each boolean as 1 or 0, and any value other than 1 reads as false.
        this.useTargetApp = source.readInt() == 1;
        source.readMap(this.launchParameters, String.class.getClassLoader());
        this.useLaunchParams = source.readInt() == 1;
        // Unlike the two maps, this list is created by the Parcel, so a null list written by
        // writeToParcel comes back as null.
        this.postbackUrls = source.createStringArrayList();
        this.usePostbackUrls = source.readInt() == 1;
        source.readMap(this.postbackParameters, String.class.getClassLoader());
        this.usePostbackParams = source.readInt() == 1;
    }

    /**
     * Optional values stay null and every use flag stays false. The action type is stored without
     * checking it against the URL_ACTION_TYPE constants.
     */
    public Action(String url, int urlActionType) {
        this.url = url;
        this.urlActionType = urlActionType;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    public HashMap<String, String> getLaunchParameters() {
        return launchParameters;
    }

    public HashMap<String, String> getPostbackParameters() {
        return postbackParameters;
    }

    public ArrayList<String> getPostbackUrls() {
        return postbackUrls;
    }

    /**
     * Retrieves the target app package name from the action.
     *
     * @return : String Object containing the package name of the target app, if any.
     */
    public String getTargetAppPackageName() {
        return targetAppPackageName;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlActionType() {
        return urlActionType;
    }

    public void setLaunchParameters(HashMap<String, String> launchParameters) {
        this.launchParameters = launchParameters;
    }

    public void setPostbackParameters(HashMap<String, String> postbackParameters) {
        this.postbackParameters = postbackParameters;
    }

    public void setPostbackUrls(ArrayList<String> postbackUrls) {
        this.postbackUrls = postbackUrls;
    }

    /**
     * Sets the package name of the intended app in the Action Object.
     *
     * @param targetAppPackageName : Package name of the target app
     */
    public void setTargetAppPackageName(String targetAppPackageName) {
        this.targetAppPackageName = targetAppPackageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlActionType(int urlActionType) {
        this.urlActionType = urlActionType;
    }

    public void setUseLaunchParams(boolean useLaunchParams) {
        this.useLaunchParams = useLaunchParams;
    }

    public void setUsePostbackParams(boolean usePostbackParams) {
        this.usePostbackParams = usePostbackParams;
    }

    public void setUsePostbackUrls(boolean usePostbackUrls) {
        this.usePostbackUrls = usePostbackUrls;
    }

    public void setUseTargetApp(boolean useTargetApp) {
        this.useTargetApp = useTargetApp;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null, and the maps and list are shown through their own
        // toString.
        return "Action{" +
                "url='" + url + '\'' +
                ", urlActionType=" + urlActionType +
                ", targetAppPackageName=" + targetAppPackageName +
                ", useTargetApp=" + useTargetApp +
                ", launchParameters=" + launchParameters +
                ", useLaunchParams=" + useLaunchParams +
                ", postbackUrls=" + postbackUrls +
                ", usePostbackUrls=" + usePostbackUrls +
                ", postbackParameters=" + postbackParameters +
                ", usePostbackParams=" + usePostbackParams +
                '}';
    }

    public boolean useLaunchParams() {
        return useLaunchParams;
    }

    public boolean usePostbackParams() {
        return usePostbackParams;
    }

    public boolean usePostbackUrls() {
        return usePostbackUrls;
    }

    public boolean useTargetApp() {
        return useTargetApp;
    }

    @Override
    public void writeToParcel(Parcel source, int flags) {
        // The write order must match the Parcel constructor field by field. A field added, removed
        // or moved in only one of the two places shifts every later read, so each following field
        // gets the wrong value.
        source.writeString(this.url);
        source.writeInt(this.urlActionType);
        source.writeString(this.targetAppPackageName);
        source.writeInt(this.useTargetApp ? 1 : 0);
        source.writeMap(this.launchParameters);
        source.writeInt(this.useLaunchParams ? 1 : 0);
        source.writeStringList(this.postbackUrls);
        source.writeInt(this.usePostbackUrls ? 1 : 0);
        source.writeMap(this.postbackParameters);
        source.writeInt(this.usePostbackParams ? 1 : 0);
    }
}

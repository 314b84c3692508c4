package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An offer of the offer wall, as its offers server sends it: a task whose tracking page opens in
 * the details screen.
 */
public class Offer implements Serializable {

    public static class Type implements Serializable {
        public String name;

        public String getName() {
            return name;
        }
    }

    public Type type;
    public Float reward;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("icon_url")
    public String iconUrl;
    public String description;
    @SerializedName("install_description")
    public String installDescription;
    public String url;

    public Type getType() {
        return type;
    }

    public Float getReward() {
        return reward;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getInstallDescription() {
        return installDescription;
    }

    public String getUrl() {
        return url;
    }
}

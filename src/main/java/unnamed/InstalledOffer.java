package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An offer paid for installing an app (and, for "cpr" offers, for opening it again after some
 * days). Whether the app is on the device, and since when, is found on the device.
 */
public class InstalledOffer extends Offer {
    @SerializedName("offer_id")
    public String offerId;
    @SerializedName("package_name")
    public String packageName;
    public String size;
    @SerializedName("retention_days")
    public String retentionDays;
    @SerializedName("install_reward")
    public String installReward;
    @SerializedName("retention_reward")
    public String retentionReward;
    public boolean installed;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String installDate;

    public String getOfferId() {
        return offerId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSize() {
        return size;
    }

    public String getRetentionDays() {
        return retentionDays;
    }

    public String getInstallReward() {
        return installReward;
    }

    public String getRetentionReward() {
        return retentionReward;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getInstallDate() {
        return installDate;
    }
}

package in.mitenex.echosdk.location;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the device can give the SDK a location: the permission is granted, a location provider
 * is on, and the system location setting is not off.
 */
public class AndroidLocationUtil {

    public static AndroidLocationUtil mInstance;

    public static synchronized AndroidLocationUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AndroidLocationUtil();
        }
        return mInstance;
    }

    public boolean isLocationPermissionAvailable(Context context) {
        return LocationConstants.isLocationPermissionsGiven(context);
    }

    public boolean isLocationServiceEnabled(Context context) {
        return LocationConstants.isLocationServiceAvailable(context);
    }

    public boolean isLocationEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }
}

package in.mitenex.echosdk.location;

import android.content.Context;

/**
 * The location state CommonHelper keeps beside its LocationInfoHelper; it holds the application
 * context it was made with.
 */
public class LocationData {

    public Context mContext;

    public LocationData(Context context) {
        mContext = context;
    }
}

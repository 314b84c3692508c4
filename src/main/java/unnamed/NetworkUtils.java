/*
 * Reports connectivity through the system ConnectivityManager. isNetworkConnected is true only
 * when an active network exists and is connected; a missing service or no active network gives
 * null info and false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo (Context context) {
        NetworkInfo activeNetwork = null;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            activeNetwork = connMgr.getActiveNetworkInfo();
        }
        return activeNetwork;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

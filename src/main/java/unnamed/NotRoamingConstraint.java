/*
 * Constraint controller fed by the network-state tracker from Trackers, applying to work specs
 * whose required network type is NOT_ROAMING. matchesNetwork returns true when the network is
 * disconnected or, from API 24, when it is roaming.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class NotRoamingConstraint extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NotRoamingConstraint(Context context) {
        super(Trackers.getInstance(context).getNetworkStateTracker());
    }

    @Override
    public boolean isMatching(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean matchesNetwork(NetworkState state) {
        // Below API 24 the result depends on connectivity alone, and the debug message is logged
        // on every call.
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only"
                    + " checking for connected state.");
            return !state.isConnected();
        }
        return !state.isConnected() || !state.isNotRoaming();
    }
}

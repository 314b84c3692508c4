package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionChecker2 {
    /**
     * Checks whether this app holds a given permission and its app op is allowed.
     *
     * @param context Context for accessing resources.
     * @param permission The permission to check.
     * @return {@link android.content.pm.PackageManager#PERMISSION_GRANTED} if granted,
     *     {@link android.content.pm.PackageManager#PERMISSION_DENIED} if the permission is
     *     denied, or -2 if the app op is not allowed.
     */
    public static int checkPermission(Context context, String permission) {
        return PermissionChecker2.checkPermissionAndOp(context, permission, Process.myPid(),
                Process.myUid(), context.getPackageName());
    }

    public static int checkPermissionAndOp(Context context, String permission,
            int pid, int uid, String packageName) {
        // Check the runtime permission and return if the permission
        // has not been granted.
        final int permissionResult = context.checkPermission(permission, pid,
                uid);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Check if the app op corresponding to the runtime permission
        // is allowed.
        final String op = AppOpsHelper.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        if (packageName == null) {
            String[] packagesForUid =
                    context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid != null && packagesForUid.length > 0) {
                packageName = packagesForUid[0];
            } else {
                return PackageManager.PERMISSION_DENIED;
            }
        }

        final int appOpResult = AppOpsHelper.noteOp(context, op, packageName);

        // -2 signals that the app op was denied
        return (appOpResult == AppOpsManager.MODE_ALLOWED)
                ? PackageManager.PERMISSION_GRANTED
                : -2;
    }
}

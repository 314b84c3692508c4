/*
 * Gates two AppOpsManager calls on API level M; older devices get null from permissionToOp and
 * MODE_IGNORED from noteOp.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsHelper {

    public static String permissionToOp(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppOpsManager.permissionToOp(permission);
        }
        return null;
    }

    public static int noteOp(Context context, String op, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The NoThrow variant reports a denial through its returned mode, such as
            // MODE_ERRORED, instead of throwing.
            return context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
        }
        return AppOpsManager.MODE_IGNORED;
    }
}

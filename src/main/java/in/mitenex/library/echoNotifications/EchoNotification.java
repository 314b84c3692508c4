/*
 * Entry point and shared constants of the notification library: type codes, the event names that
 * NotificationHandler switches on, priority levels and default-feature bit flags. with() returns a
 * new EchoBuilder on every call. setLogger installs a class for Logger to use.
 * areNotificationsEnabled reports whether the app may post notifications, choosing its check by
 * Android version.
 */
package in.mitenex.library.echoNotifications;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EchoNotification {

    public static final int SIMPLE_TEXT_NOTIF = 1;
    public static final int TEXT_OVER_IMAGE_NOTIF = 3;
    public static final int FULL_IMAGE_TYPE_CAROUSEL = 9;
    public static final int TEXT_WITH_IMAGE_NOTIF = 8;
    public static final int MEDIA_STYLE_TYPE = 4;
    public static final int WITH_ACTION_IMAGE_TYPE = 2;
    public static final int DETAILED_TEXT_NOTIF = 7;
    public static final int DEFAULT_TEXT_TYPE = 5;
    public static final int DEFAULT_IMAGE_TYPE = 6;

    /**
     * These names travel in the "type" extra, and NotificationHandler.onReceive compares against
     * these exact strings. Changing one breaks that dispatch.
     */
    public static final String AUTO_DISMISSED = "autoDismissed";
    public static final String CLICKED = "clicked";
    public static final String DISMISSED = "dismissed";
    public static final String PLAY_ACTION = "playAction";
    public static final String LATER_ACTION = "laterAction";
    public static final String INFO_ACTION = "infoAction";
    public static final String ON_ERROR = "onError";
    public static final String ON_NOTIFICATION_CREATE = "onNotificationCreated";

    /**
     * Names of the hidden AppOpsManager field and method that areNotificationsEnabled looks up by
     * reflection.
     */
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    public static final int PRIORITY_MAX = 2;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_MIN = -2;

    /**
     * Bit flags meant to be combined with OR. For example, DEFAULT_SOUND | DEFAULT_LIGHTS is 1 | 4
     * = 5, and DEFAULT_ALL is ~0, which is -1 with every bit set.
     */
    public static final int DEFAULT_ALL = ~0;
    public static final int DEFAULT_SOUND = 1;
    public static final int DEFAULT_VIBRATE = 1 << 1;
    public static final int DEFAULT_LIGHTS = 1 << 2;

    public static EchoBuilder with(Context context) {
        return new EchoBuilder(context);
    }

    /**
     * A null class leaves the current logger unchanged. Otherwise the class is looked up by name
     * and its public methods are loaded before it is stored. If the lookup fails, the logger is
     * set to null.
     */
    public static void setLogger(Class<?> clazz) {
        if (clazz != null) {
            try {
                Class.forName(clazz.getName()).getMethods();
                Logger.EchoLogger = clazz;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Logger.EchoLogger = null;
            }
        }
    }

    /**
     * This method is to check whether the user has allowed the app to show the notifications or not.
     *
     * @param context Application context
     * @return true if the notifications can be shown or else false.
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Results fail open: a missing manager, a missing channel, any reflection failure, or an
        // Android version before KitKat all give true.
        final String CHANNEL_ID = "echo_library";
        NotificationManager notificationManager = ((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager == null) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager
                    .getNotificationChannel(CHANNEL_ID);
            // A channel that has not been created yet counts as allowed, and the app-level switch
            // is not consulted.
            if (notificationChannel == null) return true;
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)
                return false;
            // The channel is not muted, so the app-wide setting decides.
            return notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return notificationManager.areNotificationsEnabled();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            Class<?> clazz = null;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
                clazz = Class.forName(AppOpsManager.class.getName());
                Method method = clazz.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue =
                        clazz.getDeclaredField(OP_POST_NOTIFICATION);
                // This field holds the op code, which is passed as the first argument of
                // checkOpNoThrow together with the app's uid and package name.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode gives false.
                return (((int) method.invoke(manager, value, uid, packageName)) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException |
                    InvocationTargetException | IllegalAccessException | RuntimeException exception) {
                return true;
            }
        }
        return true;
    }
}

/*
 * Static helpers used across screens. Five connectivity method names all end in
 * NetworkUtils.isNetworkConnected. The message helpers differ only in their dialog title and all
 * go through showDialog. A 403 shows a dialog whose OK runs logout, which clears the session and
 * restarts the app. The device helpers return identifiers, check build strings for emulators, and
 * produce lowercase hex digests through one shared digest method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * The app's shared helpers: network state, messages and dialogs, the session's end on a 403,
 * device ids and hashes.
 */
public class AppUtils {

    public static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one given, so an activity passed in is not
        // held after it ends.
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        // The one real connectivity check; isOnline, isNetworkConnected, isConnected and
        // checkConnection all return its result.
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkConnection(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // setCancelable(false) means back and outside taps don't close the dialog; only OK does. A
        // null listener just closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onOk)
                .show();
    }

    public static void showMessage(Context context, String message) {
        // No title is passed, so only the message and OK are shown.
        showDialog(context, null, message, null);
    }

    public static void showAlert(Context context, String message) {
        showDialog(context, "Alert", message, null);
    }

    public static void showInfo(Context context, String message) {
        showDialog(context, "Info", message, null);
    }

    public static void showCouponDescription(Context context, String description) {
        showDialog(context, "Description", description, null);
    }

    public static void showPaymentMessage(Context context, String message) {
        showDialog(context, "Payment", message, null);
    }

    public static void showSuccess(Context context, String message) {
        showDialog(context, "Success", message, null);
    }

    public static void showSuccessMessage(Context context, String message) {
        showSuccess(context, message);
    }

    public static void showError(Context context, String message) {
        showDialog(context, "Error", message, null);
    }

    public static void showErrorMessage(Context context, String message) {
        showError(context, message);
    }

    public static void showErrorDialog(Context context, String message) {
        showError(context, message);
    }

    public static void showFailure(Context context, String message) {
        showError(context, message);
    }

    public static void showAccessDenied(Context context, String message) {
        showDialog(context, "Access denied", message, null);
    }

    public static void showForbiddenMessage(Context context, String message) {
        showAccessDenied(context, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The server answers 403 when it no longer accepts the session: the reason is shown and the
     * user is logged out.
     */
    public static void handleForbidden(final Activity activity, String reason) {
        // The dialog can't be cancelled, so the user's only way out is OK, and OK always logs out.
        showDialog(activity, "Access denied", reason, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout(activity);
            }
        });
    }

    /**
     * Clears the session and starts the app again from its launcher.
     */
    public static void logout(Activity activity) {
        // The session is cleared before the restart, so the screen the launcher opens finds no
        // session.
        new PreferenceStore(activity).clearSession();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK together with CLEAR_TASK drops the task's whole back stack, so back can't
        // return to a screen of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        // Vertical and not reversed: items run top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public static void setupRecycler(Context context, RecyclerView recyclerView) {
        setupRecyclerView(context, recyclerView);
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected before matching, and matches() requires the pattern to cover the whole
        // string.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null id goes on to the same ANDROID_ID fallback as a missing permission.
            String imei = telephonyManager.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // Without READ_PHONE_STATE the device id stands in.
        }
        return getDeviceId(context);
    }

    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Takes the first non-loopback address that is 4 bytes long, which is IPv4, in
                    // enumeration order; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // No interface: no address.
        }
        // Empty when no interface has such an address or when the enumeration throws.
        return "";
    }

    /**
     * The push token that LoginActivity keeps in the "CNG" file.
     */
    public static String getGcmRegId(Context context) {
        return context.getSharedPreferences("CNG", Context.MODE_PRIVATE).getString("FCM_TOKEN", "");
    }

    public static boolean isEmulator() {
        // True if any one build string matches; each check is a plain prefix or substring test.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean isVirtualDevice() {
        // Looks only at Build.HARDWARE, against three names, apart from the build strings
        // isEmulator checks.
        return Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }

    public static String hashString(String text) {
        // Hashes the text's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
        return digest("MD5", text);
    }

    /**
     * The signature of a signed request: the SHA-256 of the token, in hex.
     */
    public static String buildSignature(String token) {
        return digest("SHA-256", token);
    }

    public static String encodeToken(String token) {
        // Same result as buildSignature. The value is a one-way hash, and nothing here turns it
        // back into the token.
        return buildSignature(token);
    }

    public static String digest(String algorithm, String text) {
        try {
            // Null text throws inside the try and comes out wrapped in IllegalStateException, like
            // any other failure.
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // The mask turns the signed byte into 0..255, so each byte gives exactly two
                // lowercase digits, e.g. byte -1 gives "ff" and byte 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unknown algorithm or charset becomes an unchecked exception, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }
}

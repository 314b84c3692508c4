/*
 * Builds the User-Agent header for HTTPS calls from the app's label and a readable device name.
 * getDeviceName combines Build.MANUFACTURER and Build.MODEL, capitalizing them with
 * capitalizeWords. applyUserAgent sets the result on the connection and logs it under a tag
 * derived from the class name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import javax.net.ssl.HttpsURLConnection;

public class UserAgentBuilder {

	public String tag = AppUtils2.addAdscendPrefix(getClass()
			.getSimpleName());

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// When the model already begins with the manufacturer, only the model is used so the name
		// is not repeated. One manufacturer, matched ignoring case, is prefixed in a fixed
		// spelling instead of being capitalized.
		if (model.startsWith(manufacturer)) {
			return capitalizeWords(model);
		} else if (manufacturer.equalsIgnoreCase("HTC")) {
			return "HTC " + model;
		} else {
			return capitalizeWords(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases the first letter at the start and after each whitespace. Non-letters don't use up
	 * the capital, so "1st gen" becomes "1St Gen": '1' is kept, 's' becomes 'S', and the space
	 * re-arms the flag for 'g'.
	 */
	public static String capitalizeWords(String string) {
		if (TextUtils.isEmpty(string)) {
			return string;
		}

		char[] arr = string.toCharArray();
		String result = "";
		boolean capitalizeNext = true;
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				result += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			result += c;
		}
		return result;
	}

	public void applyUserAgent(Context ctx, HttpsURLConnection conn) {
		PackageManager pm = ctx.getPackageManager();
		String packageName = ctx.getApplicationInfo().packageName;
		ApplicationInfo packageInfo = null;
		try {
			packageInfo = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Ignore it
		}
		// Falls back to "Unknown" when the package lookup throws NameNotFoundException.
		String appName = (packageInfo != null ? (String) pm
				.getApplicationLabel(packageInfo) : "Unknown");
		// The two formats differ only in the platform label, chosen by the isUnity flag.
		conn.setRequestProperty(
				"User-Agent",
				(AdscendApi.isUnity ? String.format(
						"%s Adscend-SDK (Android-UNITY/%s)", appName,
						getDeviceName()) : String.format(
						"%s Adscend-SDK (Android/%s)", appName, getDeviceName()))

		);

		Log.d(tag, "User-Agent: " + conn.getRequestProperty("User-Agent"));

	}

}

/*
 * Static helpers that read device and network facts from Android services: the first non-loopback
 * IPv4 address, whether a network is connected or connecting, and a device or Android ID. They
 * also round floats and measure date differences. The advertising ID is fetched by a shared
 * AsyncTask. It looks the ID up off the main thread in doInBackground, then in onPostExecute saves
 * it through PrefsStore, using the context captured during the lookup.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

/**
 * A clearing-house class for device dependent information.
 * All calls are static.
 */
public class DeviceInfo {
    /**
     * Returns the local IPv4 address or null.
     *
     * @return the local IPv4 address or null.
     */

    public static String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order and skips
        // IPv6 addresses. It returns null if none qualifies or if enumeration throws
        // SocketException.
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    // Only IPv4 addresses are returned.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context the context
     * @return True, if network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false rather than an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = null;
        if (context != null)
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null)
            deviceId = telephonyManager.getDeviceId();

        // An empty or missing telephony ID falls back to the ANDROID_ID secure setting.
        if (deviceId == null || deviceId.length() == 0)
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return deviceId;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The value rounded half up to the given number of decimal places. */
    public static Float round(Float value, int places) {
        // Going through Float.toString uses the short decimal text, not the float's exact binary
        // value; for example 2.345f becomes "2.345", which rounds half up to 2.35 at two places.
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /** The time from one "yyyy-MM-dd HH:mm:ss" date to another, in whole units. */
    public static long getTimeDifference(String from, String to, TimeUnit unit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The millisecond gap is converted with truncation, so from 10:00:00 to 11:30:00 in
            // HOURS gives 1. A later from gives a negative result, and unparseable text becomes an
            // IllegalArgumentException.
            return unit.convert(format.parse(to).getTime() - format.parse(from).getTime(), TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * One static instance is shared, and an AsyncTask can be executed only once, so this field
     * serves a single execute call with the Context as its first parameter.
     */
    public static AsyncTask<Context, Void, String> advertisingIdTask
            = new AsyncTask<Context, Void, String>() {
        public Context context;

        @Override
        public String doInBackground(Context... params) {
            return fetchAdvertisingId(params);
        }

        @Override
        public void onPostExecute(String adid) {
            storeAdvertisingId(adid);
        }

        public String fetchAdvertisingId(Context... params) {
            AdvertisingIdClient.Info info = null;
            String adid = null;

            try {
                // The context is kept in a field because onPostExecute, on the main thread, needs
                // it to reach PrefsStore.
                context = params[0];
                info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the lookup threw, info is still null and the exception from this call is caught,
            // so adid comes back null.
            try {
                adid = info.getId();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return adid;
        }

        public void storeAdvertisingId(String adid) {
            // Runs on the main thread and uses the context stored by fetchAdvertisingId, so that
            // method must have run first; a null adid is passed to save unchanged.
            PrefsStore.getInstance(context).save(adid);
        }

    };


}

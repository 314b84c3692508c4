/*
 * Maps a service name to a drawable resource id by case-insensitive comparison.
 */
package unnamed;

import com.brirora.R;

public class ServiceIcons {
    /**
     * Mobile prepaid and postpaid share one icon; a null name throws from the first
     * equalsIgnoreCase call.
     */
    public static int getServiceIcon(String service_name) {
        if (service_name.equalsIgnoreCase("Mobile Prepaid") || service_name.equalsIgnoreCase("Mobile Postpaid")) {
            return R.drawable.ic_mobile;
        } else if (service_name.equalsIgnoreCase("DTH")) {
            return R.drawable.ic_dth;
        } else if (service_name.equalsIgnoreCase("Electricity")) {
            return R.drawable.ic_electricity;
        } else if (service_name.equalsIgnoreCase("Broadband Postpaid")) {
            return R.drawable.ic_broadband;
        } else if (service_name.equalsIgnoreCase("Gas")) {
            return R.drawable.ic_gas;
        } else if (service_name.equalsIgnoreCase("Landline Postpaid")) {
            return R.drawable.ic_landline;
        } else {
            // Any name not matched above, water included, gets the water icon.
            return R.drawable.ic_water;
        }
    }
}

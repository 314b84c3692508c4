package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the Adscend profile survey: its log tags and its dates.
 */
public class DateFormatUtil {

    public static String addTagPrefix(String tag) {
        return "Adscend." + tag;
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}

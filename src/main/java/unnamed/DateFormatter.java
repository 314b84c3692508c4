package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a server time ("yyyy-MM-dd HH:mm:ss") as DateFormatter2 words it; text in another form is
 * shown as it came.
 */
public class DateFormatter {

    public static String format(String time) {
        try {
            return new DateFormatter2().format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String formatDate(String time) {
        return format(time);
    }

    public static String formatTime(String time) {
        return format(time);
    }
}

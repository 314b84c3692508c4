package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the server's "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") dates into "12 Mar 2024"; text in
 * another form is shown as it came.
 */
public class DateFormatter {

    public static String format(String date) {
        if (date == null) {
            return "";
        }
        String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDate(String date) {
        return format(date);
    }
}

/*
 * Static helpers that format dates as text with Android's DateFormat in the device's default time
 * zone, including one that extracts epoch milliseconds from a JSON date string.
 */
package unnamed;

import android.text.format.DateFormat;

import java.util.Calendar;

public class DateUtils2 {

	public static String formatMillis(long millis, String format) {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(millis);
		return DateFormat.format(format, date).toString();
	}

	/**
	 * Takes the digits between "(" and the first "+", so "/Date(1000+0000)/" gives 1000 and the
	 * zone suffix is ignored. The literal "null" yields "".
	 */
	public static String parseJsonDate(String dateStr) {
		if (!dateStr.equals("null")) {
			int start = dateStr.indexOf("(");
			int end = dateStr.indexOf("+");

			String millisString = dateStr.substring(start + 1, end);
			Long millis = Long.parseLong(millisString);

			return formatMillis(millis, "dd/MM/yyyy");
		} else
			return "";
	}

	public static String formatCalendar(Calendar cal, String format) {
		return DateFormat.format(format, cal).toString();
	}

}

/*
 * Time unit of one week: its multiplier is one week in milliseconds, and its format pattern is
 * "Week".
 */
package unnamed;

import android.text.format.DateUtils;

public class WeekInterval extends AbstractTimeUnit implements ValueRange{

	 
	public WeekInterval() {
		super();
		setMultiplier(DateUtils.WEEK_IN_MILLIS);
	}
	
	@Override
	public String getFormatPattern() {
		return "Week";
	}
}

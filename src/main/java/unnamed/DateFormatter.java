/*
 * Builds a new SimpleDateFormat on every call, in the default locale and time zone, so no
 * formatter is shared between calls.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats a date with a pattern, for the chart's date labels. */
public final class DateFormatter {
	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}

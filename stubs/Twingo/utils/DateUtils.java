// Stand-in for the Twingo library (not available): date stamps, written from its callers in norrania.
package Twingo.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateUtils {
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** @return the current local date and time, "yyyy-MM-dd HH:mm:ss" */
	public static String now() {
		return LocalDateTime.now().format(STAMP);
	}
}

/*
 * Formats millisecond durations as clock text and tests strings for blankness.
 */
package com.DrariTia.SysUtil;

import java.util.Locale;

public class StringUtils_V1 {

	/**
	 * 毫秒转为 mm:ss，一小时以上为 hh:mm:ss；e.g. 65000 gives 01:05
	 */
	public static String generateTime(long time) {
		// Integer division drops leftover milliseconds, so 65999 also gives 01:05, and 3661000
		// gives 01:01:01.
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * null、空串或只有空白时为 true
	 */
	public static boolean isBlank(String s) {
		// trim strips the characters up to and including space, so tabs and newlines count as
		// blank.
		return s == null || s.trim().length() == 0;
	}
}

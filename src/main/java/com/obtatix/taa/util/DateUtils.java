package com.obtatix.taa.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers over time strings. Full times are "yyyy-MM-dd HH:mm:ss", days "yyyy-MM-dd" and
 * timetable times "HH:mm". A string that does not parse is logged and gives a gap of 0 or an
 * empty date.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String DAY_PATTERN = "yyyy-MM-dd";

	/**
	 * 获取下一天
	 * @param day "yyyy-MM-dd"
	 * @return the following day as "yyyy-MM-dd", e.g. "2024-02-28" gives "2024-02-29"
	 */
	public static String nextDay(String day) {
		// A new format is made on every call, since SimpleDateFormat keeps state and is not safe
		// to share between threads.
		SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
		try {
			Calendar calendar = Calendar.getInstance();
			// Parsing is lenient by default, so an out-of-range field rolls over instead of
			// failing, e.g. month 13 becomes January of the next year.
			calendar.setTime(format.parse(day));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			Log.e("DateUtils", "nextDay " + day);
			// A day that does not parse is returned as it came.
			return day;
		}
	}

	/**
	 * 当前时间减去给定时间的毫秒数（已过为正，未到为负）
	 * The current time is first cut to the same pattern, so an "HH:mm" time counts as today
	 * and the gap is a whole number of minutes.
	 * @param time the time in the given pattern
	 * @param pattern e.g. "HH:mm" or "yyyy-MM-dd HH:mm"
	 */
	public static long gapMillis(String time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// Both sides are parsed with the same pattern. For example, at 08:40 with "HH:mm", the
			// time "08:35" gives 300000 (5 minutes).
			long now = format.parse(format.format(new Date())).getTime();
			return now - format.parse(time).getTime();
		} catch (ParseException e) {
			Log.e("DateUtils", "gapMillis " + time + " " + pattern);
			return 0;
		}
	}

	/**
	 * 距离给定时间已过去的毫秒数，只按 pattern 中的字段比较：
	 * with "yyyy-MM-dd" both sides are midnights, so the result is whole days.
	 */
	public static long elapsedSince(String time, String pattern) {
		// Same result as gapMillis.
		return gapMillis(time, pattern);
	}

	/**
	 * 取日期部分
	 * @param time "yyyy-MM-dd HH:mm:ss" (only the leading "yyyy-MM-dd" is read)
	 * @return "yyyy-MM-dd"
	 */
	public static String datePart(String time) {
		SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
		try {
			// parse reads only the leading "yyyy-MM-dd" and ignores the rest, so a full time gives
			// its day.
			return format.format(format.parse(time));
		} catch (ParseException e) {
			Log.e("DateUtils", "datePart " + time);
			return "";
		}
	}

	/**
	 * 两个时间相差的毫秒数，结束时间减开始时间
	 * @param startTime "yyyy-MM-dd HH:mm:ss"
	 * @param endTime "yyyy-MM-dd HH:mm:ss"
	 */
	public static long gapBetween(String startTime, String endTime) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN);
		try {
			// A 08:00:00 start and a 09:00:00 end on the same day give 3600000. The result is
			// negative when the end comes first.
			return format.parse(endTime).getTime() - format.parse(startTime).getTime();
		} catch (ParseException e) {
			Log.e("DateUtils", "gapBetween " + startTime + " " + endTime);
			return 0;
		}
	}

	/**
	 * 查票时长（毫秒），结束时间减开始时间，格式同 gapBetween
	 */
	public static long diffMillis(String startTime, String endTime) {
		// Same result as gapBetween.
		return gapBetween(startTime, endTime);
	}

	/**
	 * 查票记录按日期分组显示用的日期
	 * @param time "yyyy-MM-dd HH:mm:ss"
	 * @return "yyyy-MM-dd", or "" if the time does not parse
	 */
	public static String formatDate(String time) {
		try {
			// Unlike datePart, this needs the time part too: a bare "yyyy-MM-dd" fails and gives
			// "".
			return new SimpleDateFormat(DAY_PATTERN).format(new SimpleDateFormat(TIME_PATTERN).parse(time));
		} catch (ParseException e) {
			Log.e("DateUtils", "formatDate " + time);
			return "";
		}
	}
}

/*
 * Formats timestamps as strings and counts calendar days between two instants. A lazily created
 * singleton holds one SimpleDateFormat and one Date, which getTime and getDays mutate on each
 * call. stampToDate and getDateToString build their own formatter and use the device's default
 * zone.
 */
package com.privelio.mht.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {

	private static DateHelper dateHelper;

	/**
	 * Passed to TimeZone.getTimeZone, this gives a fixed UTC+8 offset with no daylight saving.
	 */
	public static final String GTM_CN = "GMT+8:00";
	public static final String GTM = "GTM";
	private SimpleDateFormat simpleDateFormat;
	private Date date;

	private DateHelper() {
		this.simpleDateFormat = new SimpleDateFormat();
		this.date = new Date();
	}

	public static DateHelper getInstance() {
		if (dateHelper == null) {
			dateHelper = new DateHelper();
		}

		return dateHelper;
	}

	/**
	 * 按指定格式和时区格式化时间
	 * 
	 * @param millseconds
	 * @param pattern
	 * @param timeZone
	 *            时区
	 * @return
	 */
	public String getTime(long millseconds, String pattern, String timeZone) {
		// The pattern and zone are reapplied on every call because the shared formatter keeps
		// whatever the previous call set.
		date.setTime(millseconds);
		simpleDateFormat.applyPattern(pattern);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

		return simpleDateFormat.format(date);
	}

	public String getTime(long millseconds, String pattern) {
		return getTime(millseconds, pattern, GTM_CN);
	}

	public String getTime(long millseconds) {
		return getTime(millseconds, "yyyy-MM-dd HH:mm:ss", GTM_CN);
	}

	/**
	 * 将时间戳转为日期，格式yyyy-MM-dd
	 * 
	 * @param millseconds
	 *            时间戳（毫秒）
	 * @return 年月日
	 */
	@SuppressLint("SimpleDateFormat")
	public String stampToDate(long millseconds) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date date = new Date(millseconds);
		return simpleDateFormat.format(date);
	}

	public String getDateToString(long times, String patten) { 
        if (0 == times) 
            return ""; 
        SimpleDateFormat dateFormat = new SimpleDateFormat(patten); 
        // times is in seconds and is widened to milliseconds in long arithmetic, so 86400 becomes
        // 86400000 ms, which is 1970-01-02 in UTC.
        Date date = new Date(times * 1000L); 
        return dateFormat.format(date); 
    } 

	/**
	 * 是date2减去date1的差
	 * 
	 * @param date1
	 *            单位：毫秒
	 * @param date2
	 *            单位：毫秒
	 * @return 单位：天
	 */
	public int getDays(long date1, long date2) {
		// If date2 is earlier than date1, the result is 0 rather than a negative count.
		if (date2 < date1)
			return 0;
		// 把long类型的值换成date类型，再通过Calendar取本地时区自1970年起的第几天
		Calendar c = Calendar.getInstance();
		date.setTime(date1);
		c.setTime(date);
		// Adding the zone and DST offsets turns UTC milliseconds into local milliseconds, and
		// dividing floors that to a local day index. At UTC+8, date1 = 57600000 gives 86400000 /
		// 86400000 = day 1. date2 = 143999999 gives 172799999 / 86400000 = day 1, so the result is
		// 0.
		long d1 = (date1 + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
		date.setTime(date2);
		c.setTime(date);
		long d2 = (date2 + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
		return (int) (d2 - d1);
	}

}

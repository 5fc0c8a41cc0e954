/*
 * Chooses the coarsest pattern that still tells the time apart from the current moment, then
 * passes the formatting to DateHelper.
 */
package com.privelio.mht.utils;

import java.util.Calendar;

/**
 * Short time labels for lists: "HH:mm" today, "MM-dd" earlier this year, "yyyy-MM-dd" before.
 */
public class DateTime {

    public String getTimePoint(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is compared first because the same day of year comes round again every year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // time is in milliseconds and is passed on divided by 1000.
        return DateHelper.getInstance().getDateToString(time / 1000, pattern);
    }
}

package com.privelio.mht.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The year of a time that starts with "yyyy", e.g. "2018-05-01" gives "2018".
     */
    public String getTimeYear(String time) {
        return time.substring(0, 4);
    }

    public int strToInt(String str) {
        return Integer.parseInt(str);
    }
}

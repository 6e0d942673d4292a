package com.syvolin.liocrpro.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static long sLastID;

    /**
     * A new id from the current time in milliseconds, larger than every id given before.
     */
    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }

    /**
     * Today, as the key of the daily counters: yyyy-MM-dd.
     */
    public static String getAlarmTimeDay() {
        return format("yyyy-MM-dd");
    }

    /**
     * Today, as shown with a note: yyyy-MM-dd.
     */
    public static String getDay() {
        return format("yyyy-MM-dd");
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}

/*
 * Wraps one private SharedPreferences file named "DataUtil" in typed getters and setters, each
 * reading or writing a single key. Every write goes through apply, so it is saved in the
 * background, while a read right after already sees the new value.
 */
package com.syvolin.liocrpro.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and counters (SharedPreferences).
 */
public class DataUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    /**
     * A boolean that was never stored reads as false.
     */
    private static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    private static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Whether registration has been recorded; HttpUtilNew.regist sets it to true.
     */
    public static boolean getUserRetist(Context context) {
        return getBoolean(context, "userRegist");
    }

    public static void setUserRetist(Context context, boolean value) {
        setBoolean(context, "userRegist", value);
    }

    public static boolean getNoticOCR(Context context) {
        return getBoolean(context, "noticOCR");
    }

    public static void setNoticOCR(Context context, boolean value) {
        setBoolean(context, "noticOCR", value);
    }

    public static boolean getShowFlow(Context context) {
        return getBoolean(context, "showFlow");
    }

    public static void setShowFlow(Context context, boolean value) {
        setBoolean(context, "showFlow", value);
    }

    public static boolean getShowSearchNote(Context context) {
        return getBoolean(context, "showSearchNote");
    }

    public static void setShowSearchNote(Context context, boolean value) {
        setBoolean(context, "showSearchNote", value);
    }

    /**
     * Recognitions counted on the given day.
     */
    public static int getAccountingNum(Context context, String day) {
        // The day string is appended to the key, so each day keeps its own counter; e.g. day "Mon"
        // uses the key "accountingNumMon", and a day never stored reads 0.
        return sp(context).getInt("accountingNum" + day, 0);
    }

    public static void setAccountingNum(Context context, String day, int num) {
        setInt(context, "accountingNum" + day, num);
    }

    public static int getFloatX(Context context) {
        // Both coordinates read 300 until a position is saved.
        return sp(context).getInt("floatX", 300);
    }

    public static void setFloatX(Context context, int x) {
        setInt(context, "floatX", x);
    }

    public static int getFloatY(Context context) {
        return sp(context).getInt("floatY", 300);
    }

    public static void setFloatY(Context context, int y) {
        setInt(context, "floatY", y);
    }
}

/*
 * Gives short haptic feedback through a Vibrator that is fetched on first use and shared by both
 * methods.
 */
package com.syvolin.liocrpro.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {

    private static Vibrator vibrator;

    public static void onlyVibrate(Context mContext) {
        try {

            // The service is fetched from the first context passed in and reused afterwards; any
            // failure, including a null service, is caught and printed.
            if (vibrator == null) {
                vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // 震动一次
            vibrator.vibrate(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void longVibrate(Context mContext) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // The values are milliseconds: wait 500, vibrate 300, wait 500, vibrate 300, about 1.6
            // s in all; -1 as the repeat index plays the pattern once.
            long[] pattern = { 500, 300, 500, 300 }; // 停止 开启 停止 开启
            vibrator.vibrate(pattern, -1); // 不重复
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

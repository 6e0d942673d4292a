package com.syvolin.liocrpro.PcShare;

import android.content.Context;

// TODO(skeleton): completed by the PC share issue
public class WifiUtils {
    public static String getWifiIp(Context context) {
        return "";
    }
}

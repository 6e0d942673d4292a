package com.syvolin.liocrpro.FileShare.utils;

import android.content.Context;

// TODO(skeleton): completed by the LAN file share issue
public class NetUtils {
    public static boolean isWifiConnected(Context context) {
        return false;
    }
}

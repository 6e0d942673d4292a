package com.syvolin.liocrpro.FileShare.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// TODO(skeleton): completed by the LAN file share issue
public class NetUtils {
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

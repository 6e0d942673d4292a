/*
 * Reads the active network from ConnectivityManager and sorts it into the three
 * NetStateBean.NetType values; isWifiConnected only compares getNetType with WIFI.
 */
package com.syvolin.liocrpro.FileShare.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvolin.liocrpro.FileShare.Bean.NetStateBean;

/**
 * 网络状态工具类
 */
public class NetUtils {
    public static boolean isWifiConnected(Context context) {
        return getNetType(context) == NetStateBean.NetType.WIFI;
    }

    /**
     * 当前连接的网络：无网络、移动数据（Wi-Fi 以外都算）或 Wi-Fi
     */
    public static NetStateBean.NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that exists but is not yet connected both count as NONE.
        if (info == null || !info.isConnected()) {
            return NetStateBean.NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetStateBean.NetType.WIFI : NetStateBean.NetType.Data;
    }
}

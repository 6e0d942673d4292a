/*
 * Turns the device's current Wi-Fi IPv4 address into dotted text.
 */
package com.syvolin.liocrpro.PcShare;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtils {
    /**
     * 当前Wi-Fi的IP地址，点分形式（WifiInfo holds it as an int, lowest byte first）
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}

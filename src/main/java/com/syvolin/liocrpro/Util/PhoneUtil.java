/*
 * Reports the installed app's version name, the device's brand and model from Build, and a local
 * IPv4 address. The two lookups that can throw print the error and fall back to an empty string.
 */
package com.syvolin.liocrpro.Util;

import android.os.Build;

import com.syvolin.liocrpro.AD.MyApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class PhoneUtil {

    public static String getAPPVersion() {
        try {
            // Flags 0 asks the package manager for the basic package info only, which already
            // holds versionName.
            return MyApp.getContext().getPackageManager().getPackageInfo(MyApp.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * This device's first IPv4 address that is not a loopback one, or "" without a network.
     */
    public static String getIP() {
        try {
            // Interfaces and addresses are taken in the platform's enumeration order, so on a
            // device with several networks the first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

package com.syvolin.liocrpro.FileShare.utils;

// TODO(skeleton): completed by the LAN file share issue
public class FileUtils {
    public static String getRootDirPath() {
        return "";
    }

    public static int getReceiveFileCount() {
        return 0;
    }

    public static long getReceiveFileListTotalLength() {
        return 0;
    }
}

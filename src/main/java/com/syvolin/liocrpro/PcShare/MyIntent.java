package com.syvolin.liocrpro.PcShare;

import android.content.Context;

// TODO(skeleton): completed by the PC share issue
public class MyIntent {
    public static void openFile(Context context, FileBean.FileType type, String path) {
    }
}

package com.syvolin.liocrpro.PcShare;

import android.os.Environment;

import com.syvolin.liocrpro.AD.ADSDK;

import java.io.File;

public class Constants {
    /**
     * 共享文件夹：WebService serves it and the imports are copied into it.
     */
    public static final File DIR = new File(Environment.getExternalStorageDirectory(), ADSDK.appShareFile);
}

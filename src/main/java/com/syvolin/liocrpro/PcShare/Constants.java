package com.syvolin.liocrpro.PcShare;

import android.os.Environment;

import com.syvolin.liocrpro.AD.ADSDK;

import java.io.File;

// TODO(skeleton): completed by the PC share issue
public class Constants {
    public static final File DIR = new File(Environment.getExternalStorageDirectory(), ADSDK.appShareFile);
}

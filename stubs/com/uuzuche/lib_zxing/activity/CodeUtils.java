package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

// TODO(skeleton): completed by its issue
public class CodeUtils {
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        return null;
    }
}

package com.syvolin.liocrpro.Util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {

    /**
     * Writes the bitmap into the file as JPEG and returns the file's path, or "" when it could
     * not (no bitmap, or the file can't be written).
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

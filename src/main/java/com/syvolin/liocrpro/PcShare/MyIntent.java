package com.syvolin.liocrpro.PcShare;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

public class MyIntent {
    /**
     * 用其他应用打开文件：a view intent with the type's MIME type, through the chooser so a file
     * no app can open gives the system's notice instead of an exception.
     */
    public static void openFile(Context context, FileBean.FileType type, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)), type.getMime());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "打开文件"));
    }
}

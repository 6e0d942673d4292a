package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

/**
 * Stand-in for the maker's permission SDK (com.youyi): overlay permission through the system's
 * own check and settings page.
 */
public class YYPerUtils {
    private static Context sContext;

    /**
     * The application context the checks are made with.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    /**
     * Opens the system's overlay-permission page for this package.
     */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    // TODO(skeleton): completed by its issue
    public static boolean hasSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
    }

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
    }
}

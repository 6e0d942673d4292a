/*
 * Checks and requests Android permissions: app-op checks through reflection on AppOpsManager, the
 * write-settings check, the notification check, opening the overlay permission page, and storage
 * access. The checks return booleans at once, while sd answers through an OnBasicListener either
 * immediately or after the permission library's request finishes.
 */
package com.syvolin.liocrpro.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.Manifest;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.inteface.OnBasicListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * desc   : 权限工具类
 */

public class PermissionUtils {
    /**
     * Names of a hidden AppOpsManager field and method, looked up by reflection in checkNotic.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * 判断对应的app操作是否被允许
     */
    public static boolean checkOp(Context context) {
        // Before KitKat, or when the reflective call throws, the op counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = Class.forName(manager.getClass().getName());
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED counts as granted; any other mode gives false.
                return property == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 检查系统设置权限
     */
    public static boolean checkSystemSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Write-settings is a runtime permission only from API 23, so older versions report
            // true.
            return Settings.System.canWrite(MyApp.getContext());
        } else {
            return true;
        }
    }

    /**
     * 检查通知是否打开
     */
    public static boolean checkNotic(Context context) {
        // Unlike checkOp, a failure here returns false, so a device where the hidden field or
        // method can't be reached reports notifications as off.
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo ai = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = ai.uid;
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转到悬浮窗权限设置页
     */
    public static void gotoFloatPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The "package:" URI opens the overlay page for this app; the new-task flag lets a
            // non-activity context start it, and any failure is only printed.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储权限：answers at once when the app holds the external-storage write permission,
     * otherwise asks for it through the current page and answers with the user's choice.
     */
    public static void sd(final OnBasicListener listener) {
        // If the permission is already granted, the listener is called synchronously and no
        // request is made.
        if (MyApp.getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "已授权");
            return;
        }
        // The request runs on the activity that MyApp reports as current, and its result goes
        // straight to the caller's listener.
        YYPerUtils.sdMIThree(MyApp.getInstance().getCurrentActivity(), "本地存储权限申请目的：\n读取、保存和分享文件", new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                listener.result(success, msg);
            }
        });
    }

}

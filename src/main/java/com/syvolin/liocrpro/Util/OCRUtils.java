package com.syvolin.liocrpro.Util;

import android.content.Context;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Bean.NoteBean;
import com.syvolin.liocrpro.OCR.ScreenOCRActivity;

// TODO(skeleton): completed by the notes and notification-OCR issues
public class OCRUtils {

    /**
     * 截屏识别：截取屏幕，框选区域后识别
     */
    public static void startCutAndOCR() {
        closeNotification(MyApp.getContext());
        ScreenOCRActivity.start(true);
    }

    /**
     * 全屏识别
     */
    public static void startFullAndOCR() {
        closeNotification(MyApp.getContext());
        ScreenOCRActivity.start(false);
    }

    /**
     * 收起通知栏（EXPAND_STATUS_BAR 权限）
     */
    public static void closeNotification(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addNote(Context context, boolean isOverlay, NoteBean noteBean) {
    }
}

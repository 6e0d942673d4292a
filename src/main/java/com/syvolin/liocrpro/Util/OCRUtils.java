package com.syvolin.liocrpro.Util;

import android.content.Context;

import com.syvolin.liocrpro.Bean.NoteBean;

// TODO(skeleton): completed by the notes and notification-OCR issues
public class OCRUtils {

    public static void startCutAndOCR() {
    }

    public static void startFullAndOCR() {
    }

    public static void closeNotification(Context context) {
    }

    public static void addNote(Context context, boolean isOverlay, NoteBean noteBean) {
    }
}

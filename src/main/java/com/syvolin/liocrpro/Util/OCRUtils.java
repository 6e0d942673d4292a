package com.syvolin.liocrpro.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Bean.ChaneNoteBean;
import com.syvolin.liocrpro.Bean.NoteBean;
import com.syvolin.liocrpro.Bean.NoteBeanSqlUtil;
import com.syvolin.liocrpro.OCR.ScreenOCRActivity;
import com.syvolin.liocrpro.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen OCR from the notification, the tile and the floating menu, and the note editor.
 */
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

    /**
     * The note editor: empty for null, else filled with the note. Saving stores it (a new note as
     * type "text" of today) and posts ChaneNoteBean. isOverlay shows it over other apps.
     */
    public static void addNote(Context context, boolean isOverlay, final NoteBean noteBean) {
        final Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_note, isOverlay);
        final EditText editText = dialog.findViewById(R.id.id_edit);
        if (noteBean != null) {
            editText.setText(noteBean.getNoteText());
        }
        dialog.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (noteBean == null) {
                    NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), text, "text", null, TimeUtils.getDay()));
                } else {
                    noteBean.setNoteText(text);
                    NoteBeanSqlUtil.getInstance().add(noteBean);
                }
                EventBus.getDefault().post(new ChaneNoteBean());
                dialog.dismiss();
            }
        });
    }
}

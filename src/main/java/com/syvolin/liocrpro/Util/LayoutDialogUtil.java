package com.syvolin.liocrpro.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

/**
 * Dialogs of the app's own layouts, and the confirm dialog.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Confirm dialog: the cancel button answers false, the sure button true. showCancel hides the
     * cancel button when false; cancelable lets back and a touch outside close it without an
     * answer. isOverlay shows it over other apps, for callers that have only the application
     * context.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean cancelable,
                                      String cancelText, String sureText, final OnResultClickListener listener,
                                      boolean isOverlay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        show(builder.create(), isOverlay);
    }

    /**
     * Shows and returns a dialog of the given layout.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        return createDailog(context, layoutId, false);
    }

    public static Dialog createDailog(Context context, int layoutId, boolean isOverlay) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        show(dialog, isOverlay);
        return dialog;
    }

    private static void show(Dialog dialog, boolean isOverlay) {
        if (isOverlay) {
            dialog.getWindow().setType(overlayType());
        }
        dialog.show();
    }

    /**
     * The window type that shows over other apps.
     */
    public static int overlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }
}

package com.youyi.yyviewsdklibrary;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the maker's loading spinner (com.youyi view SDK): one framework progress dialog
 * at a time.
 */
public class LoadingDialog {

    public enum DialogType {
        CENTER
    }

    private static Dialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = YYSDK.getInstance().progress(context, msg, cancelable);
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}

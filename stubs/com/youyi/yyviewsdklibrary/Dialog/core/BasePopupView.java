package com.youyi.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;

/**
 * Stand-in for the maker's popup handle (com.youyi view SDK): wraps the framework dialog shown.
 */
public class BasePopupView {
    private final Dialog mDialog;

    public BasePopupView(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

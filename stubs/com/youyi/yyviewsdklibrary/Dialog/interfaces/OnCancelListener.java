package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's dialog callback (com.youyi view SDK).
 */
public interface OnCancelListener {
    void onCancel();
}

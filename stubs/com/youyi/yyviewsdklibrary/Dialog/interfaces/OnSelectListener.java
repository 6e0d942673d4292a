package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's list-choice callback (com.youyi view SDK).
 */
public interface OnSelectListener {
    void onSelect(int position, String title);
}

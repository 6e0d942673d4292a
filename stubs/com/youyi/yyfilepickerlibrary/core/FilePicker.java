package com.youyi.yyfilepickerlibrary.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the maker's file picker SDK (com.youyi): opens FilePickerActivity for a result with
 * the request code; the picked files come back to the caller's onActivityResult as EssFiles under
 * "extra_result_selection".
 */
public class FilePicker {
    private final Activity mActivity;
    private int mMaxCount = 1;
    private String[] mTypes = {};
    private int mRequestCode;

    private FilePicker(Activity activity) {
        mActivity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /**
     * The picker always lists the whole storage, so this changes nothing.
     */
    public FilePicker chooseForBrowser() {
        return this;
    }

    public FilePicker setMaxCount(int max) {
        mMaxCount = max;
        return this;
    }

    public FilePicker setFileTypes(String... types) {
        mTypes = types;
        return this;
    }

    public FilePicker requestCode(int code) {
        mRequestCode = code;
        return this;
    }

    public void start() {
        mActivity.startActivityForResult(new Intent(mActivity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX, mMaxCount)
                .putExtra(FilePickerActivity.EXTRA_TYPES, mTypes), mRequestCode);
    }
}

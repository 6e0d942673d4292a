package com.youyi.yyfilepickerlibrary.core;

import android.app.Activity;

// TODO(skeleton): completed by its issue
public class FilePicker {
    public static FilePicker from(Activity activity) {
        return new FilePicker();
    }

    public FilePicker chooseForBrowser() {
        return this;
    }

    public FilePicker setMaxCount(int max) {
        return this;
    }

    public FilePicker setFileTypes(String... types) {
        return this;
    }

    public FilePicker requestCode(int code) {
        return this;
    }

    public void start() {
    }
}

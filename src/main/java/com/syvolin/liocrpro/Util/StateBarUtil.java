package com.syvolin.liocrpro.Util;

import android.app.Activity;
import android.view.View;

public class StateBarUtil {

    /**
     * Pads the top of the view by the status bar's height.
     */
    public static void setPadding(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}

package com.youyi.yynoticlibrary;

import android.content.Context;

// TODO(skeleton): completed by its issue
public class YYNoticSDK {
    public interface OnRemoteViewClickListener {
        void click(int notifId, int viewId);
    }

    private static final YYNoticSDK ourInstance = new YYNoticSDK();

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    public void view(Context context, int notifId, int layoutId, int smallIcon, boolean a, boolean b,
                     OnRemoteViewClickListener listener, int... viewIds) {
    }

    public void cancelNotic(Context context, int notifId) {
    }
}

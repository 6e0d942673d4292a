package com.syvolin.liocrpro.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.syvolin.liocrpro.OCR.OCRSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: gives its context to the helpers and keeps the open pages so exit() can close
 * them all.
 */
public class MyApp extends Application {

    private static MyApp sInstance;

    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        YYSDK.init(this);
        YYPerUtils.init(this);
        OCRSDK.getInstance().init();
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * Finishes every page registered by addActivity.
     */
    public void exit() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        mActivityList.clear();
    }

    // TODO(skeleton): completed by the LAN file share issue
    public void startShareMethod() {
    }

    public void stopShareMethod() {
    }
}

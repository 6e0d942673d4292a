package com.syvolin.liocrpro.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvolin.liocrpro.App.ShowFloatMenuBean;
import com.syvolin.liocrpro.OCR.OCRSDK;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.OCRUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
        EventBus.getDefault().register(this);
    }

    private View mFloatView;

    /**
     * 悬浮菜单：true 在保存的位置显示（可拖动，点击截屏识别），false 移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowFloatMenuBean bean) {
        final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (!bean.isShow()) {
            if (mFloatView != null) {
                wm.removeView(mFloatView);
                mFloatView = null;
            }
            return;
        }
        if (mFloatView != null) {
            return;
        }
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = DataUtil.getFloatX(this);
        lp.y = DataUtil.getFloatY(this);
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.icon_small);
        final int slop = ViewConfiguration.get(this).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = lp.x;
                        startY = lp.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX), dy = (int) (event.getRawY() - downY);
                        moved |= Math.abs(dx) > slop || Math.abs(dy) > slop;
                        if (moved) {
                            lp.x = startX + dx;
                            lp.y = startY + dy;
                            wm.updateViewLayout(v, lp);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (moved) {
                            DataUtil.setFloatX(MyApp.this, lp.x);
                            DataUtil.setFloatY(MyApp.this, lp.y);
                        } else {
                            OCRUtils.startCutAndOCR();
                        }
                        break;
                }
                return true;
            }
        });
        wm.addView(view, lp);
        mFloatView = view;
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

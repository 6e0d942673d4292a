/*
 * Application-wide setup and two app-level services. onCreate stores the instance for the static
 * accessors, starts the view, permission and OCR helpers, reposts connectivity broadcasts as
 * NetStateBean events and tracks the current page through lifecycle callbacks. Because it
 * registers itself on EventBus, a ShowFloatMenuBean adds or removes a draggable overlay icon whose
 * tap calls OCRUtils.startCutAndOCR. startShareMethod and stopShareMethod run LAN sharing: one
 * thread multicasts this device's DevBean once a second while another accepts incoming files.
 * Closing the server socket ends both threads, and both methods are synchronized so a start and a
 * stop never interleave.
 */
package com.syvolin.liocrpro.AD;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syvolin.liocrpro.App.ShowFloatMenuBean;
import com.syvolin.liocrpro.FileShare.Bean.DevBean;
import com.syvolin.liocrpro.FileShare.Bean.NetStateBean;
import com.syvolin.liocrpro.FileShare.utils.Constant;
import com.syvolin.liocrpro.FileShare.utils.FileUtils;
import com.syvolin.liocrpro.FileShare.utils.NetUtils;
import com.syvolin.liocrpro.OCR.OCRSDK;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.syvolin.liocrpro.Util.OCRUtils;
import com.syvolin.liocrpro.Util.PhoneUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: gives its context to the helpers and keeps the open pages so exit() can close
 * them all.
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, so getInstance and getContext return null until the application has been
     * created.
     */
    private static MyApp sInstance;

    /**
     * Filled by addActivity; exit finishes every entry and then empties the list.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    /**
     * The page last created or resumed, which permission requests are made through.
     */
    private Activity mCurrentActivity;

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helper init calls, so any of them that reaches MyApp.getContext()
        // gets this instance rather than null.
        sInstance = this;
        YYSDK.init(this);
        YYPerUtils.init(this);
        OCRSDK.getInstance().init();
        //网络变化时发出 NetStateBean
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast posts a fresh event holding the type NetUtils
                // reports at that moment, for any NetStateBean subscriber.
                EventBus.getDefault().post(new NetStateBean(NetUtils.getNetType(context)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Required for onMessageEvent to receive ShowFloatMenuBean posts.
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the page being destroyed is still the current one; if another
                // page resumed in between, that page stays current.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * The overlay icon while it is shown, otherwise null; it stops a second show event from adding
     * another icon.
     */
    private View mFloatView;

    /**
     * 悬浮菜单：true 在保存的位置显示（可拖动，点击截屏识别），false 移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowFloatMenuBean bean) {
        final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A hide event with no icon showing does nothing.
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
        // 48 dp in pixels, so the icon keeps the same physical size; at density 3.0 it is 144 ×
        // 144 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // FLAG_NOT_FOCUSABLE lets key input keep going to the window underneath, and
        // LayoutDialogUtil supplies the overlay window type.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                LayoutDialogUtil.overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|LEFT gravity, lp.x and lp.y are offsets from the top-left corner, which is what
        // the saved position and the drag arithmetic assume.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = DataUtil.getFloatX(this);
        lp.y = DataUtil.getFloatY(this);
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.icon_small);
        // Movement within this many pixels still counts as a tap.
        final int slop = ViewConfiguration.get(this).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            // Gesture state, reset on each ACTION_DOWN: raw touch point, icon position at the
            // touch, and whether the gesture has become a drag.
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // The icon's position at touch-down, so each move applies the total offset
                        // from the down point rather than adding up small steps.
                        startX = lp.x;
                        startY = lp.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at raw (100, 200) with the icon at (10, 50), then a move
                        // to (130, 205) gives dx = 30, dy = 5. With a slop of 24 px the gesture
                        // becomes a drag and the icon moves to (40, 55).
                        int dx = (int) (event.getRawX() - downX), dy = (int) (event.getRawY() - downY);
                        // The |= keeps moved true once the slop is crossed, so dragging back near
                        // the start still ends as a drag and not as a tap.
                        moved |= Math.abs(dx) > slop || Math.abs(dy) > slop;
                        if (moved) {
                            lp.x = startX + dx;
                            lp.y = startY + dy;
                            wm.updateViewLayout(v, lp);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A drag saves the final position for the next time the icon is shown; a
                        // touch that never left the slop starts the capture and OCR.
                        if (moved) {
                            DataUtil.setFloatX(MyApp.this, lp.x);
                            DataUtil.setFloatY(MyApp.this, lp.y);
                        } else {
                            OCRUtils.startCutAndOCR();
                        }
                        break;
                }
                // Consuming every event lets this listener receive the whole gesture, including
                // the MOVE and UP events.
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
        // Finishes every page added through addActivity, in the order they were added.
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        mActivityList.clear();
    }

    /**
     * Receives files on Constant.SHARE_PORT while sharing; null when not sharing.
     */
    private ServerSocket mShareServer;

    /**
     * The thread accepting on mShareServer.
     */
    private Thread mReceiveThread;

    /**
     * 开始分享：约每秒向组播组报一次本机（DevBean 的 JSON，FileShareActivity 在 9000 端口收），
     * 并在 Constant.SHARE_PORT 接收文件存入 FileUtils.getRootDirPath()。已在分享时不做事。
     */
    public synchronized void startShareMethod() {
        // A second start while sharing is already running changes nothing.
        if (mShareServer != null) {
            return;
        }
        try {
            // If binding the port fails, the method returns with mShareServer still null, so a
            // later call can try again.
            mShareServer = new ServerSocket(Constant.SHARE_PORT);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Both threads hold this socket rather than the field, so they keep watching their own
        // socket after stopShareMethod nulls the field and a new share begins.
        final ServerSocket server = mShareServer;
        new Thread() {
            @Override
            public void run() {
                MulticastSocket socket = null;
                try {
                    // Port 0 binds any free local port, since this socket only sends.
                    socket = Constant.newMulticastSocket(0);
                    // The advertised port is the server's bound port, that is Constant.SHARE_PORT.
                    DevBean devBean = new DevBean(PhoneUtil.getIP(), server.getLocalPort(), PhoneUtil.getBrand(), PhoneUtil.getModel());
                    byte[] data = new Gson().toJson(devBean).getBytes("utf-8");
                    // The packet is built once and resent unchanged every second, so the IP read
                    // here is the one announced for this whole share.
                    DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(Constant.MULTICAST_HOST), 9000);
                    // Checked once per second, so the announcements stop within about a second
                    // after the server socket is closed.
                    while (!server.isClosed()) {
                        socket.send(packet);
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();
        mReceiveThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Connections are handled one at a time on this thread, and the next
                        // accept waits until the current file is done. Closing the socket makes
                        // accept throw, which ends the loop.
                        FileUtils.receiveFile(server.accept());
                    }
                } catch (IOException e) {
                    //stopShareMethod 关闭了端口
                }
            }
        };
        mReceiveThread.start();
    }

    /**
     * 停止分享：关闭收文件的端口，报本机的线程随之在一秒内结束。端口在收文件的线程离开 accept
     * 后才真正空出，所以等它至多一秒，再次分享时才能绑定同一端口
     */
    public synchronized void stopShareMethod() {
        if (mShareServer != null) {
            try {
                mShareServer.close();
                // Waits up to one second for the accepting thread to leave accept, so an immediate
                // restart can bind the same port again.
                mReceiveThread.join(1000);
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared even when close or join failed, so the next startShareMethod always makes a
            // new bind attempt.
            mShareServer = null;
        }
    }
}

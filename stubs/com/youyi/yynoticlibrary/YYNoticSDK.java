package com.youyi.yynoticlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.widget.RemoteViews;

/**
 * Stand-in for the maker's notification SDK (com.youyi yynoticlibrary): a notification of the
 * app's own layout whose listed views call the app back through ClickReceiver.
 */
public class YYNoticSDK {
    public interface OnRemoteViewClickListener {
        void click(int notifId, int viewId);
    }

    private static final String CHANNEL_ID = "yynotic";

    private static final YYNoticSDK ourInstance = new YYNoticSDK();

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    private final SparseArray<OnRemoteViewClickListener> mListeners = new SparseArray<>();

    /**
     * Posts the notification notifId with the layout layoutId; a tap on each of viewIds calls
     * listener.click(notifId, viewId).
     *
     * @param autoCancel a tap on the notification removes it (NoticManager passes false: the
     *                   button bar stays until its close button)
     * @param ongoing    the user can't swipe it away (NoticManager passes false)
     */
    public void view(Context context, int notifId, int layoutId, int smallIcon, boolean autoCancel, boolean ongoing,
                     OnRemoteViewClickListener listener, int... viewIds) {
        mListeners.put(notifId, listener);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        for (int viewId : viewIds) {
            Intent intent = new Intent(context, ClickReceiver.class);
            intent.putExtra("notifId", notifId);
            intent.putExtra("viewId", viewId);
            views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, viewId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知栏识别",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon).setContent(views).setAutoCancel(autoCancel).setOngoing(ongoing);
        manager.notify(notifId, builder.build());
    }

    public void cancelNotic(Context context, int notifId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifId);
    }

    /**
     * Receives the taps of the notification's views (declared in the app's manifest).
     */
    public static class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int notifId = intent.getIntExtra("notifId", 0);
            OnRemoteViewClickListener listener = ourInstance.mListeners.get(notifId);
            if (listener != null) {
                listener.click(notifId, intent.getIntExtra("viewId", 0));
            }
        }
    }
}

package com.syvolin.liocrpro.PcShare;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

// TODO(skeleton): completed by the PC share issue
public class WebService extends Service {
    public static void start(Context context) {
    }

    public static void stop(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

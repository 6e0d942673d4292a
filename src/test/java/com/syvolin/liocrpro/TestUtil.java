package com.syvolin.liocrpro;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class TestUtil {

    /**
     * Marks the app as a debug build, as tries and tests run (the signing check is for release
     * builds), gives it a fresh default EventBus with this test's app on it, without the
     * subscribers of earlier tests, and drops the folders FileProvider cached for an earlier app.
     */
    public static void debugBuild() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(RuntimeEnvironment.getApplication());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

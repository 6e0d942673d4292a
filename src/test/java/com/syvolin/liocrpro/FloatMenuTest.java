/*
 * Checks the floating menu overlay. It is restored at app start when saved as shown. The settings
 * switch enables it only with overlay permission. A drag saves its new position, and a tap opens
 * the screen OCR. Switching it off removes it and resets the position. overlays() reads the
 * windows added through the shadow window manager, and touch feeds single motion events to the
 * menu view.
 */
package com.syvolin.liocrpro;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;

import com.syvolin.liocrpro.Activity.HomeSettingActivity;
import com.syvolin.liocrpro.Activity.MainActivity;
import com.syvolin.liocrpro.DevingActivity.OcrActivity01;
import com.syvolin.liocrpro.OCR.ScreenOCRActivity;
import com.syvolin.liocrpro.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        app = RuntimeEnvironment.getApplication();
    }

    private List<View> overlays() {
        // Lists the views currently added as windows, so that removal can be checked with
        // contains.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    static void touch(View v, int action, float x, float y) {
        // Each event gets time 0 and meta state 0, carrying only the action and the position.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startRestoresMenu() {
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setShowFlow(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.idle();
        boolean menu = false;
        // Any ImageView among the overlay windows counts as the menu.
        for (View v : overlays()) menu |= v instanceof ImageView;
        assertTrue(menu);
    }

    @Test
    public void floatSwitchGatesOnPermissionShowsDragsAndRemovesMenu() {
        HomeSettingActivity a = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        Switch s = NoticTest.toggle(a, R.id.id_float_layout);
        assertFalse(s.isChecked());
        assertFalse(DataUtil.getShowFlow(app));
        // Without permission the switch stays off, nothing is saved, and the overlay permission
        // page is opened instead.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The saved position of 40, 50 must become the new window's x and y.
        DataUtil.setFloatX(app, 40);
        DataUtil.setFloatY(app, 50);
        NoticTest.toggle(a, R.id.id_float_layout);
        assertTrue(DataUtil.getShowFlow(app));
        // The newest overlay is taken as the menu just added.
        View menu = overlays().get(overlays().size() - 1);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) menu.getLayoutParams();
        assertEquals(40, lp.x);
        assertEquals(50, lp.y);

        // Dragging from 10,10 to 70,40 moves the menu by 60,30, so the saved position becomes 40 +
        // 60 = 100 and 50 + 30 = 80.
        touch(menu, MotionEvent.ACTION_DOWN, 10, 10);
        touch(menu, MotionEvent.ACTION_MOVE, 70, 40);
        touch(menu, MotionEvent.ACTION_UP, 70, 40);
        assertEquals(100, DataUtil.getFloatX(app));
        assertEquals(80, DataUtil.getFloatY(app));
        // Down and up at the same point, with no movement, counts as a tap rather than a drag.
        touch(menu, MotionEvent.ACTION_DOWN, 10, 10);
        touch(menu, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(ScreenOCRActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        NoticTest.toggle(a, R.id.id_float_layout);
        assertFalse(DataUtil.getShowFlow(app));
        // Switching off stores 300 for both coordinates and removes the window.
        assertEquals(300, DataUtil.getFloatX(app));
        assertEquals(300, DataUtil.getFloatY(app));
        assertFalse(overlays().contains(menu));
    }

    @Test
    public void developerScreenFloatSwitchWithoutPermissionOpensItsPage() throws Exception {
        OcrActivity01 a = Robolectric.buildActivity(OcrActivity01.class).setup().get();
        // the overlay op (24) as PermissionUtils.checkOp asks the app-ops service for it: not allowed
        Class<?> service = Class.forName("com.android.internal.app.IAppOpsService");
        // Every call to the proxied app-ops service answers MODE_IGNORED, so the reflective
        // checkOp sees the op as not allowed.
        ReflectionHelpers.setField(app.getSystemService(AppOpsManager.class), "mService", Proxy.newProxyInstance(
                service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> AppOpsManager.MODE_IGNORED));
        assertFalse(NoticTest.toggle(a, R.id.id_float_layout).isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }
}

/*
 * Robolectric tests for the notification bar that the home settings screen switches on and off.
 * Each settings row's switch is read from the row layout, and the on/off state is checked through
 * the DataUtil flag together with whether notification 6001 is posted. To reach the bar's buttons,
 * the posted notification's remote content view is inflated with apply, and each button is clicked
 * directly.
 */
package com.syvolin.liocrpro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.syvolin.liocrpro.Activity.HistoryActivity;
import com.syvolin.liocrpro.Activity.HomeSettingActivity;
import com.syvolin.liocrpro.OCR.ScreenOCRActivity;
import com.syvolin.liocrpro.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticTest {
    private Application app;
    /**
     * Shadow of the system notification manager, created before each test, so that every assertion
     * on notification 6001 sees what the screen posted during that test.
     */
    private ShadowNotificationManager nm;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        app = RuntimeEnvironment.getApplication();
        nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Assumes the row is a ViewGroup whose child at index 2 is a Switch; a row laid out
     * differently makes this throw ClassCastException rather than return null.
     */
    static Switch sw(Activity a, int row) {
        return (Switch) ((ViewGroup) a.findViewById(row)).getChildAt(2);
    }

    /** A user's toggle of the row's switch. */
    static Switch toggle(Activity a, int row) {
        sw(a, row).performClick();
        TestUtil.idle();
        // The switch is fetched again after pending main-thread work has run, so callers check the
        // state that the click produced.
        return sw(a, row);
    }

    private Intent click(View bar, int id) {
        bar.findViewById(id).performClick();
        TestUtil.idle();
        // Each call takes one entry from Robolectric's queue of started activities, or returns
        // null if the click started none, so consecutive clicks are read in order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void helpDialogAndResumeReadSwitchesWithoutFiring() {
        // Both flags are stored before the screen is created, so the switches must take their
        // state from storage; the null check on 6001 then shows that reading them posts no bar.
        DataUtil.setNoticOCR(app, true);
        DataUtil.setShowFlow(app, true);
        HomeSettingActivity a = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        assertTrue(sw(a, R.id.id_notic_layout).isChecked());
        assertTrue(sw(a, R.id.id_float_layout).isChecked());
        assertNull(nm.getNotification(6001));

        // The help row opens a dialog, and its sure button must dismiss it.
        a.findViewById(R.id.id_fast_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_sure).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void switchPostsBarWithSixButtonsAndRemovesIt() {
        HomeSettingActivity a = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        toggle(a, R.id.id_notic_layout);
        assertTrue(DataUtil.getNoticOCR(app));
        // contentView holds the RemoteViews of the posted bar; applying it builds a real view tree
        // whose click listeners can be inspected and fired.
        View bar = nm.getNotification(6001).contentView.apply(app, null);
        for (int id : new int[]{R.id.id_cut_layout, R.id.id_full_layout, R.id.id_note_layout,
                R.id.id_home_layout, R.id.id_imglist_layout, R.id.id_close}) {
            assertTrue(bar.findViewById(id).hasOnClickListeners());
        }
        // A second toggle must clear the flag and cancel the notification, not just uncheck the
        // switch.
        toggle(a, R.id.id_notic_layout);
        assertFalse(DataUtil.getNoticOCR(app));
        assertNull(nm.getNotification(6001));
    }

    @Test
    public void barButtonsReachTheirActions() {
        // The activity is not kept; only the notification it posts is needed from here on.
        toggle(Robolectric.buildActivity(HomeSettingActivity.class).setup().get(), R.id.id_notic_layout);
        View bar = nm.getNotification(6001).contentView.apply(app, null);
        assertEquals(HistoryActivity.class.getName(), click(bar, R.id.id_home_layout).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), click(bar, R.id.id_imglist_layout).getComponent().getClassName());
        Intent cut = click(bar, R.id.id_cut_layout);
        assertEquals(ScreenOCRActivity.class.getName(), cut.getComponent().getClassName());
        // The default of the opposite value in each getBooleanExtra call means that a missing
        // extra fails the check: cut must carry true and full must carry false.
        assertTrue(cut.getBooleanExtra("cut", false));
        assertFalse(click(bar, R.id.id_full_layout).getBooleanExtra("cut", true));
        // The close button must act like switching off: it removes the bar and clears the stored
        // flag.
        click(bar, R.id.id_close);
        assertNull(nm.getNotification(6001));
        assertFalse(DataUtil.getNoticOCR(app));
    }
}

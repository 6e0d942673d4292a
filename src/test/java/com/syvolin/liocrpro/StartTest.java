/*
 * Robolectric tests of MainActivity from its start: it opens on the home tab, the bottom tabs swap
 * fragments, tabs recreated by class name still work, a non-debuggable start finishes at once,
 * registration happens once, the home rows and a long press on the bar start their screens, and
 * the tool grid shows eight labels that fit. setUp runs TestUtil.debugBuild before each test, and
 * only releaseStartExitsThroughTheSigningCheck clears FLAG_DEBUGGABLE afterwards.
 */
package com.syvolin.liocrpro;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvolin.liocrpro.Activity.CameraListActivity;
import com.syvolin.liocrpro.Activity.HomeSettingActivity;
import com.syvolin.liocrpro.Activity.MainActivity;
import com.syvolin.liocrpro.DevingActivity.OcrActivity01;
import com.syvolin.liocrpro.Fragment.MainFragment;
import com.syvolin.liocrpro.Fragment.NoteFragment;
import com.syvolin.liocrpro.Fragment.SettingFragment;
import com.syvolin.liocrpro.Fragment.ToolFragment;
import com.syvolin.liocrpro.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
    }

    /**
     * Builds a new MainActivity through setup and idles the looper so posted work finishes before
     * the asserts.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        return activity;
    }

    /**
     * The fragment now in the main container.
     */
    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    @Test
    public void startsOnHomeAndTabsSwitchFragments() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof MainFragment);
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        // Each selection replaces the container's fragment; idling lets the change land before it
        // is checked.
        nav.setSelectedItemId(R.id.id_menu_note);
        TestUtil.idle();
        assertTrue(shown(activity) instanceof NoteFragment);
        nav.setSelectedItemId(R.id.id_menu_setting);
        TestUtil.idle();
        assertTrue(shown(activity) instanceof SettingFragment);
        nav.setSelectedItemId(R.id.id_menu_home);
        TestUtil.idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    /** Shows the tab as the system makes it again after a rotation or a restore: by class name. */
    private void rebuilt(MainActivity activity, Class<? extends Fragment> tab) {
        // Fragment.instantiate uses the no-argument constructor, so the tab gets its context only
        // from onAttach; commitNow makes its views findable at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,
                Fragment.instantiate(activity, tab.getName())).commitNow();
    }

    @Test
    public void tabsRebuiltByTheSystemKeepWorking() {
        MainActivity activity = start();
        rebuilt(activity, MainFragment.class);
        // The rebuilt home tab must still start the picture list.
        activity.findViewById(R.id.id_pic_layout).performClick();
        assertEquals(CameraListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        rebuilt(activity, NoteFragment.class);
        // Cleared so the latest dialog can only come from the click below.
        ShadowDialog.reset();
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        // The first title-bar child opens a dialog holding id_edit, the note editor's field.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.id_edit));
        rebuilt(activity, SettingFragment.class);
        activity.findViewById(R.id.id_bt_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        rebuilt(activity, ToolFragment.class);
        assertEquals(8, ((GridView) activity.findViewById(R.id.id_gridview)).getAdapter().getCount());
    }

    @Test
    public void releaseStartExitsThroughTheSigningCheck() {
        assertFalse(start().isFinishing());
        // Clearing FLAG_DEBUGGABLE makes the next start a release one, which must be finishing
        // right after setup while the debug start above was not.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(start().isFinishing());
    }

    @Test
    public void registersOnlyWhileNotRegistered() {
        start();
        // The first start registers once, which logs one line under HttpUtilNew and stores the
        // registered flag; the second start finds the flag set and logs nothing more.
        assertEquals(1, ShadowLog.getLogsForTag("HttpUtilNew").size());
        assertTrue(DataUtil.getUserRetist(RuntimeEnvironment.getApplication()));
        start();
        assertEquals(1, ShadowLog.getLogsForTag("HttpUtilNew").size());
    }

    @Test
    public void homeRowsStartTheirScreens() {
        MainActivity activity = start();
        int[] rows = {R.id.id_camera_layout, R.id.id_pic_layout, R.id.id_notic_layout};
        // The camera and picture rows start CameraListActivity with that type; the notification
        // row starts HomeSettingActivity with no type, so the extra reads null.
        String[] types = {"camera", "pic", null};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals((i < 2 ? CameraListActivity.class : HomeSettingActivity.class).getName(),
                    intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
    }

    @Test
    public void debugLongPressOnTheBarOpensTheDeveloperScreen() {
        MainActivity activity = start();
        // In a debug start, a long press on the bottom bar opens OcrActivity01.
        activity.findViewById(R.id.navigation).performLongClick();
        assertEquals(OcrActivity01.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void toolGridShowsEightToolsInOrder() {
        MainActivity activity = start();
        // The tool tab is put in directly through its context constructor.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_main_framelayout, new ToolFragment(activity)).commitNow();
        GridView grid = activity.findViewById(R.id.id_gridview);
        String[] names = {"拍照翻译", "图片转Excel", "语音转文字", "车牌识别", "图片转Word", "PDF转Word", "word转PDF", "电脑拖拽识别"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // getView with no view to reuse builds a fresh cell, so each label is checked in
            // adapter order without layout.
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_name);
            assertEquals(names[i], name.getText().toString());
        }
        TestUtil.idle();
        assertTrue(grid.getChildCount() > 0);
        // After idling, the grid has laid out its visible cells; each label must be wider than
        // zero and at least as wide as its text measures, so none is cut.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.id_name);
            assertTrue(name.getText() + " has no room", name.getWidth() > 0
                    && name.getPaint().measureText(name.getText().toString()) <= name.getWidth());
        }
    }
}

/*
 * Drives the notes tab through its views. openTab starts MainActivity and selects the tab, the
 * helpers read rows through the list adapter, and add and save use the latest shown dialog as the
 * editor. The tests cover adding, editing and cancelling, the tab's EventBus registration, the
 * overlay editor, search with highlighting and a remembered search bar, confirmed deletion, and a
 * note saved from the result screen with its image icon.
 */
package com.syvolin.liocrpro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.liocrpro.Activity.MainActivity;
import com.syvolin.liocrpro.Activity.ResultActivity;
import com.syvolin.liocrpro.Util.OCRUtils;
import com.syvolin.liocrpro.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The notes tab of MainActivity and its editor (OCRUtils.addNote).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteTest {

    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
    }

    private void openTab() {
        // Each call starts a fresh activity, so later calls also check what survives a restart.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        mActivity.findViewById(R.id.id_menu_note).performClick();
        TestUtil.idle();
    }

    private ViewGroup titleBar() {
        return mActivity.findViewById(R.id.id_title_bar);
    }

    private View row(int i) {
        ListView list = mActivity.findViewById(R.id.id_listview);
        // A new row view is built from the adapter each time, with no recycled view, so it
        // reflects the adapter's current data.
        return list.getAdapter().getView(i, null, list);
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.id_name)).getText().toString();
    }

    private int count() {
        return ((ListView) mActivity.findViewById(R.id.id_listview)).getAdapter().getCount();
    }

    /** Types the text into the open editor and saves. */
    private void save(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edit)).setText(text);
        dialog.findViewById(R.id.id_save).performClick();
        TestUtil.idle();
        assertTrue(!dialog.isShowing());
    }

    private void add(String text) {
        // The first child of the title bar opens the editor, which must start empty for a new
        // note.
        titleBar().getChildAt(0).performClick();
        TestUtil.idle();
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.id_edit)).getText().toString());
        save(text);
    }

    @Test
    public void addEditAndCancel() {
        openTab();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.id_empty).getVisibility());
        add("first");
        add("second");
        assertEquals(View.GONE, mActivity.findViewById(R.id.id_empty).getVisibility());
        assertEquals(2, count());
        // Newest notes come first, and each row's detail shows the creation day from
        // TimeUtils.getDay.
        assertEquals("second", name(0));
        assertEquals(TimeUtils.getDay(), ((TextView) row(1).findViewById(R.id.id_detail)).getText().toString());

        // Tapping a row opens the editor filled with that note. Saving it keeps the count at 2 and
        // the row in place, so the note is updated rather than added.
        row(1).performClick();
        TestUtil.idle();
        assertEquals("first", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.id_edit)).getText().toString());
        save("first edited");
        assertEquals(2, count());
        assertEquals("second", name(0));
        assertEquals("first edited", name(1));

        titleBar().getChildAt(0).performClick();
        TestUtil.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edit)).setText("dropped");
        // Cancel dismisses the editor without storing anything, so the typed text is dropped.
        dialog.findViewById(R.id.id_cancel).performClick();
        TestUtil.idle();
        assertEquals(2, count());

        // the tab leaves the event bus with its view, and joins it again when shown
        Fragment notes = mActivity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        mActivity.findViewById(R.id.id_menu_home).performClick();
        TestUtil.idle();
        assertFalse(EventBus.getDefault().isRegistered(notes));
        mActivity.findViewById(R.id.id_menu_note).performClick();
        TestUtil.idle();
        // The count of 3 shows that the re-shown tab still refreshes after a save.
        add("third");
        assertEquals(3, count());
    }

    @Test
    public void floatingNoteIsOverlayWindow() {
        // Called with the application context and isOverlay true, the editor must be a
        // TYPE_APPLICATION_OVERLAY window.
        OCRUtils.addNote(RuntimeEnvironment.getApplication(), true, null);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ShadowDialog.getLatestDialog().getWindow().getAttributes().type);
        save("floating");
        openTab();
        // The tab opened afterwards lists the note saved from the floating editor.
        assertEquals("floating", name(0));
    }

    @Test
    public void searchHighlightsAndKeepsState() {
        openTab();
        add("apple pie");
        add("banana");
        View search = mActivity.findViewById(R.id.id_search_layout);
        // The third title-bar child opens the search bar and hides itself.
        View menu = titleBar().getChildAt(2);
        assertEquals(View.GONE, search.getVisibility());
        menu.performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());

        EditText edit = mActivity.findViewById(R.id.id_search_edit);
        // Filtering runs on each text change: "pie" matches only "apple pie".
        edit.setText("pie");
        assertEquals(1, count());
        CharSequence shown = ((TextView) row(0).findViewById(R.id.id_name)).getText();
        assertEquals("apple pie", shown.toString());
        ForegroundColorSpan span = ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, span.getForegroundColor());
        // The match is coloured red starting at index 6, the length of "apple" plus its space.
        assertEquals(6, ((Spanned) shown).getSpanStart(span));
        // Today's date matches both notes, so the search also covers the date shown in each row.
        edit.setText(TimeUtils.getDay());
        assertEquals(2, count());

        mActivity.findViewById(R.id.id_clear).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(2, count());
        // After clearing, names are plain text again, with no highlight spans.
        assertTrue(!(((TextView) row(0).findViewById(R.id.id_name)).getText() instanceof Spanned));

        // the open search bar is restored on the next start
        openTab();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.id_search_layout).getVisibility());
        mActivity.findViewById(R.id.id_search_close).performClick();
        assertEquals(View.GONE, mActivity.findViewById(R.id.id_search_layout).getVisibility());
        assertEquals(View.VISIBLE, titleBar().getChildAt(2).getVisibility());
        openTab();
        assertEquals(View.GONE, mActivity.findViewById(R.id.id_search_layout).getVisibility());
    }

    @Test
    public void deleteAsksFirst() {
        openTab();
        add("keep");
        add("gone");
        row(0).findViewById(R.id.id_del).performClick();
        TestUtil.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        assertEquals(2, count());
        row(0).findViewById(R.id.id_del).performClick();
        TestUtil.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertEquals(1, count());
        assertEquals("keep", name(0));
    }

    @Test
    public void noteFromResultShowsImageIcon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("imgPath", "/none.png");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        ((EditText) result.findViewById(R.id.id_result)).setText(" recognised ");
        result.findViewById(R.id.id_note).performClick();
        assertTrue(result.isFinishing());

        openTab();
        assertEquals(1, count());
        assertEquals("recognised", name(0));
        ImageView img = row(0).findViewById(R.id.id_img);
        // The icon loads asynchronously, so the loop waits up to 5 s. It is then compared with
        // R.drawable.png by the centre pixel of each bitmap.
        long end = System.currentTimeMillis() + 5000;
        while (img.getDrawable() == null && System.currentTimeMillis() < end) {
            TestUtil.idle();
            Thread.sleep(20);
        }
        assertEquals(centre(mActivity.getResources().getDrawable(R.drawable.png)), centre(img.getDrawable()));
    }

    private static int centre(Drawable d) {
        // Compares drawables by one pixel only, and expects both to be BitmapDrawables.
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}

/*
 * Tests the picture OCR flow: picking or shooting images, recognising them with tesseract, keeping
 * history and editing on the result screen. image renders a word into a PNG behind the app's file
 * provider, and waitFor polls a condition while running main-looper work, because recognition runs
 * in the background. Results are checked through the HistoryBeanSqlUtil singleton; other tests
 * cover the daily count kept by DataUtil, the camera permission and capture path, history order,
 * and OCRSDK's answer for an unreadable file.
 */
package com.syvolin.liocrpro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.syvolin.liocrpro.Activity.CameraListActivity;
import com.syvolin.liocrpro.Activity.HistoryActivity;
import com.syvolin.liocrpro.Activity.MainActivity;
import com.syvolin.liocrpro.Activity.ResultActivity;
import com.syvolin.liocrpro.Bean.CamerListBean;
import com.syvolin.liocrpro.Bean.HistoryBean;
import com.syvolin.liocrpro.Bean.HistoryBeanSqlUtil;
import com.syvolin.liocrpro.Camera.CameraActivity;
import com.syvolin.liocrpro.OCR.OCRSDK;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture OCR: pick or shoot, recognise with tesseract, history, result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureOcrTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        app = RuntimeEnvironment.getApplication();
    }

    /** A content URI (through the app's file provider) of a PNG showing the word in big letters. */
    private Uri image(String word) throws Exception {
        // Default black paint on a white canvas; with 90-pixel text and its baseline at y 140, the
        // glyphs fit inside the 220-pixel height.
        Bitmap bitmap = Bitmap.createBitmap(900, 220, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(90);
        canvas.drawText(word, 40, 140, paint);
        File file = new File(app.getCacheDir(), word + ".png");
        // The authority must be one the app's FileProvider serves, or getUriForFile throws
        // IllegalArgumentException; naming the file after the word gives each word its own file.
        Uri uri = FileProvider.getUriForFile(app, "com.syvolin.liocrpro.fileprovider", file);
        OutputStream out = app.getContentResolver().openOutputStream(uri);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return uri;
    }

    /** Idles the main looper until done (the OCR runs in the background), for a minute at most. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // done is checked before the deadline, so a condition already true returns at once; after
        // a minute the assert fails the test.
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            TestUtil.idle();
        }
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a matching toast that a later toast
                // replaced before this check is not seen.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void pickRecogniseShowAndSaveEdit() throws Exception {
        // Both storage permissions are granted up front so that neither screen stops to ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        main.findViewById(R.id.id_pic_layout).performClick();
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestUtil.idle();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Two images come back as ClipData, the way multi-select pickers return them; the label of
        // the first item is empty.
        ClipData clip = ClipData.newRawUri("", image("HELLO"));
        clip.addItem(new ClipData.Item(image("ORANGE")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked);
        TestUtil.idle();
        GridView grid = list.findViewById(R.id.id_gridview);
        assertEquals(2, grid.getAdapter().getCount());

        list.findViewById(R.id.id_ocr).performClick();
        // The success toast marks the end of the batch; history then holds two rows in pick order,
        // and contains allows for extra text around each recognised word.
        waitForToast("识别成功！");
        List<HistoryBean> beans = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, beans.size());
        assertTrue(beans.get(0).getResult(), beans.get(0).getResult().contains("HELLO"));
        assertTrue(beans.get(1).getResult(), beans.get(1).getResult().contains("ORANGE"));

        // the cell's "done" mark opens the result screen
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_result).performClick();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText text = result.findViewById(R.id.id_result);
        assertTrue(text.getText().toString().contains("ORANGE"));
        text.setText("edited");
        ((ViewGroup) result.findViewById(R.id.id_title_bar)).getChildAt(3).performClick();
        beans = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, beans.size());
        assertEquals("edited", beans.get(1).getResult());
    }

    @Test
    public void sixthRecognitionOfDayWaitsForAd() throws Exception {
        // Today's count is set to 5, so the next recognition is the sixth and shows the dialog
        // instead of running.
        DataUtil.setAccountingNum(app, TimeUtils.getAlarmTimeDay(), 5);
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        // The grid is filled through an EventBus post; the path need not exist because recognition
        // never runs in this test.
        EventBus.getDefault().post(new CamerListBean(Collections.singletonList(new File(app.getCacheDir(), "x.png").getPath())));
        list.findViewById(R.id.id_ocr).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("增加5次", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Without a fully watched ad the positive button only shows a toast: no history row is
        // written, yet the stored count reads 6.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertEquals("需要观看完整广告哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(6, DataUtil.getAccountingNum(app, TimeUtils.getAlarmTimeDay()));
    }

    @Test
    public void cameraDeniedThenPhotoFillsGrid() throws Exception {
        // The camera type makes the screen ask for camera permission as soon as it starts.
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class,
                new Intent(app, CameraListActivity.class).putExtra("type", "camera")).setup().get();
        TestUtil.idle();
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        // A single denied result must produce the missing-permission toast.
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestUtil.idle();
        assertEquals("缺少必要权限", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((ViewGroup) list.findViewById(R.id.id_title_bar)).getChildAt(3).performClick();
        // The menu dialog's content view holds a ViewGroup whose first child starts
        // CameraActivity.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.getChildAt(0).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the photo through the shared URI
        OutputStream out = app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Only the grid count is checked afterwards, so the bytes need not form a real image.
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The data intent is null because the photo went to EXTRA_OUTPUT; the camera screen must
        // finish and the list's grid must gain one item.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(1, ((GridView) list.findViewById(R.id.id_gridview)).getAdapter().getCount());
    }

    @Test
    public void historyNewestFirstOpensResult() throws Exception {
        // A null id lets the database assign one; the second row has the later timestamp and must
        // be listed first.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "/a.jpg", "first", "", "2024-01-01 10:00:00"));
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "/b.jpg", "second", "", "2024-01-01 11:00:00"));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView listView = history.findViewById(R.id.id_listview);
        assertEquals("second", ((HistoryBean) listView.getAdapter().getItem(0)).getResult());
        // Position 1 is the older row, so the result screen must be opened with its path in
        // imgPath.
        listView.performItemClick(null, 1, 1);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/a.jpg", next.getStringExtra("imgPath"));
    }

    @Test
    public void unreadableImageReachesListenerAsText() throws Exception {
        // A one-element array lets the anonymous listener hand the text back to the test method.
        final String[] result = new String[1];
        OCRSDK.getInstance().startOCR(app, new File(app.getCacheDir(), "none.jpg").getPath(), new OCRSDK.OnORCResultListener() {
            @Override
            public void result(String content) {
                result[0] = content;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        // For a missing file the listener must still be called, with text that starts with the
        // failure prefix and has more after it.
        assertTrue(result[0], result[0].startsWith("识别失败：") && result[0].length() > 6);
    }
}

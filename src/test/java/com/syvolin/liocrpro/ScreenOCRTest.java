/*
 * Robolectric tests of the framed screen OCR: a tile click must start ScreenOCRActivity in framing
 * mode, and a region framed on a fed-in screenshot must come back as a saved crop whose history
 * text holds only the framed word. setUp runs TestUtil.debugBuild and keeps the application, whose
 * shadow both tests read for the activities started.
 */
package com.syvolin.liocrpro;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.syvolin.liocrpro.Activity.ResultActivity;
import com.syvolin.liocrpro.Bean.HistoryBeanSqlUtil;
import com.syvolin.liocrpro.OCR.ScreenOCRActivity;
import com.syvolin.liocrpro.Service.MyTileService;
import com.syvolin.liocrpro.Util.OCRUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenOCRTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tileClickStartsCutFlow() {
        // The tile must start the same cut flow as OCRUtils.startCutAndOCR, which calls
        // ScreenOCRActivity.start(true).
        Robolectric.setupService(MyTileService.class).onClick();
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenOCRActivity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("cut", false));
    }

    @Test
    public void croppedRegionReachesOCRHistoryAndResult() throws Exception {
        OCRUtils.startCutAndOCR();
        // The activity is built from the intent that startCutAndOCR started, so it gets the same
        // extras.
        ScreenOCRActivity a = Robolectric.buildActivity(ScreenOCRActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // asks for consent; then the device's part: a screenshot twice the window's size, a word in each half
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
        View root = a.getWindow().getDecorView();
        // Window size after setup; the asserted crop size rests on the shot being exactly twice
        // this size.
        int w = root.getWidth(), h = root.getHeight();
        Bitmap shot = Bitmap.createBitmap(2 * w, 2 * h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(shot);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setTextSize(60);
        c.drawText("HELLO", 40, 160, p);
        // WORLD sits h+160 down, in the lower half, well below the framed region.
        c.drawText("WORLD", 40, h + 160, p);
        a.onCaptured(shot);
        TestUtil.idle();

        a.findViewById(R.id.tv_sure).performClick();
        assertFalse(a.isFinishing()); // nothing framed yet
        View crop = a.findViewById(R.id.id_crop);
        // Drag from (10,20) to (150,100): 140 by 80 view pixels, doubled to the 280 by 160 crop
        // asserted below.
        FloatMenuTest.touch(crop, MotionEvent.ACTION_DOWN, 10, 20);
        FloatMenuTest.touch(crop, MotionEvent.ACTION_MOVE, 150, 100);
        FloatMenuTest.touch(crop, MotionEvent.ACTION_UP, 150, 100);
        a.findViewById(R.id.tv_sure).performClick();
        assertTrue(a.isFinishing());

        Intent result = null;
        // The result arrives asynchronously, so the looper is idled and started activities are
        // drained every 50 ms, for at most a minute, until a ResultActivity intent appears.
        for (long end = System.currentTimeMillis() + 60000; result == null && System.currentTimeMillis() < end; ) {
            TestUtil.idle();
            Intent it = shadowOf(app).getNextStartedActivity();
            if (it != null && ResultActivity.class.getName().equals(it.getComponent().getClassName())) result = it;
            Thread.sleep(50);
        }
        assertNotNull("no result from the OCR stand-in", result);
        String path = result.getStringExtra("imgPath");
        byte[] jpg = Files.readAllBytes(Paths.get(path));
        Bitmap saved = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertEquals(280, saved.getWidth());
        assertEquals(160, saved.getHeight());
        // History is keyed by the saved crop's path; HELLO was framed, WORLD was not.
        String text = HistoryBeanSqlUtil.getInstance().searchByID(path).getResult();
        assertTrue(text.contains("HELLO"));
        assertFalse(text.contains("WORLD"));
    }
}

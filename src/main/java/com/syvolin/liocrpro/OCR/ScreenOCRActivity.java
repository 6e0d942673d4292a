/*
 * Takes one screenshot of the whole display through MediaProjection, may let the user frame part
 * of it, then saves the picture, runs OCR on it, records the result in history and opens
 * ResultActivity. Control goes from onCreate (ask for capture consent) to onActivityResult (build
 * an ImageReader and, after a delay, a mirroring VirtualDisplay) to onImageAvailable (copy the
 * first frame and shut the capture down) to onCaptured and then ocr. CropView comes between the
 * last two when the "cut" extra is true.
 */
package com.syvolin.liocrpro.OCR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Activity.ResultActivity;
import com.syvolin.liocrpro.Bean.HistoryBean;
import com.syvolin.liocrpro.Bean.HistoryBeanSqlUtil;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.ImgUtil;
import com.syvolin.liocrpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * 屏幕识别：透明页面，经用户同意后用 MediaProjection 截取整个屏幕，截屏识别（extra "cut"）时
 * 再框选区域并确定；图片保存后识别，存入历史并打开结果页。
 */
public class ScreenOCRActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private MediaProjection mProjection;
    private VirtualDisplay mDisplay;

    /**
     * Started from the application context, which is not an activity, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK; cut selects the framing step.
     */
    public static void start(boolean cut) {
        Intent intent = new Intent(MyApp.getContext(), ScreenOCRActivity.class);
        intent.putExtra("cut", cut);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused or dismissed consent dialog ends the activity without a capture.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        mProjection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, data);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Sized to the real full-screen metrics, system bars included, with room for two images so
        // acquireLatestImage can drop an older one.
        final ImageReader reader = ImageReader.newInstance(dm.widthPixels, dm.heightPixels, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                Image image = r.acquireLatestImage();
                if (image == null) {
                    return;
                }
                // 一行可能比屏幕宽（rowStride 含填充）
                Image.Plane plane = image.getPlanes()[0];
                // The bitmap is rowStride/pixelStride pixels wide so the padded buffer copies row
                // for row; e.g. a 1080-wide screen with a 4352-byte stride and 4-byte pixels gives
                // 1088, and the createBitmap call below trims it back to 1080.
                Bitmap bitmap = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), dm.heightPixels, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(plane.getBuffer());
                image.close();
                // Only the first frame is used, so the display, projection and reader are released
                // here, which stops further frames.
                mDisplay.release();
                mProjection.stop();
                r.close();
                onCaptured(Bitmap.createBitmap(bitmap, 0, 0, dm.widthPixels, dm.heightPixels));
            }
        }, null);
        // 等同意框消失后再截取
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // AUTO_MIRROR makes this display copy the main screen into the reader's surface;
                // mDisplay is set here, before any frame can reach the listener that releases it.
                mDisplay = mProjection.createVirtualDisplay("ScreenOCR", dm.widthPixels, dm.heightPixels, dm.densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
            }
        }, 500);
    }

    /**
     * The screenshot: recognised at once, or after the user frames a region (cut).
     */
    public void onCaptured(Bitmap bitmap) {
        // Without the cut extra, the whole screenshot goes straight to recognition and no layout
        // is ever set.
        if (!getIntent().getBooleanExtra("cut", false)) {
            ocr(bitmap);
            return;
        }
        setContentView(R.layout.activity_screen_ocr);
        final CropView cropView = findViewById(R.id.id_crop);
        cropView.mBitmap = bitmap;
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // crop gives null while no area is framed, so the user gets a warning and the page
                // stays open.
                Bitmap crop = cropView.crop();
                if (crop == null) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "请先框选识别区域！");
                } else {
                    ocr(crop);
                }
            }
        });
    }

    private void ocr(Bitmap bitmap) {
        // Finishes first; the OCR callback and the result page use only the application context
        // and the saved path, not this activity.
        finish();
        // Saved in the app's private files directory as FreeOCR/<id>.jpg; the same path goes into
        // history and to ResultActivity as imgPath.
        final String path = ImgUtil.saveBitmpToFile(bitmap, new File(getFilesDir(), "FreeOCR/" + TimeUtils.createID() + ".jpg"));
        OCRSDK.getInstance().startOCR(MyApp.getContext(), path, new OCRSDK.OnORCResultListener() {
            @Override
            public void result(String content) {
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, content, "", TimeUtils.getCurrentTime()));
                Intent intent = new Intent(MyApp.getContext(), ResultActivity.class);
                intent.putExtra("imgPath", path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        });
    }

    /**
     * The screenshot filling the view; a drag frames the region to recognise.
     */
    public static class CropView extends View {
        /**
         * Set by onCaptured right after inflation. The view stretches it to its own size, so view
         * and bitmap coordinates differ by the scale that crop undoes.
         */
        private Bitmap mBitmap;
        private final Rect mRect = new Rect();
        private final Paint mPaint = new Paint();
        private float mDownX, mDownY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4);
            mPaint.setColor(Color.RED);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            canvas.drawRect(mRect, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
                mDownY = event.getY();
            }
            // Every event, the down included, rebuilds the rectangle from the down point and the
            // current point, so a drag in any direction gives left <= right and top <= bottom.
            mRect.set((int) Math.min(mDownX, event.getX()), (int) Math.min(mDownY, event.getY()),
                    (int) Math.max(mDownX, event.getX()), (int) Math.max(mDownY, event.getY()));
            // Clips the frame to the view, so a drag that goes past the edge frames only visible
            // pixels.
            mRect.intersect(0, 0, getWidth(), getHeight());
            invalidate();
            return true;
        }

        /**
         * The framed part of the screenshot, or null when nothing is framed.
         */
        Bitmap crop() {
            int w = mBitmap.getWidth(), h = mBitmap.getHeight();
            // Scales the view rectangle to bitmap pixels; e.g. a 540x960 view over a 1080x1920
            // screenshot maps 100,200..300,400 to 200,400..600,800. Multiplying before dividing
            // keeps integer precision.
            Rect r = new Rect(mRect.left * w / getWidth(), mRect.top * h / getHeight(),
                    mRect.right * w / getWidth(), mRect.bottom * h / getHeight());
            // A tap with no drag gives zero width or height, which counts as empty.
            if (r.isEmpty()) {
                return null;
            }
            return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
        }
    }
}

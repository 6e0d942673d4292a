/*
 * Draws three evenly spaced concentric circles and a radius line whose angle moves forward on a
 * runnable that posts itself again. startScan starts that loop once. Detaching from the window
 * cancels it and clears the flag, so a later startScan can start it again.
 */
package com.syvolin.liocrpro.FileShare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描动画：三道同心圆和一条转动的扫描线
 */
public class RadarScanView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDegree;
    private boolean mScanning;

    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            // Three degrees every 30 ms makes a full turn in 120 frames, about 3.6 seconds; the
            // modulo keeps the angle in 0..359.
            mDegree = (mDegree + 3) % 360;
            invalidate();
            postDelayed(this, 30);
        }
    };

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(0xFF1E88E5);
    }

    public void startScan() {
        if (!mScanning) {
            mScanning = true;
            post(mScanRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mScanRunnable);
        mScanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a 4-pixel margin inside the shorter half-side; e.g. a 200x300 view gives cx 100,
        // cy 150 and r = 96.
        float r = Math.min(cx, cy) - 4;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, mPaint);
        }
        double angle = Math.toRadians(mDegree);
        // Angle 0 points right, and because screen y grows downward, rising degrees turn the line
        // clockwise.
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), mPaint);
    }
}

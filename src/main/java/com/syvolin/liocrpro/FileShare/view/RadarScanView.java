package com.syvolin.liocrpro.FileShare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// TODO(skeleton): completed by the LAN file share issue
public class RadarScanView extends View {
    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScan() {
    }
}

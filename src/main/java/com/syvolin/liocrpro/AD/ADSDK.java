package com.syvolin.liocrpro.AD;

import android.content.Context;

/**
 * The app's ad settings. showAD stands in for the ad network: no ad is shown here and it always
 * answers "not fully watched" (false).
 */
public class ADSDK {

    /**
     * Base address of the privacy-policy and service-agreement pages: the copies that ship in the
     * app's assets, on this machine.
     */
    public static String HOST = "file:///android_asset";

    /**
     * Folder on external storage for files received from other devices.
     */
    public static String appFlag = "LiOCR";

    /**
     * Folder on external storage that the PC share serves.
     */
    public static String appShareFile = "LiOCRShare";

    /**
     * True when the ad network is one without the daily OCR limit.
     */
    public static boolean mIsGDT = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean isSave);
    }

    public void showAD(Context context, boolean isFull, OnADFinishListener listener) {
        listener.result(false);
    }
}

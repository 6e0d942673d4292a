package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's permission SDK (com.youyi): overlay permission through the system's
 * own check and settings page; camera and storage permissions answered at once when held,
 * otherwise asked for by a headless support fragment and answered with the user's choice.
 */
public class YYPerUtils {
    private static Context sContext;

    /**
     * The application context the checks are made with.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    /**
     * Opens the system's overlay-permission page for this package.
     */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static boolean hasSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, reason, listener, Manifest.permission.CAMERA);
    }

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The reason is shown while the system asks for the permissions still missing.
     */
    private static void request(Activity activity, String reason, OnPerListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.result(true, "已授权");
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        PerFragment fragment = new PerFragment();
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "YYPerUtils").commitAllowingStateLoss();
    }

    /**
     * Asks for the permissions once and answers with the user's choice, then removes itself. One
     * recreated by the system has no listener left to answer.
     */
    public static class PerFragment extends Fragment {
        private String[] mPermissions;
        private OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions != null) {
                requestPermissions(mPermissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (mListener != null) {
                mListener.result(granted, granted ? "已授权" : "已拒绝");
            }
        }
    }
}

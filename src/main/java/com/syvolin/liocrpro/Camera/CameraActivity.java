package com.syvolin.liocrpro.Camera;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.syvolin.liocrpro.Activity.BaseActivity;
import com.syvolin.liocrpro.Bean.CamerListBean;
import com.syvolin.liocrpro.Util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the device's camera app into a file of the app, shared through
 * BuglyFileProvider, and posts its path as a CamerListBean. Backing out of the camera posts
 * nothing.
 */
public class CameraActivity extends BaseActivity {

    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera app is open: the photo still comes back to the same file.
        if (savedInstanceState != null) {
            mFile = new File(savedInstanceState.getString("file"));
            return;
        }
        mFile = new File(getFilesDir(), "camera/" + TimeUtils.createID() + ".jpg");
        mFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("file", mFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mFile.length() > 0) {
            List<String> list = new ArrayList<>();
            list.add(mFile.getAbsolutePath());
            EventBus.getDefault().post(new CamerListBean(list));
        }
        finish();
    }
}

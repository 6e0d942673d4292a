/*
 * Opens the file picker only when first created; the picked files come back in onActivityResult.
 * They are sent one after another on a background thread to the device in Constant.nowDevBean
 * while a loading dialog shows. The first failure skips the remaining files and shows a failure
 * toast. The page finishes in every case, including a cancel or an empty selection.
 */
package com.syvolin.liocrpro.FileShare;

import android.content.Intent;
import android.os.Bundle;

import com.syvolin.liocrpro.Activity.BaseActivity;
import com.syvolin.liocrpro.FileShare.Bean.DevBean;
import com.syvolin.liocrpro.FileShare.utils.Constant;
import com.syvolin.liocrpro.FileShare.utils.FileUtils;
import com.youyi.yyfilepickerlibrary.core.FilePicker;
import com.youyi.yyfilepickerlibrary.core.model.EssFile;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

/**
 * 选择文件，逐个发给 Constant.nowDevBean 这台设备，发完或失败时提示并关闭
 */
public class ChooseFileActivity extends BaseActivity {
    private static final int REQUEST_CODE_FILE = 1;
    private BasePopupView mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so the picker is not opened a second time while its result is
        // still pending.
        if (savedInstanceState == null) {
            FilePicker
                    .from(this)
                    .chooseForBrowser()
                    .setMaxCount(100)
                    .setFileTypes("apk","png","jpg","jpeg","bmp","txt","pdf","doc","docx","xls","xlsx","zip","rar",
                            "mp3","wav","wma" ,"mp4","avi","rmvb")
                    .requestCode(REQUEST_CODE_FILE)
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, missing data or an empty selection just closes the page.
        final ArrayList<EssFile> essFiles = resultCode == RESULT_OK && data != null ? data.<EssFile>getParcelableArrayListExtra("extra_result_selection") : null;
        if (essFiles == null || essFiles.isEmpty()) {
            finish();
            return;
        }
        // Read once, so changing the selected device during the send does not redirect the
        // remaining files.
        final DevBean devBean = Constant.nowDevBean;
        mLoadingDialog = YYSDK.getInstance().showLoading(this, "正在发送，请稍候……");
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean success = true;
                try {
                    // sendFile returns only after the receiver confirms, so the files go strictly
                    // one after another. Files confirmed before a failure stay with the receiver.
                    for (EssFile essFile : essFiles) {
                        FileUtils.sendFile(essFile.getFile(), devBean.getIp(), devBean.getPort());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                final boolean finalSuccess = success;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog and toasts must run on the UI thread, so the result is handed
                        // over with runOnUiThread.
                        mLoadingDialog.dismiss();
                        if (finalSuccess) {
                            YYSDK.toast(YYSDK.YToastEnum.success, "发送完成");
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "发送失败");
                        }
                        finish();
                    }
                });
            }
        }.start();
    }
}

/*
 * Shares one directory of files over the local Wi-Fi network and manages it from the screen. Once
 * storage permission is granted and Wi-Fi is connected, it builds a base address from the device's
 * Wi-Fi IP and port 12345, shows it as text and as a saved QR image, and starts `WebService`. A
 * background thread lists `Constants.DIR` into `mFileList`, and the result is swapped in on the UI
 * thread. Imports copy picked images or files under external storage at `ADSDK.appShareFile` and
 * then rescan. Choose mode, driven by `mChoseFlag` and the path set `mChoseSet`, swaps the title
 * bar for bulk share, copy and delete controls. EventBus events rescan the list or toggle the
 * no-Wi-Fi layout.
 */
package com.syvolin.liocrpro.PcShare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.syvolin.liocrpro.AD.ADSDK;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.FileShare.Bean.NetStateBean;
import com.syvolin.liocrpro.FileShare.utils.NetUtils;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.PermissionUtils;
import com.syvolin.liocrpro.inteface.OnBasicListener;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyfilepickerlibrary.core.FilePicker;
import com.youyi.yyfilepickerlibrary.core.model.EssFile;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyImgTextView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcShareActivity extends AppCompatActivity {
    /**
     * This tag is used for the detected file type log line in `getFileBean`.
     */
    private static final String TAG = "PcShareActivity";
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    /**
     * This holds the absolute path of the saved QR image. It is null until `startInitServer`
     * succeeds, and it is an empty string if saving failed, which `shareBitmap` checks for.
     */
    private String mZxingPath;
    @Bind(R.id.iv_zxing)
    ImageView mIvZxing;
    @Bind(R.id.shared_wifi_address)
    TextView mSharedWifiAddress;
    @Bind(R.id.id_copy)
    ImageView mIdCopy;
    /**
     * This is the base address shown on screen. Every per-file link is this value followed by
     * "/files/" and the file name.
     */
    private String mAppAddress;
    @Bind(R.id.id_recyclerview)
    RecyclerView mIdRecyclerview;
    @Bind(R.id.id_swip_refresh)
    SwipeRefreshLayout mIdSwipRefresh;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled in place,
     * on the UI thread.
     */
    private List<FileBean> mFileList = new ArrayList<>();
    private CommonAdapter<FileBean> mCommonAdapter;
    @Bind(R.id.id_mybottom)
    MyButtomView mIdMybottom;
    /**
     * This is the select-all toggle for the bottom bar. `showChose` resets it to false whenever
     * choose mode is left.
     */
    private boolean mAllFlag;
    @Bind(R.id.id_bt_import)
    TextView mIdBtImport;
    @Bind(R.id.id_empty_layout)
    LinearLayout mIdEmptyLayout;
    /**
     * When true, the list is in choose mode: rows show check icons, and the bulk action bar
     * replaces the title bar.
     */
    private boolean mChoseFlag;
    @Bind(R.id.id_bottom_share)
    MyImgTextView mIdBottomShare;
    @Bind(R.id.id_bottom_excel)
    MyImgTextView mIdBottomExcel;
    @Bind(R.id.id_bottom_del)
    MyImgTextView mIdBottomDel;
    @Bind(R.id.id_bottom_layout)
    LinearLayout mIdBottomLayout;
    @Bind(R.id.id_top_main_layout)
    LinearLayout mIdTopMainLayout;
    @Bind(R.id.id_open_wifi)
    TextView mIdOpenWifi;
    @Bind(R.id.id_no_wifi_layout)
    LinearLayout mIdNoWifiLayout;
    /**
     * The latest scan thread. Each refresh starts a new one and reassigns this field; earlier
     * threads are not joined or stopped.
     */
    private Thread mThread;
    /**
     * The loading dialog is shared by both import paths. It is shown on the UI thread and
     * dismissed from the worker's `runOnUiThread` step.
     */
    private BasePopupView mLoadingDialog;
    private Thread mThreadCopy;
    /**
     * This code is passed to the file picker and matched again in `onActivityResult`.
     */
    private final int REQUEST_CODE_FILE= 1008;
    /**
     * Selected files are keyed by absolute path. Because it is a set, selecting the same file
     * twice does not raise the count shown in the bottom bar.
     */
    private Set<String> mChoseSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_share);
        // Binding must come before any field is used. The EventBus registration made next is
        // undone in `onDestroy`.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The menu icon stays hidden until `startInitServer` finds Wi-Fi and sets up the server.
        mIdTitleBar.showIvMenu(false);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                backMethod();
            }

            @Override
            public void onMenuClick(View view) {
                showMenu(view);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdMybottom.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                // Cancel leaves choose mode. `showChose` then clears the selection and restores
                // the normal header.
                mChoseFlag = false;
                showChose();

            }

            @Override
            public void onSureClick(View v) {
                // The toggle flips on every press. For example, with three files the first press
                // adds all three paths and the title shows 3; the next press clears the set and
                // shows 0. `dataChagnge` then redraws every row's check icons.
                mAllFlag = !mAllFlag;
                if (mAllFlag) {
                    mIdMybottom.setTvSure("反选");
                    for (FileBean fileBean : mFileList) {
                        mChoseSet.add(fileBean.getPath());
                    }
                } else {
                    mIdMybottom.setTvSure("全选");
                    mChoseSet.clear();
                }
                mIdMybottom.setTitle("已选择:" + mChoseSet.size() + "个");
                dataChagnge();
            }
        });
        //申请权限
        PermissionUtils.sd(new OnBasicListener() {
            @Override
            public void result(boolean success, String msg) {
                // If permission is refused, the activity closes without starting the server. The
                // Wi-Fi check and list setup in `startInitServer` only happen on success.
                if(success){
                    //有存储权限
                    startInitServer();
                }else{
                    //没有获取到存储权限
                    mIdTitleBar.showIvMenu(false);
                    YYSDK.toast(YYSDK.YToastEnum.err,"您还没开启权限哦！");
                    finish();
                }

            }
        });

    }

    /**
     * The order matters here. `initView` configures the RecyclerView, and `showListView` then
     * creates `mCommonAdapter` and starts the first scan. `dataChagnge` dereferences that adapter,
     * so nothing that refreshes the list should run before this point.
     */
    private void startInitServer() {
        if (NetUtils.isWifiConnected(this)) {
            mIdNoWifiLayout.setVisibility(View.GONE);
            mIdTitleBar.showIvMenu(true);
            initView();
            showListView();
            String wifiIp = WifiUtils.getWifiIp(PcShareActivity.this);
            // The address format takes the Wi-Fi IP and the fixed port 12345. The same string is
            // shown, copied, encoded into the QR code and used as the prefix of every file link.
            mAppAddress = String.format(getString(R.string.http_address), wifiIp, 12345);
            mSharedWifiAddress.setText(mAppAddress);
            // The QR image is 500 by 500 pixels, and no logo bitmap is passed.
            Bitmap bitmap = CodeUtils.createImage(mAppAddress, 500, 500, null);
            mZxingPath = saveBitmpToAPPFile(bitmap, "app_server");
            // The view is filled by decoding the saved file, not by using the bitmap directly. So
            // the on-screen image, the shared image and the enlarged view all come from the same
            // file at `mZxingPath`.
            mIvZxing.setImageBitmap(BitmapFactory.decodeFile(mZxingPath));
            WebService.start(PcShareActivity.this);
        } else {
            // Without Wi-Fi, no server is started and the list is never set up; only the no-Wi-Fi
            // layout is shown.
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This handler only shows or hides the no-Wi-Fi layout. It does not call `startInitServer`, so
     * reaching Wi-Fi later does not set up the list or the address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean netState) {
        switch (netState.getNetType()) {
            case WIFI:
                mIdNoWifiLayout.setVisibility(View.GONE);
                break;
            case Data:
            case NONE:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Back first leaves choose mode if it is active. Only a back press in normal mode stops
     * `WebService` and closes the screen.
     */
    private void backMethod() {
        Log.d("WebService", "WebServiceStop:" + mChoseFlag);
        if (mChoseFlag) {
            mChoseFlag = false;
            showChose();
        } else {
            Log.d("WebService", "WebServiceStop:" + "000001");
            WebService.stop(PcShareActivity.this);
            finish();
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent through `backMethod`, so in choose mode it only leaves
        // that mode. All other keys fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backMethod();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //弹出菜单：复制地址、分享二维码、导入图片、导入新文件
    private void showMenu(View v) {
        // The menu position indexes this array: 0 copies the address, 1 shares the QR image, 2
        // imports pictures and 3 imports files.
        String[] titles = {"复制地址", "分享二维码", "导入图片", "导入新文件"};
        YYSDK.getInstance().showPopup(this, titles, null, v, new OnSelectListener() {
            @Override
            public void onSelect(int position, String title) {
                switch (position) {
                    case 0:
                        setCopyText(PcShareActivity.this, mAppAddress);
                        break;
                    case 1:
                        shareBitmap();
                        break;
                    case 2:
                        addPng();
                        break;
                    case 3:
                        addFile();
                        break;
                }
            }
        });

    }

    /**
     * 添加图片
     */
    private void addPng() {
        // If the picker reports `flag` false, nothing is copied and no dialog appears.
        YYImgSDK.getInstance(this).chosePic("", true, 1000, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean flag, String msg, final List<ImageBean> imagePathList) {
                if (flag) {
                    mLoadingDialog = YYSDK.getInstance().showLoading(PcShareActivity.this, "正在导入，请稍候……");
                    // Copying runs off the main thread under a loading dialog. A file that fails
                    // is logged, the loop moves on to the next and the toast tells of it.
                    mThreadCopy = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // This ends true only if every `copyFile` call returned true and no
                            // `IOException` was thrown.
                            boolean copied = true;
                            if (imagePathList != null && !imagePathList.isEmpty()) {
                                for (ImageBean imageBean : imagePathList) {

                                    File file = new File(imageBean.getImagePath());
                                    try {
                                        // The destination keeps the source's file name. A file
                                        // already there with that name is overwritten by the copy.
                                        File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, file.getName());
                                        if (!destFile.exists()) {
                                            File parentFile = new File(destFile.getParent());
                                            parentFile.mkdirs();
                                            destFile.createNewFile();
                                        }
                                        copied &= copyFile(file, destFile);
                                    } catch (IOException e) {
                                        copied = false;
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // A final copy is needed so the UI-thread Runnable can read the
                            // result.
                            final boolean allCopied = copied;
                            PcShareActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    YYSDK.toast(allCopied ? YYSDK.YToastEnum.success : YYSDK.YToastEnum.err, allCopied ? "导入成功！" : "导入失败！");
                                    // After the dialog closes, the list is rescanned so the
                                    // imported files appear.
                                    getAllFile();
                                }
                            });
                        }
                    };
                    mThreadCopy.start();
                }

            }
        });
    }

    /**
     * 添加文件
     */
    private void addFile() {
        FilePicker
                .from(this)
                .chooseForBrowser()
                .setMaxCount(100)
                .setFileTypes("apk","png","jpg","jpeg","bmp","txt","pdf","doc","docx","xls","xlsx","zip","rar",
                        "mp3","wav","wma" ,"mp4","avi","rmvb")
                .requestCode(REQUEST_CODE_FILE)
                .start();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any other result code or request code falls straight through to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILE) {
                mLoadingDialog = YYSDK.getInstance().showLoading(PcShareActivity.this, "正在导入，请稍候……");
                mThreadCopy = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The picker's selection is read from the `extra_result_selection` extra
                        // on the worker thread. A missing or empty list leaves `copied` true, so
                        // the success toast is shown.
                        ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
                        boolean copied = true;
                        if (essFiles != null && !essFiles.isEmpty()) {
                            for (EssFile essFile : essFiles) {
                                File file = essFile.getFile();
                                try {
                                    File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, file.getName());
                                    if (!destFile.exists()) {
                                        File parentFile = new File(destFile.getParent());
                                        parentFile.mkdirs();
                                        destFile.createNewFile();
                                    }
                                    copied &= copyFile(file, destFile);
                                } catch (IOException e) {
                                    copied = false;
                                    e.printStackTrace();
                                }

                            }
                        }
                        final boolean allCopied = copied;
                        PcShareActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                                YYSDK.toast(allCopied ? YYSDK.YToastEnum.success : YYSDK.YToastEnum.err, allCopied ? "导入成功！" : "导入失败！");
                                getAllFile();
                            }
                        });
                    }
                };
                mThreadCopy.start();

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 复制单个文件
     *
     * @param srcFile      待复制的文件
     * @param destFile     目标文件
     * @return 如果复制成功返回true，否则返回false
     */
    public static boolean copyFile(File srcFile, File destFile) {
        // 判断源文件是否存在
        if (!srcFile.exists()) {
            // A missing source returns false before any stream is opened.
            return false;
        }
        // 判断目标文件地址是否可用
        if (!destFile.getParentFile().isDirectory()) {
            // 如果目标文件所在的文件夹不存在，则创建新的文件夹
            if (!destFile.getParentFile().mkdirs()) {
                return false;
            }
        }
        // 复制文件
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        // The copy streams through a 4 KB buffer. Any exception while opening, reading or writing
        // makes the method return false, and the `finally` block closes whichever streams were
        // opened. For example, a 10,000-byte file can copy in reads of 4096, 4096 and 1808 bytes
        // before `read` returns -1.
        try {
            // 新建文件输入流
            inBuff = new BufferedInputStream(new FileInputStream(srcFile));
            // 新建文件输出流
            outBuff = new BufferedOutputStream(new FileOutputStream(destFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 4];
            int len;
            while ((len = inBuff.read(b, 0, b.length)) != -1) {
                // Only positive byte counts are written.
                if (len > 0) {
                    outBuff.write(b, 0, len);
                }
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // 关闭流
            if (inBuff != null) try {
                inBuff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outBuff != null) try {
                outBuff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 分享二维码
     */
    private void shareBitmap() {
        // An empty path means the QR image was never saved, either because saving failed or
        // because the server was never set up.
        if (TextUtils.isEmpty(mZxingPath)) {
            YYSDK.toast(YYSDK.YToastEnum.err, "分享失败！");
            return;
        }
        File file = new File(mZxingPath);
        Uri imageUri = Uri.fromFile(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(PcShareActivity.this, getPackageName() + ".fileprovider", file);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * 把bitmap生成图片保存到某个路径
     *
     * @param bitmap    要保存的Bitmap
     * @param filename 文件名
     * @return 保存后的图片绝对路径，失败返回空字符串
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String filename) {

        // The bitmap is compressed in memory as JPEG at quality 50, then copied through a 10-byte
        // buffer into a second buffer and written to the app's private files directory, under the
        // given name with ".png" appended. An existing file with that name is deleted first. Any
        // exception is logged and returns an empty string, which `shareBitmap` treats as failure.
        try {
            InputStream istr = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            istr = new ByteArrayInputStream(baos.toByteArray());
            File file = new File(MyApp.getContext().getFilesDir(), filename + ".png");
            if (file.exists()) {
                file.delete();
            }
            File parentFile = new File(file.getParent());
            parentFile.mkdirs();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            int len;
            byte[] buf = new byte[10];
            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            while ((len = istr.read(buf)) != -1) {
                baos2.write(buf, 0, len);
            }
            fos.write(baos2.toByteArray());
            baos2.close();
            istr.close();
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


    }

    /**
     * 复制文字到剪切板
     *
     * @param context 上下文
     * @param str     字符串
     */
    public void setCopyText(Context context, String str) {
        // The success toast only shows after the clip is set. Any exception is logged and produces
        // no toast.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", str);
            clipboard.setPrimaryClip(clip);
            YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A pull-to-refresh starts a new scan. The scan's UI-thread step is what stops the spinner.
     */
    private void initView() {
        mIdSwipRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mIdRecyclerview.setHasFixedSize(true);
        mIdRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mIdRecyclerview.addItemDecoration(new ItemButtomDecoration(this, 10));
        mIdSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllFile();
            }
        });
    }

    /**
     * The scan lists only the top level of `Constants.DIR`, without recursion; subdirectories
     * become entries of type `Fold`. A missing directory, or a null `listFiles` result, yields an
     * empty list, which `dataChagnge` turns into the empty layout.
     */
    public void getAllFile() {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                final List<FileBean> fileBeanList = new ArrayList<>();
                File file = Constants.DIR;
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            FileBean fileBean = getFileBean(f);
                            fileBeanList.add(fileBean);
                        }
                    }
                }
                PcShareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is switched off after every scan, including scans that were
                        // not started by a swipe.
                        mIdSwipRefresh.setRefreshing(false);
                        mFileList.clear();
                        mFileList.addAll(fileBeanList);
                        dataChagnge();
                    }
                });

            }
        };
        mThread.start();
    }

    /**
     * Exactly one of the empty layout and the list container is visible: the list when there is at
     * least one file, otherwise the empty layout. The adapter is then told to rebind, so this
     * requires `showListView` to have run.
     */
    private void dataChagnge() {
        if (mFileList.size() > 0) {
            mIdEmptyLayout.setVisibility(View.GONE);
            mIdSwipRefresh.setVisibility(View.VISIBLE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdSwipRefresh.setVisibility(View.GONE);
        }
        mCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Any `FileChangeBean` event triggers a full rescan on a new background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileChangeBean fileChangeBean) {
        getAllFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The server is stopped here as well as in `backMethod`, so on a normal back press `stop`
        // runs twice.
        WebService.stop(PcShareActivity.this);

    }

    private void showListView() {
        // The adapter is given `mFileList` itself, so the in-place refills in `getAllFile` show up
        // after `notifyDataSetChanged`.
        mCommonAdapter = new CommonAdapter<FileBean>(PcShareActivity.this, R.layout.item_file, mFileList) {
            @Override
            protected void convert(ViewHolder holder, final FileBean fileBean, int position) {
                final TextView tv_name = holder.getView(R.id.tv_name);
                final TextView tv_size = holder.getView(R.id.tv_size);
                final ImageView iv_more = holder.getView(R.id.iv_more);
                final TextView tv_path = holder.getView(R.id.tv_path);
                final RoundedImageView iv_icon = holder.getView(R.id.iv_icon);
                final LinearLayout id_main_layout = holder.getView(R.id.id_main_layout);
                final ImageView iv_check = holder.getView(R.id.iv_check);
                final ImageView iv_uncheck = holder.getView(R.id.iv_uncheck);
                // In choose mode, the more button is hidden and exactly one of the check and
                // uncheck icons shows, depending on whether the row's path is in `mChoseSet`.
                // Outside choose mode, both check icons are hidden.
                if (mChoseFlag) {
                    iv_more.setVisibility(View.GONE);
                    if (mChoseSet.contains(fileBean.getPath())) {
                        iv_check.setVisibility(View.VISIBLE);
                        iv_uncheck.setVisibility(View.GONE);

                    } else {
                        iv_check.setVisibility(View.GONE);
                        iv_uncheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_check.setVisibility(View.GONE);
                    iv_uncheck.setVisibility(View.GONE);
                }

                // The file type's own image is used both as the placeholder and as the fallback
                // for a null model.
                RequestOptions options = new RequestOptions().placeholder(fileBean.getFileType().getImg()).centerCrop().
                        fallback(fileBean.getFileType().getImg());
                //判断文件类型加载对应图标
                tv_size.setText(fileBean.getSize());
                tv_path.setText(fileBean.getPath());

                switch (fileBean.getFileType()) {
                    // APK rows load the Drawable taken from the archive in `getFileBean`. The name
                    // shows as the app name followed by "(v" plus the version.
                    case Apk:
                        Glide.with(PcShareActivity.this).load(fileBean.getIcon()).apply(options).into(iv_icon);
                        tv_name.setText(fileBean.getAppName() + "(v" + fileBean.getVersion() + ")");

                        break;
                    // Image rows load the file itself as the thumbnail. Tapping the thumbnail
                    // opens the enlarged image view.
                    case Png:
                        Glide.with(PcShareActivity.this).load(fileBean.getPath()).apply(options).into(iv_icon);
                        tv_name.setText(fileBean.getFileName());
                        iv_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YYSDK.getInstance().showBigImg(PcShareActivity.this, iv_icon, fileBean.getPath(), false);
                            }
                        });
                        break;
                    default:
                        Glide.with(PcShareActivity.this).load(fileBean.getFileType().getImg()).apply(options).into(iv_icon);
                        tv_name.setText(fileBean.getFileName());
                        break;
                }

                iv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDialog(v, fileBean);
                    }
                });
                // A long press in normal mode enters choose mode with that row already selected.
                // Returning true consumes the event, so the plain click handler does not also
                // toggle the row.
                id_main_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!mChoseFlag) {
                            mChoseFlag = true;
                            mChoseSet.add(fileBean.getPath());
                            mIdMybottom.setTitle("已选择:" + mChoseSet.size() + "个");
                            showChose();
                        }
                        return true;
                    }
                });
                // In choose mode, a click toggles this path in the set and flips the row's icons
                // directly, without rebinding. The title count is refreshed on every click,
                // including clicks outside choose mode.
                id_main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChoseFlag) {
                            if (mChoseSet.contains(fileBean.getPath())) {
                                mChoseSet.remove(fileBean.getPath());
                                iv_check.setVisibility(View.GONE);
                                iv_uncheck.setVisibility(View.VISIBLE);
                            } else {
                                mChoseSet.add(fileBean.getPath());
                                iv_check.setVisibility(View.VISIBLE);
                                iv_uncheck.setVisibility(View.GONE);
                            }
                        }
                        mIdMybottom.setTitle("已选择:" + mChoseSet.size() + "个");

                    }
                });
            }
        };
        mIdRecyclerview.setAdapter(mCommonAdapter);
        getAllFile();
    }

    /**
     * 多选
     */
    private void showChose() {
        // Entering choose mode swaps the title bar and top section for the bottom bars. Leaving it
        // also clears `mAllFlag`, the selection and the select-all label. Both paths end in
        // `dataChagnge`, so every row rebinds with the right icons.
        if (mChoseFlag) {
            mIdMybottom.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
            mIdTitleBar.setVisibility(View.GONE);
            mIdTopMainLayout.setVisibility(View.GONE);
        } else {
            mAllFlag = false;
            mChoseSet.clear();
            mIdMybottom.setTvSure("全选");
            mIdMybottom.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
            mIdTitleBar.setVisibility(View.VISIBLE);
            mIdTopMainLayout.setVisibility(View.VISIBLE);
        }

        dataChagnge();
    }

    /**
     * The popup's items depend on the file type. Installed APKs get open and uninstall,
     * uninstalled APKs get install, `Uknow` files get no open action, and every other type gets an
     * open action through `MyIntent`. In each branch, the position passed to `onSelect` indexes
     * that branch's own title array.
     */
    private void setDialog(View v, final FileBean fileBean) {
        switch (fileBean.getFileType()) {
            //安卓安装包，处理复杂一点
            case Apk:
                // `isInstalled` was set when the row was scanned. An app installed or removed
                // since then is only reflected after the next rescan.
                if (fileBean.isInstalled()) {
                    String[] titles_installed = {"打开应用", "卸载应用", "删除文件", "复制链接", "分享链接"};
                    YYSDK.getInstance().showPopup(PcShareActivity.this, titles_installed, null, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String title) {
                            switch (position) {
                                case 0:
                                    openApp(fileBean.getPackageName());
                                    break;
                                case 1:
                                    uninstallAPP(PcShareActivity.this, fileBean.getPackageName());
                                    break;
                                case 2:
                                    deleFile(fileBean);
                                    break;
                                case 3:
                                    copyUrl(fileBean);
                                    break;
                                case 4:
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                } else {
                    String[] titles_unInstall = {"安装应用", "删除文件", "复制链接", "分享链接"};
                    YYSDK.getInstance().showPopup(PcShareActivity.this, titles_unInstall, null, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String title) {
                            switch (position) {
                                case 0:
                                    installAPK(fileBean);
                                    break;
                                case 1:
                                    deleFile(fileBean);
                                    break;
                                case 2:
                                    copyUrl(fileBean);
                                    break;
                                case 3:
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                }
                break;
            case Uknow:
                String[] titles_notype = {"删除文件", "复制链接", "分享链接"};
                YYSDK.getInstance().showPopup(PcShareActivity.this, titles_notype, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String title) {
                        switch (position) {
                            case 0:
                                deleFile(fileBean);
                                break;
                            case 1:
                                copyUrl(fileBean);
                                break;
                            case 2:
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;
            default:
                String[] titles2 = {"打开文件", "删除文件", "复制链接", "分享链接"};
                YYSDK.getInstance().showPopup(PcShareActivity.this, titles2, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String title) {
                        switch (position) {
                            case 0:
                                MyIntent.openFile(PcShareActivity.this, fileBean.getFileType(), fileBean.getPath());
                                break;
                            case 1:
                                deleFile(fileBean);
                                break;
                            case 2:
                                copyUrl(fileBean);
                                break;
                            case 3:
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });

                break;
        }

    }

    /**
     * 复制链接
     */
    private void copyUrl(FileBean fileBean) {
        // For example, a file named "a.pdf" gives the link `mAppAddress` + "/files/a.pdf". The
        // name is appended as-is.
        try {
            setCopyText(PcShareActivity.this, mAppAddress + "/" + "files" + "/" + fileBean.getFileName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享链接
     */
    private void shareUrl(FileBean fileBean) {
        // The shared text is a fixed prompt, then the file name, a newline and the same link
        // `copyUrl` builds. It is always sent through a chooser.
        try {
            String content = mAppAddress + "/" + "files" + "/" + fileBean.getFileName();

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "局域网点击下面链接即可下载：" + fileBean.getFileName() + "\n" + content);
            shareIntent.setType("text/plain");
            //设置分享列表的标题，并且每次都显示分享列表
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On confirm, the file is deleted if it still exists and the bean is removed from the
     * in-memory list, without a rescan. Cancel does nothing.
     */
    private void deleFile(final FileBean fileBean) {
        YYSDK.getInstance().showSure(PcShareActivity.this, "温馨提示", "您确定要删除\n" + fileBean.getFileName() + "吗？", "取消", "确定",
                true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        File file = new File(fileBean.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                        mFileList.remove(fileBean);
                        dataChagnge();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 打开已安装软件
     *
     * @param pkgName 包名
     */
    private void openApp(String pkgName) {
        // `getLaunchIntentForPackage` returns null when the package is not installed or has no
        // launcher activity, and that case produces the error toast.
        PackageManager manager = getPackageManager();
        Intent open = manager.getLaunchIntentForPackage(pkgName);
        if (open == null) {
            YYSDK.toast(YYSDK.YToastEnum.err, "应用未安装！");
        } else {
            startActivity(open);
        }
    }

    /***
     * 安装已下载过的apk文件
     */
    private void installAPK(FileBean fileBean) {
        // On Android O and above, installing needs the unknown-sources permission. When it has not
        // been granted, the settings screen for this package is opened, and the install is
        // attempted straight after as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                //安装应用
                installApkFile(PcShareActivity.this, new File(fileBean.getPath()));
            } else {
                //请求安装未知应用来源的权限
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                installApkFile(PcShareActivity.this, new File(fileBean.getPath()));

            }
        } else {
            installApkFile(PcShareActivity.this, new File(fileBean.getPath()));
        }

    }

    /**
     * 获取文件基础信息
     *
     * @param file 文件
     * @return 文件的基础信息
     */
    private FileBean getFileBean(File file) {
        // Directories get type `Fold` and no size. Files get a size, then a type from the text
        // after the last dot, lower-cased. For example, "Report.Final.PDF" gives "pdf". A name
        // with no dot, or one that ends in a dot (split drops the trailing empty piece), becomes
        // `Uknow`. APK files are also parsed as archives for their app details. If parsing fails,
        // they keep type `Apk` with no app name, version or icon.
        FileBean fileBean = new FileBean();

        String path = file.getAbsolutePath();//转换下路径
        String fileName = file.getName();
        fileBean.setFileName(fileName);
        fileBean.setPath(path);
        //先判断是不是目录
        if (file.isDirectory()) {
            //目录
            fileBean.setFileType(FileBean.FileType.Fold);
        } else {
            //文件
            String fileSize = getFileSize(file.length());
            fileBean.setSize(fileSize);
            //处理后缀名
            String[] split = fileName.split("\\.");
            if (split.length > 1) {
                String extName = split[split.length - 1].toLowerCase();
                //就当做文件只有一个后缀，
                FileBean.FileType fileType = checkFileType(extName);
                Log.d(TAG, "fileType:" + fileType.toString());
                fileBean.setFileType(fileType);
                //如果是安卓安装包，还要获取相关信息
                switch (fileType) {
                    case Apk:
                        PackageManager manager = getPackageManager();
                        PackageInfo packageArchiveInfo = manager.getPackageArchiveInfo(path, 0);
                        if (packageArchiveInfo != null) {
                            ApplicationInfo appInfo = packageArchiveInfo.applicationInfo;
                            // Pointing both source paths at the archive lets the PackageManager
                            // load the label and icon from a file that is not installed.
                            appInfo.sourceDir = path;
                            appInfo.publicSourceDir = path;
                            //得到安装包名称
                            String packageName = appInfo.packageName;
                            //得到版本信息
                            String version = packageArchiveInfo.versionName;
                            Drawable icon = manager.getApplicationIcon(appInfo);
                            //得到软件名称
                            String applicationName = manager.getApplicationLabel(appInfo).toString();
                            // An empty label falls back to the label of the installed package, or
                            // to the package name itself if it is not installed.
                            if (TextUtils.isEmpty(applicationName)) {
                                applicationName = getApplicationName(packageName);
                            }
                            if (icon == null) {
                                icon = getIconFromPackageName(packageName, PcShareActivity.this);
                            }


                            fileBean.setAppName(applicationName);
                            fileBean.setPackageName(packageName);
                            fileBean.setPath(path);
                            fileBean.setSize(fileSize);
                            fileBean.setVersion(version);
                            fileBean.setIcon(icon);
                            fileBean.setInstalled(isAvilible(PcShareActivity.this, packageName));

                        }
                        break;
                }
            } else {
                fileBean.setFileType(FileBean.FileType.Uknow);
            }
        }
        return fileBean;
    }

    /**
     * 通过后缀判断文件类型
     *
     * @param endName 后缀名
     * @return 文件类型
     */
    private FileBean.FileType checkFileType(String endName) {
        // Types are checked in enum declaration order, and the first match wins. An extension
        // matches a type whose `endName` equals it or merely contains it as a substring, so
        // constant order decides between overlapping types. No match gives `Uknow`.
        FileBean.FileType[] types = FileBean.FileType.values();
        for (FileBean.FileType type : types) {
            String endName1 = type.getEndName();
            if (!TextUtils.isEmpty(endName1) && (endName1.equals(endName) || endName1.contains(endName))) {
                return type;
            }
        }
        return FileBean.FileType.Uknow;
    }

    /**
     * This only finds icons for installed packages. Through that package's context, it tries
     * densities from highest to lowest and returns the first drawable found. If none is found, it
     * uses `loadIcon`, and it returns null if the package is not installed. Because it is static
     * and synchronized, calls lock on the class.
     */
    public static synchronized Drawable getIconFromPackageName(String packname, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {

                PackageInfo packInfo = pm.getPackageInfo(packname, 0);
                Context otherCtx = ctx.createPackageContext(packname, Context.CONTEXT_IGNORE_SECURITY);

                int[] denstys = {DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XHIGH
                        , DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV};

                for (int i = 0; i < denstys.length; i++) {
                    try {
                        int density = denstys[i];
                        Drawable icon = otherCtx.getResources().getDrawableForDensity(packInfo.applicationInfo.icon, density);
                        if (icon != null)
                            return icon;
                    } catch (Resources.NotFoundException ignor) {
                    }
                }

            } catch (Exception ignor) {

            }
        }

        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packname, 0);
            return appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {

            return null;
        }
    }

    /**
     * 文件大小
     */
    private String getFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        decimalFormat.format(3.23456);
        decimalFormat.format(0.00);
        decimalFormat.format(2.00);
        // Bytes are first divided by 1000 using integer division, and the thresholds then step by
        // 1024. For example, 2,500,000 bytes gives 2500, which is at least 1024, and 2500 / 1024
        // gives "2.44MB". 500 bytes gives 0, which gives "0.00KB".
        long ksize = size / 1000;
        //判断大小
        if (ksize < 1024) {
            String s = decimalFormat.format(ksize);
            return s + "KB";
        } else if (ksize < 1024 * 1024) {
            String s = decimalFormat.format((float) ksize / 1024);
            return s + "MB";
        } else {
            String s = decimalFormat.format((float) ksize / 1024 / 1024);
            return s + "GB";
        }
    }

    /**
     * 通过包名获取应用程序的名称。
     *
     * @param packageName
     *            包名。
     * @return 返回包名所对应的应用程序的名称，获取不到时返回包名。
     */
    public String getApplicationName(String packageName) {
        // The package is looked up among installed apps. If it is not found, `applicationInfo`
        // stays null and the package name itself is returned.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = this.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (packageManager != null && applicationInfo != null) {
            return (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return packageName;
    }

    /**
     * 判断相对应的APP是否存在
     *
     * @param context 上下文
     * @param pckName 应用包名
     * @return true 存在
     */
    public boolean isAvilible(Context context, String pckName) {
        // This scans every installed package and compares names ignoring case, so the cost grows
        // with the number of installed apps and each scanned row pays it.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(pckName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 安装一个apk文件
     *
     * @param context 上下文
     * @param file    文件
     */
    public static void installApkFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0) {
            context.startActivity(intent);
        }
    }

    /**
     * 卸载应用
     */
    public static void uninstallAPP(Context context, String packName) {
        // The `package:` URI with `ACTION_DELETE` opens the system uninstall prompt for that
        // package; the result is not reported back here.
        Uri packageURI = Uri.fromParts("package", packName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }


    @OnClick({R.id.id_open_wifi, R.id.iv_zxing, R.id.id_copy, R.id.id_bt_import,
            R.id.id_bottom_share, R.id.id_bottom_excel, R.id.id_bottom_del})
    public void onViewClicked(View view) {
        // This handler serves the seven ids in the annotation. The three bottom actions only have
        // visible buttons in choose mode.
        switch (view.getId()) {
            case R.id.id_open_wifi:
                openWifi();

                break;
            case R.id.iv_zxing:
                YYSDK.getInstance().showBigImg(PcShareActivity.this, mIvZxing, mZxingPath, true);
                break;
            case R.id.id_copy:
                setCopyText(PcShareActivity.this, mAppAddress);
                break;
            case R.id.id_bt_import:
                String[] titles = {"导入图片", "导入文件"};
                YYSDK.getInstance().showBottomListMenu(PcShareActivity.this, null, titles, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String title) {
                        switch (position) {
                            case 0:
                                addPng();
                                break;
                            case 1:
                                addFile();
                                break;
                        }
                    }
                });
                break;
            case R.id.id_bottom_share:
                // Each bulk action returns early with a warning toast when nothing is selected.
                if (mChoseSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn,"请先选择一个！");
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                for (String s:mChoseSet){
                    // Each selected path adds one link line, built from the file name only, in the
                    // set's iteration order. For two files the text is two links, each followed by
                    // a newline.
                    buffer.append(mAppAddress + "/" + "files" + "/" +   new File(s).getName());
                    buffer.append("\n");
                }
                String content = buffer.toString();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                // Because these buttons only show in choose mode, `backMethod` here leaves choose
                // mode and clears the selection; it does not close the screen.
                backMethod();
                break;
            case R.id.id_bottom_excel:
                if (mChoseSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn,"请先选择一个！");
                    return;
                }
                StringBuffer buffer2 = new StringBuffer();
                for (String s:mChoseSet){
                    buffer2.append(mAppAddress + "/" + "files" + "/" +   new File(s).getName());
                    buffer2.append("\n");
                }
                String content2 = buffer2.toString();
                setCopyText(PcShareActivity.this,content2);
                backMethod();
                break;
            case R.id.id_bottom_del:
                if (mChoseSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn,"请先选择一个！");
                    return;
                }
                // The files are deleted before `backMethod`, because `backMethod` clears
                // `mChoseSet`. The rescan afterwards rebuilds the list from disk.
                for (String s:mChoseSet){
                    File file = new File(s);

                    if (file.exists()) {
                        file.delete();
                    }
                }
                backMethod();
                getAllFile();
                break;

        }
    }

    /**
     * 打开wifi
     */
    private void openWifi() {
        // The result of `setWifiEnabled` is ignored. The no-Wi-Fi layout only changes when a
        // `NetStateBean` event arrives.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }


}

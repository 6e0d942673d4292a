/*
 * Shows a grid of images and runs text recognition over them one at a time. The images come either
 * from the gallery picker or, through EventBus, from the camera screen. The launch extra "type"
 * picks the source. However images arrive, they replace mPathList, and showGrideView then rebuilds
 * the grid adapter, finishing the screen when the list is null or empty. The OCR button copies the
 * list into mTaskList and sets mStartTask, which the adapter reads to draw each cell as
 * recognized, in progress or idle, while taskMethod drains the queue through result callbacks.
 */
package com.syvolin.liocrpro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Bean.CamerListBean;
import com.syvolin.liocrpro.Bean.HistoryBean;
import com.syvolin.liocrpro.Bean.HistoryBeanSqlUtil;
import com.syvolin.liocrpro.Camera.CameraActivity;
import com.syvolin.liocrpro.OCR.OCRSDK;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.ActivityUtil;
import com.syvolin.liocrpro.Util.ClickUtils;
import com.syvolin.liocrpro.Util.EditDialogUtil;
import com.syvolin.liocrpro.Util.ImgUtil;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.syvolin.liocrpro.Util.LogUtil;
import com.syvolin.liocrpro.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImgActivity";

    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    GridView mIdGridview;
    TextView mIdOcr;
    /**
     * Stays null until images arrive. Both the picker and the camera event replace the whole list
     * rather than appending to it.
     */
    private List<String> mPathList;//图片列表
    /**
     * Paths still waiting for recognition, copied from mPathList by startOCRList so that the grid
     * list and the queue change independently. The head entry is processed and removed on each
     * result.
     */
    private List<String> mTaskList;//识别文件列表

    /**
     * True while the queue is being drained. The adapter reads it to choose progress rendering
     * over idle rendering.
     */
    private boolean mStartTask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list);
        initView();

        // Registered before any permission prompt or camera launch, so the CamerListBean posted
        // back from the camera screen can be received. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setTitle();


        // A missing or empty "type" falls back to the gallery picker. Values other than "camera"
        // and "pic" match no case and leave the screen empty.
        String imgStr = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(imgStr)) {
            imgStr = "pic";
        }
        switch (imgStr) {
            case "camera":
                // On grant the camera screen opens and its image list comes back through
                // onMessageEvent. On denial only a warning toast is shown.
                YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                    @Override
                    public void result(boolean bl, String msg) {
                        if (bl) {
                            ActivityUtil.skipActivity(CameraListActivity.this, CameraActivity.class);
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.warn, "缺少必要权限");
                        }
                    }
                });
                break;
            case "pic":
                OpenPhone(10);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where no images have arrived yet, such as a cancelled picker, so the
        // empty hint can be shown instead of failing on null.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        if (mPathList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }

    }

    //页面自定义标题
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                CameraListActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {
                choseMenu();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    private void choseMenu() {
        // Entry order matters, because the click handler below takes position 0 as camera and
        // position 1 as gallery.
        List<EditDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new EditDialogUtil.MenuBean(R.drawable.a01_more, "直接拍照", null));
        list.add(new EditDialogUtil.MenuBean(R.drawable.a02_more, "选择图片", null));
        EditDialogUtil.getInstance().buttomMenuDialog(this, list, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0://拍照
                        // Unlike the launch path in onCreate, a denied permission here shows no
                        // message.
                        YYPerUtils.cameraThree(CameraListActivity.this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                            @Override
                            public void result(boolean bl, String msg) {
                                if (bl) {
                                    ActivityUtil.skipActivity(CameraListActivity.this, CameraActivity.class);
                                }
                            }
                        });
                        break;
                    case 1://图片
                        OpenPhone(10);
                        break;
                }
            }
        }, false, false);

    }

    /**
     * 顺序开始识别所有图片
     */
    private void startOCRList() {
        // Every path in the grid is queued, including ones that already have a stored record, so
        // those are recognized and stored again.
        mTaskList = new ArrayList<>();
        for (String path :
                mPathList) {
            mTaskList.add(path);
        }
        mStartTask = true;
        // Hiding the OCR button and the title menu removes the two ways to restart recognition or
        // replace the list, until taskMethod's empty branch restores them.
        mIdOcr.setVisibility(View.GONE);
        mIdTitleBar.showTvMenu(false);
        showGrideView();//刷新列表显示
        taskMethod();
    }

    /**
     * 文件识别顺序队列
     */
    private void taskMethod() {
        // The loop runs through the callback: each result removes the head and calls back in, so
        // only one recognition is outstanding at a time. For example, queue [a, b, c] saves a's
        // text and redraws, so a shows as done while b and c stay dimmed, then continues with [b,
        // c]. Once the queue is empty, the else branch ends the run.
        if (mTaskList.size() > 0) {
            String path = mTaskList.get(0);
            OCRSDK.getInstance().startOCR(this, path, new OCRSDK.OnORCResultListener() {
                @Override
                public void result(String resultText) {
                    // The adapter finds this record by the same path to mark the cell as
                    // recognized, so it is written before the grid is redrawn.
                    HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, resultText, "", TimeUtils.getCurrentTime()));
                    showGrideView();//刷新列表显示
                    // Removing by value still drops the head, since remove(Object) takes the first
                    // equal entry and the path was read from index 0.
                    mTaskList.remove(path);
                    taskMethod();
                }
            });
        } else {
            // Empty queue: vibrate, toast, leave progress mode, show the OCR button and menu again
            // and redraw every cell as idle.
            ClickUtils.longVibrate(this);
            YYSDK.toast(YYSDK.YToastEnum.success, "识别成功！");
            mStartTask = false;
            mIdOcr.setVisibility(View.VISIBLE);
            mIdTitleBar.showTvMenu(true);
            showGrideView();//刷新列表显示
        }
    }

    /**
     * 系统分享
     */
    private void shareApk(String resultText) {
        //这里是调用系统的，不用去申请权限
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_TEXT, resultText);
        it.setType("text/plain");
        startActivity(Intent.createChooser(it, getString(R.string.share_to)));
    }

    //获取到拍照图片的列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CamerListBean event) {
        // The camera screen's list replaces any current list outright. An empty list makes
        // showGrideView finish the screen.
        mPathList = event.getImgList();
        LogUtil.d(TAG, "图片列表：" + mPathList.size());
        showGrideView();
    }


    /**
     * 图片列表
     */
    private void showGrideView() {
        // A null or empty list closes the screen, so deleting the last image or choosing nothing
        // ends it. A fresh adapter is set on every call, which redraws all cells.
        if (mPathList == null) finish();
        else if (mPathList.size() > 0) {
            mIdGridview.setVisibility(View.VISIBLE);
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setAdapter(new MyGridviewAdapter());
        } else {
            finish();
        }
    }

    /**
     * 列表适配器
     */
    private class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each redraw
            // also builds new click listeners.
            convertView = View.inflate(CameraListActivity.this, R.layout.item_imglist, null);
            final RoundedImageView mImg = convertView.findViewById(R.id.img);
            final ProgressBar mIdProgress = convertView.findViewById(R.id.id_progress);
            final TextView mIdResult = convertView.findViewById(R.id.id_result);

            final String imgPaht = mPathList.get(i);
            Glide.with(CameraListActivity.this).load(imgPaht).into(mImg);


            // A non-null record for this path counts as recognized. The lookup runs for each cell
            // on every redraw.
            HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchByID(imgPaht);
            // In progress mode, every cell without a record shows the spinner and a dimmed image,
            // not only the one currently being recognized.
            if (mStartTask) {
                mIdProgress.setVisibility(View.VISIBLE);
                if (bean != null) {
                    mIdProgress.setVisibility(View.GONE);
                    mImg.setAlpha(1f);
                    mIdResult.setVisibility(View.VISIBLE);//已识别
                } else {
                    //识别中
                    mIdProgress.setVisibility(View.VISIBLE);
                    mImg.setAlpha(0.2f);
                    mIdResult.setVisibility(View.INVISIBLE);
                }
            } else {
                // Idle mode uses full opacity and no spinner, and shows the result label only
                // where a record exists.
                mIdProgress.setVisibility(View.GONE);
                mImg.setAlpha(1f);
                if (bean != null) {
                    mIdResult.setVisibility(View.VISIBLE);//已识别
                } else {
                    mIdResult.setVisibility(View.INVISIBLE);//未识别
                }
            }
            // The result label opens ResultActivity with the image path, the same key used to find
            // the stored record.
            mIdResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(CameraListActivity.this, ResultActivity.class);
                    it.putExtra("imgPath", imgPaht);
                    startActivity(it);
                }
            });

            // Tapping the image itself opens a preview dialog, which can also remove the image
            // from the list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImg(imgPaht);
                }
            });
            return convertView;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdOcr = findViewById(R.id.id_ocr);
        mIdOcr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ocr:
                //开始识别
                startOCRList();
                break;
        }
    }


    /**
     * 显示大图
     */
    private void showImg(final String imgPaht) {
        final Dialog mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_photo_view);
        PhotoView mPhotoView = mDialog.findViewById(R.id.id_img);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = mDialog.findViewById(R.id.tv_sure);

        Glide.with(this).load(imgPaht).into(mPhotoView);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Only the grid list loses the path; the copied file and any stored record stay as
                // they are. Removing the last path makes showGrideView finish the screen.
                mPathList.remove(imgPaht);
                showGrideView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void OpenPhone(final int count) {
        // Storage permission is requested first, and a denial leaves the current list untouched.
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean bl, String msg) {
                if (bl) {
                    // count is passed to the picker unchanged; both callers pass 10.
                    YYChoseSDK.getInstance(CameraListActivity.this).chosePic(false, count, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // Each chosen photo is decoded and saved again under a FreeOCR folder,
                            // and the path of that saved copy is what enters the list. The folder
                            // is on external storage when YYPerUtils.hasSD() is true and otherwise
                            // in the app's files directory.
                            List<String> pathList = new ArrayList<>();
                            if (photos != null && photos.size() > 0) {
                                for (int i = 0; i < photos.size(); i++) {
                                    String path = photos.get(i).path;
                                    if (!TextUtils.isEmpty(path)) {
                                        // The loop index is appended to the generated ID so files
                                        // from one batch get distinct names, for example ID_0.jpg
                                        // and ID_1.jpg. A skipped empty path still uses up its
                                        // index.
                                        File file = new File(YYPerUtils.hasSD() ? Environment.getExternalStorageDirectory() : MyApp.getContext().getFilesDir(), "/FreeOCR/" + TimeUtils.createID() + "_" + i + ".jpg");
                                        // The parent folder is created on first use so the save
                                        // has a directory to write into.
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        pathList.add(ImgUtil.saveBitmpToFile(BitmapFactory.decodeFile(path), file));
                                    }
                                }
                            }
                            // The picked batch replaces the previous list. A null or empty
                            // selection yields an empty list, and showGrideView then finishes the
                            // screen.
                            mPathList = pathList;
                            showGrideView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }
}

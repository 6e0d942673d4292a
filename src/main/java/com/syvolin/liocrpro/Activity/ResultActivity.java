/*
 * Shows the OCR result for one image. The image path arrives in the "imgPath" extra, and the same
 * path is the key used to look up the HistoryBean whose text fills the editable field. onResume
 * reloads the image and the stored text. The title menu writes edited text back into history, and
 * the bottom buttons save it as a note, copy it, share it or toggle the image pane. Every text
 * action takes the trimmed current contents of the field, so edits take effect even before they
 * are saved to history.
 */
package com.syvolin.liocrpro.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Bean.HistoryBean;
import com.syvolin.liocrpro.Bean.HistoryBeanSqlUtil;
import com.syvolin.liocrpro.Bean.NoteBean;
import com.syvolin.liocrpro.Bean.NoteBeanSqlUtil;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.ClickUtils;
import com.syvolin.liocrpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.UUID;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImgActivity";
    /**
     * Used both to load the image and as the id for HistoryBeanSqlUtil lookups.
     */
    private String mImgPath;

    TitleBarView mIdTitleBar;
    EditText mIdResult;
    ScrollView mIdResultLayout;
    View mIdLine;
    PhotoView mIdImg;
    TextView mIdNote;
    TextView mIdCopy;
    TextView mIdCheck;
    TextView mIdShare;
    LinearLayout mIdLayout02;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initView();
        setTitle();
        // Read here, before onResume, which is the first place the path is used.
        mImgPath = getIntent().getStringExtra("imgPath");
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {


            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                ClickUtils.onlyVibrate(MyApp.getContext());
                // Saving only updates a record that already exists for this image path; when none
                // is found, nothing is written and no toast appears.
                HistoryBean byID = HistoryBeanSqlUtil.getInstance().searchByID(mImgPath);
                if (byID != null) {
                    byID.setResult("" + mIdResult.getText().toString().trim());
                    HistoryBeanSqlUtil.getInstance().add(byID);
                    YYSDK.toast(YYSDK.YToastEnum.success, "保存成功！");
                }
            }
        });
    }

    /**
     * Sends the text as plain text through a system chooser titled with the share_to string.
     */
    private void shareApk(String desc) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,desc);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent,getString(R.string.share_to)));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //不使用缓存，直接加载新的
        Glide.with(this).load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);

        // Runs on every resume, so returning to this screen replaces unsaved edits in the field
        // with the stored result; with no matching record, the field keeps its text.
        HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(mImgPath);
        if (historyBean != null) {
            mIdResult.setText(historyBean.getResult());
        }


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = findViewById(R.id.id_img);
        mIdNote = findViewById(R.id.id_note);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCheck = findViewById(R.id.id_check);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout02 = findViewById(R.id.id_layout02);


        mIdNote.setOnClickListener(this);
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_note:


                // The note gets an id from TimeUtils.createID, the type "img", the image path and
                // the current day; the screen closes right after it is added.
                NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), "" + mIdResult.getText().toString().trim(), "img", mImgPath,TimeUtils.getDay()));
                YYSDK.toast(YYSDK.YToastEnum.success, "添加成功！");

                finish();
                break;
            case R.id.id_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.id_check:
                // The image and its divider line are always hidden or shown together.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                shareApk(mIdResult.getText().toString().trim());
                break;
        }
    }
}

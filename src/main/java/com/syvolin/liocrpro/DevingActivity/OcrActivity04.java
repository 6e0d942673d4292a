/*
 * Runs a settings screen with a title bar and three rows. Once the layout is inflated and the
 * views are bound, the fast row opens a dialog. The notification switch saves its flag through
 * DataUtil and shows or hides the CutNotic notification. The float switch saves its flag only when
 * PermissionUtils.checkOp passes, then posts a ShowFloatMenuBean on the default EventBus. onResume
 * copies both saved flags back onto the switches, so the stored values, not the last tap, decide
 * what the screen shows.
 */
package com.syvolin.liocrpro.DevingActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvolin.liocrpro.Activity.BaseActivity;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.App.ShowFloatMenuBean;
import com.syvolin.liocrpro.Notic.NoticEnum;
import com.syvolin.liocrpro.Notic.NoticManager;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.syvolin.liocrpro.Util.PermissionUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class OcrActivity04 extends BaseActivity{
    //标题栏
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdFastLayout;
    /**
     * Switch kept in step with the flag read by DataUtil.getNoticOCR and written by setNoticOCR.
     */
    MyNameDetailView mIdNoticLayout;
    /**
     * Switch kept in step with the flag read by DataUtil.getShowFlow and written by setShowFlow.
     */
    MyNameDetailView mIdFloatLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // setTitle and setViewClick, which call methods on the bound fields and would fail on null
        // ones.
        setContentView(R.layout.activity_home_setting);
        initView();
        setTitle();
        setViewClick();
    }


    private void setViewClick() {

        mIdFastLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                showGif();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });


        mIdNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // The flag is saved before the notification changes, so onResume later reads back
                // the state just chosen.
                DataUtil.setNoticOCR(MyApp.getContext(), isChecked);
                if (isChecked) {
                    NoticManager.getInstance().show(NoticEnum.CutNotic);
                } else {
                    NoticManager.getInstance().hide(NoticEnum.CutNotic);
                }
            }
        });

        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    // When the check fails, the user is sent to the permission settings and
                    // warned, and both the saved flag and the switch go back to false.
                    if (!PermissionUtils.checkOp(MyApp.getContext())) {
                        PermissionUtils.gotoFloatPermissionSetting(MyApp.getContext());
                        YYSDK.toast(YYSDK.YToastEnum.warn, "请先开启权限！");
                        DataUtil.setShowFlow(MyApp.getContext(), false);
                        mIdFloatLayout.setChecked(false);
                    } else {
                        DataUtil.setShowFlow(MyApp.getContext(), true);
                        EventBus.getDefault().post(new ShowFloatMenuBean(true));
                    }
                } else {
                    // Turning the switch off also resets the saved coordinates to 300 and 300
                    // before clearing the flag.
                    DataUtil.setFloatX(MyApp.getContext(), 300);
                    DataUtil.setFloatY(MyApp.getContext(), 300);
                    DataUtil.setShowFlow(MyApp.getContext(), false);
                    EventBus.getDefault().post(new ShowFloatMenuBean(false));
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up changes made while away. For example, after returning from the
        // permission settings the float switch shows false, because that is what the failed check
        // saved.
        mIdNoticLayout.setChecked(DataUtil.getNoticOCR(MyApp.getContext()));
        mIdFloatLayout.setChecked(DataUtil.getShowFlow(MyApp.getContext()));
    }

    private void showGif() {
        // The dialog uses the dialog_gif layout, and only its tv_sure button is wired here, to
        // dismiss it.
        Dialog dailog = LayoutDialogUtil.createDailog(OcrActivity04.this, R.layout.dialog_gif);
        TextView tv_sure = dailog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdFastLayout = findViewById(R.id.id_fast_layout);
        mIdNoticLayout = findViewById(R.id.id_notic_layout);
        mIdFloatLayout = findViewById(R.id.id_float_layout);
    }


}

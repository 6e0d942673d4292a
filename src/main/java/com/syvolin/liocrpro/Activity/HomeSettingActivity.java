/*
 * Settings screen with a help row that opens a dialog, a switch that stores and toggles the
 * capture notification, and a switch that stores the floating-menu flag and announces it over
 * EventBus. onCreate binds the views before attaching listeners, because both listener methods
 * call methods on the fields that initView fills. onResume re-reads both switch states from
 * DataUtil, so the toggles match the stored values whenever the screen returns, including after a
 * visit to the permission settings.
 */
package com.syvolin.liocrpro.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.App.ShowFloatMenuBean;
import com.syvolin.liocrpro.Notic.NoticEnum;
import com.syvolin.liocrpro.Notic.NoticManager;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class HomeSettingActivity extends  BaseActivity {


    TitleBarView mIdTitleBar;
    MyNameDetailView mIdFastLayout;
    MyNameDetailView mIdNoticLayout;
    MyNameDetailView mIdFloatLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_setting);
        // initView must run before the listener setup below, which calls methods on these fields.
        initView();
        setTitle();
        setViewClick();
    }

    private void setViewClick() {
        // Only taps on this row matter; its checked callback does nothing.
        mIdFastLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean b) {

            }

            @Override
            public void onItemClick(View v) {
                showGif();
            }
        });
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) { }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) { }
        });
        mIdNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean b) {
                // The flag is stored before the notification is shown or hidden, and MainActivity
                // reads the same flag at startup to decide whether to show it again.
                DataUtil.setNoticOCR(MyApp.getContext(),b);
                if(b){
                    NoticManager.getInstance().show(NoticEnum.CutNotic);
                }else{
                    NoticManager.getInstance().hide(NoticEnum.CutNotic);
                }
            }

            @Override
            public void onItemClick(View v) { }
        });

        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean b) {
                if(b){
                    // Turning the menu on needs the permission checked by YYPerUtils.hasOp;
                    // without it the user is sent to grant it, the flag stays false and the switch
                    // is unchecked again.
                    if(!YYPerUtils.hasOp()){
                        YYPerUtils.openOp();
                        YYSDK.toast(YYSDK.YToastEnum.warn,"请先开启权限！");
                        DataUtil.setShowFlow(MyApp.getContext(),false);
                        mIdFloatLayout.setChecked(false);
                    }else{
                        DataUtil.setShowFlow(MyApp.getContext(),true);
                        EventBus.getDefault().post(new ShowFloatMenuBean(true));
                    }
                }else{

                    // Turning the menu off resets its saved position to 300, 300, so it next
                    // appears there rather than where it was last dragged.
                    DataUtil.setFloatX(MyApp.getContext(),300);
                    DataUtil.setFloatY(MyApp.getContext(),300);

                    DataUtil.setShowFlow(MyApp.getContext(),false);

                    // The stored flag is already false when listeners for ShowFloatMenuBean
                    // receive this event.
                    EventBus.getDefault().post(new ShowFloatMenuBean(false));
                }
            }

            @Override
            public void onItemClick(View v) {  }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Done on each resume rather than once in onCreate, so changes made while this screen was
        // hidden show up on return.
        mIdNoticLayout.setChecked(DataUtil.getNoticOCR(MyApp.getContext()));
        mIdFloatLayout.setChecked(DataUtil.getShowFlow(MyApp.getContext()));
    }

    private void showGif(){

        Dialog dailog = LayoutDialogUtil.createDailog(this, R.layout.dialog_gif);
        TextView mIdSure = dailog.findViewById(R.id.tv_sure);

        mIdSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

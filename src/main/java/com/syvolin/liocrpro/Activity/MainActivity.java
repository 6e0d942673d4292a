/*
 * Host screen that swaps three fragments under a bottom navigation bar and runs startup checks.
 * onCreate binds the views, builds the fragments and selects the home tab. In release builds it
 * then exits the app when the signature check fails. It registers the user if that is not yet
 * recorded, and re-posts the floating-menu event or re-shows the capture notification when their
 * stored flags are on; HomeSettingActivity writes those same flags. Debug builds also get a
 * long-press shortcut on the navigation bar to a development OCR screen.
 */
package com.syvolin.liocrpro.Activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.DevingActivity.OcrActivity01;
import com.syvolin.liocrpro.App.ShowFloatMenuBean;
import com.syvolin.liocrpro.Fragment.MainFragment;
import com.syvolin.liocrpro.Fragment.NoteFragment;
import com.syvolin.liocrpro.Fragment.SettingFragment;
import com.syvolin.liocrpro.Notic.NoticEnum;
import com.syvolin.liocrpro.Notic.NoticManager;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.ActivityUtil;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.DebugUtli;
import com.syvolin.liocrpro.Util.HttpUtilNew;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    private MainFragment mMainFragment;
    private NoteFragment mNoteFragment;
    private SettingFragment mSettingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        setMenu();

        // The signature check is skipped entirely in debug builds, so a debug install never exits
        // here.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                MyApp.getInstance().exit();
            }
        }
        JudgeSaveData();
        // The stored flag alone is not enough: the menu is only requested while the permission
        // checked by hasOp is granted.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getShowFlow(MyApp.getContext())) {
                EventBus.getDefault().post(new ShowFloatMenuBean(true));
            }
        }
        // Only logs each requested permission and asks the user for nothing.
        getPermisson(this);

        //设置截屏的通知
        if (DataUtil.getNoticOCR(MyApp.getContext())) {
            NoticManager.getInstance().show(NoticEnum.CutNotic);
        }


        // <editor-fold defaultstate="collapsed" desc="该部分为研发人员专用代码">
        if (DebugUtli.isDebugVersion(MyApp.getContext())) mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, OcrActivity01.class);
                return true;
            }
        });
        // </editor-fold>


    }


    /**
     * Reads the package info a second time with GET_PERMISSIONS so requestedPermissions is filled;
     * any exception, including the one from a null array when no permissions are requested, is
     * swallowed and the method just returns.
     */
    private void getPermisson(Context context) {
        try {
            //获取PackageManager实例
            PackageManager pm = context.getPackageManager();
            //以PackageInfo封装类的形式返回应用的相关信息
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            //通过PackageInfo取得应用的权限信息
            pi = pm.getPackageInfo(pi.packageName, PackageManager.GET_PERMISSIONS);
            String[] permissionList = pi.requestedPermissions;
            for (int i = 0; i < permissionList.length; i++) {
                Log.d(TAG, "permName:" + permissionList[i]);
            }
        } catch (Exception e) {
            return;
        }
    }


    private void JudgeSaveData() {

        // Registers only while the stored flag says the user is not registered, so once that flag
        // is set this step is skipped on later launches.
        if (!DataUtil.getUserRetist(this)) {
            HttpUtilNew.getInstance().regist();
        }

    }


    private void setMenu() {
        // Each fragment is created once, and every tab switch puts the same instance back into the
        // container.
        mMainFragment = new MainFragment(this);
        mNoteFragment = new NoteFragment(this);
        mSettingFragment = new SettingFragment(this);


        // <editor-fold defaultstate="collapsed" desc="固定代码">
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_home:// 首页
                        // commitAllowingStateLoss lets the swap go through even after the activity
                        // state has been saved; the transaction may then be lost if the state is
                        // restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mMainFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_note://便签
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mNoteFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting://设置
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected for any id, including ids not
                // handled by the switch.
                return true;
            }
        });
        // </editor-fold>

        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }


    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }

}

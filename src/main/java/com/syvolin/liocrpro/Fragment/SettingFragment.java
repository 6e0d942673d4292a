/*
 * Builds the settings screen and routes every row click through one onClick switch to an action.
 * The actions are: a feedback email, a plain-text share, the app's store page, the privacy and
 * service pages in WebViewActivityAD, an exit confirmation, and two YYSDK share screens. The
 * update row shows the version from PhoneUtil, while the email subject uses the PackageManager
 * version name from getVersion.
 */
package com.syvolin.liocrpro.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.liocrpro.AD.ADSDK;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Activity.WebViewActivityAD;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.syvolin.liocrpro.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.FileInputStream;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SettingFragment";
    private Context mContext;
    TextView mIdNickname;
    LinearLayout mIdUserLayout;
    RoundedImageView mImgUserLogo;
    MyNameDetailView mIdBtQuetion;
    MyNameDetailView mIdBtShare;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdPrivate;
    MyNameDetailView mIdServer;
    TextView mIdBtExit;
    /**
     * Reused for both web pages and overwritten on each click.
     */
    private Intent mIntent;
    private FileInputStream mInputStream;
    private String mFilePath;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    /**
     * mContext is set here and again in onAttach. It is needed for package lookups, intents,
     * dialogs and the SDK jumps.
     */
    public SettingFragment(Context context){
        mContext = context;
    }
    /**
     * Used when the system recreates the fragment. mContext stays null until onAttach runs.
     */
    public SettingFragment(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment that the system makes again after a rotation or a restore comes through the
        // no-argument constructor, so the context is taken from the host here.
        mContext = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root gets no layout params from a
        // container.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mIdNickname = view.findViewById(R.id.id_nickname);
        mIdUserLayout = view.findViewById(R.id.id_user_layout);
        mImgUserLogo = view.findViewById(R.id.img_user_logo);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdBtShare = view.findViewById(R.id.id_bt_share);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdServer = view.findViewById(R.id.id_server);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mBtShareList = view.findViewById(R.id.bt_share_list);
        mBtShareSdk = view.findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mIdBtUpdate.setDetail("当前版本：" +  PhoneUtil.getAPPVersion());
        return view;
    }


    //发送邮件
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits handlers to mail apps. If none exists,
            // startActivity throws and the catch shows a warning toast.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body holds the device brand and model, each after a string-resource label,
            // followed by one more resource string.
            String mailContent = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n"
                    + getString(R.string.qsn);
            String mailOption = "mailto:feedback@mail.example";
            Uri uri = Uri.parse(mailOption);
            intent.setData(uri);
            // The subject is a resource string plus the version name, or the resource string alone
            // when getVersion fails.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, mailContent);
            startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }
    private void shareapk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a store link ending in this app's package name, so it matches
        // whichever package is installed.
        shareIntent.putExtra(Intent.EXTRA_TEXT,"https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }
    /**
     * Returns the installed package's versionName, or "" if the lookup throws.
     */
    private String getVersion() {
        try {
            //获取包管理者
            String packageName = mContext.getPackageName();
            PackageManager packageManager = mContext.getPackageManager();
            //获取包信息
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            //获取版本名称
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public void onDestroyView() {
        // Nothing is registered in this fragment, so only the superclass step is needed here.
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_share:
                shareapk();
                break;
            case R.id.id_bt_update:
                // Opens this app's own page in a store app.
                openByMarket(mContext,mContext.getPackageName());
                break;
            case R.id.id_private: {
                // WebViewActivityAD reads the "title" and "url" extras. The url is built from
                // ADSDK.HOST plus a fixed page path.
                mIntent = new Intent(mContext, WebViewActivityAD.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
            break;
            case R.id.id_server: {
                mIntent = new Intent(mContext, WebViewActivityAD.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
            break;
            case R.id.id_bt_exit:
                // Only a positive answer calls MyApp's exit. Cancel just closes the dialog.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            MyApp.getInstance().exit();
                        }
                    }
                },false);
                break;
            case R.id.bt_share_list:
                // Both share rows hand off to YYSDK with the host context.
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
        }
    }
    public void openByMarket(Context context, String appPackage) {
        try {
            // The market: scheme needs an installed store app. If none handles it, the exception
            // is caught and a toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage));
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from any passed context. CLEAR_TOP
            // removes activities above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "没有找到应用市场");
            e.printStackTrace();
        }
    }
}

/*
 * Shows and hides the app's persistent notifications through a singleton and records each one's
 * shown state in private shared preferences. show first stores true for the given entry. For
 * CutNotic it then asks YYNoticSDK to post a notification from a custom layout, whose buttons lead
 * to screenshot OCR, full-screen OCR, a floating note, the history screen, or closing. hide stores
 * false and cancels the notification by the entry's id. getNoticValue reads the stored flags back,
 * keyed by the enum constant's name.
 */
package com.syvolin.liocrpro.Notic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Activity.HistoryActivity;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.OCRUtils;
import com.youyi.yynoticlibrary.YYNoticSDK;

/**
 * desc   : 通知栏相关工具
 */
public class NoticManager {


    /**
     * Created eagerly; the private constructor keeps other classes from making more instances.
     */
    private static final NoticManager ourInstance = new NoticManager();

    public static NoticManager getInstance() {
        return ourInstance;
    }

    private NoticManager() {
    }


    /**
     * The shown flag is written before the switch, so it becomes true even for an entry with no
     * case, which posts nothing.
     */
    public void show(NoticEnum ne) {
        setNoticValue(MyApp.getContext(), ne, true);
        switch (ne) {
            case CutNotic:
                // This id is the one the click callback later receives as notifId and the one hide
                // cancels by; only taps on the view ids listed after the listener reach click.
                YYNoticSDK.getInstance().view(MyApp.getContext(), ne.getNoticID(),
                        R.layout.item_notice,
                        R.drawable.icon_small,
                        false, false,
                        new YYNoticSDK.OnRemoteViewClickListener() {
                            @Override
                            public void click(int notifId, int viewId) {
                                // viewId is one of the ids registered below; any other id falls to
                                // default and does nothing.
                                switch (viewId) {
                                    case R.id.id_cut_layout:
                                        // 截屏
                                        OCRUtils.startCutAndOCR();
                                        break;
                                    case R.id.id_full_layout:
                                        // 全屏
                                        OCRUtils.startFullAndOCR();
                                        break;
                                    case R.id.id_note_layout:
                                        // 悬浮笔记
                                        OCRUtils.closeNotification(MyApp.getContext());
                                        OCRUtils.addNote(MyApp.getContext(), true, null);
                                        break;
                                    case R.id.id_home_layout:
                                        // 启动首页
                                        OCRUtils.closeNotification(MyApp.getContext());
                                        Intent intent1 = new Intent(MyApp.getContext(), HistoryActivity.class);
                                        // The activity is started from the application context
                                        // rather than from an activity, which Android allows only
                                        // with FLAG_ACTIVITY_NEW_TASK.
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApp.getContext().startActivity(intent1);
                                        break;
                                    case R.id.id_imglist_layout:
                                        // 列表
                                        OCRUtils.closeNotification(MyApp.getContext());
                                        // Opens the same HistoryActivity as the home button, with
                                        // no extra data to tell the two apart.
                                        Intent intent2 = new Intent(MyApp.getContext(), HistoryActivity.class);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApp.getContext().startActivity(intent2);
                                        break;
                                    case R.id.id_close:
                                        // 关闭通知栏识别
                                        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), notifId);
                                        DataUtil.setNoticOCR(MyApp.getContext(), false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        },
                        R.id.id_home_layout,
                        R.id.id_note_layout,
                        R.id.id_full_layout,
                        R.id.id_cut_layout,
                        R.id.id_imglist_layout,
                        R.id.id_close);
                break;
            default:
                break;
        }
    }

    public void hide(NoticEnum ne) {
        // The flag is cleared before cancelling, in the same order that show sets it before
        // posting.
        setNoticValue(MyApp.getContext(), ne, false);
        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), ne.getNoticID());
    }

    /**
     * NoticName is the preference file; NoticSave is a key prefix to which the constant name is
     * appended, giving for example "setNoticValueCutNotic".
     */
    private static final String NoticName = "NoticManager";
    private static final String NoticSave = "setNoticValue";

    public static void setNoticValue(Context context, NoticEnum nType, boolean isShow) {
        // commit writes synchronously and returns only once the value is saved, unlike apply.
        context.getSharedPreferences(NoticName, Context.MODE_PRIVATE).edit().putBoolean(NoticSave + nType.toString(), isShow).commit();
    }

    public static boolean getNoticValue(Context context, NoticEnum nType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NoticName, Context.MODE_PRIVATE);
        // Returns false for an entry that has never been shown or hidden.
        return sharedPreferences.getBoolean(NoticSave + nType.toString(), false);
    }
}

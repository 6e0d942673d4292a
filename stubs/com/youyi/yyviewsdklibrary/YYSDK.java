package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

/**
 * Stand-in for the maker's view SDK entry point (com.youyi): toasts, confirm dialogs, popup
 * and bottom menus, loading and big-image dialogs on framework widgets. isRightSign stands in for
 * the maker's signing check: no key is made here, so it always answers false. jumpShareList and
 * jumpShareSDK stand in for the maker's share services and say so on screen.
 */
public class YYSDK {

    public enum YToastEnum {
        success, warn, err
    }

    private static final YYSDK ourInstance = new YYSDK();
    private static Context sContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    /**
     * The application context the toasts are shown with.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void showSure(Context context, String title, String msg, String cancelText, String sureText,
                         boolean cancelable, boolean cancelOnTouchOutside,
                         final OnConfirmListener onConfirm, final OnCancelListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onCancel != null) onCancel.onCancel();
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onConfirm != null) onConfirm.onConfirm();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * A popup menu under the anchor; the icons are not shown.
     */
    public void showPopup(Context context, final String[] titles, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < titles.length; i++) {
            popup.getMenu().add(0, i, i, titles[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), titles[item.getItemId()]);
                return true;
            }
        });
        popup.show();
    }

    public void showBottomListMenu(Context context, String title, final String[] titles, final OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSelect(which, titles[which]);
                    }
                }).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public BasePopupView showLoading(Context context, String msg) {
        return new BasePopupView(progress(context, msg, false));
    }

    Dialog progress(Context context, String msg, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * The picture at path over the whole screen; a tap closes it. The source view and the flag are
     * not used.
     */
    public void showBigImg(Context context, ImageView srcView, String path, boolean flag) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(context);
        photoView.setImageBitmap(BitmapFactory.decodeFile(path));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(photoView);
        dialog.show();
    }

    public void jumpShareList(Context context) {
        toast(YToastEnum.warn, "分享列表是开发者平台的服务，此版本中只是替身，无法打开");
    }

    public void jumpShareSDK(Context context) {
        toast(YToastEnum.warn, "分享SDK是开发者平台的服务，此版本中只是替身，无法打开");
    }
}

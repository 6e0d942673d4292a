/*
 * Builds a menu dialog in code, anchored to the bottom of the screen, with one TextView row per
 * MenuBean, and reports the tapped row's index to a listener. The single shared instance holds no
 * state, so each call builds a new Dialog.
 */
package com.syvolin.liocrpro.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The bottom menu: one row per MenuBean, its icon beside its name.
 */
public class EditDialogUtil {

    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public interface OnMenuClickListener {
        void click(int position);
    }

    /**
     * Data for one row: an icon drawable resource, a title and an optional second line.
     */
    public static class MenuBean {
        private final int img;
        private final String name;
        private final String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }
    }

    /**
     * A tap on a row closes the menu and reports the row's position. The two flags are part of the
     * callers' signature; this menu has no use for them.
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener listener,
                                 boolean flag1, boolean flag2) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Rows are added in list order, so the reported position is the index into the caller's
        // list; an empty list shows an empty dialog.
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            MenuBean bean = list.get(i);
            TextView row = new TextView(context);
            // A null detail gives a one-line row; otherwise the detail goes on a second line under
            // the name.
            row.setText(bean.detail == null ? bean.name : bean.name + "\n" + bean.detail);
            // Puts the icon resource to the left of the text; an id of 0 shows no icon.
            row.setCompoundDrawablesWithIntrinsicBounds(bean.img, 0, 0, 0);
            row.setCompoundDrawablePadding(24);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(40, 24, 40, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, so the menu is already gone when the listener
                    // acts on the choice.
                    dialog.dismiss();
                    listener.click(position);
                }
            });
            layout.addView(row);
        }
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}

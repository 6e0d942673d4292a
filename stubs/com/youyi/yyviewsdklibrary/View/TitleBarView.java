package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's title bar (com.youyi view SDK), built on framework widgets: a back
 * button, the title, a menu icon and a menu text. Layout attributes: android:text is the title,
 * android:contentDescription the back button's word (no back button without it), android:src the
 * menu icon and android:hint the menu text (each hidden when not given).
 */
public class TitleBarView extends LinearLayout {

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }

    private final TextView mBack;
    private final TextView mTitle;
    private final ImageView mIvMenu;
    private final TextView mTvMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#1E88E5"));
        setMinimumHeight(dp(48));
        // sorted by id, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src,
                android.R.attr.text, android.R.attr.hint, android.R.attr.contentDescription});
        mBack = addText(a.getString(3), 0);
        mTitle = addText(a.getString(1), 1);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mIvMenu = new ImageView(context);
        mIvMenu.setImageDrawable(a.getDrawable(0));
        mIvMenu.setVisibility(a.hasValue(0) ? VISIBLE : GONE);
        addView(mIvMenu, new LayoutParams(dp(32), dp(32)));
        mTvMenu = addText(a.getString(2), 0);
        a.recycle();
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBackClick(v);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTitleClick(v);
            }
        });
        OnClickListener menu = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onMenuClick(v);
            }
        };
        mIvMenu.setOnClickListener(menu);
        mTvMenu.setOnClickListener(menu);
    }

    private TextView addText(String text, float weight) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dp(12), dp(8), dp(12), dp(8));
        tv.setVisibility(weight > 0 || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
        addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mIvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }
}

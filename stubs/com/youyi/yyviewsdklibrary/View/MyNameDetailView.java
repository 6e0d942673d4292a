package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Stand-in for the maker's settings row (com.youyi view SDK): a name, a detail and, with
 * android:checkable="true", a switch. android:text is the name, android:hint the detail.
 * setChecked from code does not call onChecked; a toggle by the user does.
 */
public class MyNameDetailView extends LinearLayout {

    public interface onItemClickListener {
        void onChecked(boolean b);

        void onItemClick(View v);
    }

    private final TextView mDetail;
    private final Switch mSwitch;
    private onItemClickListener mListener;
    private boolean mFromCode;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text,
                android.R.attr.hint, android.R.attr.checkable});
        TextView name = new TextView(context);
        name.setText(a.getString(0));
        name.setTextColor(Color.BLACK);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setText(a.getString(1));
        addView(mDetail);
        mSwitch = new Switch(context);
        mSwitch.setVisibility(a.getBoolean(2, false) ? VISIBLE : GONE);
        addView(mSwitch);
        a.recycle();
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mFromCode && mListener != null) mListener.onChecked(isChecked);
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(v);
            }
        });
    }

    public void setChecked(boolean checked) {
        mFromCode = true;
        mSwitch.setChecked(checked);
        mFromCode = false;
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }
}

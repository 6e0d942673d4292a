package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's icon-over-word button (com.youyi view SDK): android:src above
 * android:text.
 */
public class MyImgTextView extends LinearLayout {

    public MyImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ImageView img = new ImageView(context);
        img.setImageDrawable(a.getDrawable(0));
        addView(img);
        TextView text = new TextView(context);
        text.setText(a.getString(1));
        addView(text);
        a.recycle();
    }
}

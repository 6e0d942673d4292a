package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's copy of RoundedImageView (com.youyi view SDK): the served
 * com.makeramen.roundedimageview.RoundedImageView does the work.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

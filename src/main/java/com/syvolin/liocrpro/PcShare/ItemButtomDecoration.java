/*
 * Gives every RecyclerView item the same bottom gap, converted once from dp to pixels in the
 * constructor; e.g. 10 dp at density 2.0 becomes 20 px.
 */
package com.syvolin.liocrpro.PcShare;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项底部间隔，单位dp
 */
public class ItemButtomDecoration extends RecyclerView.ItemDecoration {
    private final int mBottom;

    public ItemButtomDecoration(Context context, int dp) {
        mBottom = (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mBottom);
    }
}

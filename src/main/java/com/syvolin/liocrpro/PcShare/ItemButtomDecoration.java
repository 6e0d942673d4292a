package com.syvolin.liocrpro.PcShare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

// TODO(skeleton): completed by the PC share issue
public class ItemButtomDecoration extends RecyclerView.ItemDecoration {
    public ItemButtomDecoration(Context context, int dp) {
    }
}

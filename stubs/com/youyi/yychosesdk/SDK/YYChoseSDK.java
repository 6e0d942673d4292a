package com.youyi.yychosesdk.SDK;

import android.content.Context;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

// TODO(skeleton): completed by its issue
public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK();
    }

    public void chosePic(boolean isCamera, int count, OnSelectListener listener) {
    }
}

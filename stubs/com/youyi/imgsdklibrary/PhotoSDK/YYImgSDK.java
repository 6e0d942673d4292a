package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.youyi.imgsdklibrary.data.ImageBean;

import java.util.List;

// TODO(skeleton): completed by its issue
public class YYImgSDK {
    public interface OnPicListener {
        void result(boolean flag, String msg, List<ImageBean> imagePathList);
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK();
    }

    public void chosePic(String title, boolean multi, int max, OnPicListener listener) {
    }
}

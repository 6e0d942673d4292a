package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's image picker SDK (com.youyi): hands on to the picker stand-in
 * YYChoseSDK (no camera entry, up to max pictures) and answers with the picked files' paths, or
 * false when the user backs out. The title and the multi flag are not used.
 */
public class YYImgSDK {
    public interface OnPicListener {
        void result(boolean flag, String msg, List<ImageBean> imagePathList);
    }

    private final Context mContext;

    private YYImgSDK(Context context) {
        mContext = context;
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK(context);
    }

    public void chosePic(String title, boolean multi, int max, final OnPicListener listener) {
        YYChoseSDK.getInstance(mContext).chosePic(false, max, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                List<ImageBean> list = new ArrayList<>();
                for (Photo photo : photos) {
                    list.add(new ImageBean(photo.path));
                }
                listener.result(true, "选择成功", list);
            }

            @Override
            public void onCancel() {
                listener.result(false, "取消选择", null);
            }
        });
    }
}

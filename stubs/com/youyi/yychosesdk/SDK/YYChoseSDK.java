package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's picture picker SDK (com.youyi): the system picker for images
 * (several at once, up to the count), its answer received by a headless support fragment.
 * Pictures given as content are copied into the app's cache, so every Photo.path is a readable
 * file. This picker has no camera entry of its own; isCamera is not used.
 */
public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /**
     * context must be the support activity the picker is opened from.
     */
    public void chosePic(boolean isCamera, int count, OnSelectListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.mCount = count;
        fragment.mListener = listener;
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, "YYChoseSDK").commitAllowingStateLoss();
    }

    /**
     * Opens the picker once and answers, then removes itself. One recreated by the system has no
     * listener left to answer.
     */
    public static class PickFragment extends Fragment {
        private int mCount;
        private OnSelectListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener != null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mCount > 1);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mListener == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                mListener.onCancel();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < mCount; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<Photo> photos = new ArrayList<>();
            for (Uri uri : uris) {
                Photo photo = new Photo();
                photo.path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
                if (photo.path != null) {
                    photos.add(photo);
                }
            }
            mListener.onResult(photos, true);
        }

        /**
         * The picture's copy, under its own name in the app's cache, or null when it can't be read.
         */
        private String copy(Uri uri) {
            try {
                ContentResolver resolver = getContext().getContentResolver();
                String name = "img.jpg";
                Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (c != null) {
                    if (c.moveToFirst() && c.getString(0) != null) {
                        name = c.getString(0);
                    }
                    c.close();
                }
                File file = new File(getContext().getCacheDir(), "chose/" + System.nanoTime() + "/" + name);
                file.getParentFile().mkdirs();
                InputStream in = resolver.openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

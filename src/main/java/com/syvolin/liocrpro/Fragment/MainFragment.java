package com.syvolin.liocrpro.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvolin.liocrpro.Activity.CameraListActivity;
import com.syvolin.liocrpro.Activity.HomeSettingActivity;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.ActivityUtil;

/**
 * Home tab: take a photo to recognise, pick pictures to recognise, or set up the notification OCR.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    public MainFragment(Context context) {
        mContext = context;
    }

    public MainFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment that the system makes again after a rotation or a restore comes through the
        // no-argument constructor, so the context is taken from the host here.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        view.findViewById(R.id.id_camera_layout).setOnClickListener(this);
        view.findViewById(R.id.id_pic_layout).setOnClickListener(this);
        view.findViewById(R.id.id_notic_layout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_camera_layout:
                startList("camera");
                break;
            case R.id.id_pic_layout:
                startList("pic");
                break;
            case R.id.id_notic_layout:
                ActivityUtil.skipActivity(mContext, HomeSettingActivity.class);
                break;
        }
    }

    private void startList(String type) {
        Intent intent = new Intent(mContext, CameraListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}

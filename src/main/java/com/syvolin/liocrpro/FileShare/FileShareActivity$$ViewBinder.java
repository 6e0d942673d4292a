/*
 * Connects the share screen's view fields to the inflated layout by id and clears them again. bind
 * looks up each view, fails if the layout lacks it, casts it to the field's type and stores it on
 * the activity. The two clickable views, the file row and the open-Wi-Fi link, also get a listener
 * that forwards to the activity's single onViewClicked, which tells them apart by id. unbind nulls
 * the same fourteen fields that bind sets.
 */
package com.syvolin.liocrpro.FileShare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.liocrpro.FileShare.view.RadarScanView;
import com.syvolin.liocrpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The type bound T lets bind and unbind write the package-private fields of FileShareActivity or
 * any subclass of it.
 */
public class FileShareActivity$$ViewBinder<T extends FileShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair works the same way: findRequiredView throws with the quoted description if the id
    // is absent from source, then castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.radarView, "field 'mRadarView'");
    target.mRadarView = finder.castView(view, R.id.radarView, "field 'mRadarView'");
    view = finder.findRequiredView(source, R.id.iv_device, "field 'mIvDevice'");
    target.mIvDevice = finder.castView(view, R.id.iv_device, "field 'mIvDevice'");
    view = finder.findRequiredView(source, R.id.tv_device_desc, "field 'mTvDeviceDesc'");
    target.mTvDeviceDesc = finder.castView(view, R.id.tv_device_desc, "field 'mTvDeviceDesc'");
    view = finder.findRequiredView(source, R.id.rl_device, "field 'mRlDevice'");
    target.mRlDevice = finder.castView(view, R.id.rl_device, "field 'mRlDevice'");
    view = finder.findRequiredView(source, R.id.iv_file, "field 'mIvFile'");
    target.mIvFile = finder.castView(view, R.id.iv_file, "field 'mIvFile'");
    view = finder.findRequiredView(source, R.id.tv_file_desc, "field 'mTvFileDesc'");
    target.mTvFileDesc = finder.castView(view, R.id.tv_file_desc, "field 'mTvFileDesc'");
    // The description names both the field and the click method because this one lookup serves the
    // field and the listener set just below.
    view = finder.findRequiredView(source, R.id.rl_file, "field 'mRlFile' and method 'onViewClicked'");
    target.mRlFile = finder.castView(view, R.id.rl_file, "field 'mRlFile'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, then passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_storage, "field 'mIvStorage'");
    target.mIvStorage = finder.castView(view, R.id.iv_storage, "field 'mIvStorage'");
    view = finder.findRequiredView(source, R.id.tv_storage_desc, "field 'mTvStorageDesc'");
    target.mTvStorageDesc = finder.castView(view, R.id.tv_storage_desc, "field 'mTvStorageDesc'");
    view = finder.findRequiredView(source, R.id.rl_storage, "field 'mRlStorage'");
    target.mRlStorage = finder.castView(view, R.id.rl_storage, "field 'mRlStorage'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_open_wifi, "field 'mIdOpenWifi' and method 'onViewClicked'");
    target.mIdOpenWifi = finder.castView(view, R.id.id_open_wifi, "field 'mIdOpenWifi'");
    // Same forwarding as the file row, so both listeners end in one method and differ only by the
    // view id they pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_no_wifi_layout, "field 'mIdNoWifiLayout'");
    target.mIdNoWifiLayout = finder.castView(view, R.id.id_no_wifi_layout, "field 'mIdNoWifiLayout'");
  }

  /**
   * Run when the binding is released, so the activity no longer holds the views; any field read
   * after this is null.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mRadarView = null;
    target.mIvDevice = null;
    target.mTvDeviceDesc = null;
    target.mRlDevice = null;
    target.mIvFile = null;
    target.mTvFileDesc = null;
    target.mRlFile = null;
    target.mIvStorage = null;
    target.mTvStorageDesc = null;
    target.mRlStorage = null;
    target.mIdListview = null;
    target.mIdOpenWifi = null;
    target.mIdNoWifiLayout = null;
  }
}

/*
 * Binds each required view of the activity's layout to its matching field on the target and routes
 * clicks on seven of those views into the one `target.onViewClicked` handler, which tells them
 * apart by view id. `bind` has to run before the activity touches any of the sixteen fields.
 * `unbind` sets the same sixteen fields back to null.
 */
package com.syvolin.liocrpro.PcShare;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.liocrpro.R;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyImgTextView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class PcShareActivity$$ViewBinder<T extends PcShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener is attached right after its
    // lookup, while `view` still holds that view.
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_zxing, "field 'mIvZxing' and method 'onViewClicked'");
    target.mIvZxing = finder.castView(view, R.id.iv_zxing, "field 'mIvZxing'");
    // The debouncing listener drops a click that arrives before the previous dispatched click has
    // re-enabled it. A quick double tap therefore reaches `onViewClicked` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The passed view keeps its id, which is what the target's switch uses to tell this icon
        // from the other clickable views.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shared_wifi_address, "field 'mSharedWifiAddress'");
    target.mSharedWifiAddress = finder.castView(view, R.id.shared_wifi_address, "field 'mSharedWifiAddress'");
    view = finder.findRequiredView(source, R.id.id_copy, "field 'mIdCopy' and method 'onViewClicked'");
    target.mIdCopy = finder.castView(view, R.id.id_copy, "field 'mIdCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and its refresh container are bound here, but the target configures them later.
    // That setup only happens once storage permission is granted and Wi-Fi is connected.
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'mIdRecyclerview'");
    target.mIdRecyclerview = finder.castView(view, R.id.id_recyclerview, "field 'mIdRecyclerview'");
    view = finder.findRequiredView(source, R.id.id_swip_refresh, "field 'mIdSwipRefresh'");
    target.mIdSwipRefresh = finder.castView(view, R.id.id_swip_refresh, "field 'mIdSwipRefresh'");
    view = finder.findRequiredView(source, R.id.id_mybottom, "field 'mIdMybottom'");
    target.mIdMybottom = finder.castView(view, R.id.id_mybottom, "field 'mIdMybottom'");
    view = finder.findRequiredView(source, R.id.id_bt_import, "field 'mIdBtImport' and method 'onViewClicked'");
    target.mIdBtImport = finder.castView(view, R.id.id_bt_import, "field 'mIdBtImport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    target.mIdEmptyLayout = finder.castView(view, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    // The three bottom actions (share, copy, delete) share the same handler as the top controls.
    // The target tells them apart only by id.
    view = finder.findRequiredView(source, R.id.id_bottom_share, "field 'mIdBottomShare' and method 'onViewClicked'");
    target.mIdBottomShare = finder.castView(view, R.id.id_bottom_share, "field 'mIdBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_excel, "field 'mIdBottomExcel' and method 'onViewClicked'");
    target.mIdBottomExcel = finder.castView(view, R.id.id_bottom_excel, "field 'mIdBottomExcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_del, "field 'mIdBottomDel' and method 'onViewClicked'");
    target.mIdBottomDel = finder.castView(view, R.id.id_bottom_del, "field 'mIdBottomDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_layout, "field 'mIdBottomLayout'");
    target.mIdBottomLayout = finder.castView(view, R.id.id_bottom_layout, "field 'mIdBottomLayout'");
    view = finder.findRequiredView(source, R.id.id_top_main_layout, "field 'mIdTopMainLayout'");
    target.mIdTopMainLayout = finder.castView(view, R.id.id_top_main_layout, "field 'mIdTopMainLayout'");
    view = finder.findRequiredView(source, R.id.id_open_wifi, "field 'mIdOpenWifi' and method 'onViewClicked'");
    target.mIdOpenWifi = finder.castView(view, R.id.id_open_wifi, "field 'mIdOpenWifi'");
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
   * Only the field references are cleared. The click listeners set in `bind` stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIvZxing = null;
    target.mSharedWifiAddress = null;
    target.mIdCopy = null;
    target.mIdRecyclerview = null;
    target.mIdSwipRefresh = null;
    target.mIdMybottom = null;
    target.mIdBtImport = null;
    target.mIdEmptyLayout = null;
    target.mIdBottomShare = null;
    target.mIdBottomExcel = null;
    target.mIdBottomDel = null;
    target.mIdBottomLayout = null;
    target.mIdTopMainLayout = null;
    target.mIdOpenWifi = null;
    target.mIdNoWifiLayout = null;
  }
}

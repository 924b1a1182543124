/*
 * Binds OrderTypeFragment's views to its fields when the fragment's view is built, and clears them
 * again in unbind. The constructor looks up each view by id and casts it to the field's type. The
 * refresh icon also gets a click listener that calls onClicksed, and that view is kept so unbind
 * can detach the listener. unbind may run only once per binding: a second call finds target null
 * and throws IllegalStateException.
 */
package com.dorvefen.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private OrderTypeFragment target;

  private View imvRefreshIconView;

  @UiThread
  public OrderTypeFragment_ViewBinding(final OrderTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.turnSwitch = Utils.findRequiredViewAsType(source, R.id.turn_switch, "field 'turnSwitch'", SwitchCompat.class);
    target.swiOpenWork = Utils.findRequiredViewAsType(source, R.id.swi_open_work, "field 'swiOpenWork'", SwitchCompat.class);
    target.llOpenWork = Utils.findRequiredViewAsType(source, R.id.ll_open_work, "field 'llOpenWork'", LinearLayout.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both in
    // its error.
    view = Utils.findRequiredView(source, R.id.imv_Refresh_Icon, "field 'imv_Refresh_Icon' and method 'onClicksed'");
    target.imv_Refresh_Icon = Utils.castView(view, R.id.imv_Refresh_Icon, "field 'imv_Refresh_Icon'", ImageView.class);
    imvRefreshIconView = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too closely, so a
    // double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksed(p0);
      }
    });
    target.imv_Refresh_Icon_Bg = Utils.findRequiredViewAsType(source, R.id.imv_Refresh_Icon_Bg, "field 'imv_Refresh_Icon_Bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeFragment target = this.target;
    // This guard makes a second unbind fail loudly instead of nulling fields on a fragment that
    // may already have new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
    target.turnSwitch = null;
    target.swiOpenWork = null;
    target.llOpenWork = null;
    target.imv_Refresh_Icon = null;
    target.imv_Refresh_Icon_Bg = null;

    // Detaching the listener stops the icon view from holding on to the fragment through the
    // anonymous class.
    imvRefreshIconView.setOnClickListener(null);
    imvRefreshIconView = null;
  }
}

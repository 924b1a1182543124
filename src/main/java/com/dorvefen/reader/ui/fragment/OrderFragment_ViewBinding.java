/*
 * Connects OrderFragment's annotated fields to views found under the layout root, and sends taps
 * on the filter label and the printer icon to onClicked. The two clickable views are kept in
 * fields so that unbind can remove their listeners. Unbind is meant to run once after
 * construction; a second call throws.
 */
package com.dorvefen.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dorvefen.reader.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View tvFiltrateView;
  private View imvPrintIconView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has the
    // wrong type, so a layout change that breaks a binding fails here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tvNewOrderNum = Utils.findRequiredViewAsType(source, R.id.tvNewOrderNum, "field 'tvNewOrderNum'", TextView.class);
    target.tvWaiteOrderNum = Utils.findRequiredViewAsType(source, R.id.tvWaiteOrderNum, "field 'tvWaiteOrderNum'", TextView.class);
    target.tvShopcarOrderNum = Utils.findRequiredViewAsType(source, R.id.tvShopcarOrderNum, "field 'tvShopcarOrderNum'", TextView.class);
    target.tvCancelOrderNum = Utils.findRequiredViewAsType(source, R.id.tvCancelOrderNum, "field 'tvCancelOrderNum'", TextView.class);
    target.rlFlateerBottom = Utils.findRequiredViewAsType(source, R.id.rl_flateer_bottom, "field 'rlFlateerBottom'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredView(source, R.id.view_container, "field 'flContainer'");
    // The filter label is looked up once and serves as both the field and the click source;
    // DebouncingOnClickListener drops rapid repeat taps before calling onClicked.
    view = Utils.findRequiredView(source, R.id.tv_filtrate, "field 'tvFiltrate' and method 'onClicked'");
    target.tvFiltrate = Utils.castView(view, R.id.tv_filtrate, "field 'tvFiltrate'", TextView.class);
    tvFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_print_icon, "field 'imvPrintIcon' and method 'onClicked'");
    target.imvPrintIcon = Utils.castView(view, R.id.imv_print_icon, "field 'imvPrintIcon'", ImageView.class);
    imvPrintIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imv_point_icon = Utils.findRequiredViewAsType(source, R.id.imv_point_icon, "field 'imv_point_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail at once instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvNewOrderNum = null;
    target.tvWaiteOrderNum = null;
    target.tvShopcarOrderNum = null;
    target.tvCancelOrderNum = null;
    target.rlFlateerBottom = null;
    target.flContainer = null;
    target.tvFiltrate = null;
    target.imvPrintIcon = null;
    target.imv_point_icon = null;

    // Removing the click listeners drops the references that the anonymous listeners hold to the
    // fragment.
    tvFiltrateView.setOnClickListener(null);
    tvFiltrateView = null;
    imvPrintIconView.setOnClickListener(null);
    imvPrintIconView = null;
  }
}

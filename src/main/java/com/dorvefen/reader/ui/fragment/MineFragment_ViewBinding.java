/*
 * Connects MineFragment to its inflated layout. The constructor looks up every bound view, stores
 * it in the fragment's fields, routes clicks on the six clickable views to onClicked and routes
 * clicks on the root to onViewClicked. The clickable views are also kept here so that unbind can
 * detach their listeners. unbind then clears the fragment's fields and can succeed only once per
 * binding.
 */
package com.dorvefen.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here means the bindings were
   * already released.
   */
  private MineFragment target;

  /**
   * Each clickable view is held separately so that unbind can remove its listener after the
   * fragment's fields have been cleared.
   */
  private View shopStatusView;

  private View printManagerView;

  private View updatePasswordView;

  private View aboutMeView;

  private View loginOutView;

  private View notificationMessageView;

  private View viewSource;

  /**
   * Every lookup is required. A missing id or a view of the wrong type makes ButterKnife throw,
   * with the quoted field description in the message, so the layout and the field declarations
   * must stay in step.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.imvShopLogo = Utils.findRequiredViewAsType(source, R.id.imv_shop_logo, "field 'imvShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // Clickable views are found once as a plain View and then cast for the field, so the field and
    // the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.imv_shop_status, "field 'imvShopStatus' and method 'onClicked'");
    target.imvShopStatus = Utils.castView(view, R.id.imv_shop_status, "field 'imvShopStatus'", ImageView.class);
    shopStatusView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClicked once. onClicked switches on the view id to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views without a click handler are only assigned. The switch gets its listener from the
    // fragment's initListener.
    target.turnSwitch = Utils.findRequiredViewAsType(source, R.id.turn_switch, "field 'turnSwitch'", SwitchCompat.class);
    target.imvPrintIcon = Utils.findRequiredViewAsType(source, R.id.imv_print_icon, "field 'imvPrintIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_print_manager, "field 'rlPrintManager' and method 'onClicked'");
    target.rlPrintManager = Utils.castView(view, R.id.rl_print_manager, "field 'rlPrintManager'", RelativeLayout.class);
    printManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imvUpdatePassword = Utils.findRequiredViewAsType(source, R.id.imv_update_password, "field 'imvUpdatePassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_update_password, "field 'rlUpdatePassword' and method 'onClicked'");
    target.rlUpdatePassword = Utils.castView(view, R.id.rl_update_password, "field 'rlUpdatePassword'", RelativeLayout.class);
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imvAboutWe = Utils.findRequiredViewAsType(source, R.id.imv_about_we, "field 'imvAboutWe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_me, "field 'rlAboutMe' and method 'onClicked'");
    target.rlAboutMe = Utils.castView(view, R.id.rl_about_me, "field 'rlAboutMe'", RelativeLayout.class);
    aboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.imvLoginOut = Utils.findRequiredViewAsType(source, R.id.imv_login_out, "field 'imvLoginOut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_login_out, "field 'rlLoginOut' and method 'onClicked'");
    target.rlLoginOut = Utils.castView(view, R.id.rl_login_out, "field 'rlLoginOut'", RelativeLayout.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_notification_message, "field 'imvNotificationMesage' and method 'onClicked'");
    target.imvNotificationMesage = Utils.castView(view, R.id.imv_notification_message, "field 'imvNotificationMesage'", ImageView.class);
    notificationMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The root view gets a listener for the fragment's empty @OnClick, which calls onViewClicked
    // and does nothing.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are being torn down.
    target.imvShopLogo = null;
    target.tvShopName = null;
    target.imvShopStatus = null;
    target.turnSwitch = null;
    target.imvPrintIcon = null;
    target.rlPrintManager = null;
    target.imvUpdatePassword = null;
    target.rlUpdatePassword = null;
    target.imvAboutWe = null;
    target.rlAboutMe = null;
    target.imvLoginOut = null;
    target.rlLoginOut = null;
    target.imvNotificationMesage = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // back into the fragment.
    shopStatusView.setOnClickListener(null);
    shopStatusView = null;
    printManagerView.setOnClickListener(null);
    printManagerView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    aboutMeView.setOnClickListener(null);
    aboutMeView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    notificationMessageView.setOnClickListener(null);
    notificationMessageView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}

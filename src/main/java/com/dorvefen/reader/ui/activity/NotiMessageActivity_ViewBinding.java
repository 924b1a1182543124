/*
 * NotiMessageActivity_ViewBinding connects NotiMessageActivity's annotated fields to views found
 * by id under a root view and sends clicks on both tab rows to onClicked. The constructors fill
 * the fields and attach the listeners; unbind clears the fields, detaches the listeners and may
 * run only once.
 */
package com.dorvefen.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;

public class NotiMessageActivity_ViewBinding implements Unbinder {
  private NotiMessageActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewDoingMessage;

  private View viewSystemMessage;

  @UiThread
  public NotiMessageActivity_ViewBinding(NotiMessageActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotiMessageActivity_ViewBinding(final NotiMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method given in this
    // string.
    view = Utils.findRequiredView(source, R.id.rl_doing_message, "field 'rlDoingMessage' and method 'onClicked'");
    target.rlDoingMessage = Utils.castView(view, R.id.rl_doing_message, "field 'rlDoingMessage'", RelativeLayout.class);
    viewDoingMessage = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvDoingMessage = Utils.findRequiredViewAsType(source, R.id.tv_doing_message, "field 'tvDoingMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_system_message, "field 'rlSystemMessage' and method 'onClicked'");
    target.rlSystemMessage = Utils.castView(view, R.id.rl_system_message, "field 'rlSystemMessage'", RelativeLayout.class);
    viewSystemMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvSystemMessage = Utils.findRequiredViewAsType(source, R.id.tv_system_message, "field 'tvSystemMessage'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiMessageActivity target = this.target;
    // A second unbind finds target null and throws, since the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDoingMessage = null;
    target.tvDoingMessage = null;
    target.rlSystemMessage = null;
    target.tvSystemMessage = null;
    target.mViewPager = null;

    viewDoingMessage.setOnClickListener(null);
    viewDoingMessage = null;
    viewSystemMessage.setOnClickListener(null);
    viewSystemMessage = null;
  }
}

/*
 * Butter Knife binding that fills DealFlowActivity's four @BindView fields from its view tree and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. findRequiredViewAsType fails when an id is absent or its view has a different type.
 */
package com.dorvefen.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DealFlowActivity_ViewBinding implements Unbinder {
  private DealFlowActivity target;

  @UiThread
  public DealFlowActivity_ViewBinding(DealFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealFlowActivity_ViewBinding(DealFlowActivity target, View source) {
    this.target = target;

    target.mUnRecyclerView = Utils.findRequiredViewAsType(source, R.id.mUnRecyclerView, "field 'mUnRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealFlowActivity target = this.target;
    // Unbinding works only once: target is nulled here, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnRecyclerView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
  }
}

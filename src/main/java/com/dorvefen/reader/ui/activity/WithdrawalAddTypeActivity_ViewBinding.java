/*
 * Connects WithdrawalAddTypeActivity's two input fields and its save button to views in its
 * layout, and removes those links in unbind. The one-argument constructor searches from the
 * window's decor view. Clicks on the save button reach onViewClicked through a
 * DebouncingOnClickListener, and the button is kept so its listener can be removed later.
 */
package com.dorvefen.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;

public class WithdrawalAddTypeActivity_ViewBinding implements Unbinder {
  private WithdrawalAddTypeActivity target;

  private View viewSave;

  @UiThread
  public WithdrawalAddTypeActivity_ViewBinding(WithdrawalAddTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAddTypeActivity_ViewBinding(final WithdrawalAddTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.editAliAccount = Utils.findRequiredViewAsType(source, R.id.edit_ali_account, "field 'editAliAccount'", EditText.class);
    target.editAliName = Utils.findRequiredViewAsType(source, R.id.edit_ali_name, "field 'editAliName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    // Held in a field because unbind must clear this button's click listener after target is gone.
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalAddTypeActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAliAccount = null;
    target.editAliName = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

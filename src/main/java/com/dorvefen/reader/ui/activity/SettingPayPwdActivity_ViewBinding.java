/*
 * Butter Knife binding for SettingPayPwdActivity. The constructor fills the two password EditText
 * fields from the view tree and routes clicks on tv_submit to onViewClicked, and unbind undoes
 * both.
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

public class SettingPayPwdActivity_ViewBinding implements Unbinder {
    private SettingPayPwdActivity target;

    private View viewSubmit;

    @UiThread
    public SettingPayPwdActivity_ViewBinding(SettingPayPwdActivity target) {
        // Uses the window's decor view as the root, so views are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingPayPwdActivity_ViewBinding(final SettingPayPwdActivity target, View source) {
        this.target = target;

        View view;
        target.etOnePwd = Utils.findRequiredViewAsType(source, R.id.et_one_pwd, "field 'etOnePwd'", EditText.class);
        target.etSecPwd = Utils.findRequiredViewAsType(source, R.id.et_sec_pwd, "field 'etSecPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewSubmit = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap submits only once.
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
        SettingPayPwdActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOnePwd = null;
        target.etSecPwd = null;

        // The listener is removed so that the submit view no longer holds a reference to the
        // activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}

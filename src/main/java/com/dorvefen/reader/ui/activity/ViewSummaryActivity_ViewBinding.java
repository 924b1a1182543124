/*
 * Butter Knife binding for ViewSummaryActivity. The constructor assigns the activity's nine
 * summary TextViews from the view tree, and unbind clears them again; no listeners are attached.
 */
package com.dorvefen.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;

public class ViewSummaryActivity_ViewBinding implements Unbinder {
    private ViewSummaryActivity target;

    @UiThread
    public ViewSummaryActivity_ViewBinding(ViewSummaryActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewSummaryActivity_ViewBinding(ViewSummaryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from the layout or its view is not a
        // TextView, and the message names the field.
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvOverNum = Utils.findRequiredViewAsType(source, R.id.tv_over_num, "field 'tvOverNum'", TextView.class);
        target.tvConductNum = Utils.findRequiredViewAsType(source, R.id.tv_conduct_num, "field 'tvConductNum'", TextView.class);
        target.tvOverIncome = Utils.findRequiredViewAsType(source, R.id.tv_over_income, "field 'tvOverIncome'", TextView.class);
        target.tvConductIncome = Utils.findRequiredViewAsType(source, R.id.tv_conduct_income, "field 'tvConductIncome'", TextView.class);
        target.tvOntimeNum = Utils.findRequiredViewAsType(source, R.id.tv_ontime_num, "field 'tvOntimeNum'", TextView.class);
        target.tvCancelNum = Utils.findRequiredViewAsType(source, R.id.tv_cancel_num, "field 'tvCancelNum'", TextView.class);
        target.tvOntimeIncome = Utils.findRequiredViewAsType(source, R.id.tv_ontime_income, "field 'tvOntimeIncome'", TextView.class);
        target.tvCancelIncome = Utils.findRequiredViewAsType(source, R.id.tv_cancel_income, "field 'tvCancelIncome'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewSummaryActivity target = this.target;
        // A second unbind throws, since target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once bindings are
        // released.
        target.tvTotalIncome = null;
        target.tvOverNum = null;
        target.tvConductNum = null;
        target.tvOverIncome = null;
        target.tvConductIncome = null;
        target.tvOntimeNum = null;
        target.tvCancelNum = null;
        target.tvOntimeIncome = null;
        target.tvCancelIncome = null;
    }
}

/*
 * Binds the views of BalanceFlowDetailActivity by id and releases them again, in ButterKnife's
 * Unbinder form. The constructor assigns each of the eight @BindView fields from a root view.
 * unbind sets the same eight fields back to null, so the activity holds no view references
 * afterwards.
 */
package com.dorvefen.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvefen.reader.R;

public class BalanceFlowDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which also uses it to detect a second call.
     */
    private BalanceFlowDetailActivity target;

    @UiThread
    public BalanceFlowDetailActivity_ViewBinding(BalanceFlowDetailActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceFlowDetailActivity_ViewBinding(BalanceFlowDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required. It fails if the id is missing or the view is not of the given
        // class, and the quoted field name appears in the message.
        target.tvTradingType = Utils.findRequiredViewAsType(source, R.id.tv_trading_type, "field 'tvTradingType'", TextView.class);
        target.tvTradingPrice = Utils.findRequiredViewAsType(source, R.id.tv_trading_price, "field 'tvTradingPrice'", TextView.class);
        target.tvBookedTime = Utils.findRequiredViewAsType(source, R.id.tv_booked_time, "field 'tvBookedTime'", TextView.class);
        target.tvTradingFlow = Utils.findRequiredViewAsType(source, R.id.tv_trading_flow, "field 'tvTradingFlow'", TextView.class);
        target.tvBillDetail = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail, "field 'tvBillDetail'", TextView.class);
        target.llBillDetail = Utils.findRequiredViewAsType(source, R.id.ll_bill_detail, "field 'llBillDetail'", LinearLayout.class);
        target.tvWithdrawalType = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_type, "field 'tvWithdrawalType'", TextView.class);
        target.llWithdrawalType = Utils.findRequiredViewAsType(source, R.id.ll_withdrawal_type, "field 'llWithdrawalType'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceFlowDetailActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields set in the constructor, one for one.
        target.tvTradingType = null;
        target.tvTradingPrice = null;
        target.tvBookedTime = null;
        target.tvTradingFlow = null;
        target.tvBillDetail = null;
        target.llBillDetail = null;
        target.tvWithdrawalType = null;
        target.llWithdrawalType = null;
    }
}

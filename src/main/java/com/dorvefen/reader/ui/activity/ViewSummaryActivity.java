/*
 * Shows the order summary for one period. getIntent reads the time extra, initView puts it in the
 * title and asks ViewSummaryPresenter for the figures, and the presenter answers through
 * showResultSumary or showError. showResultSumary writes each count and income from the
 * OrderSummarBean into its bound TextView.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.main.OrderSummarBean;
import com.dorvefen.reader.mvp.contract.ViewSummaryContract;
import com.dorvefen.reader.mvp.presenter.ViewSummaryPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;

/**
 * 订单汇总
 */
public class ViewSummaryActivity extends BaseMvpActivity<ViewSummaryPresenter> implements ViewSummaryContract.View {
    /**
     * Defaults to empty, so the title and the request still get a string when no extras arrive; a
     * bundle that lacks the key sets it to null instead.
     */
    private String time = "";
    @BindView(R.id.tv_total_income)
    TextView      tvTotalIncome;
    @BindView(R.id.tv_over_num)
    TextView      tvOverNum;
    @BindView(R.id.tv_conduct_num)
    TextView      tvConductNum;
    @BindView(R.id.tv_over_income)
    TextView      tvOverIncome;
    @BindView(R.id.tv_conduct_income)
    TextView      tvConductIncome;
    @BindView(R.id.tv_ontime_num)
    TextView      tvOntimeNum;
    @BindView(R.id.tv_cancel_num)
    TextView      tvCancelNum;
    @BindView(R.id.tv_ontime_income)
    TextView      tvOntimeIncome;
    @BindView(R.id.tv_cancel_income)
    TextView      tvCancelIncome;

    @Override
    protected ViewSummaryPresenter createPresenter() {
        return new ViewSummaryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewsummary;
    }

    @Override
    protected void getIntent(Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the time key is absent.
            time = bundle.getString("time");
        }
    }

    @Override
    protected void initView() {
        // Relies on time already being set by getIntent, since both the title and the request use
        // it.
        setToolBarTitle(time + "汇总");
        mPresenter.shopOrderSummar(time);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showResultSumary(OrderSummarBean orderSummarBean) {
        // The total income is appended after its label text.
        tvTotalIncome.setText("预计总收入" + orderSummarBean.getTotal_income());
        // Counts get the 单 suffix, while incomes are shown as bare values.
        tvOverNum.setText(orderSummarBean.getOver_num() + "单");
        tvConductNum.setText(orderSummarBean.getConduct_num() + "单");
        // String.valueOf always hands setText a CharSequence, so a number is shown as text and is
        // never read as a resource id.
        tvOverIncome.setText(String.valueOf(orderSummarBean.getOver_income()));//已完成收入
        tvConductIncome.setText(String.valueOf(orderSummarBean.getConduct_income()));//进行中收入
        tvOntimeNum.setText(orderSummarBean.getOntime_num() + "单");
        tvCancelNum.setText(orderSummarBean.getCancel_num() + "单");
        tvOntimeIncome.setText(String.valueOf(orderSummarBean.getOntime_income()));//按时收入
        tvCancelIncome.setText(String.valueOf(orderSummarBean.getCancel_income()));//已收退单收入

    }
}

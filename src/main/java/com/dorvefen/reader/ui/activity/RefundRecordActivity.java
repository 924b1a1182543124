/*
 * Lists refund records for one day and one order type, with paging. mDate (a "yyyy/MM/dd" string)
 * and orderType (an id from "0" to "3") hold the current query. initData sets mDate to today and
 * loads; the date picker and the type sheet each change one of these and reload from the start,
 * and refresh/load-more reuse both unchanged. The presenter answers through refundList, whose
 * isRefresh flag decides whether rows replace or extend the list. Tapping a row opens
 * OrderDetailActivity with that row's id.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.OrderTypeBean;
import com.dorvefen.reader.data.entity.manager.RefundListBean;
import com.dorvefen.reader.dialog.ActionSheetListDialog;
import com.dorvefen.reader.mvp.contract.RefundRecordContract;
import com.dorvefen.reader.mvp.presenter.RefundRecordPresenter;
import com.dorvefen.reader.ui.adapter.RefundListAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RefundRecordActivity extends BaseMvpActivity<RefundRecordPresenter> implements RefundRecordContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_all_type)
    TextView tvAllType;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    private RefundListAdapter refundListAdapter;
    private TimePickerView pvOptions;
    /**
     * Holds the four type-sheet options, built in initView, where each entry's list index equals
     * its id.
     */
    private List<OrderTypeBean> orderTypeBean;
    /**
     * Selected day in "yyyy/MM/dd" form, sent as-is to the presenter and shown in tvDate with a
     * suffix.
     */
    private String mDate;
    /**
     * "0" matches the first option, so the screen starts unfiltered by type.
     */
    private String orderType = "0";


    @Override
    protected RefundRecordPresenter createPresenter() {
        return new RefundRecordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_record;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("退款记录");
        refundListAdapter = new RefundListAdapter(R.layout.item_date_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling on the list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setAdapter(refundListAdapter);
        refundListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Passes the row id under the "orderId" key, which OrderDetailActivity reads from its
            // extras.
            bundle.putString("orderId", refundListAdapter.getData().get(position).getId());
            startActivity(OrderDetailActivity.class, bundle);
        });
        // Calendar months are zero-based, so (2018, 0, 1) is January 1 and (2100, 11, 31) is
        // December 31. These bound the picker's range.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        pvOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked date updates the label and mDate, then reloads with isRefresh true, so
                // the new day's rows replace the old list instead of being appended.
                tvDate.setText(getTime(date) + " 账单");
                mDate = getTime(date);
                mPresenter.refundList(mDate, orderType, true);
                mRecyclerView.setFocusable(false);
                mRecyclerView.setFocusableInTouchMode(false);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(10)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.color3B8AFB))//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        orderTypeBean = new ArrayList<>();
        // Builds options with ids "0" to "3" in loop order, and only "0" starts checked.
        for (int i = 0; i < 4; i++) {
            OrderTypeBean entity = new OrderTypeBean();
            if (i == 0) {
                entity.setId("0");
                entity.setOrderType("全部类型");
                entity.setChecked(true);
            } else if (i == 1) {
                entity.setId("1");
                entity.setOrderType("外卖订单");
                entity.setChecked(false);
            } else if (i == 2) {
                entity.setId("2");
                entity.setOrderType("自取订单");
                entity.setChecked(false);
            } else if (i == 3) {
                entity.setId("3");
                entity.setOrderType("堂食订单");
                entity.setChecked(false);
            }
            orderTypeBean.add(entity);
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, using the default locale, to produce the same
     * "yyyy/MM/dd" form that initData uses.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Retry reruns initData, which also resets mDate to today's date before reloading.
        mLoadingLayout.setRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        // Uses the same pattern as getTime, so a picked date and the initial date have the same
        // form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date(System.currentTimeMillis());
        mDate = formatter.format(curDate);
        tvDate.setText(mDate + " 账单");
        onLoadData(true);
    }

    /**
     * Every load goes through the shared mDate and orderType. isRefersh tells the presenter
     * whether to start from the first page.
     */
    private void onLoadData(boolean isRefersh) {
        mPresenter.refundList(mDate, orderType, isRefersh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onLoadData(true);
    }

    @OnClick({R.id.tv_date, R.id.tv_all_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                pvOptions.show();
                break;
            case R.id.tv_all_type:
                ActionSheetListDialog sheetListDialog = new ActionSheetListDialog(this);
                // For type "0" only the first entry's flag is set here. For any other type, every
                // entry is set so that only the one whose id matches orderType is checked.
                if (orderType.equals("0")) {
                    orderTypeBean.get(0).setChecked(true);
                } else {
                    for (int i = 0; i < orderTypeBean.size(); i++) {
                        if (orderType.equals(orderTypeBean.get(i).getId())) {
                            orderTypeBean.get(i).setChecked(true);
                        } else {
                            orderTypeBean.get(i).setChecked(false);
                        }
                    }
                }
                sheetListDialog.setAdapterData(orderTypeBean);
                sheetListDialog.setActionListener(new ActionSheetListDialog.ActionListener() {
                    @Override
                    public void getData(OrderTypeBean orderTypeBean) {
                        // The parameter hides the orderTypeBean field inside this callback, so
                        // these calls act on the chosen option.
                        orderType = orderTypeBean.getId();
                        tvAllType.setText(orderTypeBean.getOrderType());
                        // Reloads from the start with the new type and the current date.
                        mPresenter.refundList(mDate, orderType, true);
                        mRecyclerView.setFocusable(false);
                        mRecyclerView.setFocusableInTouchMode(false);
                    }
                });
                sheetListDialog.show();
                break;
            default:
        }
    }

    @Override
    public void showError(String msg) {
        // Hands the message to the shared list-error helper together with the refresh layout,
        // adapter and loading layout.
        showListError(msg, mRefreshLayout, refundListAdapter, mLoadingLayout);
    }

    @Override
    public void refundList(List<RefundListBean.RowsBean> rowsBeans, boolean isRefresh) {
        // A null list is handled the same as an empty one.
        if (null != rowsBeans && rowsBeans.size() > 0) {
            if (isRefresh) {
                // A refresh replaces the adapter data, while load-more appends to it.
                refundListAdapter.setNewData(rowsBeans);
                mRefreshLayout.finishRefresh();
            } else {
                refundListAdapter.addData(rowsBeans);
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            // An empty first page shows the empty state. An empty later page leaves the current
            // rows and marks that no more data can be loaded.
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}

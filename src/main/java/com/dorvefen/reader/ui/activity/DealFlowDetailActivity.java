/*
 * Shows one day's bill: a header of totals, a breakdown of amounts, and a paged order list whose
 * rows open OrderDetailActivity. The date and status come from the launching intent. The user can
 * then pick another date with a time picker or another order type from an action sheet. Each
 * change reloads through the presenter's dateDetail, using the current status, date and type with
 * the refresh flag set. The presenter answers in two parts: dateDetail fills the header and
 * breakdown, and orderListData replaces or appends rows and finishes the refresh or load-more
 * gesture.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.DateDetailBean;
import com.dorvefen.reader.data.entity.manager.OrderTypeBean;
import com.dorvefen.reader.dialog.ActionSheetListDialog;
import com.dorvefen.reader.mvp.contract.DateDetailContract;
import com.dorvefen.reader.mvp.presenter.DateDetailPresenter;
import com.dorvefen.reader.ui.adapter.DateDetailAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.galsatra.baselibs.utils.ValuesUtil;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DealFlowDetailActivity extends BaseMvpActivity<DateDetailPresenter> implements DateDetailContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.tv_packaging_fee)
    TextView tvPackagingFee;
    @BindView(R.id.tv_shipping_fee)
    TextView tvShippingFee;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_merchants_preferential)
    TextView tvMerchantsPreferential;
    @BindView(R.id.tv_plat_favorable)
    TextView tvPlatFavorable;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_all_type)
    TextView tvAllType;

    private DateDetailAdapter dateDetailAdapter;

    /**
     * Starts as the intent's date and is overwritten by the time picker in yyyy/MM/dd form. Every
     * later request and the header label use the current value.
     */
    private String mDate;
    /**
     * Read from the intent and never changed here; it is passed to every request, and the value
     * "0" changes the status label in initView.
     */
    private String mStatus;

    /**
     * Current order-type filter, holding an OrderTypeBean id; "0" is the first option and the
     * default.
     */
    private String orderType = "0";
    /**
     * Built once in initView and shown from onViewClicked.
     */
    private TimePickerView pvOptions;
    /**
     * The four filter options, reused and re-checked each time the action sheet opens.
     */
    private List<OrderTypeBean> orderTypeBean;

    @Override
    protected DateDetailPresenter createPresenter() {
        return new DateDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_flow_detail;
    }

    @Override
    protected void getIntent(Intent it) {
        // With no extras, mDate and mStatus stay null.
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            mDate = bundle.getString("date");
            mStatus = bundle.getString("status");
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("账单详情");
        dateDetailAdapter = new DateDetailAdapter(R.layout.item_date_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setAdapter(dateDetailAdapter);
        dateDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", dateDetailAdapter.getData().get(position).getId());
            startActivity(OrderDetailActivity.class, bundle);
        });
        // Only status "0" changes the label's text, colour and background; any other value keeps
        // the layout's defaults.
        if (mStatus.equals("0")) {
            tvOrderStatus.setText("待结算");
            tvOrderStatus.setTextColor(ValuesUtil.getColorResources(mActivity, R.color.colorF5A623));
            tvOrderStatus.setBackground(getResources().getDrawable(R.drawable.shape_bgorange1color_radius6));
        }

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker's range runs from 1 January 2018 (month 0)
        // to 31 December 2100 (month 11).
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        pvOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A picked date becomes the new mDate and reloads in refresh mode, keeping the
                // current status and order type.
                tvDate.setText(getTime(date) + " 账单");
                mDate = getTime(date);
                mPresenter.dateDetail(mStatus, mDate, orderType, true);
                mRecyclerView.setFocusable(false);
                mRecyclerView.setFocusableInTouchMode(false);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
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
                .setLabel("", "", "", "", "", "")//不显示单位
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        // Builds four options with ids "0" to "3" in order; only the first starts checked.
        orderTypeBean = new ArrayList<>();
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

    //获取时间
    private static String getTime(Date date) {
        // A new formatter is created per call. For example, 5 March 2019 becomes "2019/03/05", the
        // same string later sent to the presenter.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLoadingLayout.setRetryListener(v -> initData());
    }

    @Override
    protected void initData() {
        onLoadData(true);
    }

    private void onLoadData(boolean isRefersh) {
        // Load-more reuses the current date and type, so later pages follow whatever filter was
        // last applied.
        mPresenter.dateDetail(mStatus, mDate, orderType, isRefersh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @OnClick({R.id.tv_date, R.id.tv_all_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                pvOptions.show();
                break;
            case R.id.tv_all_type:
                ActionSheetListDialog sheetLsitDialog = new ActionSheetListDialog(this);
                // Syncs the checked flags with orderType before showing the sheet. For any value
                // other than "0", each option is checked exactly when its id matches, so "2"
                // checks only the third entry. For "0", only the first entry is set checked.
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
                sheetLsitDialog.setAdapterData(orderTypeBean);
                sheetLsitDialog.setActionListener(new ActionSheetListDialog.ActionListener() {
                    @Override
                    public void getData(OrderTypeBean orderTypeBean) {
                        // Stores the chosen id, shows its label and reloads from the first page,
                        // keeping the current status and date.
                        orderType = orderTypeBean.getId();
                        tvAllType.setText(orderTypeBean.getOrderType());
                        mPresenter.dateDetail(mStatus, mDate, orderType, true);
                        mRecyclerView.setFocusable(false);
                        mRecyclerView.setFocusableInTouchMode(false);
                    }
                });
                sheetLsitDialog.show();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        showListError(msg, mRefreshLayout, dateDetailAdapter, mLoadingLayout);
    }

    @Override
    public void dateDetail(DateDetailBean.TotalDataBean totalDataBeans) {
        // The label is rebuilt from mDate, so it matches whichever date the request used, from the
        // intent or the picker.
        tvDate.setText(mDate+" 账单");
        // The shop income appears twice: on its own and at the end of the order-count sentence.
        tvTotalPrice.setText(String.valueOf(totalDataBeans.getShop_income()));
        tvCount.setText("共" + totalDataBeans.getOrder_num() + "单，收入" + totalDataBeans.getShop_income());

        // Each breakdown amount is prefixed with "+ " or "- ". The span from 0 to 1 colours only
        // that sign, so "+ 12.5" colours just the "+".
        SpannableString goodsPrice = new SpannableString("+ " + totalDataBeans.getGoods_price());
        goodsPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#379B11")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShopNum.setText(goodsPrice);

        SpannableString packagingFee = new SpannableString("+ " + totalDataBeans.getPack_price());
        packagingFee.setSpan(new ForegroundColorSpan(Color.parseColor("#379B11")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPackagingFee.setText(packagingFee);

        SpannableString shippingFee = new SpannableString("+ " + totalDataBeans.getDelivery_price());
        shippingFee.setSpan(new ForegroundColorSpan(Color.parseColor("#379B11")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShippingFee.setText(shippingFee);

        // The income value and the shop coupon are shown with a minus sign and a second colour;
        // all other amounts use a plus and the first colour.
        SpannableString commission = new SpannableString("- " + totalDataBeans.getIncome());
        commission.setSpan(new ForegroundColorSpan(Color.parseColor("#9B1111")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCommission.setText(commission);

        SpannableString shopCoupon = new SpannableString("- " + totalDataBeans.getShop_coupon());
        shopCoupon.setSpan(new ForegroundColorSpan(Color.parseColor("#9B1111")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMerchantsPreferential.setText(shopCoupon);

        SpannableString platCoupon = new SpannableString("+ " + totalDataBeans.getPlat_coupon());
        platCoupon.setSpan(new ForegroundColorSpan(Color.parseColor("#379B11")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPlatFavorable.setText(platCoupon);
    }

    @Override
    public void orderListData(List<DateDetailBean.DataBean.RowsBean> rowsBeans, boolean isRefersh) {
        // Follows the same rules as the settled list in DealFlowActivity: a refresh replaces rows
        // and shows content or the empty state, while an empty load-more marks the end of the
        // data.
        if (rowsBeans != null && rowsBeans.size() > 0) {
            if (isRefersh) {
                dateDetailAdapter.setNewData(rowsBeans);
                mRefreshLayout.finishRefresh();
            } else {
                dateDetailAdapter.addData(rowsBeans);
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            if (isRefersh) {
                mRefreshLayout.finishRefresh();
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}

/*
 * Shows the money breakdown, refund details and timestamps of one order. The order id comes from
 * the "orderId" extra of the launching intent, and initData hands it to the presenter. The
 * presenter replies through orderDetail, which fills the bound views and hides the rows whose data
 * is absent, or through showError, which shows the message as a toast. The id is also echoed back
 * into the screen as it arrived, not taken from the reply.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.OrderDetailBean;
import com.dorvefen.reader.mvp.contract.OrderDetailContract;
import com.dorvefen.reader.mvp.presenter.OrderDetailPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.utils.TimeUtils;
import com.galsatra.baselibs.utils.ConverterUtil;
import com.galsatra.baselibs.utils.StringFormat;

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements OrderDetailContract.View {


    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_meals_fee)
    TextView tvMealsFee;
    @BindView(R.id.tv_shipping_fee)
    TextView tvShippingFee;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_base)
    TextView tvBase;
    @BindView(R.id.tv_shop_discounts)
    TextView tvShopDiscounts;
    @BindView(R.id.tv_plat_discounts)
    TextView tvPlatDiscounts;
    @BindView(R.id.tv_settlement_price)
    TextView tvSettlementPrice;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_refund_audit)
    TextView tvRefundAudit;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_settlement_time)
    TextView tvSettlementTime;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_shifu_price)
    TextView tvShiFuPrice;
    /**
     * Stays null when the intent carries no extras. It is sent as-is to the presenter and later
     * displayed in tvOrderId.
     */
    private String orderId;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.ll_settlement_time)
    LinearLayout llSettlementTime;
    @BindView(R.id.ll_complete_time)
    LinearLayout llCompleteTime;
    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing bundle leaves orderId unset rather than failing here.
        if (bundle != null) orderId = bundle.getString("orderId");
    }

    @Override
    protected void initView() {
        setToolBarTitle("订单详情");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Passes orderId unchecked, so a launch without the extra sends null to the presenter.
        mPresenter.orderDetail(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class's onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Fills every field from the bean in one pass. The amount rows use fixed sign prefixes, and
     * the refund, settlement and completion rows are shown or hidden according to the reply.
     */
    @Override
    public void orderDetail(OrderDetailBean orderDetailBean) {
        tvOrderType.setText(orderDetailBean.getOrder_type());
        // A negative income gets no added prefix, and zero or any positive income gets a leading
        // "+". So an income of 0 is displayed with "+" in front of the formatted value.
        if(orderDetailBean.getShop_income() < 0){
            tvTotalPrice.setText(StringFormat.twoDecimalFormat(orderDetailBean.getShop_income()));
        }else {
            tvTotalPrice.setText("+" + StringFormat.twoDecimalFormat(orderDetailBean.getShop_income()));
        }
        tvGoodsPrice.setText(StringFormat.twoDecimalFormat(orderDetailBean.getTotal_price()));
        tvMealsFee.setText(StringFormat.twoDecimalFormat(orderDetailBean.getPack_price()));
        // The prefixes on the following rows are fixed and do not depend on the value's sign:
        // delivery fee and platform coupon always get "+", commission and shop coupon always get
        // "-".
        tvShippingFee.setText("+" + StringFormat.twoDecimalFormat(orderDetailBean.getDelivery_price()));
        tvCommission.setText("-" + StringFormat.twoDecimalFormat(orderDetailBean.getIncome()));
        // The commission rate is shown as the raw value from getMaid with "%" appended, without
        // decimal formatting.
        tvRate.setText(orderDetailBean.getMaid() + "%");
        tvBase.setText(StringFormat.twoDecimalFormat(orderDetailBean.getLowest_income()));
        tvShopDiscounts.setText("-" + StringFormat.twoDecimalFormat(orderDetailBean.getShop_coupon()));
        tvPlatDiscounts.setText("+" + StringFormat.twoDecimalFormat(orderDetailBean.getPlat_coupon()));
        // Same sign rule as the total price above, applied to the same getShop_income value.
        if(orderDetailBean.getShop_income() < 0){
            tvSettlementPrice.setText(StringFormat.twoDecimalFormat(orderDetailBean.getShop_income()));
        }else {
            tvSettlementPrice.setText("+" + StringFormat.twoDecimalFormat(orderDetailBean.getShop_income()));
        }

        // An empty or missing refund route hides the paid-amount row. Otherwise that row shows the
        // refund price.
        if(TextUtils.isEmpty(orderDetailBean.getRefund_route())){
            // This row is looked up by id rather than through a bound field. This method only ever
            // hides it and never sets it visible.
            findViewById(R.id.ll_shifumoney).setVisibility(View.GONE);
        }else{
            tvShiFuPrice.setText(StringFormat.twoDecimalFormat(orderDetailBean.getRefund_price()));
        }
        // Both refund texts are set even when the refund block is hidden just below.
        tvRefundPrice.setText(StringFormat.twoDecimalFormat(orderDetailBean.getRefund_price()));
        tvRefundAudit.setText(orderDetailBean.getRefund_route());
        // Unlike the paid-amount row, llRefund is set explicitly in both branches, so a later
        // reply with a refund route shows it again.
        if(TextUtils.isEmpty(orderDetailBean.getRefund_route())){
            llRefund.setVisibility(View.GONE);
        }else{
            llRefund.setVisibility(View.VISIBLE);
        }
        // Shows the id from the launching intent, not a value from the reply.
        tvOrderId.setText(orderId);
        tvOrderNum.setText(orderDetailBean.getOrder_sn());
        // The creation time string is converted to a long by ConverterUtil.getLong and then
        // formatted with the year/month/day hour:minute:second pattern.
        tvCreateTime.setText(TimeUtils.timeFormart("yyyy/MM/dd HH:mm:ss", ConverterUtil.getLong(orderDetailBean.getCreatetime())));
        // The settlement row appears only when settled_time is non-empty and not the string "0".
        // For example, "0" or an empty string hides the row, and any other value is parsed and
        // formatted.
        if(!TextUtils.isEmpty(orderDetailBean.getSettled_time()) && !orderDetailBean.getSettled_time().equals("0")){
            llSettlementTime.setVisibility(View.VISIBLE);
            tvSettlementTime.setText(TimeUtils.timeFormart("yyyy/MM/dd HH:mm:ss", ConverterUtil.getLong(orderDetailBean.getSettled_time())));
        }else{
            llSettlementTime.setVisibility(View.GONE);
        }
        // Same rule for the completion row, driven by rider_expect_time.
        if(!TextUtils.isEmpty(orderDetailBean.getRider_expect_time()) && !orderDetailBean.getRider_expect_time().equals("0")){
            llCompleteTime.setVisibility(View.VISIBLE);
            tvCompleteTime.setText(TimeUtils.timeFormart("yyyy/MM/dd HH:mm:ss", ConverterUtil.getLong(orderDetailBean.getRider_expect_time())));
        }else{
            llCompleteTime.setVisibility(View.GONE);
        }
    }
}

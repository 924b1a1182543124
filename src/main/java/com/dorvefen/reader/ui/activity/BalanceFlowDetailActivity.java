/*
 * Shows one balance transaction passed in as JSON by the list screen: its type, its amount to two
 * decimals, its booking time and its transaction number. Type "1" is shown as income, with a link
 * to its order. Any other type is shown as a withdrawal: the order row is hidden and the card
 * details are shown instead.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.BalanceFlowDetailBean;
import com.dorvefen.reader.ui.base.BaseActivity;
import com.dorvefen.reader.utils.TimeUtils;
import com.galsatra.baselibs.utils.ConverterUtil;
import com.galsatra.baselibs.utils.StringFormat;

public class BalanceFlowDetailActivity extends BaseActivity {

    @BindView(R.id.tv_trading_type)
    TextView tvTradingType;
    @BindView(R.id.tv_trading_price)
    TextView tvTradingPrice;
    @BindView(R.id.tv_booked_time)
    TextView tvBookedTime;
    @BindView(R.id.tv_trading_flow)
    TextView tvTradingFlow;
    @BindView(R.id.tv_bill_detail)
    TextView tvBillDetail;
    @BindView(R.id.ll_bill_detail)
    LinearLayout llBillDetail;
    @BindView(R.id.tv_withdrawal_type)
    TextView tvWithdrawalType;
    @BindView(R.id.ll_withdrawal_type)
    LinearLayout llWithdrawalType;

    private BalanceFlowDetailBean detailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_detail;
    }

    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Expects an extras bundle holding a "detailBean" JSON string. initListener and initData
        // both read detailBean, so it must be set here first.
        detailBean = new Gson().fromJson(bundle.getString("detailBean"), BalanceFlowDetailBean.class);
    }

    @Override
    protected void initView() {
        setToolBarTitle("交易详情");
    }

    @Override
    protected void initListener() {
        tvBillDetail.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The transaction's item id is sent to the order detail screen as its order id.
            bundle.putString("orderId", detailBean.getItem_id());
            startActivity(OrderDetailActivity.class, bundle);
        });

    }

    @Override
    protected void initData() {
        // Only the exact string "1" counts as income. Any other value, for example "2", takes the
        // withdrawal branch.
        if (detailBean.getType().equals("1")) {
            tvTradingType.setText("收入");
        } else {
            tvTradingType.setText("提现");
            llBillDetail.setVisibility(View.GONE);
            llWithdrawalType.setVisibility(View.VISIBLE);
            // The text is the pay type, then the name and card number in parentheses. For example,
            // pay type A, name B and card 1234 give "A(B1234)".
            tvWithdrawalType.setText(detailBean.getCard_info().getPay_type() + "(" + detailBean.getCard_info().getName() + detailBean.getCard_info().getCard() + ")");
        }
        tvTradingPrice.setText(StringFormat.twoDecimalFormat(detailBean.getPrice()));
        // createtime is converted to a long by ConverterUtil before TimeUtils.timeFormart_s
        // formats it.
        tvBookedTime.setText(TimeUtils.timeFormart_s(ConverterUtil.getLong(detailBean.getCreatetime())));
        tvTradingFlow.setText(detailBean.getOrder_num());
    }
}

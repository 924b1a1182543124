/*
 * Shows the wallet's cash balance and leads to the withdrawal and record screens. initData asks
 * the presenter for the wallet. Its wallet(WalletBean) callback stores the balance in price and
 * displays it. The withdrawal button hands that stored string to WithdrawalActivity. Because the
 * screen registers for EventBus in initListener, a WalletEvent sent after a withdrawal triggers a
 * new balance request, so both the display and price catch up.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.WalletBean;
import com.dorvefen.reader.event.WalletEvent;
import com.dorvefen.reader.mvp.contract.WalletContract;
import com.dorvefen.reader.mvp.presenter.WalletPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;

public class WalletActivity extends BaseMvpActivity<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.tv_btncancel)
    TextView tvBtncancel;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.rl_deal_flow)
    RelativeLayout rlDealFlow;
    @BindView(R.id.rl_refund_record)
    RelativeLayout rlRefundRecord;
    @BindView(R.id.rl_balance_water)
    RelativeLayout rlBalanceWater;
    /**
     * This is the cash balance from the last wallet() callback. It stays "0.00", as the balance text
     * shows, until the presenter answers, and it is passed on to the withdrawal screen.
     */
    private String price = "0.00";

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("我的钱包");
    }

    @Override
    protected void initListener() {
        // Registration for events is requested here, and the Event handler below depends on it to
        // receive the WalletEvent that follows a withdrawal.
        setUseEventBus();
    }

    @Override
    protected void initData() {
        mPresenter.wallet();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.tv_withdrawal, R.id.rl_deal_flow, R.id.rl_refund_record, R.id.rl_balance_water})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawal://提现
                Bundle bundle = new Bundle();
                // The "price" key must match the key WithdrawalActivity.getIntent reads, where the
                // value becomes the presenter's withdrawable amount.
                bundle.putString("price", price);
                startActivity(WithdrawalActivity.class, bundle);
                break;
            case R.id.rl_deal_flow://交易流水
                startActivity(DealFlowActivity.class);
                break;
            case R.id.rl_refund_record://退款记录
                startActivity(RefundRecordActivity.class);
                break;
            case R.id.rl_balance_water://余额流水
                startActivity(BalanceFlowActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * WithdrawalActivity posts this after a withdrawal; the balance is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WalletEvent walletEvent) {
        mPresenter.wallet();
    }

    @Override
    public void wallet(WalletBean walletBean) {
        // The stored price and the shown text come from the same getter, so the amount passed to
        // the withdrawal screen is the one the user sees.
        price = walletBean.getAcct_cash_balance();
        tvBtncancel.setText(walletBean.getAcct_cash_balance());
    }
}

/*
 * Shows the outcome of a withdrawal from the AddWithdrawBean that WithdrawalActivity sends as JSON
 * under "withdrawBean". getIntent turns it back into an object with Gson. initData fills the
 * amount, method and time only when that gave a non-null bean.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.AddWithdrawBean;
import com.dorvefen.reader.ui.base.BaseActivity;
import com.dorvefen.reader.utils.TimeUtils;
import com.galsatra.baselibs.utils.ConverterUtil;

/**
 * 提现成功
 */
public class WithdrawalSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_withdrawal_amount)
    TextView tvWithdrawalAmount;
    @BindView(R.id.tv_withdrawal_type)
    TextView tvWithdrawalType;
    @BindView(R.id.tv_withdrawal_time)
    TextView tvWithdrawalTime;
    private AddWithdrawBean withdrawBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_result;
    }

    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            withdrawBean = new Gson().fromJson(bundle.getString("withdrawBean"), AddWithdrawBean.class);
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("提现成功");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (withdrawBean != null) {
            tvWithdrawalAmount.setText("提现金额   ¥ " + withdrawBean.getPrice());
            // The type codes "1", "2" and "3" each get their own label followed by the account in
            // brackets; any other code leaves the type text unchanged.
            if (withdrawBean.getWithdraw_type().equals("1")) {
                tvWithdrawalType.setText("提现方式   微信  (" + withdrawBean.getAccount() + ")");
            } else if (withdrawBean.getWithdraw_type().equals("2")) {
                tvWithdrawalType.setText("提现方式   支付宝  (" + withdrawBean.getAccount() + ")");
            } else if (withdrawBean.getWithdraw_type().equals("3")) {
                tvWithdrawalType.setText("提现方式   银行卡  (" + withdrawBean.getAccount() + ")");
            }
            // The create time is turned into a string and then into a long before TimeUtils
            // formats it for display.
            tvWithdrawalTime.setText("提现时间   " + TimeUtils.timeFormart_s(ConverterUtil.getLong(String.valueOf(withdrawBean.getCreatetime()))));
        }
    }
}

/*
 * Lets the user pick a withdrawal account, enter an amount and submit it behind a pay-password
 * check. getIntent puts the incoming "price" into the presenter. initData then shows that amount
 * and requests the account list, which arrives in showWithDrawType with the first entry
 * preselected. The adapter's choose flags hold the selection that showHasPwd reads through
 * getWithDrawId and getWithDrawType. A successful submit posts WalletEvent, opens the success
 * screen with the result as JSON, and finishes. A WithdrawalAddTypeEvent with type 1 reloads the
 * account list.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.AddWithdrawBean;
import com.dorvefen.reader.data.entity.manager.WithdrawInfoBean;
import com.dorvefen.reader.dialog.PayPasswordDialog;
import com.dorvefen.reader.dialog.SettingPwdDialog;
import com.dorvefen.reader.dialog.WithDraTypeDialog;
import com.dorvefen.reader.event.WalletEvent;
import com.dorvefen.reader.event.WithdrawalAddTypeEvent;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.WithdrawalContract;
import com.dorvefen.reader.mvp.presenter.WithdrawalPresenter;
import com.dorvefen.reader.ui.adapter.WithDrawalAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.CashierInputFilter;
import com.galsatra.baselibs.utils.ConverterUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class WithdrawalActivity extends BaseMvpActivity<WithdrawalPresenter>
        implements WithdrawalContract.View, WithDraTypeDialog.OnClickLinstener {
    @BindView(R.id.tv_withdrawal_total)
    TextView tvWithdrawalTotal;
    @BindView(R.id.tv_add_type)
    ImageView tvAddType;
    @BindView(R.id.edit_amount)
    EditText editAmount;
    @BindView(R.id.tv_btnwithdrawal)
    TextView tvBtnwithdrawal;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private WithDrawalAdapter withDrawalAdapter;

    @Override
    protected WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // initData shows mPresenter.price, so it has to be set from the extras first; with no
            // extras the presenter keeps its own value.
            mPresenter.price = bundle.getString("price");
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("提现");
        withDrawalAdapter = new WithDrawalAdapter(R.layout.item_pay);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(withDrawalAdapter);
    }

    @Override
    protected void initListener() {
        setUseEventBus();
        // Single selection: every item's flag is cleared, then only the tapped one is set, and
        // setNewData redraws. For example, tapping position 2 of three items leaves item 2 as the
        // only chosen one.
        withDrawalAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<WithdrawInfoBean.WithDraBean> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(false);
            }
            list.get(position).setChoose(true);
            withDrawalAdapter.setNewData(list);
        });
        withDrawalAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A long press asks the presenter to delete the account with that item's id.
            mPresenter.delAccountInfo(withDrawalAdapter.getData().get(position).getId());
            return false;
        });
    }

    @Override
    protected void initData() {
        // The filter is attached before any input; the empty and zero checks in showHasPwd still
        // run on whatever text passes it.
        InputFilter[] filters = {new CashierInputFilter()};
        editAmount.setFilters(filters);
        tvWithdrawalTotal.setText("可提现金额：" + mPresenter.price);
        mPresenter.withdrawInfo();
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.tv_add_type, R.id.tv_btnwithdrawal})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_add_type://添加
                WithDraTypeDialog withDraTypeDialog = new WithDraTypeDialog(this);
                withDraTypeDialog.show();
                withDraTypeDialog.setLinstener(this);
                break;
            case R.id.tv_btnwithdrawal://提现
                // The pay-password status comes from the stored user info; showHasPwd treats only
                // 1 as a password being set.
                int paypsw = UserPrefManager.getUserInfo().getPaypsw_status();
                showHasPwd(paypsw);

                break;
        }

    }

    /**
     * With status 1 it checks, in order, that the amount is not empty, is not zero and that a
     * method is chosen, and each failure shows a toast and stops. It then opens the password
     * dialog, whose entered pwd goes with amount, id and type to addWithdraw. Any other status
     * only checks that a method is chosen and offers the pay-password setup screen.
     */
    public void showHasPwd(int paypsw) {
        if (paypsw == 1) {//设置了密码
            String amount = editAmount.getText().toString().trim();
            if (amount.equals("")) {
                showToast("请输入提现金额");
                return;
            }
            // Rejects an amount whose converted float value is 0.
            if (ConverterUtil.getFloat(amount) == 0) {
                showToast("请输入大于0的金额");
                return;
            }
            String id = withDrawalAdapter.getWithDrawId();
            String type = withDrawalAdapter.getWithDrawType();
            // An id equal to "" is treated as no withdrawal method being chosen.
            if (id.equals("")) {
                showToast("请选择提现方式");
                return;
            }
            PayPasswordDialog passwordDialog = new PayPasswordDialog(mActivity);
            passwordDialog.show();
            // The dialog is dismissed before submitting. The amount, id and type used are the ones
            // captured when the button was pressed, not read again after the password is typed.
            passwordDialog.setRefreshUI(pwd -> {
                passwordDialog.dismiss();
                mPresenter.addWithdraw(amount, id, type, pwd);
            });
            passwordDialog.setForgetThePassword(() -> {
                passwordDialog.dismiss();
                startActivity(ForgetPayPwdActivity.class);
            });
        } else {

            if (withDrawalAdapter.getWithDrawId().equals("")) {
                showToast("请选择提现方式");
                return;
            }
            SettingPwdDialog settingPwdDialog = new SettingPwdDialog(mActivity);
            settingPwdDialog.setReceiveClickListener(() -> {
                settingPwdDialog.dismiss();
                startActivity(SettingPayPwdActivity.class);
            });
            settingPwdDialog.show();
        }
    }

    @Override
    public void showWithDrawType(List<WithdrawInfoBean.WithDraBean> list) {
        // The first account is preselected, so a user with accounts can submit without tapping
        // one. A null or empty list still goes to setNewData, which replaces any earlier entries.
        if (list != null && list.size() > 0) {
            list.get(0).setChoose(true);
            withDrawalAdapter.setNewData(list);
        } else {
            withDrawalAdapter.setNewData(list);
        }
    }

    @Override
    public void showWithdrawalSuccess(AddWithdrawBean withdrawBean) {
        // Posted before finish so that WalletActivity, which subscribes to WalletEvent, requests
        // its balance again.
        EventBus.getDefault().post(new WalletEvent(1));
        Bundle bundle = new Bundle();
        bundle.putString("withdrawBean", new Gson().toJson(withdrawBean));
        startActivity(WithdrawalSuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void confirmPay(int payType) {
        startActivity(WithdrawalAddTypeActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WithdrawalAddTypeEvent withdrawalAddTypeEvent) {
        // Only type 1 reloads the account list; other types are ignored.
        if (withdrawalAddTypeEvent.type == 1) {
            mPresenter.withdrawInfo();
        }
    }

}

/*
 * Collects a payment password typed twice, checks it locally and sends it through
 * SetPayPwdPresenter, which answers through onSetPayPwdComplete or showError. On success, the
 * saved UserInfo is marked as having a payment password, and the activity returns RESULT_OK to its
 * caller.
 */
package com.dorvefen.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.SetPayPwdContract;
import com.dorvefen.reader.mvp.presenter.SetPayPwdPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.galsatra.baselibs.utils.ToastUtils;

/**
 * 设置支付密码
 */
public class SettingPayPwdActivity extends BaseMvpActivity<SetPayPwdPresenter> implements SetPayPwdContract.View {
    @BindView(R.id.et_one_pwd)
    EditText etOnePwd;
    @BindView(R.id.et_sec_pwd)
    EditText etSecPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting_pay_pwd;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("设置支付密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Both fields are trimmed, so surrounding spaces neither count toward the length
                // nor break the match.
                String onePwd = etOnePwd.getText().toString().trim();
                String secPwd = etSecPwd.getText().toString().trim();
                // Checks run in the order empty, mismatch, length. For example, 12345 typed twice
                // passes the first two checks and is rejected by the length rule.
                if (TextUtils.isEmpty(onePwd) || TextUtils.isEmpty(secPwd)) {
                    showToast("请输入支付密码");
                    return;
                }
                if (!onePwd.equals(secPwd)) {
                    showToast("两次支付密码不一致");
                    return;
                }
                if (onePwd.length() < 6 || secPwd.length() < 6) {
                    ToastUtils.showShort("密码长度不能小于6位");
                    return;
                }
                mPresenter.setPayPsw(onePwd);
                break;
        }
    }

    @Override
    protected SetPayPwdPresenter createPresenter() {
        return new SetPayPwdPresenter();
    }

    @Override
    public void onSetPayPwdComplete() {
        ToastUtils.showShort("设置成功");
        // Sets paypsw_status to 1 on the stored UserInfo and saves it back, so the saved copy
        // reflects the new password state.
        final UserInfo urserinfo = UserPrefManager.getUserInfo();
        urserinfo.setPaypsw_status(1);
        UserPrefManager.saveUserInfo(urserinfo);//刷新user
        // RESULT_OK is set before finish so that the calling screen receives it.
        setResult(Activity.RESULT_OK);
        hideKeyboard();
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}

/*
 * Screen for setting a new password after entering a verification code. initData shows the stored
 * username as the phone number and creates a countdown timer on the code button. Tapping the code
 * button asks the presenter to send a code. Submit checks the code and password locally before
 * calling the presenter's updateLoginPwd. The presenter reports back through startCountDown,
 * forgetPswSuccess (toast and close) and showError (toast).
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.ForgetPayPwdContract;
import com.dorvefen.reader.mvp.presenter.ForgetPayPwdPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.CountTimer;

/**
 * @des 忘记支付密码
 */
public class ForgetPayPwdActivity extends BaseMvpActivity<ForgetPayPwdPresenter> implements ForgetPayPwdContract.View, View.OnClickListener {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private CountTimer mCountTimer;

    @Override
    protected ForgetPayPwdPresenter createPresenter() {
        return new ForgetPayPwdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_amend_login_pwd;
    }

    @Override
    protected void getIntent(Intent it) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("忘记支付密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The username is shown as the phone number only when it is non-empty; otherwise the
        // layout's text stays.
        UserInfo userInfo = UserPrefManager.getUserInfo();
        String mobile = userInfo.getUsername();
        if (!TextUtils.isEmpty(mobile)){
            tvPhone.setText(mobile);
        }
        // Built with a total of 60000 ms, a step of 1000 ms and the code TextView; it only starts
        // when the presenter calls startCountDown.
        mCountTimer = new CountTimer(60 * 1000, 1000, tvCode);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    @Override
    public void onClick(View view) {
        // The phone number is read from the displayed text, so a code request uses whatever
        // initData put there.
        String phone = tvPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                mPresenter.getPhoneCode(phone, "3", "3");
                break;
            case R.id.tv_submit:
                String code = etCode.getText().toString().trim();
                // The code must be exactly 6 characters after trimming. The password must be
                // non-empty and at least 6 characters, so "12345" is rejected and "1234567"
                // passes.
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                if (pwd.length() < 6) {
                    showToast("请输入6位长度密码");
                    return;
                }
                mPresenter.updateLoginPwd("2", pwd, code);
                break;
        }
    }

    @Override
    public void startCountDown() {
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        etCode.requestFocus();
    }

    @Override
    public void forgetPswSuccess() {
        showToast("修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the code TextView after the screen is
        // destroyed.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}

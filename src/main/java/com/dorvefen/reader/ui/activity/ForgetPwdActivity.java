/*
 * Fills in the steps that SmsPasswordActivity calls: the title, sending the code and submitting
 * the reset. All three go through ForgetPwdPresenter. The view callback shows a toast and closes
 * the screen.
 */
package com.dorvefen.reader.ui.activity;

import com.dorvefen.reader.mvp.contract.ForgetPwdContract;
import com.dorvefen.reader.mvp.presenter.ForgetPwdPresenter;

/**
 * 忘记登录密码：短信验证码重置，成功后回到登录
 */
public class ForgetPwdActivity extends SmsPasswordActivity<ForgetPwdPresenter> implements ForgetPwdContract.View {

    @Override
    protected ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    protected void initView() {
        // This is the only setup here; the form itself comes from SmsPasswordActivity.
        setToolBarTitle("忘记密码");
    }

    @Override
    protected void sendCode(String mobile) {
        // SMS type 2: login password, as AmendLoginPwdActivity sends.
        mPresenter.getPhoneCode(mobile, "2", "3");
    }

    @Override
    protected void submit(String mobile, String code, String pwd) {
        // type 1: the login password (update_password uses 1 for it too).
        mPresenter.forgetPsw(mobile, code, pwd, "1", "3");
    }

    @Override
    public void forgetPswSuccess() {
        showToast("修改成功");
        // Finishing returns to the screen below, for example LoginActivity, which opens this one.
        finish();
    }
}

/*
 * Fills in the shared SMS-and-password form for sign-up. It relabels the screen and passes the
 * mobile, code and password to the presenter. On success it hands the returned user to
 * LoginActivity.launchMain, so sign-up ends where login does.
 */
package com.dorvefen.reader.ui.activity;

import com.dorvefen.reader.BuildConfig;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.mvp.contract.RegisterContract;
import com.dorvefen.reader.mvp.presenter.RegisterPresenter;

/**
 * 注册：成功后与登录一样直接进入首页
 */
public class RegisterActivity extends SmsPasswordActivity<RegisterPresenter> implements RegisterContract.View {

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {
        setToolBarTitle("注册");
        // tvSubmit is already bound here, because BaseActivity.onCreate runs ButterKnife before
        // initView.
        tvSubmit.setText("注册");
    }

    @Override
    protected void sendCode(String mobile) {
        // SMS type 1: register.
        mPresenter.getPhoneCode(mobile, "1", "3");
    }

    @Override
    protected void submit(String mobile, String code, String pwd) {
        // user_type 3 = shop, no referrer.
        mPresenter.registerReg(mobile, pwd, code, BuildConfig.client_type, "3", "");
    }

    @Override
    public void launchMainActivity(UserInfo userInfo) {
        LoginActivity.launchMain(this, userInfo);
    }
}

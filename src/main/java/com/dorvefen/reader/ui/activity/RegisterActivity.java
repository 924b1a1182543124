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
import com.dorvefen.reader.mvp.contract.RegisterContract;
import com.dorvefen.reader.mvp.presenter.RegisterPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.CountTimer;
import com.galsatra.baselibs.utils.RegularUtils;

/**
 * 注册：成功后与登录一样直接进入首页
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private CountTimer mCountTimer;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("注册");
    }

    @Override
    protected void initData() {
        mCountTimer = new CountTimer(60000, 1000, tvCode);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegularUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_code:
                // SMS type 1: register.
                mPresenter.getPhoneCode(mobile, "1", "3");
                break;
            case R.id.tv_submit:
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                if (pwd.length() < 6 || pwd.length() > 18) {
                    showToast("请输入6-18位长度密码");
                    return;
                }
                // client_type 1 = Android, user_type 3 = shop, no referrer.
                mPresenter.registerReg(mobile, pwd, code, "1", "3", "");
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
    public void launchMainActivity(UserInfo userInfo) {
        LoginActivity.launchMain(this, userInfo);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}

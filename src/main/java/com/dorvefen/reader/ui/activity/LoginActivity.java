/*
 * Logs the user in with either a password or an SMS code. One flag chooses which form is visible
 * and which presenter call the login button makes. LoginPresenter calls back startCountDown after
 * a code is sent and launchMainActivity after a successful login. The resend timer is created in
 * initData and cancelled in onDestroy.
 */
package com.dorvefen.reader.ui.activity;

import android.app.Activity;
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
import com.dorvefen.reader.mvp.contract.LoginContract;
import com.dorvefen.reader.mvp.presenter.LoginPresenter;
import com.dorvefen.reader.push.JPushUtils;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.CountTimer;

/**
 * 登录：手机号+密码，或手机号+短信验证码
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_pwd)
    View llPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_code)
    View llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;

    /**
     * Drives the countdown on tvCode after a code is sent; it is null before initData and after
     * onDestroy.
     */
    private CountTimer mCountTimer;
    /**
     * False: password login; true: SMS code login.
     */
    private boolean isCodeLogin;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("登录");
    }

    @Override
    protected void initData() {
        // A 60000 ms span with a 1000 ms tick gives a 60-step countdown shown on tvCode.
        mCountTimer = new CountTimer(60000, 1000, tvCode);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_code, R.id.tv_login, R.id.tv_login_type, R.id.tv_register, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        // The number is read and trimmed on every click, even for the clicks that do not use it.
        String mobile = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_login_type:
                // Each tap flips the mode, and the label names the other mode; for example, from
                // password mode one tap shows the code row and sets the label to 密码登录.
                isCodeLogin = !isCodeLogin;
                llPwd.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
                llCode.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
                tvLoginType.setText(isCodeLogin ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_code:
                // checkMobile decides whether the number is usable; on false the click does
                // nothing further here.
                if (!checkMobile(mobile)) {
                    return;
                }
                // SMS type 4: login by code.
                mPresenter.getPhoneCode(mobile, "4", "3");
                break;
            case R.id.tv_login:
                if (!checkMobile(mobile)) {
                    return;
                }
                // Only the visible form's field is read, and text left in the hidden field is
                // ignored.
                if (isCodeLogin) {
                    String code = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    mPresenter.userFastLogin(mobile, code);
                } else {
                    // Because of trim, a password made only of spaces counts as empty and is not
                    // sent.
                    String pwd = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        showToast("请输入密码");
                        return;
                    }
                    mPresenter.userLogin(mobile, pwd);
                }
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
        }
    }

    @Override
    public void startCountDown() {
        // The null check covers a callback that arrives after onDestroy has cleared the timer.
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        // Moves the cursor into the code field so the user can type the code straight away.
        etCode.requestFocus();
    }

    @Override
    public void launchMainActivity(UserInfo userInfo) {
        // Uses the static helper that the register screen shares.
        launchMain(this, userInfo);
    }

    /**
     * Keeps the user, points push at it, and starts MainActivity in a fresh task, which closes
     * this screen and any screen below it. Register uses it too.
     */
    static void launchMain(Activity activity, UserInfo userInfo) {
        // The user is saved before the push alias is set and before MainActivity starts.
        UserPrefManager.saveUserInfo(userInfo);
        JPushUtils.setAlias(String.valueOf(userInfo.getId()));
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from MainActivity
        // cannot return to login or register.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating tvCode after the screen is gone, and setting the
        // field to null makes a late startCountDown skip the timer.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}

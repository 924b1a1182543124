/*
 * Lets a logged-in user change the login password with an SMS code. The phone number shown is the
 * stored username. Requesting a code starts a 60-second countdown on the code button, and submit
 * sends the new password and code through the presenter. startCountDown, updateSuccess and
 * loginOutSuccess are the contract's view callbacks. A successful change leads to a logout, and
 * the logout callback clears the push alias and local user state, then posts a MainEvent. Input is
 * checked on the UI before each request, and checking stops at the first bad field with a toast.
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
import com.dorvefen.reader.event.MainEvent;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.UpdatePasswordContract;
import com.dorvefen.reader.mvp.presenter.UpdatePwdPresenter;
import com.dorvefen.reader.push.JPushUtils;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.CountTimer;
import com.galsatra.baselibs.utils.RegularUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信修改登录密码
 */
public class AmendLoginPwdActivity extends BaseMvpActivity<UpdatePwdPresenter> implements
        UpdatePasswordContract.View {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private CountTimer mCountTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_amend_login_pwd;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("修改登录密码");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The timer is created only when user info exists. Otherwise mCountTimer stays null, and
        // startCountDown and onDestroy skip it.
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null) {
            String username = userInfo.getUsername();
            if (!TextUtils.isEmpty(username)) {
                tvPhone.setText(username);
            }
            // Runs 60000 ms in total with a tick every 1000 ms, driving the code button tvCode.
            mCountTimer = new CountTimer(60000, 1000, tvCode);
        }
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        // The account is read from the phone label filled in initData, not from an input field.
        // Both actions therefore depend on the stored number passing RegularUtils.isMobile.
        String account = tvPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                if (!RegularUtils.isMobile(account)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Only the code request happens here. The countdown starts later, in
                // startCountDown, not on the click itself.
                mPresenter.getPhoneCode(account, "2", "3");
                break;
            case R.id.tv_submit:
                if (!RegularUtils.isMobile(account)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // The code must be exactly 6 characters after trimming. For example, "12345" is
                // rejected and "123456" passes.
                if (code.length() != 6) {
                    showToast("请输入正确验证码");
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                // The trimmed password length must be from 6 to 18 inclusive, so 5 or 19
                // characters are rejected.
                if (pwd.length() < 6 || pwd.length() > 18) {
                    showToast("请输入6-18位长度密码");
                    return;
                }
                // The phone number is not passed here, only a fixed first argument, the new
                // password and the code.
                mPresenter.updatePwd("1", pwd, code);
                break;
        }
    }

    @Override
    public void updateSuccess() {
        showToast("修改成功");
        // A successful change is followed by a logout request. Session cleanup happens when
        // loginOutSuccess is called back.
        mPresenter.loginOut();
    }

    @Override
    public void startCountDown() {
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        etCode.requestFocus();
    }

    @Override
    public void loginOutSuccess() {
        // The push alias is set to the literal string "null", not to a Java null.
        JPushUtils.setAlias("null");
        UserPrefManager.loginOut();
        // Local user data is cleared before the MainEvent is posted.
        EventBus.getDefault().post(new MainEvent(4, 2));
    }

    @Override
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Cancels the countdown so its ticks no longer update tvCode after the screen is
        // destroyed.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}

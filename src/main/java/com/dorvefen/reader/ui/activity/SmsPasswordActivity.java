/*
 * Holds the form that sign-up and password reset share, and checks it before handing off to the
 * subclass. A click on either button first validates the mobile through checkMobile. The code
 * button then calls sendCode. The submit button also needs a non-empty code and a password of 6 to
 * 18 characters before it calls submit. The 60-second CountTimer is built in initData, runs only
 * when startCountDown is called, and is cancelled in onDestroy.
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
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.widget.CountTimer;
import com.galsatra.baselibs.mvp.BasePresenter;

/**
 * 注册与忘记密码共用的表单：手机号、短信验证码（60 秒倒计时）、6-18 位密码
 */
public abstract class SmsPasswordActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private CountTimer mCountTimer;

    /** Asks the server to text a code to this mobile. */
    protected abstract void sendCode(String mobile);

    /** Sends the checked form. */
    protected abstract void submit(String mobile, String code, String pwd);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_password;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // The timer runs 60000 ms with a tick every 1000 ms and drives tvCode. It is built here,
        // not as a field initializer, because tvCode is bound only after setContentView.
        mCountTimer = new CountTimer(60000, 1000, tvCode);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        // The text is trimmed before it is checked, so a number typed with surrounding spaces
        // passes as the bare number.
        String mobile = etPhone.getText().toString().trim();
        if (!checkMobile(mobile)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode(mobile);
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
                // The length is measured on the trimmed text, so spaces at the ends don't count:
                // "12345 " counts as 5 and is rejected.
                if (pwd.length() < 6 || pwd.length() > 18) {
                    showToast("请输入6-18位长度密码");
                    return;
                }
                submit(mobile, code, pwd);
                break;
        }
    }

    public void startCountDown() {
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        // Focus moves to the code box so the texted code can be typed straight away. If onDestroy
        // has already nulled the timer, only this step happens.
        etCode.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountTimer != null) {
            // Stops the timer so it no longer drives tvCode once the screen is destroyed. Nulling
            // the field lets startCountDown skip it.
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}

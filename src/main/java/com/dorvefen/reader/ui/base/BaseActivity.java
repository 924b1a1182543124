package com.dorvefen.reader.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.galsatra.baselibs.utils.RegularUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * onCreate runs setContentView and ButterKnife, then getIntent(Intent), initView, initData and
 * initListener in that order. The title bar is the theme's support ActionBar.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected abstract void getIntent(Intent intent);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getIntent(getIntent());
        initView();
        initData();
        initListener();
    }

    /**
     * Sets the ActionBar title and shows its back arrow, which finishes the screen. Does nothing on
     * a theme without an ActionBar.
     */
    public void setToolBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** False, after saying why, when the mobile is empty or not a mobile number. */
    protected boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return false;
        }
        if (!RegularUtils.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Registers this screen with EventBus until onDestroy; the subclass must have a @Subscribe
     * method.
     */
    public void setUseEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True when NOBODY is logged in; it then opens LoginActivity. Callers act on !isLogin().
     */
    public boolean isLogin() {
        if (!UserPrefManager.isLogged()) {
            startActivity(LoginActivity.class);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

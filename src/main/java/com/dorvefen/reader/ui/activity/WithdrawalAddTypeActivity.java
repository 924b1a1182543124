/*
 * Collects an account and a name for a new withdrawal account and submits them through the
 * presenter's accountInfoBean. initData fixes the bean's type to "2" before any input.
 * onCommitText fills name and card from the two fields and refuses to call addAccountInfo while
 * either is empty after trimming.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.mvp.contract.WithdrawalAddTypeContract;
import com.dorvefen.reader.mvp.presenter.WithdrawalAddTypePresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;

/**
 * 添加提现方式 支付宝
 */
public class WithdrawalAddTypeActivity extends BaseMvpActivity<WithdrawalAddTypePresenter>
        implements WithdrawalAddTypeContract.View {


    @BindView(R.id.edit_ali_account)
    EditText editAliAccount;
    @BindView(R.id.edit_ali_name)
    EditText editAliName;

    @Override
    protected WithdrawalAddTypePresenter createPresenter() {
        return new WithdrawalAddTypePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setToolBarTitle("添加支付宝");
        // The type is set only here and onCommitText never changes it, so every account saved from
        // this screen carries type "2".
        mPresenter.accountInfoBean.type = "2";
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                onCommitText();
                break;
            default:
                break;
        }
    }

    public void onCommitText() {
        // The fields are copied into the bean before the check, so a rejected attempt still leaves
        // the trimmed values in the presenter's bean.
        mPresenter.accountInfoBean.name = editAliName.getText().toString().trim();
        mPresenter.accountInfoBean.card = editAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mPresenter.accountInfoBean.name) || TextUtils.isEmpty(mPresenter.accountInfoBean.card)) {
            showToast("请填写完整信息");
            return;
        }
        mPresenter.addAccountInfo(mActivity);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

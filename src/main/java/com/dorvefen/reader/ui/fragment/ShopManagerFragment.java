/*
 * Shows a shop's monthly order totals and opens the shop's management pages. initData and reFresh
 * both format the current year and month and ask the presenter for totals, which arrive in
 * totalOrder as income with two decimals and an order count. Tapping a tile either starts
 * WalletActivity or opens a web page in X5WebActivity with the user's token added as a query
 * parameter. Each web tile opens only when isLogin() returns false.
 */
package com.dorvefen.reader.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.data.entity.manager.ShopManagerBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.ShopManagerContract;
import com.dorvefen.reader.mvp.presenter.ShopManagerPresenter;
import com.dorvefen.reader.ui.activity.WalletActivity;
import com.dorvefen.reader.ui.activity.X5WebActivity;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.galsatra.baselibs.utils.LogUtils;
import com.galsatra.baselibs.utils.StringFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopManagerFragment extends BaseFragment<ShopManagerPresenter> implements ShopManagerContract.View {

    @BindView(R.id.tv_today_price)
    TextView tvTodayPrice;
    @BindView(R.id.tv_today_num)
    TextView tvTodayNum;
    @BindView(R.id.imv_shop_manager_right)
    ImageView imvShopManagerRight;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.tv_check_eva)
    TextView tvCheckEva;
    @BindView(R.id.tv_shop_manager)
    TextView tvShopManager;
    @BindView(R.id.tv_stores_manager)
    TextView tvStoresManager;
    @BindView(R.id.tv_coupons_manager)
    TextView tvCouponsManager;
    @BindView(R.id.tv_customer_manager)
    TextView tvCustomerManager;
    @BindView(R.id.tv_full_reduction)
    TextView tvFullReduction;
    @BindView(R.id.tv_sales_manager)
    TextView tvSalesManager;
    @BindView(R.id.tv_naming_matches)
    TextView tvNamingMatches;
    @BindView(R.id.tv_wallet_manager)
    TextView tvWalletManager;


    /**
     * An empty bundle is attached so getArguments() is not null, though nothing here reads it.
     */
    public static ShopManagerFragment getInstance() {
        ShopManagerFragment shopManagerFragment = new ShopManagerFragment();
        Bundle bundle = new Bundle();
        shopManagerFragment.setArguments(bundle);
        return shopManagerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_manager;
    }

    @Override
    protected ShopManagerPresenter createPresenter() {
        return new ShopManagerPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM");
        Date curDate = new Date(System.currentTimeMillis());
        String month = formatter.format(curDate);
        mPresenter.totalOrder(month);
    }

    /**
     * Does the same request as initData for the host. It calls mPresenter without a null check, so
     * it may run only after the presenter exists.
     */
    public void reFresh() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM");
        Date curDate = new Date(System.currentTimeMillis());
        String month = formatter.format(curDate);
        mPresenter.totalOrder(month);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Every case except the wallet opens a page only when isLogin() returns false. Otherwise the
     * tap does nothing.
     */
    @OnClick({R.id.rl_order, R.id.tv_check_eva, R.id.tv_stores_manager, R.id.tv_coupons_manager,
            R.id.tv_customer_manager, R.id.tv_full_reduction, R.id.tv_sales_manager,
            R.id.tv_naming_matches, R.id.tv_shop_manager, R.id.tv_wallet_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_order://订单统计
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/statistics/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_check_eva://查看评价
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/comments/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_wallet_manager://钱包管理
                // The wallet screen opens without the isLogin() check.
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_shop_manager://商品管理
                if (!isLogin()) {
                    String webUrl = "https://merchant.example/wap/pages/goods/index.html?token=" + UserPrefManager.getToken();
                    // log the address without the token
                    LogUtils.e("webUrl=" + webUrl.substring(0, webUrl.indexOf('?')));
                    X5WebActivity.startActivity(getBaseActivity(), webUrl, "");
                }
                break;
            case R.id.tv_stores_manager://店铺管理
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/store/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_coupons_manager://优惠券管理
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/coupons/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_customer_manager://客户管理
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/customer/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_full_reduction://满减管理
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/manjian/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_sales_manager://销售管理
                if (!isLogin())
                    X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/sales/index.html?token=" + UserPrefManager.getToken(), "");
                break;
            case R.id.tv_naming_matches://命名比赛
                if (!isLogin()) {
                    // This page also needs the user id. If no user info is stored, the tap does
                    // nothing.
                    UserInfo userInfo = UserPrefManager.getUserInfo();
                    if (userInfo != null) {
                        X5WebActivity.startActivity(getBaseActivity(), "https://merchant.example/wap/pages/bisaichang/index.html?token=" + UserPrefManager.getToken() + "&id=" + userInfo.getId(), "");
                    }
                }
                break;
        }
    }


    @Override
    public void totalOrder(ShopManagerBean managerBean) {
        // Income goes through StringFormat.twoDecimalFormat, and the order count is shown as a
        // plain integer string.
        tvTodayPrice.setText(StringFormat.twoDecimalFormat(managerBean.getShop_income()));
        tvTodayNum.setText(String.valueOf(managerBean.getOrder_num()));
    }
}

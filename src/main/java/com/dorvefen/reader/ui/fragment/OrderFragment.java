/*
 * Hosts the order screen: a tab strip and a pager of four OrderTypeFragment pages, one per order
 * state, each created with a state code from status and an order type taken from the filter label
 * tvFiltrate. Choosing a filter in the MenuHelper popup changes the label and pushes the chosen
 * sort id to every page, while switching pages pushes the type read from the label to the page now
 * shown. Each page gets this fragment as its new-order listener, so counts arrive in showOrderNum,
 * which updates the badge, the red dot and an optional outer listener, and stores the counts for
 * the next popup. Bus events and refresh calls fan out to the pages.
 */
package com.dorvefen.reader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.main.TabEntity;
import com.dorvefen.reader.data.entity.order.SortTypeEntity;
import com.dorvefen.reader.event.BlutthStatusEvent;
import com.dorvefen.reader.mvp.contract.HomeOrderContract;
import com.dorvefen.reader.mvp.presenter.HomeOrderPresenter;
import com.dorvefen.reader.ui.activity.PrintOrderActivity;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.dorvefen.reader.ui.base.BaseFragmentAdapter;
import com.dorvefen.reader.widget.MenuHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 订单页面
 */
public class OrderFragment extends BaseFragment<HomeOrderPresenter> implements HomeOrderContract.View, OnTabSelectListener,
        ViewPager.OnPageChangeListener, MenuHelper.OnMenuClick, OrderTypeFragment.OnNewOrderNumListener {
    @BindView(R.id.mTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvNewOrderNum)
    TextView tvNewOrderNum;
    @BindView(R.id.tvWaiteOrderNum)
    TextView tvWaiteOrderNum;
    @BindView(R.id.tvShopcarOrderNum)
    TextView tvShopcarOrderNum;
    @BindView(R.id.tvCancelOrderNum)
    TextView tvCancelOrderNum;
    @BindView(R.id.rl_flateer_bottom)
    RelativeLayout rlFlateerBottom;//顶部筛选
    @BindView(R.id.view_container)
    View flContainer;
    @BindView(R.id.tv_filtrate)
    TextView tvFiltrate;
    @BindView(R.id.imv_print_icon)
    ImageView imvPrintIcon;//打印机状态
    @BindView(R.id.imv_point_icon)
    ImageView imv_point_icon;//订单红点提示

    /**
     * Last counts received by showOrderNum, in the order take-out, dine-in, self-pickup; they
     * drive the red dot and are handed to the filter popup when it opens.
     */
    private int new_waimmai_order = 0;//新外卖单数
    private int new_tangshi_order = 0;//新堂食单数
    private int new_ziqu_order = 0;//新自取单数

    private MenuHelper mMenuHelper;

    /**
     * Parallel lists: index i of mFragments, mTabEntities, mTitles and status all describe the
     * same page, and onPageSelected relies on this when it casts by pager position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final String[] mTitles = {
            "新订单", "待取餐", "待处理", "已取消"
    };
    /**
     * State code given to the page whose title has the same index; for example, page 2 (待处理) gets
     * 4.
     */
    private final int[] status = {1, 2, 4, 8};
    private QBadgeView qBadgeView;

    public static OrderFragment getInstance() {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected HomeOrderPresenter createPresenter() {
        return new HomeOrderPresenter();
    }

    @Override
    protected void initView() {
        flContainer.setAlpha(0);
        setUseEventBus();
        // The badge is attached to the new-order count view and starts hidden; showOrderNum later
        // sets a number on it or hides it.
        qBadgeView = new QBadgeView(getContext());
        qBadgeView.bindTarget(tvNewOrderNum);
        qBadgeView.setExactMode(true);
        qBadgeView.hide(false);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            // Each page's order type is read from the filter label at creation time, so any label
            // other than the three known ones yields 1.
            OrderTypeFragment fragment = OrderTypeFragment.getInstance(status[i], getOrderTyeStatus());
            fragment.setOnNewOrderNumListener(this);
            mFragments.add(fragment);
        }
        mTabLayout.setTabData(mTabEntities);
        mViewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragments, mTitles));
        // The plain printer icon appears only when connected and a printer bean is held; otherwise
        // the _check variant shows until Event switches it.
        if (App.ISCONNECT && App.printBean != null) {
            imvPrintIcon.setBackgroundResource(R.drawable.order_print_icon);
        } else {
            imvPrintIcon.setBackgroundResource(R.drawable.order_print_icon_check);
        }
    }

    @Override
    protected void initListener() {
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
        // Only the page just shown is given the current type, so the other pages keep their last
        // value until they are selected or a popup choice updates all of them.
        OrderTypeFragment fragment = (OrderTypeFragment) mFragments.get(position);
        fragment.setRefreshTitle(getOrderTyeStatus());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_filtrate, R.id.imv_print_icon})
    public void onClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_filtrate: //筛选
                // A new MenuHelper is built on every tap from the presenter's filter list, and it
                // gets the last stored counts so the popup can mark types that have new orders.
                mMenuHelper = new MenuHelper(getContext(), rlFlateerBottom, this, mPresenter.getAllFiltrate(), flContainer);
                mMenuHelper.showMenu();
                mMenuHelper.setNewNumVisible(new_waimmai_order, new_tangshi_order, new_ziqu_order);
                break;
            case R.id.imv_print_icon: //打印机
                startActivity(PrintOrderActivity.class);
                break;
        }
    }

    @Override
    public void onPopupMenuClick(int position) {
        // position indexes the same list the popup was built from; the label takes that entry's
        // sort text, which also changes what getOrderTyeStatus returns, and every page gets the
        // entry's sort id.
        List<SortTypeEntity> list = mPresenter.getAllFiltrate();
        tvFiltrate.setText(list.get(position).sort);
        for (Fragment f : mFragments) {
            OrderTypeFragment fragment = (OrderTypeFragment) f;
            fragment.setRefreshTitle(list.get(position).getSort_id());
        }
    }

    @Override
    public void showOrderNum(int new_waimmai_order, int new_tangshi_order, int new_ziqu_order) {
        // The outer listener, if one is set, receives the raw counts before any display logic
        // runs.
        if (listener != null) {
            listener.showOrderNum(new_waimmai_order, new_tangshi_order, new_ziqu_order);
        }
        // The badge shows the count for the type named by the filter label and is hidden when that
        // count is zero; with a label matching none of the three, the badge is left unchanged.
        // Example: label 外卖订单 with counts (5, 2, 0) gives a badge of 5.
        String text = tvFiltrate.getText().toString();
        if (text.equals("外卖订单")) {
            if (new_waimmai_order == 0) {
                qBadgeView.hide(false);
            } else {
                qBadgeView.setBadgeNumber(new_waimmai_order);
            }
        } else if (text.equals("自取订单")) {
            if (new_ziqu_order == 0) {
                qBadgeView.hide(false);
            } else {
                qBadgeView.setBadgeNumber(new_ziqu_order);
            }
        } else if (text.equals("堂食订单")) {
            if (new_tangshi_order == 0) {
                qBadgeView.hide(false);
            } else {
                qBadgeView.setBadgeNumber(new_tangshi_order);
            }
        }

        this.new_waimmai_order = new_waimmai_order;
        this.new_tangshi_order = new_tangshi_order;
        this.new_ziqu_order = new_ziqu_order;
        /*
          有任一类新订单时显示红点；
          选中某类订单时，只看其余两类新订单
         */
        if (this.new_waimmai_order == 0 && this.new_tangshi_order == 0 && this.new_ziqu_order == 0) {
            imv_point_icon.setVisibility(View.GONE);
        } else {
            imv_point_icon.setVisibility(View.VISIBLE);
        }

        // Example: with 外卖订单 and counts (5, 2, 0) the dot shows because dine-in has 2; with (5, 0,
        // 0) it is hidden even though take-out itself has new orders.
        if (text.equals("外卖订单")) {
            if (this.new_tangshi_order == 0 && this.new_ziqu_order == 0) {
                imv_point_icon.setVisibility(View.GONE);
            } else {
                imv_point_icon.setVisibility(View.VISIBLE);
            }
        } else if (text.equals("自取订单")) {
            if (this.new_waimmai_order == 0 && this.new_tangshi_order == 0) {
                imv_point_icon.setVisibility(View.GONE);
            } else {
                imv_point_icon.setVisibility(View.VISIBLE);
            }
        } else if (text.equals("堂食订单")) {
            if (this.new_waimmai_order == 0 && this.new_ziqu_order == 0) {
                imv_point_icon.setVisibility(View.GONE);
            } else {
                imv_point_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps the filter label to a type code: 外卖订单 gives 1, 自取订单 gives 2 and 堂食订单 gives 3, while any
     * other text falls back to 1.
     */
    public int getOrderTyeStatus() {
        String text = tvFiltrate.getText().toString();
        int status = 1;
        if (text.equals("外卖订单")) {
            status = 1;//外卖订单status
        } else if (text.equals("自取订单")) {
            status = 2;//自取订单status
        } else if (text.equals("堂食订单")) {
            status = 3;//堂食订单status
        }
        return status;
    }

    @Override
    public void refreshOrderList() {
        for (Fragment f : mFragments) {
            OrderTypeFragment fragment = (OrderTypeFragment) f;
            fragment.refreshList();
        }
    }

    /**
     * Delivered on the main thread, so views are changed directly. A refresh of -1 means a
     * printer-icon update chosen by type, where 1 selects the icon initView uses for a connected
     * printer; any other value reloads every page's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BlutthStatusEvent event) {
        if (event.refresh == -1) {
            if (event.type == 1) {
                imvPrintIcon.setBackgroundResource(R.drawable.order_print_icon);
            } else {
                imvPrintIcon.setBackgroundResource(R.drawable.order_print_icon_check);
            }
        } else {
            for (Fragment f : mFragments) {
                OrderTypeFragment fragment = (OrderTypeFragment) f;
                fragment.refreshList();
            }
        }
    }

    public void reFresh() {
        for (Fragment f : mFragments) {
            OrderTypeFragment fragment = (OrderTypeFragment) f;
            // Only pages whose "type" argument is 1 are refreshed; getInt yields 0 for an absent
            // key, so pages without it are skipped.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == 1) {
                fragment.reFresh();
            }
        }
    }

    /**
     * Optional outer receiver of new-order counts; it may stay null, which showOrderNum tolerates.
     */
    public OrderTypeFragment.OnNewOrderNumListener listener;

    public void setOnNewOrderNumListener(OrderTypeFragment.OnNewOrderNumListener listener) {
        this.listener = listener;
    }

}

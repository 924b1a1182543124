/*
 * Shows one tab of a merchant's order list and passes the order actions taken on its rows to the
 * presenter. The "type" and "order_type" arguments are copied into the presenter's order_status
 * and order_type in initData, and the first page is then requested. Every later reload calls
 * shopOrderIndex(true), and the presenter answers through showOrderIndex, which either replaces
 * the list or appends to it. Pages whose order_status is 1 also load two settings switches, show
 * the open-work panel when the list is empty and report new-order counts to the host listener. The
 * adapter calls back through OnOrderTypeDoingListener to start accept, refuse, cancel, complete,
 * delivery and print requests.
 */
package com.dorvefen.reader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.mvp.contract.OrderTypeContract;
import com.dorvefen.reader.mvp.presenter.OrderTypePresenter;
import com.dorvefen.reader.ui.adapter.OrderTypeAdapter;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.galsatra.baselibs.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeFragment extends BaseFragment<OrderTypePresenter> implements OrderTypeContract.View, OnRefreshLoadMoreListener, OrderTypeAdapter.OnOrderTypeDoingListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.turn_switch)
    SwitchCompat turnSwitch;
    @BindView(R.id.swi_open_work)
    SwitchCompat swiOpenWork;
    @BindView(R.id.ll_open_work)
    LinearLayout llOpenWork;
    @BindView(R.id.imv_Refresh_Icon)
    ImageView imv_Refresh_Icon;
    @BindView(R.id.imv_Refresh_Icon_Bg)
    ImageView imv_Refresh_Icon_Bg;

    /**
     * Built in initView with the "type" argument; showOrderIndex updates its order type and shop
     * name before each data change.
     */
    private OrderTypeAdapter orderTypeAdapter;

    /**
     * Both values are read back from the arguments: "type" by initView and initData, and
     * "order_type" by initData. setRefreshTitle can overwrite "order_type" later.
     */
    public static OrderTypeFragment getInstance(int type, int order_type) {
        OrderTypeFragment orderTypeFragment = new OrderTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("order_type", order_type);
        orderTypeFragment.setArguments(bundle);
        return orderTypeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordertype;
    }

    @Override
    protected OrderTypePresenter createPresenter() {
        return new OrderTypePresenter();
    }

    @Override
    protected void initView() {
        // getArguments() is dereferenced here, so the fragment must be created through getInstance
        // or be given an equivalent bundle.
        orderTypeAdapter = new OrderTypeAdapter(R.layout.item_ordertype_list, getArguments().getInt("type"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling so the list does not pass nested-scroll events to its
        // scrolling parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(orderTypeAdapter);
        // Order actions on the rows come back to this fragment through the
        // OnOrderTypeDoingListener methods further down.
        orderTypeAdapter.setOnOrderListener(OrderTypeFragment.this);
    }

    @Override
    protected void initListener() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLoadingLayout.showContent();
        // A checked switch sends setStatus("2", "1") and an unchecked one sends ("2", "0").
        // settingIndex sets this switch from code, and that also fires this listener when the
        // state changes, so loading the settings can send the loaded value straight back.
        turnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPresenter.setStatus("2", "1");
            } else {
                mPresenter.setStatus("2", "0");
            }
        });
        swiOpenWork.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

    }

    @Override
    protected void initData() {
        // Both values are stored on the presenter before the first request is started, and later
        // code compares order_status with 1.
        mPresenter.order_status = getArguments().getInt("type");
        mPresenter.order_type = getArguments().getInt("order_type");
        mPresenter.shopOrderIndex(true);
        // Only status-1 pages load settings and show the open-work panel and the refresh icon.
        // Other pages start on the empty view.
        if (mPresenter.order_status == 1) {
            mPresenter.settingIndex();
            llOpenWork.setVisibility(View.VISIBLE);
            imv_Refresh_Icon.setVisibility(View.VISIBLE);
            imv_Refresh_Icon_Bg.setVisibility(View.VISIBLE);
        } else {
            // The empty view is shown while the first request is still running. showOrderIndex
            // switches to showContent if rows arrive.
            mLoadingLayout.showEmpty();
            imv_Refresh_Icon.setVisibility(View.GONE);
            imv_Refresh_Icon_Bg.setVisibility(View.GONE);
        }

    }


    @Override
    public void showError(String msg) {
        showToast(msg);
        // A failed list request ends the pull; otherwise the page could never be pulled again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false asks for the next page, which showOrderIndex appends with addData.
        mPresenter.shopOrderIndex(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.shopOrderIndex(true);

    }

    /**
     * Lets the host reload page one. Nothing happens while no presenter exists.
     */
    public void refreshList() {
        if (mPresenter != null) {
            mPresenter.shopOrderIndex(true);
        }
    }

    /**
     * With rows, a refresh replaces the list and a load-more appends to it, and both hide the
     * open-work panel. Without rows, a refresh clears the list on status-1 pages and keeps the
     * panel visible, but shows the empty view on other pages. A load-more that returns no rows
     * marks the footer with no more data. For example, a first load of 5 rows fills the list, and
     * a later page with 0 rows ends paging.
     */
    @Override
    public void showOrderIndex(OrderTypeBean orderTypeBean, boolean isrefresh) {
        List<OrderTypeBean.RowsBean> list = orderTypeBean.getRows();
        // The order type is set before the rows are checked, so an empty response still updates
        // it.
        orderTypeAdapter.setOrderTypeStatus(mPresenter.order_type);
        if (list != null && list.size() > 0) {
            orderTypeAdapter.setListShopName(orderTypeBean.getShop_name());
            if (isrefresh) {
                orderTypeAdapter.setNewData(list);
                mRefreshLayout.finishRefresh();
            } else {
                orderTypeAdapter.addData(list);
                mRefreshLayout.finishLoadMore();
            }
            llOpenWork.setVisibility(View.GONE);
            mLoadingLayout.showContent();
            // Counts go to the host only from status-1 pages, and only when a listener has been
            // set.
            if (mPresenter.order_status == 1 && listener != null) {
                listener.showOrderNum(orderTypeBean.getNew_waimmai_order(), orderTypeBean.getNew_tangshi_order(), orderTypeBean.getNew_ziqu_order());
            }
        } else {
            if (isrefresh) {
                mRefreshLayout.finishRefresh();
                if (mPresenter.order_status == 1) {
                    llOpenWork.setVisibility(View.VISIBLE);
                    // An empty list replaces the old rows so that orders no longer returned
                    // disappear. The content view stays, so the open-work panel is visible instead
                    // of the empty view.
                    orderTypeAdapter.setNewData(new ArrayList<>());
                    orderTypeAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.showOrderNum(orderTypeBean.getNew_waimmai_order(), orderTypeBean.getNew_tangshi_order(), orderTypeBean.getNew_ziqu_order());
                    }
                } else {
                    mLoadingLayout.showEmpty();
                }
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void cancleOrderSuccess() {
        // A successful cancel reloads page one so the cancelled order leaves the list.
        mPresenter.shopOrderIndex(true);
    }

    @Override
    public void setStatus() {

    }

    @Override
    public void shopOrderReceiptSuccess() {
        // A successful receipt reloads page one in the same way as a cancel.
        mPresenter.shopOrderIndex(true);
    }

    @Override
    public void settingIndex(SettingBean settingBean) {
        // An is_work value of 1 turns the work switch on, and any other value turns it off.
        if (settingBean.getIs_work() == 1) {
            swiOpenWork.setChecked(true);
        } else {
            swiOpenWork.setChecked(false);
        }
        // An aotu_join_order value of 0 turns the auto switch off, and any other value turns it
        // on. This fires the switch listener from initListener when the state changes.
        if (settingBean.getAotu_join_order() == 0) {
            turnSwitch.setChecked(false);
        } else {
            turnSwitch.setChecked(true);
        }
    }

    @Override
    public void orderCancel(String orderId, String client_cancel) {
        // A countdown can run out after this page lost its view; the server then cancels the order.
        if (mPresenter != null) {
            mPresenter.shopOrderCancel(orderId, client_cancel);
        }
    }

    @Override
    public void orderReceipt(String orderId) {
        mPresenter.shopOrderReceipt(orderId);
    }

    @Override
    public void orderRefuse(String orderId) {
        mPresenter.shopOrderRefuse(orderId);
    }

    @Override
    public void shopOrderComplete(String order, String take_meal_num) {
        mPresenter.shopOrderComplete(order, take_meal_num);
    }

    @Override
    public void shopOrderDelivery(String order) {
        mPresenter.shopOrderDelivery(order);
    }

    @Override
    public void onRefresh() {
        mPresenter.shopOrderIndex(true);
    }

    @Override
    public void scrollPosition(int postion) {
        mRecyclerView.scrollToPosition(postion);
    }

    @Override
    public void printOrder(OrderTypeBean.RowsBean item, String shop_name) {
        // The order is printed on the device only when App.ISCONNECT is true and App.printBean is
        // set. Otherwise the presenter sends a print request with the order id.
        if (App.ISCONNECT && App.printBean != null) {
            App.printOrderPaper(item, shop_name);
        } else {
            mPresenter.orderPrint(item.getId());
        }
    }

    /**
     * Set by the host and may be null; each use checks it first.
     */
    public OnNewOrderNumListener listener;

    public void setOnNewOrderNumListener(OnNewOrderNumListener onNewOrderNumListener) {
        this.listener = onNewOrderNumListener;
    }

    public interface OnNewOrderNumListener {
        void refreshOrderList();

        /**
         * Receives the three new-order counts from the response, in the order the bean's getters
         * supply them.
         */
        void showOrderNum(int waimai, int tangshi, int ziqu);
    }

    @OnClick({R.id.imv_Refresh_Icon})
    public void onClicksed(View v) {
        int id = v.getId();
        if (id == R.id.imv_Refresh_Icon) {
            // Each tap loads the rotation again with a linear interpolator for an even spin and
            // then reloads page one.
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imv_Refresh_Icon.startAnimation(operatingAnim);
            if (mPresenter != null) {
                mPresenter.shopOrderIndex(true);
            }
        }
    }

    /**
     * Reloads only the settings switches, not the order list.
     */
    public void reFresh() {
        if (mPresenter != null) {
            mPresenter.settingIndex();
        }
    }

    /**
     * autoRefresh triggers onRefresh, which reloads page one with the new order type. A page
     * without a view keeps the type in its arguments, which initData reads when it is built again.
     */
    public void setRefreshTitle(int order_type) {
        getArguments().putInt("order_type", order_type);
        if (mPresenter != null) {
            mPresenter.order_type = order_type;
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }


    }
}

/*
 * Hosts a pager of order-list pages for one chosen day, with one page per order status. It
 * switches between two page sets depending on the order-type label shown in tvWaiMaiOrderText.
 * initData builds the eight-page set, and onPopupMenuClick rebuilds either that set or the
 * seven-page set, which has no delivering-status page, whenever a filter is picked. The status tab
 * views, the pager position and the child pages are kept in step by onClicked, onPageSelected and
 * the date dialog. Each of these reads the label to learn which page set and which index mapping
 * apply.
 */
package com.dorvefen.reader.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.SortTypeEntity;
import com.dorvefen.reader.dialog.TimeSelectDialog;
import com.dorvefen.reader.mvp.contract.OrderSearchContract;
import com.dorvefen.reader.mvp.presenter.OrderSearchPresenter;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.dorvefen.reader.ui.base.BaseFragmentAdapter;
import com.dorvefen.reader.utils.TimeUtils;
import com.dorvefen.reader.widget.MenuHelper;
import com.galsatra.baselibs.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：订单搜索
 */
public class OrderSearchFragment extends BaseFragment<OrderSearchPresenter> implements OrderSearchContract.View, MenuHelper.OnMenuClick, ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.tv_waimai_ordertext)
    TextView tvWaiMaiOrderText;
    @BindView(R.id.tv_quanbu)
    TextView tvQuanbu;
    @BindView(R.id.tv_daifukuan)
    TextView tvDaifukuan;
    @BindView(R.id.tv_daijiedan)
    TextView tvDaijiedan;
    @BindView(R.id.tv_daiqucan)
    TextView tvDaiqucan;
    @BindView(R.id.tv_peisongzhong)
    TextView tvPeisongzhong;
    @BindView(R.id.yiwancheng)
    TextView yiwancheng;
    @BindView(R.id.daichuli)
    TextView daichuli;
    @BindView(R.id.yiquxiao)
    TextView yiquxiao;

    @BindView(R.id.ll_tab_view)
    LinearLayout llTabView;
    @BindView(R.id.view_container)
    View flContainer;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Eight tab views in the page order of the eight-page set; in the seven-page set
     * tvPeisongzhong (index 4) is hidden, so page indices 4 to 6 sit at view indices 5 to 7.
     */
    @BindViews({R.id.tv_quanbu, R.id.tv_daifukuan, R.id.tv_daijiedan, R.id.tv_daiqucan, R.id.tv_peisongzhong, R.id.yiwancheng,R.id.daichuli,R.id.yiquxiao})
    List<TextView> statusView;
    @BindView(R.id.hv_scrollvew)
    HorizontalScrollView hv_scrollvew;

    private MenuHelper mMenuHelper;

    /**
     * Pages used while the label maps to order type 1; built in initData and rebuilt each time
     * such a filter is picked.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Pages used for any other label; this list stays empty until a filter that does not map to
     * type 1 is picked.
     */
    private ArrayList<Fragment> mFragmentsSelf = new ArrayList<>();
    private String[] mTitles = {"全部", "待付款", "待接单", "待取餐", "配送中","已完成", "待处理","已取消"};
    private String[] mTitlesSlef = {"全部", "待付款", "待接单", "待取餐", "已完成", "待处理", "已取消"};
    /**
     * Status code sent as each page's "type" argument, parallel to mTitles: page 0 gets 0, page 1
     * gets 3, page 2 gets 1, and so on.
     */
    private final int[] status = new int[]{0, 3, 1, 2, 5, 6, 4, 8};
    /**
     * Same as status with the value 5 at index 4 removed, kept parallel to mTitlesSlef.
     */
    private final int[] statusSelf = new int[]{0, 3, 1, 2, 6, 4, 8};

    public static OrderSearchFragment getInstance() {
        OrderSearchFragment orderFragment = new OrderSearchFragment();
        Bundle bundle = new Bundle();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_serch_order;
    }

    @Override
    protected OrderSearchPresenter createPresenter() {
        return new OrderSearchPresenter();
    }

    @Override
    protected void initView() {
        // The overlay container starts fully transparent; it is handed to MenuHelper when the
        // filter menu opens.
        flContainer.setAlpha(0);
        // The search day defaults to today as formatted by TimeUtils, and every page takes its
        // date from this text.
        tvChooseTime.setText(TimeUtils.getTime(new Date()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Each page gets the day text, its status code and the order type as arguments before it
        // is added, so index i of mFragments matches mTitles[i] and status[i].
        for (int i = 0; i < mTitles.length; i++) {
            OrderSearchTypeFragment orderSearchTypeFragment = new OrderSearchTypeFragment();
            orderSearchTypeFragment.setDateStr(tvChooseTime.getText().toString().trim());
            Bundle bundle = new Bundle();
            bundle.putInt("type", status[i]);
            bundle.putInt("order_type",getOrderTyeStatus());
            orderSearchTypeFragment.setArguments(bundle);
            mFragments.add(orderSearchTypeFragment);
        }
        // Only the first tab is lit here; onPageSelected later dims the others to 0.6 on each page
        // change.
        statusView.get(0).setAlpha(1);
        mViewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragments, mTitles));
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.tv_daifukuan,R.id.tv_daiqucan,R.id.tv_peisongzhong,R.id.tv_daijiedan,R.id.tv_quanbu,R.id.yiwancheng,R.id.daichuli,R.id.rl_choose_time,R.id.yiquxiao,R.id.rl_waimai_order})
    public void onClicked(View view) {
        // The label decides how a tab view maps to a page index, because the seven-page set shifts
        // the last three tabs down by one.
        String sortText = tvWaiMaiOrderText.getText().toString();
        switch (view.getId()) {
            case R.id.tv_quanbu:
                setAlphaTab(0);
                break;
            case R.id.tv_daifukuan:
                setAlphaTab(1);
                break;
            case R.id.tv_daijiedan:
                setAlphaTab(2);
                break;
            case R.id.tv_daiqucan:
                setAlphaTab(3);
                break;
            case R.id.tv_peisongzhong:
                setAlphaTab(4);
                break;
            // Example: with the type-1 label this tab is page 7 of eight; with any other label it
            // is page 6 of seven.
            case R.id.yiquxiao:
                if (sortText.equals("外卖订单")) {
                    setAlphaTab(7);
                }else{
                    setAlphaTab(6);
                }
                break;
            case R.id.yiwancheng:
                if (sortText.equals("外卖订单")) {
                    setAlphaTab(5);
                }else{
                    setAlphaTab(4);
                }
                break;
            case R.id.daichuli:
                if (sortText.equals("外卖订单")) {
                    setAlphaTab(6);
                }else{
                    setAlphaTab(5);
                }
                break;
            // A new MenuHelper is built on each tap from the presenter's filter list, and the
            // chosen item comes back through onPopupMenuClick.
            case R.id.rl_waimai_order:
                mMenuHelper = new MenuHelper(getContext(), llTabView, this,
                        mPresenter.getAllFiltrate(), flContainer);
                mMenuHelper.showMenu();
                break;
            case R.id.rl_choose_time:
                // sortText holds the label as read when the row was tapped; the chosen time goes
                // to every page of the matching set, and each page reloads through
                // setRefreshTitle.
                TimeSelectDialog.chooseDisTime(tvChooseTime, getContext(), new TimeSelectDialog.OnBottmClick() {
                    @Override
                    public void bottomSelect(String time) {
                        tvChooseTime.setText(time);
                        if (sortText.equals("外卖订单")) {
                            for (Fragment fragment :mFragments) {
                                OrderSearchTypeFragment orderSearchTypeFragment= (OrderSearchTypeFragment) fragment;
                                orderSearchTypeFragment.setRefreshTitle(getOrderTyeStatus(),time);
                            }
                        }else{
                            for (Fragment fragment :mFragmentsSelf) {
                                OrderSearchTypeFragment orderSearchTypeFragment= (OrderSearchTypeFragment) fragment;
                                orderSearchTypeFragment.setRefreshTitle(getOrderTyeStatus(),time);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
        String sortText = tvWaiMaiOrderText.getText().toString();
        // The newly shown page, taken from whichever set the label selects, is told to reload with
        // the current order type and day.
        if (!sortText.equals("外卖订单")) {
            OrderSearchTypeFragment orderSearchTypeFragment=  (OrderSearchTypeFragment)mFragmentsSelf.get(position);
            orderSearchTypeFragment.setRefreshTitle(getOrderTyeStatus(),tvChooseTime.getText().toString().trim());
        }else{
            OrderSearchTypeFragment orderSearchTypeFragment=  (OrderSearchTypeFragment)mFragments.get(position);
            orderSearchTypeFragment.setRefreshTitle(getOrderTyeStatus(),tvChooseTime.getText().toString().trim());
        }
        // Converts a page index of the seven-page set into a tab view index by skipping the hidden
        // delivering tab: page 4 becomes view 5, page 5 becomes 6 and page 6 becomes 7, while
        // pages 0 to 3 stay unchanged.
        if (!sortText.equals("外卖订单")) {
            if (position==4){
                position=5;
            }else if (position==5){
                position=6;
            }else if (position==6){
                position=7;
            }
        }
        LogUtils.e("position==" + position);
        // Dims all tabs to 0.6, then lights the selected one at full alpha.
        for (TextView view : statusView) {
            view.setAlpha(0.6f);
        }
        statusView.get(position).setAlpha(1);
        // Only view indices 6 and 7 scroll the tab strip to its right end; every other index
        // scrolls it back to the left.
        if (position> 5) {
            hv_scrollvew.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        } else {
            hv_scrollvew.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * When the index differs from the current one, ViewPager calls onPageSelected, which updates
     * the highlight and refreshes that page.
     */
    public void setAlphaTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPopupMenuClick(int position) {
        // The label is taken from the presenter's filter list at the picked index, and every later
        // branch reads this label rather than the index.
        tvWaiMaiOrderText.setText(mPresenter.getAllFiltrate().get(position).sort);
        if (tvWaiMaiOrderText.getText().toString().equals("外卖订单")) {
            tvPeisongzhong.setVisibility(View.VISIBLE);
            // The old list is handed to the current adapter first. The list is then cleared and
            // refilled with new pages that carry the current day and the newly chosen order type.
            BaseFragmentAdapter baseFragmentAdapter = (BaseFragmentAdapter) mViewPager.getAdapter();
            if (baseFragmentAdapter != null) {
                baseFragmentAdapter.setChangeData(mFragments);
            }
            mFragments.clear();
            for (int i = 0; i < mTitles.length; i++) {
                OrderSearchTypeFragment orderSearchTypeFragment = new OrderSearchTypeFragment();
                orderSearchTypeFragment.setDateStr(tvChooseTime.getText().toString().trim());
                Bundle bundle = new Bundle();
                bundle.putInt("type", status[i]);
                bundle.putInt("order_type",getOrderTyeStatus());
                orderSearchTypeFragment.setArguments(bundle);
                mFragments.add(orderSearchTypeFragment);
            }
            // A fresh adapter is installed instead of updating the old one, so the pager shows the
            // new pages starting from the first.
            mViewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragments, mTitles));
        }else {
            // Any label that does not match the type-1 label hides the delivering tab and uses the
            // seven-page set.
            tvPeisongzhong.setVisibility(View.GONE);
            BaseFragmentAdapter baseFragmentAdapter = (BaseFragmentAdapter) mViewPager.getAdapter();
            if (baseFragmentAdapter != null) {
                baseFragmentAdapter.setChangeData(mFragmentsSelf);
            }
            mFragmentsSelf.clear();
            if (mFragmentsSelf.size()== 0) {
                for (int i = 0; i < mTitlesSlef.length; i++) {
                    OrderSearchTypeFragment orderSearchTypeFragment = new OrderSearchTypeFragment();
                    orderSearchTypeFragment.setDateStr(tvChooseTime.getText().toString().trim());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", statusSelf[i]);
                    bundle.putInt("order_type",getOrderTyeStatus());
                    orderSearchTypeFragment.setArguments(bundle);
                    mFragmentsSelf.add(orderSearchTypeFragment);
                }
            }
            mViewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragmentsSelf, mTitlesSlef));
        }
        // After a rebuild only the first tab is lit, which matches the pager's first page.
        for (TextView view : statusView) {
            view.setAlpha(0.6f);
        }
        statusView.get(0).setAlpha(1);
    }

    /**
     * @return order_type	int	1:配送订单 2:自取 3:堂食
     */
    public int getOrderTyeStatus() {
        // Maps the label to the order_type code; a label that is not one of the three known ones
        // falls back to 1, the same as the type-1 label.
        String sortText = tvWaiMaiOrderText.getText().toString();
        int status = 1;
        if (sortText.equals("外卖订单")) {
            status = 1;
        }else if (sortText.equals("自取订单")) {
            status = 2;
        }else if (sortText.equals("堂食订单")) {
            status = 3;
        }
        return  status;
    }
}

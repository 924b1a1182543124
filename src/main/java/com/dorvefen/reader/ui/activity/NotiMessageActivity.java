/*
 * NotiMessageActivity shows two message lists in a ViewPager, each built by NotiMessageFragment
 * from one value in status. Two header tabs pick the page, and swipes keep them in step: a tap in
 * onClicked restyles both tabs and moves the pager, and a page change calls onClicked with the
 * matching tab view. initView styles the first tab as selected, which matches the pager's first
 * page.
 */
package com.dorvefen.reader.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.mvp.contract.NotiMessageContract;
import com.dorvefen.reader.mvp.presenter.NotiMessagePresenter;
import com.dorvefen.reader.ui.base.BaseFragmentAdapter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.ui.fragment.NotiMessageFragment;
import com.galsatra.baselibs.utils.ValuesUtil;

import java.util.ArrayList;

public class NotiMessageActivity extends BaseMvpActivity<NotiMessagePresenter> implements NotiMessageContract.View {


    @BindView(R.id.rl_doing_message)
    RelativeLayout rlDoingMessage;
    @BindView(R.id.tv_doing_message)
    TextView tvDoingMessage;
    @BindView(R.id.rl_system_message)
    RelativeLayout rlSystemMessage;
    @BindView(R.id.tv_system_message)
    TextView tvSystemMessage;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Page 0 gets 2 and page 1 gets 1, so this order fixes which list each tab shows.
     */
    private final int[] status = {2, 1};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected NotiMessagePresenter createPresenter() {
        return new NotiMessagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_notimessage;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("我的消息");
        rlDoingMessage.setBackgroundColor(ValuesUtil.getColorResources(this, R.color.color3B8AFB));
        tvDoingMessage.setTextColor(ValuesUtil.getColorResources(this, R.color.white));
        rlSystemMessage.setBackgroundResource(R.drawable.notifation_bg_white);
        tvSystemMessage.setTextColor(ValuesUtil.getColorResources(this, R.color.color3B8AFB));
    }

    @Override
    protected void initListener() {
        // A swipe restyles the tabs as a tap on the page's tab does.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setCurrentItem on the page already showing reports no new selection, so calling
                // onClicked from here doesn't loop back.
                onClicked(position == 0 ? rlDoingMessage : rlSystemMessage);
            }
        });
    }

    @Override
    protected void initData() {
        // One fragment is made per status value, in status order, and the adapter shows them as
        // pages in that order.
        for (int i = 0; i < status.length; i++) {
            NotiMessageFragment messageFragment = NotiMessageFragment.getInstance(status[i]);
            mFragments.add(messageFragment);
        }
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments));
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }


    @OnClick({R.id.rl_doing_message, R.id.rl_system_message})
    public void onClicked(View view) {
        // Each case puts the selected colours on one tab and the white background on the other,
        // then moves the pager to the matching page.
        switch (view.getId()) {
            case R.id.rl_doing_message:
                rlDoingMessage.setBackgroundColor(ValuesUtil.getColorResources(this, R.color.color3B8AFB));
                tvDoingMessage.setTextColor(ValuesUtil.getColorResources(this, R.color.white));
                rlSystemMessage.setBackgroundResource(R.drawable.notifation_bg_white);
                tvSystemMessage.setTextColor(ValuesUtil.getColorResources(this, R.color.color3B8AFB));
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rl_system_message:
                rlDoingMessage.setBackgroundResource(R.drawable.notifation_bg_white);
                tvDoingMessage.setTextColor(ValuesUtil.getColorResources(this, R.color.color3B8AFB));
                rlSystemMessage.setBackgroundColor(ValuesUtil.getColorResources(this, R.color.color3B8AFB));
                tvSystemMessage.setTextColor(ValuesUtil.getColorResources(this, R.color.white));
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}

/*
 * MainActivity hosts a four-tab screen: tapping a tab row makes selectTab recolour the icons and
 * labels, and switchFragment then hides the other fragments and shows or lazily adds the chosen
 * one in fl_container. At start, initData selects the home tab, asks the presenter for a version
 * check and binds the printer service; onDestroy releases that binding. A version result opens
 * CheckVersionDialog, which reports download progress back through updateProgress. EventBus
 * MainEvents can open the unknown-sources permission prompt or the login screen. The order
 * fragment reports new-order counts back through showOrderNum, which drives the badge.
 */
package com.dorvefen.reader.ui.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.main.CheckVersionBean;
import com.dorvefen.reader.dialog.CheckVersionDialog;
import com.dorvefen.reader.event.MainEvent;
import com.dorvefen.reader.mvp.contract.MainContract;
import com.dorvefen.reader.mvp.presenter.MainPresenter;
import com.dorvefen.reader.ui.base.BaseMvpActivity;
import com.dorvefen.reader.ui.fragment.MineFragment;
import com.dorvefen.reader.ui.fragment.OrderFragment;
import com.dorvefen.reader.ui.fragment.OrderSearchFragment;
import com.dorvefen.reader.ui.fragment.OrderTypeFragment;
import com.dorvefen.reader.ui.fragment.ShopManagerFragment;
import com.galsatra.baselibs.utils.ValuesUtil;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, CheckVersionDialog.UpdateListener, OrderTypeFragment.OnNewOrderNumListener {

    @BindView(R.id.imv_home)
    ImageView imvHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.imv_order)
    ImageView imvOrder;
    @BindView(R.id.tvNewOrderNum)
    TextView tvNewOrderNum;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.imv_mine)
    ImageView imvMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.imv_search)
    ImageView imvSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Index 0 to 3 match the home, search, order and mine tabs in selectTab; the unselected and
     * selected arrays must stay in the same order.
     */
    private int[] mIconUnSelectIds = {R.drawable.tab_h, R.drawable.tab_g, R.drawable.tab_f, R.drawable.tab_w};
    private int[] mIconSelectIds = {R.drawable.tab_bg_h, R.drawable.tab_bg_g, R.drawable.tab_bg_f, R.drawable.tab_bg_w};

    /**
     * Each fragment field stays null until its tab is first shown; switchFragment and
     * hideFragments rely on the null check for that.
     */
    private OrderFragment orderFragment;
    private OrderSearchFragment orderSearchFragment;
    private MineFragment mineFragment;
    private CheckVersionDialog checkVersionDialog;
    private ProgressDialog progressDialog;
    private AlertDialog mAlertDialog;
    private ShopManagerFragment shopManagerFragment;
    /**
     * Both stay 0 until initView loads them, so selectTab needs initView to have run first.
     */
    private int color3B8AFB = 0;
    private int color858585 = 0;
    private QBadgeView qBadgeView;

    //打印机服务连接
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            IMyBinder binder = (IMyBinder) iBinder;
            App.setIMyBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("disbinder", "disconnected");
        }
    };

    public void createBindService() {
        Intent intent = new Intent(this, PosprinterService.class);
        // BIND_AUTO_CREATE starts PosprinterService if it isn't running, so the binder arrives
        // later in onServiceConnected, not on this call.
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the printer service binding that initData made.
        unbindService(conn);
        if (checkVersionDialog != null) {
            checkVersionDialog.onDownPause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        // The badge is attached to tvNewOrderNum and starts hidden; showOrderNum later shows or
        // hides it.
        qBadgeView = new QBadgeView(this);
        qBadgeView.bindTarget(tvNewOrderNum);
        qBadgeView.setExactMode(true);
        qBadgeView.hide(false);
        color3B8AFB = ValuesUtil.getColorResources(this, R.color.color3B8AFB);
        color858585 = ValuesUtil.getColorResources(this, R.color.color858585);

    }

    @Override
    protected void initListener() {
        setUseEventBus();
    }

    @Override
    protected void initData() {
        selectTab(R.id.rl_home);
        // The presenter answers through checkSuccess, or through showError if the check fails.
        mPresenter.checkVersion(this);

            createBindService();//绑定打印机服务

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    //双击退出
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the last recorded one ends the process; any slower one
        // shows a toast and records the time. Example: presses at 10000 and 11500 ms differ by
        // 1500, so it exits; at 10000 and 12500 the gap is 2500, so it warns again. firstTime
        // starts at 0, so the first press always warns.
        long secondTime = System.currentTimeMillis();
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                showToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes the back key, so the activity never finishes through the
            // normal back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread because both branches touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MainEvent messageEvent) {
        // fragType 4 asks for the unknown-sources permission. fragType 2 with type 4 opens login.
        if (messageEvent.fragType == 4) {
            showDialog();
        } else if (messageEvent.fragType == 2) {
            if (messageEvent.type == 4) {
                //登录状态过期 重新登录
                startActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void checkSuccess(CheckVersionBean checkVersionBean) {
        // A null bean opens no dialog.
        if (checkVersionBean != null) {
            checkVersionDialog = CheckVersionDialog.init(checkVersionBean);
            // The dialog can't be dismissed, and this activity is set as its listener so
            // updateProgress receives download progress.
            checkVersionDialog.setCancelable(false);
            checkVersionDialog.show(getFragmentManager(), "checkVersion");
            checkVersionDialog.setLinstener(this);
        }
    }


    @Override
    public void updateProgress(int currentByte, int totalByte) {
        // The byte count is turned into a whole percent through float division; for 512 of 2048
        // bytes that is 0.25 * 100 = 25.
        int precent = (int) ((currentByte * 1f / totalByte) * 100);
        showProgressDialog(precent);
        // The dialog closes only once every byte has arrived and the total is non-zero.
        if (currentByte == totalByte && totalByte != 0) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(int progress) {
        // The dialog is built and shown once, on the first update; later calls only move the bar
        // on its 0 to 100 scale.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setTitle("正在下载...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.show();
        }
        progressDialog.setProgress(progress);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
//设置对话框内容
        builder.setMessage("为了正常升级 示例商家端 APP，请点击设置按钮，允许安装未知来源应用，本功能只限用于 示例商家端 APP版本升级");
//设置按钮
        builder.setPositiveButton("设置", (dialogInterface, i) -> {
            startInstallPermissionSettingActivity();
            mAlertDialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialogInterface, i) -> mAlertDialog.dismiss());
//显示出该对话框
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private void startInstallPermissionSettingActivity() {
        // The package URI opens the unknown-sources switch for this app; request code 1 is the one
        // onActivityResult checks.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 1 goes on to install the downloaded APK and finish this
        // activity; any other result shows the failure toast.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            if (checkVersionDialog != null) {
                checkVersionDialog.installApk(this);
            }
            finish();
        } else
            showToast("授权失败，无法安装应用");
    }

    @OnClick({R.id.rl_home, R.id.rl_search, R.id.rl_order, R.id.rl_mine})
    public void onClicked(View view) {
        int id = view.getId();
        selectTab(id);
    }

    /**
     * Nothing changes unless isLogin() returns false. Each case marks one tab with its selected
     * icon and colour, resets the other three, and passes that tab's position to switchFragment.
     */
    public void selectTab(int id) {
        if (!isLogin()) {
            switch (id) {
                case R.id.rl_home:
                    imvHome.setBackgroundResource(mIconSelectIds[0]);
                    imvSearch.setBackgroundResource(mIconUnSelectIds[1]);
                    imvOrder.setBackgroundResource(mIconUnSelectIds[2]);
                    imvMine.setBackgroundResource(mIconUnSelectIds[3]);

                    tvHome.setTextColor(color3B8AFB);
                    tvSearch.setTextColor(color858585);
                    tvOrder.setTextColor(color858585);
                    tvMine.setTextColor(color858585);

                    switchFragment(0);
                    break;
                case R.id.rl_search:
                    imvHome.setBackgroundResource(mIconUnSelectIds[0]);
                    imvSearch.setBackgroundResource(mIconSelectIds[1]);
                    imvOrder.setBackgroundResource(mIconUnSelectIds[2]);
                    imvMine.setBackgroundResource(mIconUnSelectIds[3]);

                    tvHome.setTextColor(color858585);
                    tvSearch.setTextColor(color3B8AFB);
                    tvOrder.setTextColor(color858585);
                    tvMine.setTextColor(color858585);

                    switchFragment(1);
                    break;
                case R.id.rl_order:
                    imvHome.setBackgroundResource(mIconUnSelectIds[0]);
                    imvSearch.setBackgroundResource(mIconUnSelectIds[1]);
                    imvOrder.setBackgroundResource(mIconSelectIds[2]);
                    imvMine.setBackgroundResource(mIconUnSelectIds[3]);

                    tvHome.setTextColor(color858585);
                    tvSearch.setTextColor(color858585);
                    tvOrder.setTextColor(color3B8AFB);
                    tvMine.setTextColor(color858585);

                    // The order tab shows ShopManagerFragment at position 2, while position 0, the
                    // home tab, holds OrderFragment.
                    switchFragment(2);
                    break;
                case R.id.rl_mine:
                    imvHome.setBackgroundResource(mIconUnSelectIds[0]);
                    imvSearch.setBackgroundResource(mIconUnSelectIds[1]);
                    imvOrder.setBackgroundResource(mIconUnSelectIds[2]);
                    imvMine.setBackgroundResource(mIconSelectIds[3]);

                    tvHome.setTextColor(color858585);
                    tvSearch.setTextColor(color858585);
                    tvOrder.setTextColor(color858585);
                    tvMine.setTextColor(color3B8AFB);

                    switchFragment(3);
                    break;
            }
        }
    }

    private void switchFragment(int position) {

        // Everything else is hidden first, so only the chosen fragment is visible once the
        // transaction commits.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (orderFragment == null) {
                    orderFragment = OrderFragment.getInstance();
                    // Only OrderFragment gets this activity as its listener, so showOrderNum
                    // counts come from that fragment alone.
                    orderFragment.setOnNewOrderNumListener(this);
                    transaction.add(R.id.fl_container, orderFragment, "order");
                } else {
                    transaction.show(orderFragment);
                    // A fragment that already exists is shown again and refreshed when isLogin()
                    // returns false; one that is new is only added.
                    if (!isLogin()) {
                        //登陆状态
                        orderFragment.reFresh();
                    }
                }
                break;
            case 1:
                if (orderSearchFragment == null) {
                    orderSearchFragment = OrderSearchFragment.getInstance();
                    transaction.add(R.id.fl_container, orderSearchFragment, "ordersearch");
                } else {
                    transaction.show(orderSearchFragment);
                }
                break;
            case 2:
                if (shopManagerFragment == null) {
                    shopManagerFragment = ShopManagerFragment.getInstance();
                    transaction.add(R.id.fl_container, shopManagerFragment, "order");
                } else {
                    transaction.show(shopManagerFragment);
                    if (!isLogin()) {
                        //登陆状态
                        shopManagerFragment.reFresh();
                    }
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.getInstance();
                    transaction.add(R.id.fl_container, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                    if (!isLogin()) {
                        //登陆状态
                        mineFragment.reFresh();
                    }
                }
                break;

        }
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, where commit() would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     */

    private void hideFragments(FragmentTransaction transaction) {
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (orderSearchFragment != null) {
            transaction.hide(orderSearchFragment);
        }
        if (shopManagerFragment != null) {
            transaction.hide(shopManagerFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void showOrderNum(int new_waimmai_order, int new_tangshi_order, int new_ziqu_order) {
        // The three counts are summed for one badge: 2 + 1 + 0 gives 3, and a sum of 0 hides the
        // badge.
        int all_order_num = new_waimmai_order + new_tangshi_order + new_ziqu_order;
        if (all_order_num == 0) {
            qBadgeView.hide(false);
        } else {
            qBadgeView.setBadgeNumber(all_order_num);
        }
    }

    @Override
    public void refreshOrderList() {
    }
}

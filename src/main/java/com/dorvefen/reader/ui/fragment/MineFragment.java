/*
 * Shows the shop's settings screen by loading a SettingBean through the presenter and rendering
 * its logo, name, status icon and switch. The presenter calls back settingIndex with the data,
 * setStatus after a status change and loginOutSuccess after logout. Each successful status change
 * is followed by a fresh settingIndex request, so the screen redraws from the server's values. The
 * settingBean field is null until the first load arrives. Clicks on the bound rows either open
 * another activity or, for logout, go through a confirmation dialog first.
 */
package com.dorvefen.reader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.dialog.BusinessDialog;
import com.dorvefen.reader.event.MainEvent;
import com.dorvefen.reader.manager.MessageLocalManager;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.MineContract;
import com.dorvefen.reader.mvp.presenter.MinePresenter;
import com.dorvefen.reader.push.JPushUtils;
import com.dorvefen.reader.share.AuthLogin;
import com.dorvefen.reader.ui.activity.AboutActivity;
import com.dorvefen.reader.ui.activity.AmendLoginPwdActivity;
import com.dorvefen.reader.ui.activity.NotiMessageActivity;
import com.dorvefen.reader.ui.activity.PrintOrderActivity;
import com.dorvefen.reader.ui.base.BaseFragment;
import com.galsatra.baselibs.glide.GlideUtils;
import com.galsatra.baselibs.utils.ValuesUtil;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {


    @BindView(R.id.imv_shop_logo)
    ImageView imvShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.imv_shop_status)
    ImageView imvShopStatus;
    @BindView(R.id.turn_switch)
    SwitchCompat turnSwitch;

    @BindView(R.id.imv_print_icon)
    ImageView imvPrintIcon;
    @BindView(R.id.rl_print_manager)
    RelativeLayout rlPrintManager;

    @BindView(R.id.imv_update_password)
    ImageView imvUpdatePassword;
    @BindView(R.id.rl_update_password)
    RelativeLayout rlUpdatePassword;

    @BindView(R.id.imv_about_we)
    ImageView imvAboutWe;
    @BindView(R.id.rl_about_me)
    RelativeLayout rlAboutMe;
    @BindView(R.id.imv_login_out)
    ImageView imvLoginOut;
    @BindView(R.id.rl_login_out)
    RelativeLayout rlLoginOut;

    @BindView(R.id.imv_notification_message)
    ImageView imvNotificationMesage;
    private SettingBean settingBean;

    /**
     * Creates the fragment with an empty argument Bundle, so it depends on no arguments.
     */
    public static MineFragment getInstance() {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Sends setStatus with first argument "2" and second "1" when the switch is checked, or
        // "0" when it is unchecked. settingIndex calls setChecked, and CompoundButton fires this
        // listener whenever the checked state actually changes. A refresh that flips the switch
        // therefore also sends a setStatus request.
        turnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                mPresenter.setStatus("2", "0");
            } else {
                mPresenter.setStatus("2", "1");
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloading on every resume means that returning from any activity opened below re-fetches
        // the settings.
        mPresenter.settingIndex();
        super.onResume();

    }

    @Override
    protected void initData() {
        mPresenter.settingIndex();
    }
    /**
     * Lets code outside the fragment force a reload of the settings.
     */
    public void reFresh() {
        mPresenter.settingIndex();
    }
    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.imv_shop_status, R.id.rl_print_manager, R.id.rl_update_password, R.id.rl_about_me, R.id.rl_login_out, R.id.imv_notification_message})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_notification_message:
                if (!isLogin()) {
                    startActivity(NotiMessageActivity.class);
                }
                break;
            case R.id.imv_shop_status:
                // Without the shop's settings there is no open state to switch.
                if (settingBean == null) break;
                BusinessDialog businessDialog = new BusinessDialog(getBaseActivity());
                // The dialog label and the confirm action both branch on is_open, so confirming
                // toggles it. is_open 0 sends setStatus("1","1"), and any other value sends
                // setStatus("1","0").
                if (settingBean.getIs_open()==0){
                    businessDialog.setText("取消紧急关店");
                }else {
                    businessDialog.setText("紧急关店");
                }
                // The listener reads the field when the user confirms, not when the dialog was
                // built. A refresh that lands while the dialog is open can therefore change which
                // value is sent.
                businessDialog.setActionListener(() -> {
                    if (settingBean.getIs_open() == 0) {
                        mPresenter.setStatus("1", "1");
                    } else {
                        mPresenter.setStatus("1", "0");
                    }
                });

                businessDialog.show();
                break;
            case R.id.rl_print_manager:
                startActivity(PrintOrderActivity.class);
                break;
            case R.id.rl_update_password:
                startActivity(AmendLoginPwdActivity.class);
                break;
            case R.id.rl_about_me:
                startActivity(AboutActivity.class);
                break;
            case R.id.rl_login_out:

                loginOut();
                break;
        }
    }

    /**
     * Only the positive button dismisses the dialog and asks the presenter to log out. Local
     * cleanup waits for the presenter to call loginOutSuccess.
     */
    public void loginOut(){
        new MaterialDialog.Builder(getBaseActivity())
                .title("退出登录")
                .positiveText("确认")
                .positiveColor(ValuesUtil.getColorResources(getBaseActivity(), R.color.color3B8AFB))
                .negativeText("取消")
                .content("您确定退出吗？")
                .negativeColor(ValuesUtil.getColorResources(getBaseActivity(),R.color.color3B8AFB))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    mPresenter.loginOut();
                })
                .show();
    }

    @Override
    public void loginOutSuccess() {
        // Clears local state in this order: the WeChat authorization, every cached message, the
        // push alias (set to the literal string "null") and the stored login. It then posts a
        // MainEvent so subscribers can react to the logout.
        AuthLogin.getInstance().removeAuthorize(Wechat.NAME);
        MessageLocalManager.getInstance().deleteAllMessage();
        JPushUtils.setAlias("null");
        UserPrefManager.loginOut();
        EventBus.getDefault().post(new MainEvent(4,2));

    }

    @Override
    public void setStatus() {
        mPresenter.settingIndex();
    }

    @Override
    public void settingIndex(SettingBean settingBean) {
        GlideUtils.getInstance().loadImage(getBaseActivity(), imvShopLogo, settingBean.getLogo(), 0);
        tvShopName.setText(settingBean.getName());
        // The bean is stored here so that later clicks on the status icon, and its dialog action,
        // use this data.
        this.settingBean=settingBean;
        if (settingBean.getIs_work()==0){
            imvShopStatus.setBackgroundResource(R.drawable.mine_xiuxi_icon);
        }else {
            imvShopStatus.setBackgroundResource(R.drawable.mine_yingye_icon);
        }
        // aotu_join_order 0 unchecks the switch, and any other value checks it.
        if (settingBean.getAotu_join_order()==0){
            turnSwitch.setChecked(false);
        }else {
            turnSwitch.setChecked(true);
        }
        // This block decides the final status icon and replaces the one set above. is_open 0 shows
        // mine_close_shop_icon whatever is_work holds. Otherwise is_work 1 gives mine_yingye_icon,
        // and any other value gives mine_xiuxi_icon.
        if (this.settingBean.getIs_open()==0){
            imvShopStatus.setBackgroundResource(R.drawable.mine_close_shop_icon);
        }else {
            if (this.settingBean.getIs_work()==1){
                imvShopStatus.setBackgroundResource(R.drawable.mine_yingye_icon);
            }else{
                imvShopStatus.setBackgroundResource(R.drawable.mine_xiuxi_icon);
            }
        }
    }


    @OnClick()
    public void onViewClicked() {


    }
}

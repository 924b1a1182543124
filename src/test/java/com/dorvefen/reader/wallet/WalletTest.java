/*
 * Walks the wallet flows end to end. The wallet shows the balance and opens the withdrawal screen
 * with it, and Alipay accounts are added and deleted there. A withdrawal with the pay password
 * ends on the success screen and lowers the balance; a missing pay password leads to setting one,
 * and a forgotten one is reset by SMS code. openWithdrawal keeps the wallet screen in a field so a
 * test can read its balance after withdrawing, and withdraw answers the pay-password dialog, which
 * submits once its field is filled.
 */
package com.dorvefen.reader.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.dialog.PayPasswordDialog;
import com.dorvefen.reader.dialog.SettingPwdDialog;
import com.dorvefen.reader.dialog.WithDraTypeDialog;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.ui.activity.ForgetPayPwdActivity;
import com.dorvefen.reader.ui.activity.SettingPayPwdActivity;
import com.dorvefen.reader.ui.activity.WalletActivity;
import com.dorvefen.reader.ui.activity.WithdrawalActivity;
import com.dorvefen.reader.ui.activity.WithdrawalAddTypeActivity;
import com.dorvefen.reader.ui.activity.WithdrawalSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends WalletTestCase {

    /**
     * Set by openWithdrawal and read after a withdrawal to see the balance change.
     */
    private WalletActivity wallet;

    /** Opens the wallet and from it the withdrawal screen. */
    private WithdrawalActivity openWithdrawal(String balance) {
        wallet = start(WalletActivity.class, null);
        // The balance is read from tv_btncancel; a dialog must have been shown and be closed by
        // now, so whatever the wallet showed while loading is gone.
        assertEquals(balance, text(wallet, R.id.tv_btncancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(wallet.findViewById(R.id.tv_withdrawal));
        return next(wallet, WithdrawalActivity.class);
    }

    /**
     * Reads the name text of item i; callers pass lists from accounts(), which lays the items out
     * first.
     */
    private static String row(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Types the amount, taps 提现 and answers the pay-password dialog. */
    private static void withdraw(WithdrawalActivity w, String amount, String pwd) {
        EditText field = w.findViewById(R.id.edit_amount);
        field.setText("");
        type(field, amount);
        click(w.findViewById(R.id.tv_btnwithdrawal));
        // The dialog must be open; filling its field and idling closes it without any button being
        // tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PayPasswordDialog && d.isShowing());
        ((EditText) d.findViewById(R.id.et_pay_pwd)).setText(pwd);
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void walletShowsTheBalanceAndHandsItToTheWithdrawalScreen() {
        login();
        WithdrawalActivity w = openWithdrawal("397.28");
        // The withdrawal screen repeats the wallet balance as the amount that can be withdrawn.
        assertEquals("可提现金额：397.28", text(w, R.id.tv_withdrawal_total));
        RecyclerView rv = accounts(w);
        // The one seeded account is checked without any tap.
        assertEquals(1, rv.getChildCount());
        assertEquals("支付宝（13800000000） 张三", row(rv, 0));
        assertTrue(((CheckBox) rv.getChildAt(0).findViewById(R.id.cb_ali)).isChecked());
    }

    @Test
    public void addsAnAlipayAccountOnlyWithBothFields() {
        login();
        WithdrawalActivity w = openWithdrawal("397.28");
        // Choosing Alipay in the type dialog closes it and opens the add screen.
        click(w.findViewById(R.id.tv_add_type));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof WithDraTypeDialog);
        click(d.findViewById(R.id.tv_alipay));
        assertFalse(d.isShowing());
        WithdrawalAddTypeActivity add = next(w, WithdrawalAddTypeActivity.class);
        click(add.findViewById(R.id.tv_save));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_ali_account)).setText("ali@example.com");
        ((EditText) add.findViewById(R.id.edit_ali_name)).setText("  ");
        // A name of only spaces counts as empty, so the same toast appears and the screen stays.
        click(add.findViewById(R.id.tv_save));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.edit_ali_name)).setText(" 李四 ");
        // Row 1 shows 李四 without the surrounding spaces, and the list gains the account once the
        // add screen finishes.
        click(add.findViewById(R.id.tv_save));
        assertTrue(add.isFinishing());
        RecyclerView rv = accounts(w);
        assertEquals(2, rv.getChildCount());
        assertEquals("支付宝（ali@example.com） 李四", row(rv, 1));
    }

    @Test
    public void longPressDeletesAnAccount() {
        login();
        WithdrawalActivity w = openWithdrawal("397.28");
        accounts(w).getChildAt(0).performLongClick();
        idle();
        assertEquals(0, accounts(w).getChildCount());
        // A fresh withdrawal screen still shows no account, so the deletion outlives this screen.
        assertEquals(0, accounts(openWithdrawal("397.28")).getChildCount());
    }

    @Test
    public void withdrawsWithThePayPasswordAndEndsOnTheSuccessScreen() {
        loginWithPayPassword("135790");
        WithdrawalActivity w = openWithdrawal("397.28");
        // The amount 100.5 is shown as ¥ 100.50, and the time as today plus hh:mm:ss.
        withdraw(w, "100.5", "135790");
        assertTrue(w.isFinishing());
        WithdrawalSuccessActivity done = next(w, WithdrawalSuccessActivity.class);
        assertEquals("提现金额   ¥ 100.50", text(done, R.id.tv_withdrawal_amount));
        assertEquals("提现方式   支付宝  (13800000000)", text(done, R.id.tv_withdrawal_type));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(text(done, R.id.tv_withdrawal_time).matches("提现时间   " + today + " \\d\\d:\\d\\d:\\d\\d"));
        // After idle, the wallet still open behind shows 397.28 − 100.50 = 296.78 without being
        // restarted.
        idle();
        assertEquals("296.78", text(wallet, R.id.tv_btncancel));
    }

    @Test
    public void withdrawalWithoutPayPasswordLeadsToSettingOne() {
        login();
        WithdrawalActivity w = openWithdrawal("397.28");
        type(w.findViewById(R.id.edit_amount), "20");
        click(w.findViewById(R.id.tv_btnwithdrawal));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SettingPwdDialog && d.isShowing());
        // Confirming the set-password dialog closes it and opens the set screen.
        click(d.findViewById(R.id.tv_btnsure));
        assertFalse(d.isShowing());
        SettingPayPwdActivity set = next(w, SettingPayPwdActivity.class);
        EditText one = set.findViewById(R.id.et_one_pwd), two = set.findViewById(R.id.et_sec_pwd);
        one.setText("135790");
        two.setText("135791");
        click(set.findViewById(R.id.tv_submit));
        // Mismatched entries, 135790 and 135791, give a toast and keep the screen open.
        assertEquals("两次支付密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        two.setText("135790");
        click(set.findViewById(R.id.tv_submit));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Success returns RESULT_OK, finishes the screen and marks paypsw_status 1 in the stored
        // user info, after which the same withdrawal screen accepts the new password.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        assertEquals(1, UserPrefManager.getUserInfo().getPaypsw_status());
        withdraw(w, "20", "135790");
        next(w, WithdrawalSuccessActivity.class);
    }

    @Test
    public void wrongPayPasswordAndZeroAmountAreRefused() {
        loginWithPayPassword("135790");
        WithdrawalActivity w = openWithdrawal("397.28");
        int dialogs = ShadowDialog.getShownDialogs().size();
        // 0.00 is refused by a toast before any dialog opens, as the unchanged dialog count shows.
        type(w.findViewById(R.id.edit_amount), "0.00");
        click(w.findViewById(R.id.tv_btnwithdrawal));
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        withdraw(w, "10", "123456");
        // A wrong password keeps the screen open and starts nothing, and a fresh wallet shows the
        // balance still at 397.28.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertNull(shadowOf(w).getNextStartedActivity());
        assertEquals("397.28", text(start(WalletActivity.class, null), R.id.tv_btncancel));
    }

    @Test
    public void resetsAForgottenPayPasswordBySmsCode() {
        loginWithPayPassword("135790");
        WithdrawalActivity w = openWithdrawal("397.28");
        type(w.findViewById(R.id.edit_amount), "10");
        click(w.findViewById(R.id.tv_btnwithdrawal));
        // The forget link in the pay-password dialog opens the reset screen, which shows the
        // logged-in mobile.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_pwd));
        ForgetPayPwdActivity forget = next(w, ForgetPayPwdActivity.class);
        assertEquals(MOBILE, text(forget, R.id.tv_phone));
        click(forget.findViewById(R.id.tv_code));
        String code = server.lastSmsCode(MOBILE);
        // Sending the code disables its button.
        assertFalse(forget.findViewById(R.id.tv_code).isEnabled());
        ((EditText) forget.findViewById(R.id.et_code)).setText(code.substring(1));
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("246810");
        // A code one digit short, code.substring(1), is refused with 请输入正确的验证码.
        click(forget.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.et_code)).setText(code);
        click(forget.findViewById(R.id.tv_submit));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // The reset password, 246810, then works on the original withdrawal screen.
        withdraw(w, "10", "246810");
        next(w, WithdrawalSuccessActivity.class);
    }
}

/*
 * Checks the rules of the withdrawal and pay-password screens: how the amount field filters typed
 * and inserted text, and which toast stops a withdrawal before any dialog opens. It also checks
 * that the checked account is the one paid to, and the rules for setting or resetting a pay
 * password. Each test logs in first, with or without a pay password.
 */
package com.dorvefen.reader.wallet;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.AccountInfoBean;
import com.dorvefen.reader.dialog.PayPasswordDialog;
import com.dorvefen.reader.dialog.SettingPwdDialog;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.WithdrawalAddTypeModel;
import com.dorvefen.reader.ui.activity.ForgetPayPwdActivity;
import com.dorvefen.reader.ui.activity.SettingPayPwdActivity;
import com.dorvefen.reader.ui.activity.WithdrawalActivity;
import com.dorvefen.reader.ui.activity.WithdrawalSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletRulesTest extends WalletTestCase {

    private WithdrawalActivity withdrawal() {
        return start(WithdrawalActivity.class, null);
    }

    /**
     * Clears the field and types key by key, so the input filters judge each key as they would a
     * user's, then taps withdraw.
     */
    private static void tapWithdraw(WithdrawalActivity w, String amount) {
        EditText field = w.findViewById(R.id.edit_amount);
        field.setText("");
        type(field, amount);
        click(w.findViewById(R.id.tv_btnwithdrawal));
    }

    @Test
    public void amountKeepsAtMostTwoDecimalsAndOnePoint() {
        login();
        EditText amount = withdrawal().findViewById(R.id.edit_amount);
        // Typed and kept text in pairs: a third decimal, a leading point, a digit after a leading
        // 0, a second point and any non-digit are dropped, and 21474836470 stops at 2147483647,
        // the int maximum; the typed text serves as the failure message.
        String[][] typed = {{"12.345", "12.34"}, {".5", "5"}, {"05", "0"}, {"0.05", "0.05"}, {"1..2", "1.2"},
                {"1a-2", "12"}, {"21474836470", "2147483647"}};
        for (String[] t : typed) {
            amount.setText("");
            type(amount, t[0]);
            assertEquals(t[0], t[1], amount.getText().toString());
        }
        amount.setText("");
        type(amount, "1.23");
        // Each insert or replace is judged whole: "2." at the front would add a second point and
        // is refused, a "5" at index 4 would add a third decimal and is refused, and a replaced
        // range takes the new text.
        amount.getText().insert(0, "9");
        assertEquals("91.23", amount.getText().toString());
        // a pasted second point is refused; typing over a selection replaces it
        amount.getText().insert(0, "2.");
        assertEquals("91.23", amount.getText().toString());
        amount.getText().replace(4, 5, "4");
        assertEquals("91.24", amount.getText().toString());
        amount.getText().insert(4, "5");
        assertEquals("91.24", amount.getText().toString());
        amount.getText().replace(0, 5, "7");
        assertEquals("7", amount.getText().toString());
        amount.setText("");
        // A pasted "1.2.3" is refused as a whole, leaving the field empty.
        amount.getText().insert(0, "1.2.3");
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void withPayPasswordAmountAndAccountAreNeeded() {
        loginWithPayPassword("135790");
        WithdrawalActivity w = withdrawal();
        // Counting dialogs before the taps shows that neither check opens one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapWithdraw(w, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Long-pressing the only account deletes it, so the second tap fails on the account check.
        accounts(w).getChildAt(0).performLongClick();
        idle();
        tapWithdraw(w, "5");
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutPayPasswordAnAccountIsNeededAndCancelStaysPut() {
        login();
        WithdrawalActivity w = withdrawal();
        tapWithdraw(w, "5");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SettingPwdDialog);
        // Cancel closes the set-password dialog and starts no screen.
        click(d.findViewById(R.id.tv_btncancel));
        assertFalse(d.isShowing());
        assertNull(shadowOf(w).getNextStartedActivity());
        accounts(w).getChildAt(0).performLongClick();
        idle();
        // With no account, the account toast wins and no new dialog appears; the latest dialog is
        // still the cancelled one.
        tapWithdraw(w, "5");
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        assertEquals(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTappedAccountIsTheOneWithdrawnTo() {
        loginWithPayPassword("135790");
        AccountInfoBean ali = new AccountInfoBean();
        ali.name = "张三";
        ali.card = "zs@example.com";
        ali.type = "2";
        // A second, Alipay account is added before the screen opens, so it becomes row 1; tapping
        // it moves the check away from row 0.
        new WithdrawalAddTypeModel().addAccountInfo(ali).blockingFirst();
        WithdrawalActivity w = withdrawal();
        RecyclerView rv = accounts(w);
        click(rv.getChildAt(1));
        rv = accounts(w);
        assertFalse(((CheckBox) rv.getChildAt(0).findViewById(R.id.cb_ali)).isChecked());
        assertTrue(((CheckBox) rv.getChildAt(1).findViewById(R.id.cb_ali)).isChecked());
        tapWithdraw(w, "1");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PayPasswordDialog);
        ((EditText) d.findViewById(R.id.et_pay_pwd)).setText("135790");
        // Filling the dialog's field and idling submits it; no button is tapped.
        idle();
        WithdrawalSuccessActivity done = next(w, WithdrawalSuccessActivity.class);
        assertEquals("提现方式   支付宝  (zs@example.com)", text(done, R.id.tv_withdrawal_type));
    }

    @Test
    public void payPasswordMustBeEnteredAndAtLeastSixLong() {
        login();
        SettingPayPwdActivity set = start(SettingPayPwdActivity.class, null);
        click(set.findViewById(R.id.tv_submit));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_one_pwd)).setText(" 12345 ");
        ((EditText) set.findViewById(R.id.et_sec_pwd)).setText("12345");
        // Both fields hold text, yet the length rule fires, the screen stays open and
        // paypsw_status remains 0.
        click(set.findViewById(R.id.tv_submit));
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        assertEquals(0, UserPrefManager.getUserInfo().getPaypsw_status());
    }

    @Test
    public void forgottenPayPasswordNeedsTheRightCodeAndSixCharacters() {
        loginWithPayPassword("135790");
        ForgetPayPwdActivity forget = start(ForgetPayPwdActivity.class, null);
        click(forget.findViewById(R.id.tv_code));
        // The code just sent is read back, so the next two submits can fail only on the password.
        String code = server.lastSmsCode(MOBILE);
        EditText etCode = forget.findViewById(R.id.et_code), etPwd = forget.findViewById(R.id.et_pwd);
        etCode.setText(code);
        click(forget.findViewById(R.id.tv_submit));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        etPwd.setText("12345");
        click(forget.findViewById(R.id.tv_submit));
        assertEquals("请输入6位长度密码", ShadowToast.getTextOfLatestToast());
        // The wrong code is picked to differ from the real one, e.g. 000000 becomes 111111; the
        // screen stays open.
        etCode.setText(code.equals("000000") ? "111111" : "000000");
        etPwd.setText("246810");
        click(forget.findViewById(R.id.tv_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }
}

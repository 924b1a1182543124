/*
 * Tests changing the login password by SMS code from the mine tab, the screen's input checks, and
 * UpdatePwdPresenter's rebinding of the account to a new mobile. The server's state is read
 * straight through LoginModel after each step, so a password counts as changed only when the
 * server's login answer says so. screen holds the current AmendLoginPwdActivity, which submit
 * fills and submits.
 */
package com.dorvefen.reader.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.contract.UpdatePasswordContract;
import com.dorvefen.reader.mvp.model.LoginModel;
import com.dorvefen.reader.mvp.presenter.UpdatePwdPresenter;
import com.dorvefen.reader.ui.activity.AmendLoginPwdActivity;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.galsatra.baselibs.utils.SecureUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AmendLoginPwdTest extends AppTestCase {
    /**
     * The screen submit works on; each test assigns it before calling submit.
     */
    private AmendLoginPwdActivity screen;

    /**
     * Asks the server directly through LoginModel with the MD5 of pwd and waits for the answer;
     * the tests expect 200 for accepted and 400 for refused.
     */
    private int loginStatus(String mobile, String pwd) {
        return new LoginModel().userLogin(mobile, SecureUtils.md5Encode(pwd)).blockingFirst().getStatus();
    }

    /**
     * Changes only the first character, 0 to 1 and any other to 0, so the result always differs:
     * 482913 becomes 082913, 012345 becomes 112345.
     */
    private static String wrong(String code) {
        return (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
    }

    /**
     * Fills the code and password fields, submits, then idles so the server's answer is handled
     * before the caller reads the toast.
     */
    private void submit(String code, String pwd) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        screen.findViewById(R.id.tv_submit).performClick();
        idle();
    }

    @Test
    public void changesTheLoginPasswordBySmsCodeThenLogsOut() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        // The change-password entry starts the screen by intent, which is then built from that
        // same intent.
        main.findViewById(R.id.rl_update_password).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(AmendLoginPwdActivity.class, next).setup().get();
        // The screen shows the logged-in mobile.
        assertEquals(MOBILE, ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());

        TextView tvCode = screen.findViewById(R.id.tv_code);
        tvCode.performClick();
        idle();
        String code = server.lastSmsCode(MOBILE);
        assertFalse(tvCode.isEnabled());

        // A five-character password and then a wrong code are each refused, and the old password
        // still logs in afterwards.
        submit(code, "12345");
        assertEquals("请输入6-18位长度密码", ShadowToast.getTextOfLatestToast());
        submit(wrong(code), "abc12345");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginStatus(MOBILE, PASSWORD));

        // Only the real code with a valid password succeeds; the user is then logged out locally,
        // LoginActivity is started, and the server accepts the new password only.
        submit(code, "abc12345");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefManager.isLogged());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(400, loginStatus(MOBILE, PASSWORD));
        assertEquals(200, loginStatus(MOBILE, "abc12345"));
    }

    @Test
    public void refusesAUsernameThatIsNoMobileAndACodeNotOfSixCharacters() {
        UserInfo user = login();
        // Keeps the real token but stores a ten-digit username, so the screen holds a mobile that
        // fails the format check.
        UserPrefManager.saveUserInfo(new Gson().fromJson(
                "{\"token\":\"" + user.getToken() + "\",\"username\":\"1380000000\"}", UserInfo.class));
        screen = Robolectric.buildActivity(AmendLoginPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmendLoginPwdActivity.class)).setup().get();
        screen.findViewById(R.id.tv_code).performClick();
        idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The malformed mobile stops the send, and the server has issued no code for it.
        assertNull(server.lastSmsCode("1380000000"));
        submit("123456", "abc12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // The real user is stored again and a new screen built for it.
        UserPrefManager.saveUserInfo(user);
        screen = Robolectric.buildActivity(AmendLoginPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmendLoginPwdActivity.class)).setup().get();
        // A five-character code is refused with its own toast, and the password stays unchanged on
        // the server.
        submit("12345", "abc12345");
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginStatus(MOBILE, PASSWORD));
    }

    @Test
    public void updateMobileBindsTheNewMobileWhenItsCodeMatches() {
        login();
        List<String> calls = new ArrayList<>();
        UpdatePwdPresenter presenter = new UpdatePwdPresenter();
        // Records each callback in order; showError adds its message itself.
        presenter.attachView(new UpdatePasswordContract.View() {
            public void updateSuccess() { calls.add("updated"); }
            public void startCountDown() { calls.add("sent"); }
            public void loginOutSuccess() { calls.add("out"); }
            public void showError(String msg) { calls.add(msg); }
        }, null);
        String mobile = "13900000001";
        presenter.getPhoneCode(mobile, "5", "3");
        idle();
        String code = server.lastSmsCode(mobile);
        // A wrong code for the new mobile comes first, then the right one.
        presenter.updateMobile(mobile, wrong(code));
        idle();
        presenter.updateMobile(mobile, code);
        idle();
        // Exactly one send, one error and one success, in that order.
        assertEquals(Arrays.asList("sent", "验证码错误", "updated"), calls);
        // The new mobile now logs in with the old PASSWORD and MOBILE no longer does, so the
        // account was moved rather than copied.
        assertEquals(200, loginStatus(mobile, PASSWORD));
        assertEquals(400, loginStatus(MOBILE, PASSWORD));
    }
}

/*
 * Drives the login, SMS-code login, registration, forgotten-password, password-change and logout
 * screens through Robolectric against the test server inherited from AppTestCase. Each test checks
 * toasts, started screens and what UserPrefManager keeps. The helpers open a fully set-up
 * activity, type into fields and click. Every click runs idle(), so the server's answer has been
 * handled before the asserts. Results are read from ShadowToast's latest toast and from the
 * started-intent queue, which next() and assertLoggedInAs take one entry at a time. Codes come
 * from server.lastSmsCode only after the send button was clicked, so the send must come before the
 * read.
 */
package com.dorvefen.reader.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.login.UserInfo;
import com.dorvefen.reader.data.repository.RetrofitUtils;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.ui.activity.AmendLoginPwdActivity;
import com.dorvefen.reader.ui.activity.ForgetPwdActivity;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * A mobile the tests treat as unregistered at the start: SMS login and password reset refuse
     * it, while registration accepts it.
     */
    private static final String NEW_MOBILE = "13912345678";

    /**
     * Runs the activity through Robolectric's full setup, so its views exist and can be found by
     * id.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then idles the main looper so the click's request and its callback finish before the
     * caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started, by class name, or null. */
    private static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls read two different
        // starts; null means nothing more was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Opens a fresh login screen on each call, so earlier input or mode switches never carry over;
     * the returned screen lets the caller switch mode or read its starts.
     */
    private LoginActivity loginWith(String mobile, String pwd) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.tv_login);
        return login;
    }

    /**
     * Takes the next started intent and requires MainActivity with both task flags, the screen
     * finishing, the stored username equal to mobile and a non-empty stored token.
     */
    private void assertLoggedInAs(Activity screen, String mobile) {
        Intent i = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Masking with the two flags checks only that both are set, so extra flags on the intent
        // do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                i.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(screen.isFinishing());
        UserInfo user = UserPrefManager.getUserInfo();
        assertEquals(mobile, user.getUsername());
        assertFalse(UserPrefManager.getToken().isEmpty());
    }

    @Test
    public void seededShopLogsInByPassword() {
        assertLoggedInAs(loginWith(MOBILE, PASSWORD), MOBILE);
    }

    @Test
    public void logsInBySmsCodeWithCountDownOnTheSendButton() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_type);
        // After the mode toggle, the password row hides, the code row shows and the toggle's own
        // text changes.
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.tv_login_type)).getText().toString());
        type(login, R.id.et_phone, MOBILE);
        TextView send = login.findViewById(R.id.tv_code);
        click(login, R.id.tv_code);
        // Right after a send the button is disabled and its text is digits followed by s, for
        // example 60s.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+s"));
        // Advancing the main looper by 61 seconds of fake time runs the countdown out; the button
        // must then be enabled again with its first label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // The code the server last issued for MOBILE is typed back, so this login succeeds only if
        // the send above reached the server.
        type(login, R.id.et_code, server.lastSmsCode(MOBILE));
        click(login, R.id.tv_login);
        assertLoggedInAs(login, MOBILE);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheirErrors() {
        // Each failing case below must leave no started screen and no logged-in user.
        LoginActivity login = loginWith(MOBILE, "654321");
        assertEquals("密码错误", toast());
        assertNull(next(login));
        assertFalse(UserPrefManager.isLogged());

        // Each loginWith opens a new screen, so every case starts with clean fields: an empty
        // phone, a seven-digit phone, then an empty password.
        loginWith("", PASSWORD);
        assertEquals("请输入手机号", toast());
        loginWith("1380000", PASSWORD);
        assertEquals("请输入正确的手机号", toast());
        login = loginWith(MOBILE, "");
        assertEquals("请输入密码", toast());
        // The screen from the empty-password case is switched to SMS mode and submitted with no
        // code typed.
        click(login, R.id.tv_login_type);
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        assertNull(next(login));
        assertFalse(UserPrefManager.isLogged());
    }

    @Test
    public void smsLoginRefusesAWrongOrUsedCodeAndAnUnknownMobile() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_type);
        type(login, R.id.et_phone, NEW_MOBILE);
        // Asking a code for the unregistered mobile fails with a toast and leaves the send button
        // enabled, so no countdown started.
        click(login, R.id.tv_code);
        assertEquals("该手机号未注册", toast());
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());

        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.tv_code);
        String code = server.lastSmsCode(MOBILE);
        // Picks a code that surely differs from the real one: 000001 if the server issued 000000,
        // otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.tv_login);
        assertEquals("验证码错误", toast());
        assertFalse(UserPrefManager.isLogged());
        // The real code still works after a failed attempt with another code.
        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        assertLoggedInAs(login, MOBILE);

        // A new screen sending the same code again is refused, so a code accepted once cannot log
        // in a second time.
        LoginActivity again = open(LoginActivity.class);
        click(again, R.id.tv_login_type);
        type(again, R.id.et_phone, MOBILE);
        type(again, R.id.et_code, code);
        click(again, R.id.tv_login);
        assertEquals("验证码错误", toast());
    }

    @Test
    public void registersANewMobileAndLandsLoggedIn() {
        // The register link must start RegisterActivity; the test then opens that screen itself
        // rather than following the intent.
        assertEquals(RegisterActivity.class.getName(), next(clickOnLogin(R.id.tv_register)));
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.et_phone, NEW_MOBILE);
        click(reg, R.id.tv_code);
        // For an unregistered mobile the send succeeds and the countdown starts.
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());
        type(reg, R.id.et_code, server.lastSmsCode(NEW_MOBILE));
        type(reg, R.id.et_pwd, "abc12345");
        click(reg, R.id.tv_submit);
        assertLoggedInAs(reg, NEW_MOBILE);

        // After a local logout the chosen password must log the new mobile in, so the registration
        // kept it.
        UserPrefManager.loginOut();
        assertLoggedInAs(loginWith(NEW_MOBILE, "abc12345"), NEW_MOBILE);
    }

    @Test
    public void registerRefusesATakenMobileABadPasswordAndAWrongCode() {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.et_phone, MOBILE);
        // A registered mobile is refused at the send step, before any code is issued, and the send
        // button stays enabled.
        click(reg, R.id.tv_code);
        assertEquals("该手机号已注册", toast());
        assertTrue(reg.findViewById(R.id.tv_code).isEnabled());

        type(reg, R.id.et_phone, NEW_MOBILE);
        click(reg, R.id.tv_code);
        String code = server.lastSmsCode(NEW_MOBILE);
        type(reg, R.id.et_code, code);
        // A five-character password is refused with the 6-18 length toast even though the code is
        // right.
        type(reg, R.id.et_pwd, "12345");
        click(reg, R.id.tv_submit);
        assertEquals("请输入6-18位长度密码", toast());
        // A six-character password with a wrong code is refused next; neither failure starts a
        // screen or logs anyone in.
        type(reg, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        type(reg, R.id.et_pwd, "123456");
        click(reg, R.id.tv_submit);
        assertEquals("验证码错误", toast());
        assertNull(next(reg));
        assertFalse(UserPrefManager.isLogged());
    }

    /**
     * Opens a login screen and clicks one of its links; the returned screen holds the intent that
     * click started.
     */
    private LoginActivity clickOnLogin(int id) {
        LoginActivity login = open(LoginActivity.class);
        click(login, id);
        return login;
    }

    @Test
    public void resetsAForgottenPasswordByCodeAndLogsInWithTheNewOne() {
        // The forgotten-password link is checked by its intent, then the screen is opened
        // directly.
        assertEquals(ForgetPwdActivity.class.getName(), next(clickOnLogin(R.id.tv_forget_pwd)));
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, MOBILE);
        click(forget, R.id.tv_code);
        assertFalse(forget.findViewById(R.id.tv_code).isEnabled());
        type(forget, R.id.et_code, server.lastSmsCode(MOBILE));
        type(forget, R.id.et_pwd, "newpass88");
        click(forget, R.id.tv_submit);
        assertEquals("修改成功", toast());
        assertTrue(forget.isFinishing());

        // The old password must now fail and only the new one log in.
        loginWith(MOBILE, PASSWORD);
        assertEquals("密码错误", toast());
        assertLoggedInAs(loginWith(MOBILE, "newpass88"), MOBILE);
    }

    @Test
    public void forgottenPasswordResetRefusesAnUnknownMobileAndAWrongCode() {
        // Resetting for an unregistered mobile is refused at the code-send step.
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, NEW_MOBILE);
        click(forget, R.id.tv_code);
        assertEquals("该手机号未注册", toast());

        type(forget, R.id.et_phone, MOBILE);
        click(forget, R.id.tv_code);
        String code = server.lastSmsCode(MOBILE);
        // Same choice of a code that surely differs from the issued one.
        type(forget, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        type(forget, R.id.et_pwd, "newpass88");
        click(forget, R.id.tv_submit);
        assertEquals("验证码错误", toast());
        // A failed reset keeps the screen open, and the original PASSWORD still logs in, so
        // nothing was changed.
        assertFalse(forget.isFinishing());
        assertLoggedInAs(loginWith(MOBILE, PASSWORD), MOBILE);
    }

    /**
     * Logs in, opens MainActivity, switches to the mine tab and then empties its started-intent
     * queue, so a later next(main) sees only what the test's own action started.
     */
    private MainActivity mainOnMineTab() {
        login();
        MainActivity main = open(MainActivity.class);
        idle();
        click(main, R.id.rl_mine);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void logoutFromMineEndsAtLogin() {
        MainActivity main = mainOnMineTab();
        click(main, R.id.rl_login_out);
        // The logout button opens a MaterialDialog; the logout happens only once its positive
        // button is clicked.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertFalse(UserPrefManager.isLogged());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changingTheLoginPasswordLogsOutToLogin() {
        MainActivity main = mainOnMineTab();
        // The start of LoginActivity after the change is looked up through main, whose queue
        // mainOnMineTab emptied, so no earlier start can be taken for it.
        AmendLoginPwdActivity amend = open(AmendLoginPwdActivity.class);
        click(amend, R.id.tv_code);
        type(amend, R.id.et_code, server.lastSmsCode(MOBILE));
        type(amend, R.id.et_pwd, "changed99");
        click(amend, R.id.tv_submit);
        assertEquals(LoginActivity.class.getName(), next(main));
        assertFalse(UserPrefManager.isLogged());
        assertLoggedInAs(loginWith(MOBILE, "changed99"), MOBILE);
    }

    @Test
    public void anExpiredTokenEndsAtLogin() {
        // Logging out on the server while the app keeps the token leaves the app holding a token
        // the server no longer takes; blockingFirst waits for that answer before the screen opens.
        UserInfo user = login();
        RetrofitUtils.getHttpService().loginOut(user.getToken()).blockingFirst();
        MainActivity main = open(MainActivity.class);
        idle();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertEquals("登录状态过期，请重新登录", toast());
        assertFalse(UserPrefManager.isLogged());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUserSurvivesARestartAndNobodyLoggedInOpensLogin() {
        // After a full login, a fresh MainActivity must reuse the stored token without starting
        // any screen and must hold the fragment tagged order.
        assertLoggedInAs(loginWith(MOBILE, PASSWORD), MOBILE);
        String token = UserPrefManager.getToken();
        MainActivity main = open(MainActivity.class);
        idle();
        assertNull(next(main));
        assertEquals(token, UserPrefManager.getToken());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("order"));

        // With the stored user cleared, opening MainActivity must send the user to the login
        // screen.
        UserPrefManager.loginOut();
        assertEquals(LoginActivity.class.getName(), next(open(MainActivity.class)));
    }
}

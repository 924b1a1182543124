/*
 * Drives MainActivity through Robolectric: the redirect to login when nobody is logged in, the
 * printer-service binding, the four tabs and their label colours, the new-order badge, the version
 * dialog with its download and install steps, and the double back press that exits. The test
 * server is steered through static fields on StubServer, which several tests change and
 * closeScreens puts back after every test together with the App binder. open records each
 * ActivityController so teardown can pause, stop and destroy every screen a test built, and it
 * idles the main looper so startup requests are answered before the asserts.
 */
package com.dorvefen.reader.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.fragment.MineFragment;
import com.dorvefen.reader.ui.fragment.OrderFragment;
import com.dorvefen.reader.ui.fragment.OrderSearchFragment;
import com.dorvefen.reader.ui.fragment.ShopManagerFragment;

import net.posprinter.service.PosprinterService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {
    /**
     * Controllers of every activity built by open, in build order, kept so teardown can close
     * them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * StubServer's settings are static and shared by all tests, so the values changed by the
     * badge, forced-update and no-newer-version tests are put back here.
     */
    @After
    public void closeScreens() {
        StubServer.latestVersionCode = 9;
        StubServer.updateType = "1";
        StubServer.acceptSeconds = 900;
        // Clears App's binder so it cannot carry into the next test.
        App.setIMyBinder(null);
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    private MainActivity loggedInMain() {
        login();
        return open(MainActivity.class, null);
    }

    /**
     * Walks the support manager's fragments and keeps the visible one whose view sits directly in
     * fl_container, where the tabs are placed; a second such fragment fails the test, and none
     * gives null, as during the redirect to login.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && ((View) f.getView().getParent()).getId() == R.id.fl_container && f.isVisible()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * The version dialog lives in the framework fragment manager, not the support one, under the
     * tag checkVersion; null means that fragment was never added or was removed after dismissal.
     */
    private static Dialog versionDialog(Activity main) {
        DialogFragment f = (DialogFragment) main.getFragmentManager().findFragmentByTag("checkVersion");
        return f == null ? null : f.getDialog();
    }

    @Test
    public void startGoesToLoginThenLoggingInOpensTheFourTabs() {
        MainActivity first = open(MainActivity.class, null);
        Intent toLogin = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // While redirecting, MainActivity shows no tab.
        assertNull(shown(first));

        LoginActivity login = open(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        login.findViewById(R.id.tv_login).performClick();
        idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        idle();
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // Compares the whole flag set, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toMain.getFlags());

        // A real PosprinterService binder is registered for the printer intent, so when
        // MainActivity binds that service it receives this binder, which App.binder must then
        // hold.
        Intent printer = new Intent(login, PosprinterService.class);
        IBinder binder = Robolectric.buildService(PosprinterService.class).create().get().onBind(printer);
        shadowOf(login.getApplication()).setComponentNameAndServiceForBindServiceForIntent(printer, printer.getComponent(), binder);
        MainActivity main = open(MainActivity.class, toMain);
        assertSame(binder, App.binder);
        assertTrue(shown(main) instanceof OrderFragment);
        // The home label takes the selected colour.
        assertEquals(ContextCompat.getColor(main, R.color.color3B8AFB), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity main = loggedInMain();
        Fragment home = shown(main);
        // The three arrays are parallel by index: clicking tabs[i] must show fragments[i] and give
        // labels[i] the selected colour and every other label the other colour. The order ends on
        // home, so the last check can compare with the fragment shown at start.
        int[] tabs = {R.id.rl_search, R.id.rl_order, R.id.rl_mine, R.id.rl_home};
        int[] labels = {R.id.tv_search, R.id.tv_order, R.id.tv_mine, R.id.tv_home};
        Class<?>[] fragments = {OrderSearchFragment.class, ShopManagerFragment.class, MineFragment.class, OrderFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(fragments[i], shown(main).getClass());
            for (int label : labels) {
                int color = ContextCompat.getColor(main, label == labels[i] ? R.color.color3B8AFB : R.color.color858585);
                assertEquals(color, ((TextView) main.findViewById(label)).getCurrentTextColor());
            }
        }
        // Home shows the very instance seen at start, so tab switches keep their fragments.
        assertSame(home, shown(main));
    }

    @Test
    public void badgeCountsNewOrdersAndVanishesAtZero() {
        MainActivity main = loggedInMain();
        // The badge is a private field of MainActivity read by reflection.
        QBadgeView badge = ReflectionHelpers.getField(main, "qBadgeView");
        // Today's new orders: 1001 and 1002 (外卖), 2001 (自取), 3001 (堂食).
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());

        // With acceptSeconds set to 0 on the server, a refresh must bring the count to zero and
        // hide the badge.
        StubServer.acceptSeconds = 0;
        main.findViewById(R.id.imv_Refresh_Icon).performClick();
        idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void newerVersionDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        MainActivity main = loggedInMain();
        // A logged-in MainActivity runs the version check at once; with the teardown default
        // latestVersionCode of 9 the dialog offers version 1.2.4.
        Dialog dialog = versionDialog(main);
        assertTrue(dialog.isShowing());
        assertEquals("版本：1.2.4", ((TextView) dialog.findViewById(R.id.txt_version)).getText().toString());
        // Only the prefix of the time line is compared.
        assertTrue(((TextView) dialog.findViewById(R.id.txt_time)).getText().toString().startsWith("时间：20"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update1).getVisibility());

        dialog.findViewById(R.id.tv_update2).performClick();
        // The download finishes outside the idled main looper, so the loop sleeps real time in 50
        // ms steps, at most 100 of them or about 5 seconds, idling the looper each time, until an
        // AlertDialog is the latest dialog shown.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(dialog.isShowing());
        ProgressDialog progress = null;
        // Keeps the last shown ProgressDialog with the download title; if none was shown, progress
        // stays null and the next line fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && "正在下载...".equals(shadowOf(d).getTitle())) {
                progress = (ProgressDialog) d;
            }
        }
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());

        // Android 8+ asks for the install-unknown-apps permission first.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the alert starts the unknown-sources settings screen for a result; feeding
        // back RESULT_OK makes the activity go on to the install intent.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a file path; the stub file must be 8192 bytes and start with PK, the
        // ZIP signature every APK carries.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals(8192, apk.length);
        assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeSkippedAForcedOneCannot() {
        MainActivity main = loggedInMain();
        Dialog optional = versionDialog(main);
        // tv_update1 skips the optional update: the dialog closes, its fragment is gone and no
        // screen is started.
        optional.findViewById(R.id.tv_update1).performClick();
        idle();
        assertFalse(optional.isShowing());
        assertNull(versionDialog(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // With update type 2, a new MainActivity's dialog hides the skip button; teardown restores
        // type 1.
        StubServer.updateType = "2";
        Dialog forced = versionDialog(open(MainActivity.class, null));
        assertEquals(View.GONE, forced.findViewById(R.id.tv_update1).getVisibility());
    }

    @Test
    public void noNewerVersionOpensNothing() {
        // One below the teardown default of 9, which leaves the version check nothing to offer: no
        // fragment and no dialog.
        StubServer.latestVersionCode = 8;
        MainActivity main = loggedInMain();
        assertNull(main.getFragmentManager().findFragmentByTag("checkVersion"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = loggedInMain();
        // Only an ACTION_DOWN event is sent; the first press is consumed and shows a toast without
        // finishing the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());


        // The second press within 2 s calls System.exit(0): stopped here so the test JVM lives on.
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so every other check passes, including restoring the
        // previous manager in finally; only checkExit throws, with the exit status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // The second press must reach System.exit; if it returns normally, fail ends the test, and
        // the status must be 0.
        try {
            main.dispatchKeyEvent(back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when an assert fails, so later tests run without
            // the exit block.
            System.setSecurityManager(before);
        }
    }
}

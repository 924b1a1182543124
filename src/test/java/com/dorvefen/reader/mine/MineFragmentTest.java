/*
 * Exercises the mine fragment inside MainActivity against the test server: shop header and status
 * icon, the emergency close dialog, the auto-accept switch, the about screen and logout.
 * openMine() logs in, builds MainActivity and switches to the fragment tagged "mine"; view() and
 * statusIcon() read from that fragment's view. serverSettings() asks the server again through a
 * new MineModel with the saved token, so checks cover what was stored remotely, not only what the
 * UI shows. Clicks are followed by idle() before anything is asserted.
 */
package com.dorvefen.reader.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.SettingBean;
import com.dorvefen.reader.data.local.MessageDaoManager;
import com.dorvefen.reader.data.local.entity.Message;
import com.dorvefen.reader.manager.MessageLocalManager;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.MineModel;
import com.dorvefen.reader.ui.activity.AboutActivity;
import com.dorvefen.reader.ui.activity.LoginActivity;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.activity.X5WebActivity;
import com.dorvefen.reader.ui.fragment.MineFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestCase {
    private MainActivity main;
    private MineFragment mine;

    private void openMine() {
        login();
        showMine();
    }

    /**
     * Clicking rl_mine is what adds the fragment; findFragmentByTag returns null if that click did
     * not put it in place.
     */
    private void showMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    private <T extends View> T view(int id) {
        return mine.getView().findViewById(id);
    }

    /**
     * Compares the resource id the background was created from, so each check names a drawable
     * resource instead of comparing Drawable objects.
     */
    private int statusIcon() {
        return shadowOf(view(R.id.imv_shop_status).getBackground()).getCreatedFromResId();
    }

    /**
     * blockingFirst() waits for the first emission, so this returns only after the server has
     * answered.
     */
    private SettingBean serverSettings() {
        return new MineModel().settingIndex(UserPrefManager.getToken()).blockingFirst().getData();
    }

    @Test
    public void showsShopLogoNameAndState() throws Exception {
        openMine();
        assertEquals("美味小厨（建国路店）", ((TextView) view(R.id.tv_shop_name)).getText().toString());
        assertEquals(R.drawable.mine_yingye_icon, statusIcon());
        assertFalse(((SwitchCompat) view(R.id.turn_switch)).isChecked());
        ImageView logo = view(R.id.imv_shop_logo);
        // The logo loads in the background; the loop polls up to 100 times at 50 ms (about 5 s),
        // running idle() each time, and stops once a drawable is set.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void closesTheShopInAnEmergencyAndReopensIt() {
        openMine();
        view(R.id.imv_shop_status).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("紧急关店", ((TextView) dialog.findViewById(R.id.tv_context)).getText().toString());
        // Cancel closes the dialog and leaves is_open at 1 on the server.
        dialog.findViewById(R.id.tv_btncancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, serverSettings().getIs_open());

        view(R.id.imv_shop_status).performClick();
        idle();
        // Confirming closes the shop: is_open becomes 0 and the icon switches to the closed one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btnsure).performClick();
        idle();
        assertEquals(0, serverSettings().getIs_open());
        assertEquals(R.drawable.mine_close_shop_icon, statusIcon());

        // While the shop is closed, the same icon offers to undo the emergency close, and
        // confirming sets is_open back to 1.
        view(R.id.imv_shop_status).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消紧急关店", ((TextView) dialog.findViewById(R.id.tv_context)).getText().toString());
        dialog.findViewById(R.id.tv_btnsure).performClick();
        idle();
        assertEquals(1, serverSettings().getIs_open());
        assertEquals(R.drawable.mine_yingye_icon, statusIcon());
    }

    @Test
    public void shopStatusWaitsForTheSettings() {
        login();
        // With the server stopped before the fragment loads, the settings never arrive, and a tap
        // on the status icon must open no dialog.
        server.stop();
        showMine();
        view(R.id.imv_shop_status).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void togglesAutoAccept() {
        openMine();
        SwitchCompat turn = view(R.id.turn_switch);
        // Each click flips both the server's aotu_join_order (0 to 1 to 0) and the switch.
        turn.performClick();
        idle();
        assertEquals(1, serverSettings().getAotu_join_order());
        assertTrue(turn.isChecked());
        turn.performClick();
        idle();
        assertEquals(0, serverSettings().getAotu_join_order());
        assertFalse(turn.isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        openMine();
        view(R.id.rl_about_me).performClick();
        idle();
        // The about item starts AboutActivity; the test builds it from the captured Intent and
        // then checks that its agreement item starts X5WebActivity with a url extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("美天美顿  V1.2.3", ((TextView) about.findViewById(R.id.tv_version_text)).getText().toString());
        about.findViewById(R.id.rl_set_about).performClick();
        idle();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://agreement.example/wap/h5/page/agreement.html?type=1", web.getStringExtra("url"));
    }

    @Test
    public void logsOutAfterConfirmingClearingTheMessages() throws Exception {
        // Sets the static mInstance of both message singletons to null, so the next getInstance()
        // builds new ones before two messages, of types 1 and 2, are seeded.
        for (Class<?> c : new Class<?>[]{MessageDaoManager.class, MessageLocalManager.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        MessageLocalManager.getInstance().insertListMessage(Arrays.asList(new Message("{}", "d", 1), new Message("{}", "d", 2)));
        openMine();
        // The token is kept so that, after logout, the server can be shown to reject it.
        String token = UserPrefManager.getToken();
        view(R.id.rl_login_out).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and leaves the user logged in.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertTrue(UserPrefManager.isLogged());

        view(R.id.rl_login_out).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Confirming logs out, empties the stored messages of both types, finishes MainActivity
        // and starts LoginActivity.
        assertFalse(UserPrefManager.isLogged());
        assertTrue(MessageLocalManager.getInstance().getListMessage(1).isEmpty());
        assertTrue(MessageLocalManager.getInstance().getListMessage(2).isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The old token now gets status 401 from the server.
        assertEquals(401, new MineModel().settingIndex(token).blockingFirst().getStatus());
    }

    /** Closed wins over the work state; otherwise is_work picks open or resting. */
    @Test
    public void statusIconFollowsOpenThenWorkState() {
        openMine();
        // Each row is {is_open, is_work, expected icon}. settingIndex is fed a SettingBean parsed
        // from JSON, without the server; for example {1, 0} must give the resting icon.
        int[][] cases = {{0, 1, R.drawable.mine_close_shop_icon}, {0, 0, R.drawable.mine_close_shop_icon},
                {1, 1, R.drawable.mine_yingye_icon}, {1, 0, R.drawable.mine_xiuxi_icon}};
        for (int[] c : cases) {
            mine.settingIndex(new Gson().fromJson("{\"name\":\"店\",\"is_open\":" + c[0] + ",\"is_work\":" + c[1] + "}", SettingBean.class));
            assertEquals(c[2], statusIcon());
        }
    }
}

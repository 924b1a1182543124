/*
 * Delivers JPush-style broadcasts to the app and checks how it reacts: alert tones, reloaded order
 * lists and receipts printed on a stubbed POS printer. Each test starts from cleared App statics
 * and a binder from a fresh PosprinterService with its printed buffer emptied. ShadowMediaPlayer
 * hooks record every created player into players and give each source a 1000 ms length, so idling
 * the looper for 2 s lets one tone finish. push builds the broadcast and idles the main looper so
 * receivers, playback and reloads have run before any assertion. The last test drives the App
 * media player directly to check its play-once and loop rules.
 */
package com.dorvefen.reader.push;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.OrderTypeModel;
import com.dorvefen.reader.print.PrinterJobsTest;
import com.dorvefen.reader.print.Receipt;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.google.gson.Gson;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushAlertsTest extends AppTestCase {
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /**
     * Every MediaPlayer created during a test, in creation order; its size counts how many tones
     * were started.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void soundAndPrinter() {
        // Cleared so that no player or printer connection from another test carries over.
        App.mediaUtils = null;
        App.ISCONNECT = false;
        App.printBean = null;
        App.setIMyBinder((IMyBinder) Robolectric.buildService(PosprinterService.class).create().get().onBind(null));
        PosprinterService.clearPrinted();
        // MediaInfo(1000, 0) means a 1000 ms duration and no preparation delay, so playback starts
        // at once and completes after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void disconnect() {
        App.ISCONNECT = false;
        App.printBean = null;
        App.setIMyBinder(null);
        App.mediaUtils = null;
    }

    static void push(String extra) {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", extra);
    }

    /**
     * When extra is null it is left out entirely, which differs from sending an empty string. The
     * idle after sendBroadcast makes the receiver's work finish before this returns.
     */
    static void push(String action, String extra) {
        Intent intent = new Intent(action).addCategory("com.tianmeiyi.waimaishop")
                .putExtra("cn.jpush.android.MESSAGE", "订单消息");
        if (extra != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    @Test
    public void newOrderAlertPlaysItsToneAndReloadsTheOrderLists() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Two new orders are listed before the push.
        RecyclerView list = PrinterJobsTest.newOrders(main);
        assertEquals(2, PrinterJobsTest.laidOut(list).getChildCount());
        // another device accepts order 1001 meanwhile
        new OrderTypeModel().shopOrderReceipt(UserPrefManager.getToken(), "1001").blockingFirst();
        // Push code 10020 creates one player with the neworder tone and reloads the list, which no
        // longer has the order accepted elsewhere, so 2 rows become 1.
        push("{\"txt\":\"10020\"}");
        assertEquals(1, players.size());
        assertEquals(R.raw.neworder, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(1, PrinterJobsTest.laidOut(list).getChildCount());
    }

    @Test
    public void refundAlertPlaysTheBackOrderTone() {
        // Code 10019 arriving as a notification starts the backorder tone. Two seconds of looper
        // time let that 1000 ms tone end before the open event.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"txt\":\"10019\"}");
        assertEquals(1, players.size());
        assertEquals(R.raw.backorder, shadowOf(players.get(0)).getSourceResId());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the user taps the notification: it was announced on arrival
        push(OPENED, "{\"txt\":\"10019\"}");
        assertEquals(1, players.size());
    }

    @Test
    public void printAlertPrintsTheOrderItCarriesOnTheConnectedPrinter() throws Exception {
        login();
        OrderTypeBean.RowsBean row = new OrderTypeModel().shopOrderIndex(UserPrefManager.getToken(), "1", "20", "3", "2", "")
                .blockingFirst().getData().getRows().get(0);
        // The print alert carries the whole order row as JSON in its type field, next to code
        // 40002.
        String extra = new JSONObject().put("txt", "40002").put("type", new Gson().toJson(row)).toString();
        push(extra);
        // Without a connected printer the alert only raises the connect-printer toast.
        assertEquals("请连接打印机", ShadowToast.getTextOfLatestToast());
        PrinterJobsTest.connect();
        push(extra);
        List<String> r = Receipt.lines(PosprinterService.printed());
        assertTrue(r.contains("美味小厨（建国路店）"));
        assertTrue(r.contains("--堂食--") && r.contains("备注：桌号：A02,"));
        assertTrue(r.contains("订单号：" + row.getOrder_sn()));
        // Printing the order starts no tone.
        assertTrue(players.isEmpty());
        push(OPENED, extra);
        // Opening the same notification prints nothing more, because the printed lines read back
        // are unchanged.
        assertEquals(r, Receipt.lines(PosprinterService.printed()));
    }

    @Test
    public void otherMessagesOnlyGetLogged() throws Exception {
        PrinterJobsTest.connect();
        // An unknown code, a missing, empty or incomplete extra, a non-order type, non-JSON text
        // and a registration broadcast must neither play nor print, even with a printer connected.
        // The registration id only appears in the JPush log.
        push("{\"txt\":\"10021\"}");
        push(null);
        push("");
        push("{\"txt\":\"40002\"}");
        push("{\"txt\":\"40002\",\"type\":\"不是订单\"}");
        push("not json");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a2b3c4d5e6"));
        idle();
        assertTrue(players.isEmpty());
        assertEquals(0, PosprinterService.printed().length);
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.contains("1a0018970a2b3c4d5e6")));
    }

    @Test
    public void aliasGoesThroughTheHandlerAndPushCanBeStoppedAndResumed() {
        // The success log appears only after the main looper runs, so the alias work is posted
        // rather than done inside setAlias.
        JPushUtils.setAlias("13800000000");
        assertFalse(ShadowLog.getLogsForTag("JPushUtils").stream().anyMatch(l -> l.msg.contains("success")));
        idle();
        assertTrue(ShadowLog.getLogsForTag("JPushUtils").stream().anyMatch(l -> l.msg.contains("success")));
        JPushUtils.stopJPush();
        assertTrue(JPushInterface.isPushStopped(App.getContext()));
        JPushUtils.resumePush();
        assertFalse(JPushInterface.isPushStopped(App.getContext()));
        assertEquals(19, JPushUtils.getRegistrationID().length());
    }

    @Test
    public void alertPlaysOnceIgnoringRequestsWhilePlayingOrLoopsUntilStopped() {
        // A second play-once request while the first tone is still playing is dropped, leaving one
        // player. After 2 s the first tone has completed, and a new request creates a second
        // player with its own tone.
        App.getMediaPlayer().onPlayerOnlyOne(R.raw.neworder);
        App.getMediaPlayer().onPlayerOnlyOne(R.raw.backorder);
        assertEquals(1, players.size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players.get(0)).getState());
        App.getMediaPlayer().onPlayerOnlyOne(R.raw.backorder);
        assertEquals(R.raw.backorder, shadowOf(players.get(1)).getSourceResId());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The loop tone is still STARTED after 5 s, five times its 1000 ms length, because it
        // loops. onStopPlayer takes it to END, and a later play-once request creates a fourth
        // player.
        App.getMediaPlayer().onPlayerLoop(R.raw.neworder);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MediaPlayer loop = players.get(2);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop).getState());
        assertTrue(loop.isLooping());
        App.getMediaPlayer().onStopPlayer();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
        App.getMediaPlayer().onPlayerOnlyOne(R.raw.neworder);
        assertEquals(4, players.size());
    }
}

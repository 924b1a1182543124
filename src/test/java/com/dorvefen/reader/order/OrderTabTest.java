/*
 * Walks the order screen's tabs against the stub server: each page's list and how it reloads, the
 * type filter and new-order badges. It also covers each order action (accept, refuse, cancel,
 * ship, complete, pickup code, refund), the cost dialog, the cart and rider progress, calling,
 * maps and printing. OrderTestCase supplies the screen, the page and card helpers and otherDevice,
 * which changes orders on the server. A pull with drag(page, 300) or the refresh icon then brings
 * those changes into the app. Tests that change the static StubServer.acceptSeconds set it back to
 * 900 in finally, so later tests start from that value.
 */
package com.dorvefen.reader.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderCostBean;
import com.dorvefen.reader.ui.activity.PrintOrderActivity;
import com.dorvefen.reader.ui.adapter.OrderCostAdapter;
import com.dorvefen.reader.ui.fragment.OrderFragment;
import com.dorvefen.reader.ui.fragment.OrderTypeFragment;
import com.galsatra.baselibs.utils.CallUtils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTabTest extends OrderTestCase {
    /**
     * Returns the footer text only when the refresh layout's last child is a visible
     * ClassicsFooter, and null otherwise, so a hidden footer reads as no footer.
     */
    private static String footer(OrderTypeFragment page) {
        ViewGroup g = page.getView().findViewById(R.id.mRefreshLayout);
        View last = g.getChildAt(g.getChildCount() - 1);
        return last instanceof ClassicsFooter && last.getVisibility() == View.VISIBLE ? ((TextView) last).getText().toString() : null;
    }

    /**
     * Each call takes the next started Intent off the shadow's queue, so two calls return two
     * different Intents, or null once the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagesShowTheQueuesAndReloadOnPullRefreshIconAndLoadMore() {
        open();
        OrderTypeFragment fresh = page(1);
        // Starting queues: two new orders, five waiting, one refund request, and the cancelled
        // page led by 1009.
        assertEquals(asList("1001", "1002"), ids(fresh));
        assertEquals(asList("1003", "1004", "1012", "1005", "1006"), ids(page(2)));
        assertEquals(asList("1010"), ids(page(4)));
        assertEquals("1009", ids(page(8)).get(0));

        otherDevice.shopOrderReceipt(token(), "1001").blockingFirst();
        fresh = page(1);
        // The refresh icon reloads page 1 without a pull, and 1001, accepted elsewhere, leaves it.
        click(fresh.getView(), R.id.imv_Refresh_Icon);
        assertEquals(asList("1002"), ids(fresh));
        OrderTypeFragment waiting = page(2);
        drag(waiting, 300);
        // A pull on the waiting page brings 1001 in at the front: 5 rows become 6.
        assertEquals(asList("1001", "1003", "1004", "1012", "1005", "1006"), ids(waiting));
        // A negative drag asks for more; with all 6 already loaded, the footer says there is no
        // more data and the count stays 6.
        drag(waiting, -300);
        assertEquals("没有更多数据了", footer(waiting));
        assertEquals(6, ids(waiting).size());
        // the network drops during a pull; once it is back the next pull works
        offline(true);
        drag(waiting, 300);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        offline(false);
        otherDevice.shopOrderReceipt(token(), "1002").blockingFirst();
        drag(waiting, 300);
        // Once back online, 1002 accepted elsewhere arrives on the next pull: 6 rows become 7.
        assertEquals(7, ids(waiting).size());
    }

    @Test
    public void pagesShowTheirOrdersAgainWhenTheScreenIsRecreated() {
        open();
        // recreate() yields a new activity instance, so activity and orders are pointed at the new
        // objects before any page is read.
        activity = screen.recreate().get();
        idle();
        orders = (OrderFragment) activity.getSupportFragmentManager().findFragmentByTag("order");
        assertEquals(asList("1001", "1002"), ids(page(1)));
        assertEquals(asList("1003", "1004", "1012", "1005", "1006"), ids(page(2)));
    }

    @Test
    public void filterReloadsEveryPageWithTheChosenType() {
        open();
        // Page 8 is opened first so the check covers a page that was already loaded with the
        // default type.
        page(8);
        filter(1);
        assertEquals("自取订单", text(orders.getView(), R.id.tv_filtrate));
        assertEquals(asList("2004"), ids(page(8)));
        assertEquals(asList("2005"), ids(page(4)));
        assertEquals(asList("2002"), ids(page(2)));
        assertEquals(asList("2001"), ids(page(1)));
        filter(2);
        assertEquals(asList("3001"), ids(page(1)));
        assertEquals(asList("3004"), ids(page(8)));
        assertEquals(asList("3002"), ids(page(2)));
        // filter(0) brings back the default list.
        filter(0);
        assertEquals(asList("1001", "1002"), ids(page(1)));
    }

    @Test
    public void newOrderCountsReachTheListeners() throws Exception {
        open();
        // The activity badge counts the new orders of every type (1001, 1002, 2001, 3001 makes 4),
        // while the fragment's badge counts only the current type's 2.
        assertEquals("4", badge(activity));
        assertEquals("2", badge(orders));
        assertTrue(shown(orders.getView(), R.id.imv_point_icon));
        for (String id : new String[]{"1001", "1002", "2001"}) otherDevice.shopOrderReceipt(token(), id).blockingFirst();
        click(page(1).getView(), R.id.imv_Refresh_Icon);
        assertEquals("1", badge(activity));
        // After three accepts only 3001 is new: the activity shows 1, the fragment's own type has
        // none so its badge hides, but imv_point_icon stays while another type still has one.
        assertEquals("", badge(orders));
        assertTrue(shown(orders.getView(), R.id.imv_point_icon));
        orders.getView().findViewById(R.id.tv_filtrate).performClick();
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // In the filter menu only row 2, the type that 3001 belongs to, shows imv_exit.
        for (int i = 0; i < 3; i++) assertEquals(i == 2, shown(menu.getAdapter().getView(i, null, menu), R.id.imv_exit));
        otherDevice.shopOrderReceipt(token(), "3001").blockingFirst();
        click(page(1).getView(), R.id.imv_Refresh_Icon);
        assertEquals("", badge(activity));
        assertFalse(shown(orders.getView(), R.id.imv_point_icon));
    }

    /**
     * Reads the private qBadgeView field by reflection; a hidden badge gives "", so an empty
     * result means no badge is shown.
     */
    private static String badge(Object owner) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField("qBadgeView");
        f.setAccessible(true);
        TextView badge = (TextView) f.get(owner);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void acceptNewOrders() {
        open();
        OrderTypeFragment fresh = page(1);
        // With acceptSeconds at the default 900 (15:00), the regex allows anything from 10:00 to
        // 14:59 remaining.
        assertTrue(text(card(fresh, "1001"), R.id.tv_new_order).matches("接单（剩余1[0-4]:\\d\\d）"));
        click(card(fresh, "1001"), R.id.tv_new_order);
        assertEquals(asList("1002"), ids(fresh));
        // the card left over by the shorter list counts down no more
        TextView spare = list(fresh).getRecycledViewPool().getRecycledView(0).itemView.findViewById(R.id.tv_new_order);
        String label = spare.getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(label, spare.getText().toString());
        // 1002 is cancelled on the server while its card is still shown, so tapping accept brings
        // the server's not-awaiting-acceptance toast.
        otherDevice.shopOrderCancel(token(), "1002", "").blockingFirst();
        click(card(fresh, "1002"), R.id.tv_new_order);
        assertEquals("订单不是待接单状态，无法接单", ShadowToast.getTextOfLatestToast());
        drag(fresh, 300);
        assertTrue(ids(fresh).isEmpty());
        // With page 1 empty after the pull, the ll_open_work block shows.
        assertTrue(shown(fresh.getView(), R.id.ll_open_work));
        OrderTypeFragment waiting = page(2);
        drag(waiting, 300);
        assertTrue(text(card(waiting, "1001"), R.id.tv_sender_info).endsWith("骑手已接单（骑手：李骑手）"));
    }

    @Test
    public void refuseANewOrderOrLetItsCountDownRunOut() {
        // 220 seconds makes the countdowns short enough for idleFor to run them out within the
        // test.
        StubServer.acceptSeconds = 220;
        try {
            open();
            OrderTypeFragment fresh = page(1);
            card(fresh, "1002");
            // Half a second of looper time lets the countdowns start before 1001 is refused.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            click(card(fresh, "1001"), R.id.tv_newOrder_cancle);
            assertEquals(asList("1002"), ids(fresh));
            // 1002 (about 40 s left) now sits on the card where 1001 (100 s left) counted down
            for (int i = 0; i < 8; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
                String label = text(card(fresh, "1002"), R.id.tv_new_order);
                assertTrue(label, label.matches("接单（剩余00:[0-4]\\d）"));
            }
            page(8);
            // its time runs out while its page is off screen: the order stays for the server to cancel
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
            fresh = page(1);
            assertEquals(asList("1002"), ids(fresh));
            // Another 60 s, 120 s in all, and 1002 is gone; the cancelled page then gives it the
            // system's timeout reason, while 1001 has the shop's refusal reason.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(ids(fresh).isEmpty());
            OrderTypeFragment cancelled = page(8);
            drag(cancelled, 300);
            assertEquals("退款理由：商家取消订单", text(card(cancelled, "1001"), R.id.tv_cancel_view_liyou));
            assertEquals("退款理由：超时未接单，系统自动取消", text(card(cancelled, "1002"), R.id.tv_cancel_view_liyou));
        } finally {
            StubServer.acceptSeconds = 900;
        }
    }

    @Test
    public void cancelAcceptedOrders() {
        open();
        OrderTypeFragment waiting = page(2);
        // Both cancel buttons are tried, tv_order_one_cancle on the rider order 1003 and
        // tv_newOrder_order_cancle on the shop-delivered 1004, and both take their order off the
        // waiting page.
        click(card(waiting, "1003"), R.id.tv_order_one_cancle);
        click(card(waiting, "1004"), R.id.tv_newOrder_order_cancle);
        assertEquals(asList("1012", "1005", "1006"), ids(waiting));
    }

    @Test
    public void shipThenCompleteShopDeliveredOrders() {
        open();
        OrderTypeFragment waiting = page(2);
        assertEquals("确认发货", text(card(waiting, "1004"), R.id.tv_new_order_comfirm));
        // Shipping keeps 1004 on the page with a new status and no ship button;
        // tv_new_going_comfirm then completes it, as it does 1005.
        click(card(waiting, "1004"), R.id.tv_new_order_comfirm);
        View shipped = card(waiting, "1004");
        assertEquals("配送中", text(shipped, R.id.tv_stutas_text));
        assertFalse(shown(shipped, R.id.tv_new_order_comfirm));
        click(shipped, R.id.tv_new_going_comfirm);
        click(card(waiting, "1005"), R.id.tv_new_going_comfirm);
        assertEquals(asList("1003", "1012", "1006"), ids(waiting));
    }

    /**
     * In this dialog tv_context is an EditText; the code is typed there and tv_btnsure sends it.
     */
    private static void typeCode(String code) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tv_context)).setText(code);
        d.findViewById(R.id.tv_btnsure).performClick();
        idle();
    }

    @Test
    public void pickupOrdersCompleteWithTheirCode() {
        open();
        OrderTypeFragment waiting = page(2);
        assertEquals("确认取餐", text(card(waiting, "1012"), R.id.tv_new_order_comfirm));
        click(card(waiting, "1012"), R.id.tv_new_order_comfirm);
        // 1234 is wrong for 1012 and leaves it listed, 5678 completes it, and for 2002 " 1234 "
        // with spaces around it is still accepted.
        typeCode("1234");
        assertEquals("取餐码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(ids(waiting).contains("1012"));
        click(card(waiting, "1012"), R.id.tv_new_order_comfirm);
        typeCode("5678");
        assertFalse(ids(waiting).contains("1012"));
        filter(1);
        click(card(waiting, "2002"), R.id.tv_new_order_comfirm);
        typeCode(" 1234 ");
        assertTrue(ids(waiting).isEmpty());
    }

    @Test
    public void refundRequestsAreRefusedOrAgreed() {
        open();
        OrderTypeFragment pending = page(4);
        View request = card(pending, "1010");
        assertEquals("退款理由：不想要了", text(request, R.id.tv_back_top_liyou));
        // Refusing the refund (tv_back_top_juMoney) returns 1010 to the waiting page; agreeing
        // (tv_back_top_juTongyi) moves 2005 to the cancelled page with its refund path shown.
        click(request, R.id.tv_back_top_juMoney);
        assertTrue(ids(pending).isEmpty());
        OrderTypeFragment waiting = page(2);
        drag(waiting, 300);
        assertEquals("待发货", text(card(waiting, "1010"), R.id.tv_stutas_text));
        filter(1);
        pending = page(4);
        click(card(pending, "2005"), R.id.tv_back_top_juTongyi);
        assertTrue(ids(pending).isEmpty());
        OrderTypeFragment cancelled = page(8);
        drag(cancelled, 300);
        assertEquals("原路退回", text(card(cancelled, "2005"), R.id.tv_cancel_view_lujing));
    }

    @Test
    public void autoAcceptSwitchIsSavedOnTheServer() {
        // With acceptSeconds at 0, page 1 opens on the ll_open_work block, whose two switches are
        // checked here.
        StubServer.acceptSeconds = 0;
        try {
            open();
            View fresh = page(1).getView();
            assertTrue(shown(fresh, R.id.ll_open_work));
            SwitchCompat auto = fresh.findViewById(R.id.turn_switch);
            assertFalse(auto.isChecked());
            assertTrue(((SwitchCompat) fresh.findViewById(R.id.swi_open_work)).isChecked());
            auto.performClick();
            idle();
            // Read through otherDevice, so the value is the one stored on the server, not the
            // switch state.
            assertEquals(1, otherDevice.settingIndex(token()).blockingFirst().getData().getAotu_join_order());
            auto.performClick();
            idle();
            assertEquals(0, otherDevice.settingIndex(token()).blockingFirst().getData().getAotu_join_order());
        } finally {
            StubServer.acceptSeconds = 900;
        }
    }

    private static List<String> costs() {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        List<String> lines = new ArrayList<>();
        // Each line is the bean's text and price joined by a space, read from the adapter's data,
        // not from the row views.
        for (OrderCostBean b : ((OrderCostAdapter) rv.getAdapter()).getData()) lines.add(b.getText() + " " + b.getPrice());
        return lines;
    }

    @Test
    public void costBreakdownListsTheOrdersFees() {
        open();
        OrderTypeFragment fresh = page(1);
        click(card(fresh, "1001"), R.id.ll_dilug_tips);
        // 1001: 32.0 + 2.0 − 0.0 − 2.0 − 2.56 = 29.44. 1002: 58.0 + 2.0 + 5.0 − 0.0 − 0.0 − 4.64 =
        // 60.36, which the card also shows as its total. In both, the commission is 8% of the dish
        // price.
        assertEquals(asList("菜价 32.0", "餐盒费 2.0", "满减 0.0", "商家代金券 2.0", "平台佣金 2.56", "本单收入 29.44"), costs());
        click(card(fresh, "1002"), R.id.ll_dilug_tips);
        assertEquals(asList("菜价 58.0", "餐盒费 2.0", "配送费 5.0", "满减 0.0", "商家代金券 0.0", "平台佣金 4.64", "本单收入 60.36"), costs());
        assertEquals("¥60.36", text(card(fresh, "1002"), R.id.tv_order_price));
    }

    private static List<String> lines(RecyclerView rv, int textId) {
        // layout(rv, 3000) runs first so the rows are bound before their text is read.
        layout(rv, 3000);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) lines.add(text(rv.getChildAt(i), textId));
        return lines;
    }

    @Test
    public void cartAndRiderProgressExpand() {
        open();
        View delivering = card(page(2), "1006");
        click(delivering, R.id.tv_openshop_car);
        assertTrue(shown(delivering, R.id.ll_shopcar));
        assertEquals("收起", text(delivering, R.id.tv_openshop_car));
        RecyclerView cart = delivering.findViewById(R.id.mshopCarRecyView);
        assertEquals(asList("酸辣粉", "卤蛋"), lines(cart, R.id.tv_shop_content));
        // Joins the first cart row's quantity, price and spec with single spaces.
        assertEquals("x2 30.00 微辣", text(cart.getChildAt(0), R.id.tv_shop_num) + " " + text(cart.getChildAt(0), R.id.tv_shop_price)
                + " " + text(cart.getChildAt(0), R.id.tv_normalname));
        click(delivering, R.id.tv_openshop_car);
        assertFalse(shown(delivering, R.id.ll_shopcar));
        click(delivering, R.id.tv_opensener);
        assertTrue(shown(delivering, R.id.msendRecyView));
        // Three progress steps: picked up at index 0 and waiting for pickup at index 2, so the
        // latest step comes first.
        List<String> steps = lines(delivering.findViewById(R.id.msendRecyView), R.id.tv_sendertext);
        assertEquals(3, steps.size());
        assertTrue(steps.get(0).endsWith("骑手已取餐") && steps.get(2).endsWith("等待骑手取餐"));
        assertTrue(text(delivering, R.id.tv_sender_info).endsWith("骑手配送中（骑手：李骑手）"));
        View set = card(page(1), "1002");
        click(set, R.id.tv_openshop_car);
        // The lines of a set item in 1002 come as one text split by newlines.
        assertEquals(asList("红烧肉\n清炒时蔬\n米饭×2"), lines(set.findViewById(R.id.mshopCarRecyView), R.id.tv_normalname));
    }

    @Test
    public void callTheCustomerOrTheRider() {
        open();
        click(card(page(1), "1001"), R.id.imv_call_phone);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The call dialog puts the number in tv_title; the right button dials it with ACTION_DIAL,
        // and the left one closes the dialog and starts nothing.
        assertEquals("13700000001", text(phone.findViewById(android.R.id.content), R.id.tv_title));
        phone.findViewById(R.id.tv_store_status_right).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:13700000001", dial.getAction() + " " + dial.getDataString());
        click(card(page(2), "1003"), R.id.imv_sender_phone);
        phone = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", text(phone.findViewById(android.R.id.content), R.id.tv_title));
        phone.findViewById(R.id.tv_store_status_left).performClick();
        assertFalse(phone.isShowing());
        assertNull(nextStarted());

        // CallUtils.call asks in an AlertDialog first, and its positive button starts the tel:
        // intent; an empty number opens no new dialog, so the latest one is still ask.
        CallUtils.call("13900000001", activity);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打电话\n13900000001", shadowOf(ask).getMessage().toString());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("tel:13900000001", nextStarted().getDataString());
        CallUtils.call("", activity);
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void navigationOpensTheChosenMap() {
        open();
        View delivery = card(page(1), "1001");
        // With no map app installed, both choices open a web marker page, and the tv_gaode one
        // carries the delivery position and the full address as name. After installPackage
        // registers com.baidu.BaiduMap, tv_baidu switches to that app's own scheme and closes the
        // dialog.
        click(delivery, R.id.imv_location_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        String gaode = nextStarted().getDataString();
        assertTrue(gaode, gaode.startsWith("http://uri.amap.com/marker?position=116.4605,39.9087&name="));
        assertEquals("北京市朝阳区建国路88号2号楼1单元501", Uri.parse(gaode).getQueryParameter("name"));
        assertTrue(gaode.endsWith("callnative=0"));
        click(delivery, R.id.imv_location_point);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        assertTrue(nextStarted().getDataString().startsWith("http://api.map.baidu.com/marker?location=39.91"));
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(activity.getPackageManager()).installPackage(baidu);
        click(card(page(2), "1012"), R.id.imv_location_point);
        Dialog map = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.tv_baidu).performClick();
        assertTrue(nextStarted().getDataString().startsWith("baidumap://map/marker?location=39.91"));
        assertFalse(map.isShowing());
    }

    @Test
    public void printGoesThroughTheServerWithoutAPrinterAndTheIconOpensPrinting() {
        open();
        // System.out is swapped for a buffer to catch the print log and put back in finally, even
        // when a click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(card(page(1), "1001"), R.id.tv_print_orderName);
            click(card(page(2), "1004"), R.id.tv_print_orderName);
        } finally {
            System.setOut(out);
        }
        // Both orders print through the server with no toast, and the log must name 1001's order
        // number before 1004's.
        assertTrue(log.toString().matches("(?s).*print order SN\\d{8}1001 .*print order SN\\d{8}1004 .*"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // imv_print_icon on the order fragment starts PrintOrderActivity.
        click(orders.getView(), R.id.imv_print_icon);
        assertEquals(PrintOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

/*
 * Checks the order actions on search-tab cards against the stub server: accepting, refusing,
 * shipping, completing with a pickup code, handling refunds, printing and replying to a rider. It
 * also checks which card sections show for each order state. Cards are found by the end of their
 * order number through the SearchTabCase helpers, and each helper click is followed by settle, so
 * server answers are applied and the list is laid out again before the next lookup. Some tests
 * rebind one card to other rows through the page adapter, to check that sections left over from an
 * earlier row are hidden or shown again. Statics shared with StubServer and App are reset in
 * finally blocks.
 */
package com.dorvefen.reader.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvefen.reader.R;
import com.dorvefen.reader.app.App;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.data.entity.order.PrintOrderBean;
import com.dorvefen.reader.ui.adapter.OrderSearchTypeAdapter;
import com.dorvefen.reader.ui.adapter.OrderShopCarAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 and 22: the order actions on a search card, the reply to a rider, and the card's own visibility rules. */
public class SearchCardTest extends SearchTabCase {

    /**
     * Reads the status label of the card whose order number ends in id.
     */
    private String status(String id) {
        return text(card(id), R.id.tv_stutas_text);
    }

    /** Types into the latest dialog's field and presses its confirm button. */
    private void answer(int field, int confirm, String text) {
        // Assumes the latest dialog is the one the preceding click opened; the confirm click also
        // settles.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        click(d.findViewById(confirm));
    }

    @Test
    public void newOrdersAreAcceptedOrRefused() {
        click(card("1001").findViewById(R.id.tv_new_order));
        // Accepting moves 1001 to the awaiting-pickup status and hides its accept/refuse bar.
        // Refusing cancels 1002 and shows its cancellation section.
        assertEquals("待取餐", status("1001"));
        assertFalse(shown(card("1001"), R.id.ll_new_order));
        click(card("1002").findViewById(R.id.tv_newOrder_cancle));
        assertEquals("已取消", status("1002"));
        assertTrue(shown(card("1002"), R.id.ll_cancle_view));
        // the countdowns of the cards they left run out unheard: no refusal is sent, the list stays
        View accepted = card("1001");
        // Fifteen minutes equals the 900 s that acceptSeconds is restored to elsewhere, so every
        // countdown on the page has expired. Getting the same View instance back for 1001 shows
        // the list was not rebuilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        settle();
        assertSame(accepted, card("1001"));
    }

    private OrderSearchTypeAdapter adapter() {
        return (OrderSearchTypeAdapter) ((RecyclerView) page().findViewById(R.id.mRecyclerView)).getAdapter();
    }

    /** The rows of the current page by order id. */
    private Map<String, OrderTypeBean.RowsBean> rows() {
        Map<String, OrderTypeBean.RowsBean> rows = new HashMap<>();
        // Rows sharing an id overwrite each other, so the later one wins.
        for (OrderTypeBean.RowsBean r : adapter().getData()) rows.put(r.getId(), r);
        return rows;
    }

    /** Binds the page's list again to this row alone: its one card is the one that showed the last row. */
    private void show(OrderTypeBean.RowsBean row) {
        adapter().setNewData(new ArrayList<>(Collections.singletonList(row)));
        settle();
    }

    @Test
    public void reboundCardShowsOnlyItsNewOrder() {
        Map<String, OrderTypeBean.RowsBean> rows = rows();
        // 1001 is bound first so the card carries a new-order state. Rebinding it with 1012 must
        // hide that bar and show 1012's cancel section.
        show(rows.get("1001"));
        show(rows.get("1012"));
        assertFalse(shown(card("1012"), R.id.ll_new_order));
        assertTrue(shown(card("1012"), R.id.ll_cancle));
        // The same card then shows 1004's confirm-shipment label and 1010's bottom money section.
        show(rows.get("1004"));
        assertEquals("确认发货", text(card("1004"), R.id.tv_new_order_comfirm));
        show(rows.get("1010"));
        assertTrue(shown(card("1010"), R.id.ll_bottom_Money));

        // the cart bound again reversed: the row that hid 米饭's spec shows 宫保鸡丁's
        click(card("1010").findViewById(R.id.tv_openshop_car));
        RecyclerView cart = card("1010").findViewById(R.id.mshopCarRecyView);
        List<OrderTypeBean.RowsBean.GoodsListBean> goods = new ArrayList<>(rows.get("1010").getGoods_list());
        Collections.reverse(goods);
        ((OrderShopCarAdapter) cart.getAdapter()).setNewData(goods);
        settle();
        assertEquals("大份", text(cart.getChildAt(1), R.id.tv_normalname));
        assertTrue(shown(cart.getChildAt(1), R.id.tv_normalname));

        // an order sent without address or goods: no map pin, and its costs open
        Gson gson = new Gson();
        // Round-trips 1004 through a Gson tree to drop the address_info and goods_list members, so
        // the row reaches the card as if the server had omitted them.
        JsonObject bare = gson.toJsonTree(rows.get("1004")).getAsJsonObject();
        bare.remove("address_info");
        bare.remove("goods_list");
        show(gson.fromJson(bare, OrderTypeBean.RowsBean.class));
        assertFalse(shown(card("1004"), R.id.imv_location_point));
        click(card("1004").findViewById(R.id.ll_dilug_tips));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Switching the order type loads the 2xxx rows. Binding 2001 after 2002 must leave no
        // going-confirm section visible.
        chooseType(1);
        rows = rows();
        show(rows.get("2002"));
        show(rows.get("2001"));
        assertFalse(shown(card("2001"), R.id.rl_going_confirm));
    }

    @Test
    public void newOrderLeftToItsCountdownIsCancelled() {
        // Shortens the accept window so the refreshed card's countdown runs out within the test.
        // The finally block restores 900 because all tests share StubServer's statics.
        StubServer.acceptSeconds = 150;
        try {
            // Pulling the list down by 300 reloads the page with the shortened window. The accept
            // label's minute field reads 00, and 31 s later the order shows as cancelled.
            drag(300);
            assertTrue(text(card("1001"), R.id.tv_new_order).startsWith("接单（剩余00:"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            settle();
            assertEquals("已取消", status("1001"));
        } finally {
            StubServer.acceptSeconds = 900;
        }
    }

    @Test
    public void shopDeliveredOrderIsShippedThenCompleted() {
        // 1004 starts with the confirm-shipment button and no completion button. Shipping moves it
        // to delivering and swaps the buttons, and completing it removes the confirm row.
        View c = card("1004");
        assertEquals("确认发货", text(c, R.id.tv_new_order_comfirm));
        assertFalse(shown(c, R.id.tv_new_going_comfirm));
        click(c.findViewById(R.id.tv_new_order_comfirm));
        assertEquals("配送中", status("1004"));
        assertFalse(shown(card("1004"), R.id.tv_new_order_comfirm));
        click(card("1004").findViewById(R.id.tv_new_going_comfirm));
        assertEquals("已完成", status("1004"));
        assertFalse(shown(card("1004"), R.id.rl_going_confirm));
    }

    @Test
    public void collectedOrderCompletesWithItsCodeAndAcceptedOneCancels() {
        View c = card("1012");
        // Completing a pickup order asks for the code in a dialog. 0000 is rejected with a
        // wrong-code toast and leaves the status unchanged, while 5678 completes the order.
        assertEquals("确认取餐", text(c, R.id.tv_new_order_comfirm));
        click(c.findViewById(R.id.tv_new_order_comfirm));
        answer(R.id.tv_context, R.id.tv_btnsure, "0000");
        assertEquals("取餐码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("待取餐", status("1012"));
        click(card("1012").findViewById(R.id.tv_new_order_comfirm));
        answer(R.id.tv_context, R.id.tv_btnsure, "5678");
        assertEquals("已完成", status("1012"));

        // Accepted order 1003 is cancelled straight from its one-tap cancel view.
        click(card("1003").findViewById(R.id.tv_order_one_cancle_view));
        assertEquals("已取消", status("1003"));
    }

    @Test
    public void refundRequestsAreRefusedOrAgreed() {
        View c = card("1010");
        // 1010 has a refund request, so its request section and reason show and the waiting
        // section is hidden. Refusing the refund returns it to awaiting shipment.
        assertTrue(shown(c, R.id.ll_getshop));
        assertFalse(shown(c, R.id.rl_waite_order));
        assertEquals("退款理由：不想要了", text(c, R.id.tv_back_top_liyou));
        click(c.findViewById(R.id.tv_back_top_juMoney));
        assertEquals("待发货", status("1010"));

        chooseType(1);
        // On the other order type's pending tab, agreeing to 2005's refund removes the last card.
        // The cancelled tab then lists 2005 first, with the original-route refund text.
        click(R.id.daichuli);
        click(card("2005").findViewById(R.id.tv_back_top_juTongyi));
        assertTrue(empty());
        click(R.id.yiquxiao);
        assertEquals("[2005, 2004]", cards().toString());
        assertTrue(shown(card("2005"), R.id.ll_cancle_view));
        assertEquals("原路退回", text(card("2005"), R.id.tv_cancel_view_lujing));
    }

    @Test
    public void printGoesToTheConnectedPrinterElseToTheServer() {
        click(card("1001").findViewById(R.id.tv_print_orderName));
        // No printer is connected yet, and the click must raise no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A service binder is connected to a Bluetooth address and marked as App's connected
        // printer. The printed buffer is then cleared so that only this click's output is read.
        IBinder binder = Robolectric.buildService(PosprinterService.class).create().get().onBind(new Intent());
        ((IMyBinder) binder).connectBtPort("00:11:22:33:44:55", new UiExecute() {
            @Override public void onsucess() { }
            @Override public void onfailed() { }
        });
        idle();
        App.setIMyBinder((IMyBinder) binder);
        App.printBean = new PrintOrderBean("XP-58", "00:11:22:33:44:55", 1);
        App.ISCONNECT = true;
        PosprinterService.clearPrinted();
        try {
            click(card("1001").findViewById(R.id.tv_print_orderName));
            // The printer bytes are decoded as GBK before the shop name and order line are looked
            // for.
            String paper = new String(PosprinterService.printed(), Charset.forName("GBK"));
            assertTrue(paper, paper.contains("美味小厨（建国路店）"));
            assertTrue(paper, paper.contains("#1示例外卖"));
        } finally {
            // Reset even on failure, so later tests do not print to this binder.
            App.ISCONNECT = false;
            App.printBean = null;
            App.setIMyBinder(null);
        }
    }

    @Test
    public void riderCommentIsRepliedOnceAndTheButtonGoes() {
        // The completed tab lists 1007 and 1008, and only 1007 offers a reply button.
        click(R.id.yiwancheng);
        assertEquals("[1007, 1008]", cards().toString());
        assertFalse(shown(card("1008"), R.id.tv_comment));
        click(card("1007").findViewById(R.id.tv_comment));
        // A reply of only spaces is refused with a toast and the button stays. A real reply
        // removes the button, so a comment is answered only once.
        answer(R.id.et_comment, R.id.tv_btnconfirm, "  ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(card("1007"), R.id.tv_comment));
        click(card("1007").findViewById(R.id.tv_comment));
        answer(R.id.et_comment, R.id.tv_btnconfirm, "感谢骑手");
        assertFalse(shown(card("1007"), R.id.tv_comment));
    }

    /** Rules where a search card differs from an orders-tab card: they follow status, not the tab. */
    @Test
    public void cardSectionsFollowTheOrderState() {
        View accepted = card("1003");
        assertTrue(shown(accepted, R.id.tv_order_one_cancle_view));
        assertFalse(shown(accepted, R.id.rl_going_confirm));
        // Accepted order 1003 can still be cancelled and has no confirm row; its sender line names
        // the rider.
        assertTrue(text(accepted, R.id.tv_sender_info).endsWith(" 骑手已接单（骑手：李骑手）"));
        View riding = card("1006");
        assertFalse(shown(riding, R.id.tv_order_one_cancle_view));
        // Toggling 1006's rider progress changes its label and shows the progress list.
        click(riding.findViewById(R.id.tv_opensener));
        assertEquals("收起进度", text(riding, R.id.tv_opensener));
        assertTrue(shown(riding, R.id.msendRecyView));
        View unpaid = card("1011");
        assertEquals("待支付", text(unpaid, R.id.tv_pay_status_text));
        assertFalse(shown(unpaid, R.id.rl_going_confirm));
        View cancelled = card("1009");
        assertTrue(shown(cancelled, R.id.ll_cancle_view));
        assertFalse(shown(cancelled, R.id.ll_sender));
        assertFalse(shown(cancelled, R.id.tv_order_one_cancle_view));

        // A new delivery order shows both the accept bar and the completion button. Completing it
        // before shipping only raises a toast saying it cannot be completed.
        View fresh = card("1002");
        assertTrue(shown(fresh, R.id.ll_new_order));
        assertTrue(shown(fresh, R.id.tv_new_going_comfirm));
        click(fresh.findViewById(R.id.tv_new_going_comfirm));
        assertEquals("订单尚未发货，不能完成", ShadowToast.getTextOfLatestToast());

        chooseType(1);
        // A new pickup order of the other type shows the accept bar without either confirm button.
        View pickup = card("2001");
        assertTrue(shown(pickup, R.id.ll_new_order));
        assertFalse(shown(pickup, R.id.tv_new_order_comfirm));
        assertFalse(shown(pickup, R.id.tv_new_going_comfirm));
    }
}

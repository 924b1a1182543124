/*
 * Checks card layouts on each order page, using OrderTestCase to open the screen, pick a page by
 * number and find a card by order id. Page 1 holds new orders, 2 the waiting ones, 4 refund
 * requests and 8 cancelled orders; filter(n) changes the order type shown. Changes made through
 * otherDevice reach a page after drag(page, 300). assertShown and assertHidden walk a list of view
 * ids and report the first wrong one by its resource entry name.
 */
package com.dorvefen.reader.order;

import android.view.View;

import com.dorvefen.reader.R;
import com.dorvefen.reader.ui.fragment.OrderTypeFragment;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Which blocks a card shows for its page, status, deli_pattern and cancel_status, also when cards are reused. */
public class OrderCardTest extends OrderTestCase {
    /**
     * Using the entry name as the message makes a failure say which block is wrong, such as
     * ll_sender, instead of just false.
     */
    private static void assertShown(View card, int... ids) {
        for (int id : ids) assertTrue(card.getResources().getResourceEntryName(id), shown(card, id));
    }

    private static void assertHidden(View card, int... ids) {
        for (int id : ids) assertFalse(card.getResources().getResourceEntryName(id), shown(card, id));
    }

    @Test
    public void newCardsShowTheAcceptBlockAndTheDelivery() {
        open();
        View c = card(page(1), "1001");
        assertShown(c, R.id.ll_new_order, R.id.imv_location_point, R.id.tv_qita, R.id.rl_delivery_price,
                R.id.rl_coupon_title, R.id.rl_ordercoupon_text);
        assertHidden(c, R.id.rl_waite_order, R.id.ll_getshop, R.id.ll_cancle, R.id.ll_sender, R.id.rl_going_confirm,
                R.id.ll_cancle_view, R.id.tv_address_phone, R.id.rl_manjian_text, R.id.rl_coupon_text);
        // The order number is SN, then eight digits, then the order id.
        assertTrue(text(c, R.id.tv_neworder_Num).matches("订单号：SN\\d{8}1001"));
        assertTrue(text(c, R.id.tv_neworder_time).startsWith("下单时间：20"));
        assertTrue(text(c, R.id.tv_send_time).matches("\\d\\d:\\d\\d送达"));
        assertEquals("王先生", text(c, R.id.tv_address_name));
        assertEquals("已支付", text(c, R.id.tv_pay_status_text));
        assertEquals("¥5.00", text(c, R.id.tv_delivery_price));
        assertEquals("-¥2.00", text(c, R.id.tv_ordercoupon_text));
        assertEquals("2件商品", text(c, R.id.tv_shop_car_num));
        // 1002's note joins the tableware count and the remark with three spaces.
        assertEquals("1份餐具   少放辣", text(card(page(1), "1002"), R.id.tv_order_beizhu));
    }

    @Test
    public void waitingCardsPickTheirActionsByDeliveryPatternAndStatus() {
        open();
        OrderTypeFragment waiting = page(2);
        View rider = card(waiting, "1003");
        assertShown(rider, R.id.rl_waite_order, R.id.tv_order_one_cancle, R.id.ll_sender);
        assertHidden(rider, R.id.ll_new_order, R.id.rl_going_confirm);
        View ship = card(waiting, "1004");
        // 1004 is delivered by the shop, so its card shows confirm and cancel inside
        // rl_going_confirm and a -¥3.00 reduction line.
        assertShown(ship, R.id.rl_going_confirm, R.id.tv_newOrder_order_cancle, R.id.tv_new_order_comfirm, R.id.rl_manjian_text);
        assertHidden(ship, R.id.tv_new_going_comfirm, R.id.tv_order_one_cancle, R.id.ll_sender);
        assertEquals("-¥3.00", text(ship, R.id.tv_manjian_text));
        View going = card(waiting, "1005");
        assertShown(going, R.id.tv_new_going_comfirm);
        assertHidden(going, R.id.tv_new_order_comfirm, R.id.tv_newOrder_order_cancle, R.id.tv_order_one_cancle);
        // 1006 shows neither the confirm block nor the single cancel button.
        assertHidden(card(waiting, "1006"), R.id.rl_going_confirm, R.id.tv_order_one_cancle);
        View collect = card(waiting, "1012");
        assertShown(collect, R.id.rl_going_confirm, R.id.tv_newOrder_order_cancle);
        // 1012 is a pickup order, so the same confirm button carries the pickup label.
        assertEquals("确认取餐", text(collect, R.id.tv_new_order_comfirm));

        // an order accepted elsewhere moves 1004 onto the card that showed 1012
        otherDevice.shopOrderReceipt(token(), "1001").blockingFirst();
        drag(waiting, 300);
        // The list grows from 5 to 6 rows and each later order shifts down one place; the next
        // check proves the rebound card takes 1004's own ship label.
        assertEquals(asList("1001", "1003", "1004", "1012", "1005", "1006"), ids(waiting));
        assertEquals("确认发货", text(card(waiting, "1004"), R.id.tv_new_order_comfirm));
    }

    @Test
    public void refundCardsShowTheRequestOrTheFinishedRefund() {
        open();
        View request = card(page(4), "1010");
        assertShown(request, R.id.ll_getshop, R.id.ll_bottom_Money);
        assertHidden(request, R.id.rl_waite_order, R.id.ll_cancle_view, R.id.rl_going_confirm);
        assertEquals("退款申请中", text(request, R.id.tv_stutas_text));
        assertEquals("退款金额：39.00", text(request, R.id.tv_back_top_money));
        assertTrue(text(request, R.id.tv_back_top_time).startsWith("申请退款时间：20"));

        // After 1003 is cancelled on the server and the page is pulled, it sits on the cancelled
        // page with 1009 and 5013, and all three must show the finished refund block.
        otherDevice.shopOrderCancel(token(), "1003", "").blockingFirst();
        OrderTypeFragment cancelled = page(8);
        drag(cancelled, 300);
        for (String id : new String[]{"1003", "1009", "5013"}) {
            View c = card(cancelled, id);
            assertShown(c, R.id.ll_cancle, R.id.ll_cancle_view);
            assertHidden(c, R.id.ll_getshop, R.id.ll_sender, R.id.rl_going_confirm, R.id.tv_order_one_cancle);
            assertEquals("原路退回", text(c, R.id.tv_cancel_view_lujing));
            assertTrue(text(c, R.id.tv_cancel_view_shijian).startsWith("退款成功时间：20"));
        }
        assertEquals("退款理由：配送太慢", text(card(cancelled, "5013"), R.id.tv_cancel_view_liyou));
    }

    @Test
    public void pickupAndDineInCardsShowTheCodeInsteadOfTheAddress() {
        open();
        // filter(1) switches to pickup orders and filter(2) to dine-in.
        filter(1);
        View pickup = card(page(2), "2002");
        // Pickup cards reuse the delivery fields: the time field holds the code, the name field
        // the reserved phone and the phone field the pickup time.
        assertEquals("取餐码", text(pickup, R.id.tv_delivery_num));
        assertEquals("#1234", text(pickup, R.id.tv_send_time));
        assertEquals("预留电话：13700000001", text(pickup, R.id.tv_address_name));
        assertTrue(text(pickup, R.id.tv_address_phone).startsWith("自取时间：20"));
        assertShown(pickup, R.id.tv_address_phone, R.id.rl_coupon_text);
        assertHidden(pickup, R.id.imv_location_point, R.id.tv_address_address, R.id.tv_qita, R.id.ll_qitaview,
                R.id.rl_coupon_title);
        filter(2);
        View dineIn = card(page(2), "3002");
        assertEquals("#8821", text(dineIn, R.id.tv_send_time));
        // A dine-in note starts with the table number, and its pack price is ¥0.00.
        assertEquals("桌号:A02,1份餐具   ", text(dineIn, R.id.tv_order_beizhu));
        assertEquals("¥0.00", text(dineIn, R.id.tv_pack_price));
    }
}

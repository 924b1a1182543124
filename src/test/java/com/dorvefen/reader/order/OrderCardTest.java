package com.dorvefen.reader.order;

import android.view.View;

import com.dorvefen.reader.R;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.OrderTypeModel;
import com.dorvefen.reader.ui.fragment.OrderTypeFragment;

import org.junit.Test;

import java.time.Duration;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Which blocks a card shows for its page, status, deli_pattern and cancel_status, and what stays true as cards are reused. */
public class OrderCardTest extends OrderTestCase {

    @Test
    public void shipLabelSurvivesACardReusedFromAPickupOrder() {
        open();
        OrderTypeFragment waiting = page(2);
        assertEquals("确认取餐", text(card(waiting, "1012"), R.id.tv_new_order_comfirm));
        new OrderTypeModel().shopOrderReceipt(UserPrefManager.getToken(), "1001").blockingFirst();
        drag(waiting, 300);
        assertEquals(asList("1001", "1003", "1004", "1012", "1005", "1006"), ids(waiting));
        assertEquals("确认发货", text(card(waiting, "1004"), R.id.tv_new_order_comfirm));
    }

    @Test
    public void countdownsFollowTheirOwnOrderAndStopWithThePage() {
        StubServer.acceptSeconds = 200;
        try {
            open();
            OrderTypeFragment fresh = page(1);
            card(fresh, "1002");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            click(card(fresh, "1001"), R.id.tv_newOrder_cancle);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(text(card(fresh, "1002"), R.id.tv_new_order).matches("接单（剩余00:1\\d）"));
            page(8);
            System.out.println("PAGE1 view " + fresh.getView() + " added " + fresh.isAdded() + " " + fresh.isDetached());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(asList("1002"), ids(page(1)));
        } finally {
            StubServer.acceptSeconds = 900;
        }
    }
}

/*
 * Covers the less common branches of the order detail and day bill screens against the server's
 * fixed orders. order opens OrderDetailActivity for an id and waits for its load, and the
 * assertions then read which time and refund rows are visible. Dates are built with day(n), so the
 * expectations move with the current date.
 */
package com.dorvefen.reader.finance;

import android.content.Intent;
import android.view.View;

import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.manager.OrderDetailBean;
import com.dorvefen.reader.ui.activity.DealFlowDetailActivity;
import com.dorvefen.reader.ui.activity.OrderDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FinanceBranchesTest extends FinanceTestCase {

    private OrderDetailActivity order(String id) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", id);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, it).setup().get();
        idle();
        return a;
    }

    @Test
    public void orderDetailShowsOnlyTheTimesThatAreSet() {
        login();
        // settled two days on: settlement and completion times
        OrderDetailActivity settled = order("5005");
        assertEquals(View.VISIBLE, shown(settled, R.id.ll_settlement_time));
        assertEquals(day(1) + " 00:00:00", text(settled, R.id.tv_settlement_time));
        assertEquals(day(3) + " 12:40:00", text(settled, R.id.tv_complete_time));
        assertEquals(day(3) + " 12:00:00", text(settled, R.id.tv_create_time));
        // The order number is SN, the creation day in yyyy/MM/dd with the slashes removed
        // (yyyyMMdd), then the order id.
        assertEquals("SN" + day(3).replace("/", "") + "5005", text(settled, R.id.tv_order_num));

        // completed yesterday: not settled yet
        OrderDetailActivity unsettled = order("5001");
        assertEquals(View.GONE, shown(unsettled, R.id.ll_settlement_time));
        assertEquals(View.VISIBLE, shown(unsettled, R.id.ll_complete_time));

        // refunded before completion: both times are 0
        OrderDetailActivity refunded = order("5013");
        assertEquals(View.GONE, shown(refunded, R.id.ll_settlement_time));
        assertEquals(View.GONE, shown(refunded, R.id.ll_complete_time));

        // An id the server does not know gives a toast instead of a detail.
        order("9999");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        // a detail sent without a refund route: no refund rows
        refunded.orderDetail(new Gson().fromJson("{\"order_type\":\"外卖订单\"}", OrderDetailBean.class));
        assertEquals(View.GONE, shown(refunded, R.id.ll_shifumoney));
        assertEquals(View.GONE, shown(refunded, R.id.ll_refund));
    }

    @Test
    public void dayBillFollowsItsSettlementState() {
        login();
        // the same day asked as unsettled has no orders: they were all settled
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DealFlowDetailActivity.class)
                .putExtra("date", day(3)).putExtra("status", "0");
        DealFlowDetailActivity pending = Robolectric.buildActivity(DealFlowDetailActivity.class, it).setup().get();
        idle();
        assertEquals("待结算", text(pending, R.id.tv_order_status));
        assertEquals("共0单，收入0.00", text(pending, R.id.tv_count));
        assertEquals(View.GONE, shown(pending, R.id.mRecyclerView));

        // The same intent is reused with only the status changed, so both bills are for the same
        // date.
        it.putExtra("status", "1");
        // visible() is added here because this bill's rows are read with column, unlike the empty
        // pending bill.
        DealFlowDetailActivity settled = Robolectric.buildActivity(DealFlowDetailActivity.class, it).setup().visible().get();
        idle();
        assertEquals("已结算", text(settled, R.id.tv_order_status));
        assertEquals(Arrays.asList("5006", "5005"), column(settled, R.id.mRecyclerView, R.id.tv_order_id));
        // The count line embeds the total shown on the same screen, so two orders and that total
        // must agree.
        assertEquals("共2单，收入" + text(settled, R.id.tv_total_price), text(settled, R.id.tv_count));
    }
}

/*
 * Walks the wallet's money screens end to end against the server's fixed data. The tests cover the
 * balance ledger with paging, row colours and its detail screens; retrying after failed loads; the
 * deal flow split into unsettled and settled days; refund records filtered by type and date; and
 * order incomes with and without a refund. Each test reaches screens as a user would, through
 * fromWallet, tapRow and next, and reads rows back with column. colours and sum are local helpers
 * for the row colour and bill total checks.
 */
package com.dorvefen.reader.finance;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.mvp.model.SetPayPwdModel;
import com.dorvefen.reader.mvp.model.WithdrawalModel;
import com.dorvefen.reader.ui.activity.BalanceFlowActivity;
import com.dorvefen.reader.ui.activity.BalanceFlowDetailActivity;
import com.dorvefen.reader.ui.activity.DealFlowActivity;
import com.dorvefen.reader.ui.activity.DealFlowDetailActivity;
import com.dorvefen.reader.ui.activity.OrderDetailActivity;
import com.dorvefen.reader.ui.activity.RefundRecordActivity;
import com.galsatra.baselibs.utils.SecureUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FinanceJobsTest extends FinanceTestCase {

    @Test
    public void balanceLedgerPagesAndOpensIncomeAndWithdrawal() {
        BalanceFlowActivity ledger = fromWallet(R.id.rl_balance_water, BalanceFlowActivity.class);
        // Both columns cover every adapter position, scrolling as needed, so they line up index by
        // index.
        List<String> types = column(ledger, R.id.mRecyclerView, R.id.tv_flow_type);
        List<String> prices = column(ledger, R.id.mRecyclerView, R.id.tv_flow_price);
        // 11 settled orders credited (newest settlement first), the 50.00 withdrawal between them
        assertEquals(12, types.size());
        assertEquals(day(2) + "日入账", types.get(0));
        assertEquals("37.36", prices.get(0));
        assertEquals("账户提现", types.get(5));
        assertEquals("-50.00", prices.get(5));
        // scrolled back and forth, only the withdrawal is red
        List<Integer> colours = colours(ledger);
        int red = ContextCompat.getColor(ledger, R.color.colorC10B1F);
        for (int i = 0; i < colours.size(); i++) {
            // Red exactly when i is 5; the message names the failing row.
            assertEquals("row " + i, i == 5, colours.get(i) == red);
        }

        // The ledger fits one page, so a drag at the end only shows the no-more footer and the
        // count stays 12.
        dragUpAtEnd(ledger, R.id.mRecyclerView);
        assertEquals("没有更多数据了", footer(ledger));
        assertEquals(12, column(ledger, R.id.mRecyclerView, R.id.tv_flow_type).size());

        tapRow(ledger, R.id.mRecyclerView, 0);
        BalanceFlowDetailActivity income = next(ledger, BalanceFlowDetailActivity.class);
        assertEquals("收入", text(income, R.id.tv_trading_type));
        assertEquals("37.36", text(income, R.id.tv_trading_price));
        assertEquals(View.VISIBLE, shown(income, R.id.ll_bill_detail));
        assertTrue(text(income, R.id.tv_trading_flow).startsWith("LS"));
        // Only income rows offer the bill detail link; it opens the order the income came from,
        // whose settlement price matches the ledger amount.
        income.findViewById(R.id.tv_bill_detail).performClick();
        OrderDetailActivity order = next(income, OrderDetailActivity.class);
        assertEquals("5014", text(order, R.id.tv_order_id));
        assertEquals("+37.36", text(order, R.id.tv_settlement_price));

        // tapRow scrolls row 5 into view first, so the same ledger is reused after the income
        // detail opened above.
        tapRow(ledger, R.id.mRecyclerView, 5);
        BalanceFlowDetailActivity withdrawal = next(ledger, BalanceFlowDetailActivity.class);
        assertEquals("提现", text(withdrawal, R.id.tv_trading_type));
        assertEquals("50.00", text(withdrawal, R.id.tv_trading_price));
        assertEquals("支付宝(张三13800000000)", text(withdrawal, R.id.tv_withdrawal_type));
        assertEquals(View.GONE, shown(withdrawal, R.id.ll_bill_detail));
    }

    @Test
    public void aFailedLedgerLoadCanBeRetriedAndLosesNoPage() {
        String token = login().getToken();
        // Sets the pay password the withdrawals are confirmed with, then adds nine withdrawals: 12
        // + 9 = 21 rows, 20 on the first page and 1 on the second.
        new SetPayPwdModel().setPayPsw(token, "2", "135790").blockingFirst();
        for (int i = 0; i < 9; i++) {
            new WithdrawalModel().addWithdraw(token, "1", "1", "2", SecureUtils.md5Encode("135790")).blockingFirst();
        }
        // the first load fails: the empty view offers a retry
        offline(true);
        BalanceFlowActivity ledger = Robolectric.buildActivity(BalanceFlowActivity.class).setup().visible().get();
        idle();
        assertEquals(View.GONE, shown(ledger, R.id.mRecyclerView));
        offline(false);
        // Clicked once the network is back; the retry loads the first page of 20 rows.
        ledger.findViewById(R.id.base_loading_empty).performClick();
        idle();
        assertEquals(20, column(ledger, R.id.mRecyclerView, R.id.tv_flow_type).size());
        // the second page fails, then comes when asked for again
        offline(true);
        // The offline drag must add no rows and must not move the page on, since the next online
        // drag brings exactly the 21st row.
        dragUpAtEnd(ledger, R.id.mRecyclerView);
        offline(false);
        dragUpAtEnd(ledger, R.id.mRecyclerView);
        assertEquals(21, column(ledger, R.id.mRecyclerView, R.id.tv_flow_type).size());
    }

    @Test
    public void dealFlowShowsDaysAndOpensADayBillByTypeAndDate() {
        DealFlowActivity flow = fromWallet(R.id.rl_deal_flow, DealFlowActivity.class);
        // Unsettled days, today and yesterday, sit in mUnRecyclerView; settled days day(2) to
        // day(6) sit in mRecyclerView.
        assertEquals(Arrays.asList(day(0), day(1)), column(flow, R.id.mUnRecyclerView, R.id.tv_date));
        assertEquals(Arrays.asList("¥ 172.52", "¥ 90.72"), column(flow, R.id.mUnRecyclerView, R.id.tv_price));
        assertEquals(Arrays.asList("待结算", "待结算"), column(flow, R.id.mUnRecyclerView, R.id.tv_type));
        assertEquals(Arrays.asList(day(2), day(3), day(4), day(5), day(6)), column(flow, R.id.mRecyclerView, R.id.tv_date));
        assertEquals("已结算", column(flow, R.id.mRecyclerView, R.id.tv_type).get(0));
        // The five settled days are all there is; dragging at the end adds none.
        dragUpAtEnd(flow, R.id.mRecyclerView);
        assertEquals("没有更多数据了", footer(flow));
        assertEquals(5, column(flow, R.id.mRecyclerView, R.id.tv_date).size());

        tapRow(flow, R.id.mUnRecyclerView, 0);
        DealFlowDetailActivity bill = next(flow, DealFlowDetailActivity.class);
        assertEquals(day(0) + " 账单", text(bill, R.id.tv_date));
        assertEquals("待结算", text(bill, R.id.tv_order_status));
        assertEquals("172.52", text(bill, R.id.tv_total_price));
        // Four orders for 172.52, and the row prices summed exactly must give the same total.
        assertEquals("共4单，收入172.52", text(bill, R.id.tv_count));
        assertEquals("172.52", sum(column(bill, R.id.mRecyclerView, R.id.tv_price)));

        // Filtering by type keeps the date: two of the four orders remain, 86.80 of the 172.52.
        chooseType(bill, "外卖订单");
        assertEquals("外卖订单", text(bill, R.id.tv_all_type));
        assertEquals(Arrays.asList("1007", "1008"), column(bill, R.id.mRecyclerView, R.id.tv_order_id));
        assertEquals("共2单，收入86.80", text(bill, R.id.tv_count));

        // Picking yesterday reloads the bill for that date, with order 5001 alone.
        chooseDay(bill, 1);
        assertEquals(day(1) + " 账单", text(bill, R.id.tv_date));
        assertEquals(Arrays.asList("5001"), column(bill, R.id.mRecyclerView, R.id.tv_order_id));
        assertEquals("60.36", text(bill, R.id.tv_total_price));
        // Shipping fee and commission carry a sign and a space; prices carry neither.
        assertEquals("+ 5.00", text(bill, R.id.tv_shipping_fee));
        assertEquals("- 4.64", text(bill, R.id.tv_commission));

        tapRow(bill, R.id.mRecyclerView, 0);
        OrderDetailActivity order = next(bill, OrderDetailActivity.class);
        assertEquals("5001", text(order, R.id.tv_order_id));
        assertEquals("+60.36", text(order, R.id.tv_total_price));

        // a settled day: its bill adds up to the row it was opened from
        tapRow(flow, R.id.mRecyclerView, 0);
        DealFlowDetailActivity settled = next(flow, DealFlowDetailActivity.class);
        assertEquals("已结算", text(settled, R.id.tv_order_status));
        String row = column(flow, R.id.mRecyclerView, R.id.tv_price).get(0);
        // The row price has a "¥ " prefix, so the bill total plus that prefix must equal exactly
        // what the list showed.
        assertEquals(row, "¥ " + text(settled, R.id.tv_total_price));
        assertEquals("共3单，收入" + text(settled, R.id.tv_total_price), text(settled, R.id.tv_count));
    }

    @Test
    public void refundRecordsByTypeAndDate() {
        RefundRecordActivity refunds = fromWallet(R.id.rl_refund_record, RefundRecordActivity.class);
        assertEquals(day(0) + " 账单", text(refunds, R.id.tv_date));
        // Today's refunds open by default, one row per refunded order with its type and amount.
        assertEquals(Arrays.asList("3004", "2004", "1009"), column(refunds, R.id.mRecyclerView, R.id.tv_order_id));
        assertEquals(Arrays.asList("堂食订单", "自取订单", "外卖订单"), column(refunds, R.id.mRecyclerView, R.id.tv_type));
        assertEquals(Arrays.asList("30.36", "31.44", "37.36"), column(refunds, R.id.mRecyclerView, R.id.tv_price));

        // a failed pull ends, so the next pull asks again
        SmartRefreshLayout pull = refunds.findViewById(R.id.mRefreshLayout);
        offline(true);
        // This refresh fails offline; the second autoRefresh returning true shows the layout left
        // the refreshing state after the failure.
        pull.autoRefresh();
        idle();
        offline(false);
        assertTrue(pull.autoRefresh());
        idle();

        chooseType(refunds, "外卖订单");
        assertEquals(Arrays.asList("1009"), column(refunds, R.id.mRecyclerView, R.id.tv_order_id));
        // the sheet opens again on the chosen type; cancelling it keeps the list
        refunds.findViewById(R.id.tv_all_type).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        layout(sheet.getWindow().getDecorView());
        RecyclerView types = sheet.findViewById(R.id.mRecyclerView);
        int blue = ContextCompat.getColor(refunds, R.color.color3B8AFB);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, ((TextView) types.getChildAt(i).findViewById(R.id.tv_context)).getCurrentTextColor() == blue);
        }
        // Cancel closes the sheet and changes neither the filter nor the list.
        sheet.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals(Arrays.asList("1009"), column(refunds, R.id.mRecyclerView, R.id.tv_order_id));
        // Yesterday with the same type shows 5013 alone.
        chooseDay(refunds, 1);
        assertEquals(day(1) + " 账单", text(refunds, R.id.tv_date));
        assertEquals(Arrays.asList("5013"), column(refunds, R.id.mRecyclerView, R.id.tv_order_id));

        // a day without refunds, of that type or any, shows the empty state
        chooseDay(refunds, 2);
        assertEquals(View.GONE, shown(refunds, R.id.mRecyclerView));
        // Switching back to every type still finds nothing that day, so the empty state is not
        // just an effect of the filter.
        chooseType(refunds, "全部类型");
        assertEquals(View.GONE, shown(refunds, R.id.mRecyclerView));
    }

    @Test
    public void orderIncomeWithAndWithoutRefund() {
        DealFlowActivity flow = fromWallet(R.id.rl_deal_flow, DealFlowActivity.class);
        // Row 1 of the unsettled list is yesterday; its first order, 5002, has no refund.
        tapRow(flow, R.id.mUnRecyclerView, 1);
        DealFlowDetailActivity bill = next(flow, DealFlowDetailActivity.class);
        tapRow(bill, R.id.mRecyclerView, 0);
        OrderDetailActivity plain = next(bill, OrderDetailActivity.class);
        assertEquals("5002", text(plain, R.id.tv_order_id));
        assertEquals("堂食订单", text(plain, R.id.tv_order_type));
        assertEquals("+30.36", text(plain, R.id.tv_total_price));
        assertEquals("33.00", text(plain, R.id.tv_goods_price));
        // The values fit an 8% commission: 33.00 × 0.08 = 2.64 and 33.00 − 2.64 = 30.36.
        assertEquals("-2.64", text(plain, R.id.tv_commission));
        assertEquals("+30.36", text(plain, R.id.tv_settlement_price));
        assertEquals(View.GONE, shown(plain, R.id.ll_shifumoney));
        assertEquals(View.GONE, shown(plain, R.id.ll_refund));

        RefundRecordActivity refunds = fromWallet(R.id.rl_refund_record, RefundRecordActivity.class);
        chooseDay(refunds, 1);
        tapRow(refunds, R.id.mRecyclerView, 0);
        OrderDetailActivity refunded = next(refunds, OrderDetailActivity.class);
        assertEquals("5013", text(refunded, R.id.tv_order_id));
        assertEquals("外卖订单", text(refunded, R.id.tv_order_type));
        assertEquals("32.00", text(refunded, R.id.tv_goods_price));
        assertEquals("2.00", text(refunded, R.id.tv_meals_fee));
        // Again 8% of the goods price: 32.00 × 0.08 = 2.56.
        assertEquals("-2.56", text(refunded, R.id.tv_commission));
        assertEquals("8%", text(refunded, R.id.tv_rate));
        assertEquals(View.VISIBLE, shown(refunded, R.id.ll_refund));
        // Refund and paid amount are both 39.00: the whole payment went back.
        assertEquals("39.00", text(refunded, R.id.tv_refund_price));
        assertEquals("原路退回", text(refunded, R.id.tv_refund_audit));
        assertEquals(View.VISIBLE, shown(refunded, R.id.ll_shifumoney));
        assertEquals("39.00", text(refunded, R.id.tv_shifu_price));
    }

    /** Scrolls down and back up in small steps; the colour each row last showed. */
    private static List<Integer> colours(BalanceFlowActivity a) {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Indexed by adapter position, so each row keeps the colour from its latest binding.
        Integer[] out = new Integer[rv.getAdapter().getItemCount()];
        for (int step = 0; step < 80; step++) {
            // 40 steps of 40 px down, then 40 back up: 1600 px each way in the 470 px high window.
            rv.scrollBy(0, step < 40 ? 40 : -40);
            layout(a.getWindow().getDecorView());
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                out[rv.getChildAdapterPosition(row)] = ((TextView) row.findViewById(R.id.tv_flow_price)).getCurrentTextColor();
            }
        }
        return Arrays.asList(out);
    }

    private static String sum(List<String> prices) {
        BigDecimal s = BigDecimal.ZERO;
        for (String p : prices) {
            // BigDecimal adds the texts exactly, with no double rounding, and keeps their
            // two-decimal scale, so toPlainString gives e.g. 172.52.
            s = s.add(new BigDecimal(p));
        }
        return s.toPlainString();
    }
}

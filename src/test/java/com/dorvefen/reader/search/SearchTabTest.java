/*
 * Drives the order search tab through its state tabs, order-type chooser, date picker,
 * pull-to-refresh and load-more, and checks which order ids appear as cards, and in what order,
 * after each step. The tests lean on the inherited tab, page(), cards() and click helpers, while
 * slideTo and pickDay supply two gestures a plain click does not cover: a pager slide that must
 * finish, and a date dialog answered with OK or Cancel. The last test follows the summary link
 * into ViewSummaryActivity and checks that its total is the sum of the two incomes shown.
 */
package com.dorvefen.reader.search;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.OrderSearchTypeModel;
import com.dorvefen.reader.ui.activity.ViewSummaryActivity;
import com.dorvefen.reader.ui.base.BaseFragmentAdapter;
import com.dorvefen.reader.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 23: the day's orders by state tab and order type, another day, refresh and load more, the day's summary. */
public class SearchTabTest extends SearchTabCase {

    /**
     * Before any tap the header and the page both show today, the type label reads delivery, the
     * first state tab is at full alpha and there are ten cards with 1001 first; 1007 and 1008 only
     * arrive through load-more.
     */
    @Test
    public void opensOnTodaysDeliveryOrders() {
        String today = TimeUtils.getTime(new Date());
        assertEquals(today, text(tab, R.id.tv_choose_time));
        assertEquals(today, text(page(), R.id.tv_now_time));
        assertEquals("外卖订单", text(tab, R.id.tv_waimai_ordertext));
        assertEquals(1f, tab.findViewById(R.id.tv_quanbu).getAlpha(), 0);
        assertEquals(10, cards().size());
        assertEquals("1001", cards().get(0));
    }

    @Test
    public void stateTabsAndOrderTypeFilterTheList() {
        // Alpha marks the selected state tab: 1 for the tapped one, 0.6 for the others.
        click(R.id.yiquxiao);
        assertEquals("[1009]", cards().toString());
        assertEquals(1f, tab.findViewById(R.id.yiquxiao).getAlpha(), 0);
        assertEquals(0.6f, tab.findViewById(R.id.tv_quanbu).getAlpha(), 0);
        click(R.id.tv_peisongzhong);
        assertEquals("[1005, 1006]", cards().toString());
        click(R.id.tv_daifukuan);
        assertEquals("[1011]", cards().toString());

        // Type 1 hides tv_peisongzhong and lists 2001, 2002, 2005, 2004, 2003, which is not id
        // order, so the list keeps the order it is given.
        chooseType(1);
        assertEquals("自取订单", text(tab, R.id.tv_waimai_ordertext));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_peisongzhong).getVisibility());
        assertEquals("[2001, 2002, 2005, 2004, 2003]", cards().toString());
        click(R.id.yiwancheng);
        assertEquals("[2003]", cards().toString());
        assertEquals(1f, tab.findViewById(R.id.yiwancheng).getAlpha(), 0);
        click(R.id.daichuli);
        assertEquals("[2005]", cards().toString());

        chooseType(2);
        click(R.id.yiquxiao);
        assertEquals("[3004]", cards().toString());
        click(R.id.tv_daiqucan);
        assertEquals("[3002]", cards().toString());

        // Back on type 0 the hidden tab returns, and the same state tab again yields 1009.
        chooseType(0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_peisongzhong).getVisibility());
        click(R.id.yiquxiao);
        assertEquals("[1009]", cards().toString());

        // Leaving a list from its last tab on another day: the late tab shows that day's list.
        chooseType(1);
        // The slide must end so the late tab is settled before the day changes; the day picked
        // under type 1 then holds for type 0, where the same tab shows yesterday's 5013 instead of
        // 1009.
        slideTo(R.id.yiquxiao);
        assertEquals("[2004]", cards().toString());
        pickDay(1, true);
        chooseType(0);
        click(R.id.yiquxiao);
        assertEquals("[5013]", cards().toString());
    }

    /** Taps a state tab and lets the pager's slide end, as the screen's frames would. */
    private void slideTo(int id) {
        click(id);
        // Jumping the shadow clock one second puts the pager's scroller past its animation, so
        // computeScroll finds the slide over.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ViewPager vp = tab.findViewById(R.id.mViewPager);
        vp.computeScroll();
        vp.computeScroll();
        settle();
    }

    /**
     * Calendar.add rolls across months and years, e.g. one day back from 1 March gives the last
     * day of February; Calendar.MONTH and updateDate both count months from zero, so the value
     * passes through unchanged.
     */
    private void pickDay(int daysBack, boolean confirm) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        click(R.id.rl_choose_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void anotherDayShowsThatDaysOrdersOnEveryTab() {
        String today = TimeUtils.getTime(new Date());
        // Cancel leaves the header on today and the ten cards unchanged.
        pickDay(1, false);
        assertEquals(today, text(tab, R.id.tv_choose_time));
        assertEquals(10, cards().size());

        pickDay(1, true);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = TimeUtils.getTime(day.getTime());
        assertEquals(yesterday, text(tab, R.id.tv_choose_time));
        assertEquals(yesterday, text(page(), R.id.tv_now_time));
        assertEquals("[5013, 5001]", cards().toString());
        click(R.id.yiquxiao);
        assertEquals(yesterday, text(page(), R.id.tv_now_time));
        assertEquals("[5013]", cards().toString());
        // The page at adapter index 6, not the one on screen, also carries the new day, so the day
        // is not set on the visible page alone.
        ViewPager vp = tab.findViewById(R.id.mViewPager);
        View neighbour = ((BaseFragmentAdapter) vp.getAdapter()).getItem(6).getView();
        assertEquals(yesterday, text(neighbour, R.id.tv_now_time));
        click(R.id.yiwancheng);
        assertEquals("[5001]", cards().toString());
        chooseType(2);
        assertEquals("[5002]", cards().toString());
        // The summary link hands on the shown day, not today, as the time extra.
        click(page().findViewById(R.id.tv_tongji_all));
        assertEquals(yesterday, shadowOf(main).getNextStartedActivity().getStringExtra("time"));

        // Thirty days back has no orders, so empty() holds.
        pickDay(30, true);
        assertTrue(empty());
    }

    /**
     * Treats the last child of the refresh layout as the footer; a footer that is not visible
     * reads as "", which assertions compare against.
     */
    private String footer() {
        ViewGroup layout = page().findViewById(R.id.mRefreshLayout);
        View f = layout.getChildAt(layout.getChildCount() - 1);
        return f.getVisibility() == View.VISIBLE ? ((TextView) f).getText().toString() : "";
    }

    @Test
    public void pullToRefreshAndLoadMore() {
        assertTrue(shown(card("1001"), R.id.ll_new_order));
        // Accepts 1001 directly through the model, behind the screen's back, so its card keeps
        // ll_new_order until a refresh.
        new OrderSearchTypeModel().shopOrderReceipt(UserPrefManager.getToken(), "1001").blockingFirst();
        // a pull or load-more while the network is down ends; the next one works
        offline(true);
        drag(300);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // Once back online the next pull works: 1001 loses its new-order part and shows 待取餐.
        offline(false);
        drag(300);
        assertFalse(shown(card("1001"), R.id.ll_new_order));
        assertEquals("待取餐", text(card("1001"), R.id.tv_stutas_text));

        NestedScrollView scroll = page().findViewById(R.id.myScrollview);
        // Scrolling to the bottom first is what turns the upward drag into load-more, which
        // appends 1007 and 1008 after the first ten.
        scroll.scrollTo(0, 100000);
        drag(-300);
        List<String> all = cards();
        assertEquals(12, all.size());
        assertEquals("[1007, 1008]", all.subList(10, 12).toString());
        // An offline load-more must end without adding cards so the next one can run; that one
        // finds nothing more, leaving 12 cards and the no-more-data footer.
        offline(true);
        scroll.scrollTo(0, 100000);
        drag(-300);
        offline(false);
        scroll.scrollTo(0, 100000);
        drag(-300);
        assertEquals(12, cards().size());
        assertEquals("没有更多数据了", footer());
    }

    @Test
    public void summaryOfTheShownDayComesFromTheServer() {
        click(page().findViewById(R.id.tv_tongji_all));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewSummaryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TimeUtils.getTime(new Date()), intent.getStringExtra("time"));
        // The intent from the click is started as an activity of its own, and idle() lets its
        // queued work finish before the views are read.
        ViewSummaryActivity summary = Robolectric.buildActivity(ViewSummaryActivity.class, intent).setup().get();
        idle();
        assertEquals(intent.getStringExtra("time") + "汇总", summary.getSupportActionBar().getTitle());
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tv_over_num, R.id.tv_conduct_num, R.id.tv_ontime_num, R.id.tv_cancel_num}) {
            texts.add(text(summary.getWindow().getDecorView(), id));
        }
        assertEquals("[4单, 13单, 4单, 3单]", texts.toString());
        View v = summary.getWindow().getDecorView();
        double over = Double.parseDouble(text(v, R.id.tv_over_income));
        double conduct = Double.parseDouble(text(v, R.id.tv_conduct_income));
        // The label in front of the total is stripped; what remains must equal over plus conduct
        // income within 0.001, e.g. 120.50 + 30.00 = 150.50.
        assertEquals(over + conduct, Double.parseDouble(text(v, R.id.tv_total_income).replace("预计总收入", "")), 0.001);
    }
}

/*
 * Base class for the search-tab tests: before each test it logs in, opens MainActivity, switches
 * to the search tab and keeps the tab's view. The helpers then find the page the pager shows, its
 * cards and their fields. Every click goes through settle, which runs pending main-looper work and
 * lays the window out at 1080 × 1920 so the RecyclerView holds children for newly bound rows.
 * StubServer.latestVersionCode is set to 8 for each test and put back to 9 afterwards.
 */
package com.dorvefen.reader.search;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.fragment.OrderSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Opens the search tab (second tab of MainActivity) after login; helpers read its pages and cards. */
public abstract class SearchTabCase extends AppTestCase {
    protected MainActivity main;
    protected View tab;

    @Before
    public void openSearchTab() {
        StubServer.latestVersionCode = 8;
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        click(main.findViewById(R.id.rl_search));
        // The tab fragment is looked up by its manager tag, so it must exist once the tab click
        // has settled.
        tab = ((OrderSearchFragment) main.getSupportFragmentManager().findFragmentByTag("ordersearch")).getView();
    }

    @After
    public void restoreVersion() {
        StubServer.latestVersionCode = 9;
    }

    protected void click(View v) {
        v.performClick();
        settle();
    }

    /** Runs the answers waiting on the main looper, then lays the screen out so new rows exist. */
    protected void settle() {
        idle();
        View root = main.getWindow().getDecorView();
        // Layout is forced with fixed exact sizes. Rows beyond the laid-out height may not exist
        // as children, so card and cards cannot find them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected void click(int id) {
        // Searches the whole tab view rather than the current page.
        click(tab.findViewById(id));
    }

    /** The page the pager really shows: the fragment it placed under its tag, not the adapter's list. */
    protected View page() {
        ViewPager vp = tab.findViewById(R.id.mViewPager);
        OrderSearchFragment search = (OrderSearchFragment) main.getSupportFragmentManager().findFragmentByTag("ordersearch");
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
        // fragments. If the current item has no fragment yet, findFragmentByTag returns null and
        // getView throws.
        return search.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem()).getView();
    }

    /** Order ids of the cards on the current page, top down. */
    protected List<String> cards() {
        RecyclerView rv = page().findViewById(R.id.mRecyclerView);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            String sn = text(rv.getChildAt(i), R.id.tv_cancel_orderNum);
            // Keeps the last four characters of the order number, so a number ending in 1001 gives
            // "1001"; text shorter than four characters would throw.
            ids.add(sn.substring(sn.length() - 4));
        }
        return ids;
    }

    protected View card(String id) {
        RecyclerView rv = page().findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first card from the top whose number ends in id is returned, so a short id can
            // match a longer one.
            if (text(rv.getChildAt(i), R.id.tv_cancel_orderNum).endsWith(id)) return rv.getChildAt(i);
        }
        throw new AssertionError("no card " + id + " in " + cards());
    }

    /** True when the page shows LoadingLayout's empty view instead of its list. */
    protected boolean empty() {
        // Relies on the list being GONE while the empty view shows; an INVISIBLE list would count
        // as not empty.
        return page().findViewById(R.id.mRecyclerView).getVisibility() == View.GONE;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    protected static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected void chooseType(int position) {
        click(R.id.rl_waimai_order);
        // The menu is the latest popup window's content. The item view is built from the adapter
        // so that a listener reading the clicked row gets a real one.
        ListView menu = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        settle();
    }

    protected void drag(float dy) {
        View layout = page().findViewById(R.id.mRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float y = 600;
        // Sends DOWN at y = 600, and y then grows by dy / 2 after every event before UP, all at x
        // = 300 with one timestamp. For dy = 300 the events fall at 600, 750, 900 and 1050, a 450
        // px pull.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, a, 300, y, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
            if (a != MotionEvent.ACTION_UP) y += dy / 2;
        }
        settle();
    }
}

package com.dorvefen.reader.order;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.order.OrderTypeBean;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.OrderTypeModel;
import com.dorvefen.reader.ui.activity.MainActivity;
import com.dorvefen.reader.ui.adapter.OrderTypeAdapter;
import com.dorvefen.reader.ui.fragment.OrderFragment;
import com.dorvefen.reader.ui.fragment.OrderTypeFragment;
import com.flyco.tablayout.CommonTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab as MainActivity shows it after login, with helpers that act on its pages and cards. */
abstract class OrderTestCase extends AppTestCase {
    static final int[] STATUS = {1, 2, 4, 8};
    final OrderTypeModel otherDevice = new OrderTypeModel();
    ActivityController<MainActivity> screen;
    MainActivity activity;
    OrderFragment orders;

    static String token() {
        return UserPrefManager.getToken();
    }

    void open() {
        login();
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = screen.get();
        idle();
        orders = (OrderFragment) activity.getSupportFragmentManager().findFragmentByTag("order");
    }

    /** Taps the tab of the page for this order_status and returns that page. */
    OrderTypeFragment page(int status) {
        int tab = 0;
        while (STATUS[tab] != status) tab++;
        CommonTabLayout tabs = orders.getView().findViewById(R.id.mTabLayout);
        tabs.getChildAt(tab).performClick();
        // let the pager's scroll settle as the next frames would, so pages out of reach lose their views
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewPager pager = orders.getView().findViewById(R.id.mViewPager);
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // the page the pager holds for this tab, if it has a view
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        if (f.getView() == null) throw new AssertionError("no page " + status);
        return (OrderTypeFragment) f;
    }

    static <V extends View> V layout(V v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        return v;
    }

    static RecyclerView list(OrderTypeFragment page) {
        return layout(page.getView().findViewById(R.id.mRecyclerView), 40000);
    }

    /** The orders the page shows: none while its empty view is up. */
    static List<OrderTypeBean.RowsBean> rows(OrderTypeFragment page) {
        RecyclerView rv = list(page);
        return rv.getVisibility() == View.VISIBLE ? ((OrderTypeAdapter) rv.getAdapter()).getData() : new ArrayList<>();
    }

    static List<String> ids(OrderTypeFragment page) {
        List<String> ids = new ArrayList<>();
        for (OrderTypeBean.RowsBean r : rows(page)) ids.add(r.getId());
        return ids;
    }

    /** The card view of order id on this page. */
    static View card(OrderTypeFragment page, String id) {
        List<String> ids = ids(page);
        if (!ids.contains(id)) throw new AssertionError(id + " not in " + ids);
        return list(page).findViewHolderForAdapterPosition(ids.indexOf(id)).itemView;
    }

    static void click(View card, int viewId) {
        card.findViewById(viewId).performClick();
        idle();
    }

    static String text(View card, int viewId) {
        return ((TextView) card.findViewById(viewId)).getText().toString();
    }

    static boolean shown(View card, int viewId) {
        return card.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    /** Picks a type in the filter menu under tv_filtrate. */
    void filter(int position) {
        orders.getView().findViewById(R.id.tv_filtrate).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
        idle();
    }

    /** A finger drag of dy pixels on a phone-sized page: down (> 0) at the list's top, up (< 0) at its end. */
    static void drag(OrderTypeFragment page, int dy) {
        View root = layout(page.getView(), 1920);
        if (dy < 0) ((RecyclerView) root.findViewById(R.id.mRecyclerView)).scrollBy(0, 100000);
        View layout = root.findViewById(R.id.mRefreshLayout);
        long t = SystemClock.uptimeMillis();
        int[] ys = {400, 400 + dy / 4, 400 + dy / 2, 400 + dy, 400 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 200, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }
}
